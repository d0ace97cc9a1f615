/*
 * Shows Ereport items as rows with a month and two values read from getEt_theft and getEt_total.
 * Each row is inflated once and its views are cached in a ViewHolder tag.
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

public class EreportAdapter extends BaseAdapter2<Ereport> {
	public EreportAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_fankong_list, null);
			viewHolder.tv_month = (TextView) convertView
					.findViewById(R.id.month);
			viewHolder.et_theft = (TextView) convertView
					.findViewById(R.id.et_theft);
			viewHolder.et_total = (TextView) convertView
					.findViewById(R.id.et_total);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Ereport ereport = getItem(position);
		viewHolder.tv_month.setText(ereport.getTv_month());
		// Appending "" turns each value into a String, so setText never treats a number as a
		// string resource ID.
		viewHolder.et_theft.setText(ereport.getEt_theft()+"");
		viewHolder.et_total.setText(ereport.getEt_total()+"");
		
		return convertView;
	}

	/**
	 * Only tv_month, et_theft and et_total are looked up and filled in getView.
	 */
	class ViewHolder {
		TextView tv_month;
		TextView et_theft;
		EditText et_bursts;
		EditText et_disaster;
		EditText et_transports;
		TextView et_total;

	}
}
