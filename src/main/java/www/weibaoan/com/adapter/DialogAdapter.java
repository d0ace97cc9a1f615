/*
 * Lists Company items in a dialog's list, one TextView row per company, reusing rows through a
 * ViewHolder stored in the view tag.
 */
package www.weibaoan.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseAdapter2;
import www.weibaoan.com.bean.Company;

public class DialogAdapter extends BaseAdapter2<Company> {

    public DialogAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflating only when convertView is null means the TextView lookup runs once per row
        // view; later binds read it back from the tag.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_dialog_listview,
                    null);
            viewHolder.tv = (TextView) convertView
                    .findViewById(R.id.item_listview_company);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getItem must return a non-null Company here, since getTitle is called on it directly.
        Company name = getItem(position);
        // Each item is one company; the row shows its own title.
        viewHolder.tv.setText(name.getTitle());

        return convertView;
    }

    class ViewHolder {
        TextView tv;
    }
}
