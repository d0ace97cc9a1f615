/*
 * Shows MobileOfficing entries as text-only notice rows from item_notice, using the same three
 * fields MobileOfficingAdapter binds but no image. A recycled row carries its ViewHolder in its
 * tag. getView therefore looks up the three TextViews only when it inflates a new row, and
 * otherwise just rebinds the texts for the given position.
 */
package www.weibaoan.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseAdapter2;
import www.weibaoan.com.bean.MobileOfficing;

public class NoticeAdapter extends BaseAdapter2<MobileOfficing>{
    public NoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_notice, null);
            // The holder keeps the inform field names but points at the notice layout's title,
            // date and name views.
            viewHolder.tv_inform = (TextView) convertView.findViewById(R.id.tv_notices_title);
            viewHolder.tv_inform_date = (TextView) convertView.findViewById(R.id.tv_notices_date);
            viewHolder.tv_inform_name = (TextView) convertView.findViewById(R.id.tv_notices_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MobileOfficing mobileOfficing = getItem(position);
        viewHolder.tv_inform.setText(mobileOfficing.getTv_inform());
        viewHolder.tv_inform_date.setText(mobileOfficing.getTv_inform_date());
        viewHolder.tv_inform_name.setText(mobileOfficing.getTv_inform_name());

        return convertView;
    }

    class ViewHolder {
        TextView tv_inform;
        TextView tv_inform_date;
        TextView tv_inform_name;
    }
}
