/*
 * Renders Contacts items as one text row showing the username and a job title, and opens
 * UserInfoActivity with the item's id when a row is tapped. The title comes from switchJob, which
 * is public and static, so it can be called without an adapter instance.
 */
package www.weibaoan.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.weibaoan.com.R;
import www.weibaoan.com.UserInfoActivity;
import www.weibaoan.com.base.BaseAdapter2;
import www.weibaoan.com.bean.Contacts;

public class ContactsAdapter extends BaseAdapter2<Contacts> {

    public ContactsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_contact_list,
                    null);
            viewHolder.tv_content_name = (TextView) convertView
                    .findViewById(R.id.tv_content_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Prefixing "" turns a null level into the text "null", which switchJob maps to an empty
        // title; the four spaces are appended either way.
        String mLevel = switchJob(""+ getItem(position).getLevel());
        viewHolder.tv_content_name.setText(
                getItem(position).getUsername()+"    "+ mLevel);
        // The listener is set again on every bind and captures this position, so a recycled row
        // opens the user it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context,UserInfoActivity.class);
                in.putExtra("userId",getItem(position).getId());
                context.startActivity(in);
            }
        });
        return convertView;
    }

    // 1：保安员  2：分队长  3：中队长   4：大队长 5:分公司经理
    public static String switchJob(String level){
        String name = "";
        switch (level){
            case "1" :
                name = "保安员";
                break;
            case "2" :
                name = "分队长";
                break;

            case "3" :
                name = "中队长";
                break;
            case "4" :
                name = "大队长";
                break;

            case "5" :
                name = "分公司经理";
                break;
        }
        return name;
    }
    class ViewHolder {
        TextView tv_content_name;
    }
}
