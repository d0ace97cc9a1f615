/*
 * Renders each Contacts item as one text row from item_contact_list. The row shows the username
 * and, when a level is present, four spaces and a job title chosen from the level code. Rows are
 * reused through a ViewHolder kept in the view's tag.
 */
package www.weibaoan.com.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseAdapter2;
import www.weibaoan.com.bean.Contacts;

public class ContactPersonAdapter extends BaseAdapter2<Contacts> {

    public ContactPersonAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and caches the TextView in the tag, while a recycled row
        // takes the cached holder back, so findViewById runs once per row view.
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
        String mLevel = "";
        // A null or empty level skips the title entirely and shows only the username, with no
        // trailing spaces.
        if(!TextUtils.isEmpty(getItem(position).getLevel())){
            switch (getItem(position).getLevel()){
                case "9":
                    mLevel ="总经理";
                    break;
                case "5":
                    mLevel ="分公司经理";
                    break;
                case "4":
                    mLevel ="大队长";
                    break;
                case "3":
                    mLevel ="中队长";
                    break;
                case "2":
                    mLevel ="分队长";
                    break;
                case "1":
                    mLevel ="保安员";
                    break;
                // Level "0" still gets the four spaces but no title, so the row reads as the
                // username followed by blanks.
                case "0":
                    mLevel ="";
                    break;
                // Any code not listed above, such as "7", gets the same title as "1".
                default:
                    mLevel ="保安员";
                    break;
            }
            viewHolder.tv_content_name.setText(
                    getItem(position).getUsername()+"    "+ mLevel);
        }else {
            viewHolder.tv_content_name.setText(
                    getItem(position).getUsername());
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_content_name;
    }
}
