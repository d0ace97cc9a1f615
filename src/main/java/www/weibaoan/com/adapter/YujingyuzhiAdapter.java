/*
 * Shows Ereport rows from item_fankong_list with a month label and two counts. getView caches the
 * views in a ViewHolder on the row's tag, then turns each count into text before setting it.
 */
package www.weibaoan.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseAdapter2;
import www.weibaoan.com.bean.Ereport;

/**
 * 预警预值
 */
public class YujingyuzhiAdapter extends BaseAdapter2<Ereport> {
    public YujingyuzhiAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = layoutInflater.inflate(R.layout.item_fankong_list, null);
            viewHolder.tv_month = (TextView) convertView.findViewById(R.id.month);
            // The id suggests an edit field, but the view is cast to TextView, which an EditText
            // also is, so the cast holds either way.
            viewHolder.et_theft = (TextView) convertView.findViewById(R.id.et_theft);

            viewHolder.et_total= (TextView) convertView.findViewById(R.id.et_total);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Ereport ereport = getItem(position);
        viewHolder.tv_month.setText(ereport.getTv_month());
        // Concatenating with "" makes text of the value, e.g. 7 becomes "7"; an int passed
        // straight to setText would instead be read as a string resource id.
        viewHolder.et_theft.setText(ereport.getEt_theft()+"");
        viewHolder.et_total.setText(ereport.getEt_total()+"");
        return convertView;
    }

    class ViewHolder {
        TextView tv_month;
        TextView et_theft;
        TextView et_total;
        EditText et_disaster;
        EditText et_bursts;
        EditText et_transports;
    }
}
