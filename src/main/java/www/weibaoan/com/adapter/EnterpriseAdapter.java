/*
 * Shows MobileOfficing items as rows with three text fields and an image loaded from the item's
 * image address. Each row view is inflated once, and its four child views are cached in a
 * ViewHolder tag.
 */
package www.weibaoan.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseAdapter2;
import www.weibaoan.com.bean.MobileOfficing;

public class EnterpriseAdapter extends BaseAdapter2<MobileOfficing> {
	public EnterpriseAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their holder and their old content, so every bind must reset all four
		// views, which the lines below do.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_inform_list,
					null);
			viewHolder.tv_inform = (TextView) convertView.findViewById(R.id.tv_inform);
			viewHolder.tv_inform_date = (TextView) convertView.findViewById(R.id.tv_inform_date);
			viewHolder.tv_inform_name = (TextView) convertView.findViewById(R.id.tv_inform_name);
			viewHolder.iv_print = (ImageView) convertView.findViewById(R.id.iv_print);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MobileOfficing mobileOfficing = getItem(position);
		viewHolder.tv_inform.setText(mobileOfficing.getTv_inform());
		viewHolder.tv_inform_date.setText(mobileOfficing.getTv_inform_date());
		viewHolder.tv_inform_name.setText(mobileOfficing.getTv_inform_name());
		// Universal Image Loader loads the image asynchronously into the reused ImageView.
		// ImageLoader must be initialized with a configuration before the first row is bound.
		ImageLoader.getInstance().displayImage(mobileOfficing.getIv_print(), viewHolder.iv_print);
		return convertView;
	}
	class ViewHolder {
		TextView tv_inform_name;
		TextView tv_inform_date;
		TextView tv_inform;
		ImageView iv_print;
	}
}
