/*
 * Binds electronic fence entries to rows showing a title and a formatted time. Each entry is a map
 * with "name", "title" and "time" keys. The "name" value is a JSONArray whose strings are joined
 * with commas into the holder and written to the log.
 */
package www.weibaoan.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseAdapter2;
import www.weibaoan.com.utils.CommonTools;

public class ElectronicFenceAdapter extends BaseAdapter2<Map<String, Object>>{
	public ElectronicFenceAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_electronicfence,
					null);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_electronic_name);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.tv_electronic_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> map = getItem(position);
		viewHolder.name = new StringBuffer();
		// The "name" entry must be a JSONArray; an element whose read throws JSONException is
		// printed and skipped, so the joined text holds only the elements read.
		JSONArray jsonArray = (JSONArray) map.get("name");
		List<String> st = new ArrayList<String>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				String s = (String) jsonArray.get(i);
				st.add(s);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Commas go only between elements: ["A","B","C"] becomes "A,B,C", and an empty array
		// leaves the buffer empty.
		for (int j = 0; j < st.size(); j++) {
			
			if (j!= st.size()-1) {
				viewHolder.name.append(st.get(j)+",");
			}else {
				viewHolder.name.append(st.get(j));
			}
		}
		LogUtils.i("name============="+viewHolder.name);
		
		viewHolder.title.setText(""+map.get("title"));
		// The "time" entry must be a String of digits, parsed with Long.valueOf before formatting;
		// any other text throws NumberFormatException during binding.
		viewHolder.time.setText(CommonTools.TimeStampString("yyyy年MM月dd HH时mm分",Long.valueOf((String) map.get("time"))));
		
		return convertView;
	}
	class ViewHolder {
		TextView title;
		TextView time;
		StringBuffer name;
	}
}
