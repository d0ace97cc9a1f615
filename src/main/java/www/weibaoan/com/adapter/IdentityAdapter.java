/*
 * Renders each IdentityBean as a contact row showing the username followed by a level label, and
 * opens UserInfoActivity for that entry when the row is tapped. getView reuses recycled row views
 * through a ViewHolder kept in the view's tag. It calls the static switchJob to turn the level
 * into a label, and passes the entry's id as the "userId" extra.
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
import www.weibaoan.com.bean.IdentityBean;

public class IdentityAdapter extends BaseAdapter2<IdentityBean> {
    public IdentityAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_contact_list, null);
            viewHolder.tv_content_name = (TextView) convertView.findViewById(R.id.tv_content_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns the level into a string key for switchJob, e.g.
        // a level of 3 becomes "3".
        String mLevel = switchJob("" + getItem(position).getLevel());
        viewHolder.tv_content_name.setText(getItem(position).getUsername() + "    " + mLevel);
        // A new listener is set on every bind, so a recycled row opens the entry at its current
        // position rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, UserInfoActivity.class);
                in.putExtra("userId", (getItem(position).getId()));
                context.startActivity(in);
            }
        });
        return convertView;
    }

    /**
     * Maps the strings "1" to "5" onto five fixed titles. Any other value, including "", yields an
     * empty string, so the row shows only the name and spaces. A null argument makes the string
     * switch throw NullPointerException.
     */
    public static String switchJob(String level) {
        String name = "";
        switch (level) {
            case "1": {
                name = "保安员";
            }
            break;
            case "2": {
                name = "分队长";
            }
            break;
            case "3": {
                name = "中队长";
            }
            break;
            case "4": {
                name = "大队长";
            }
            break;
            case "5": {
                name = "分公司经理";
            }
            break;
            default:
                break;
        }
        return name;
    }

    class ViewHolder {
        TextView tv_content_name;
    }
}
