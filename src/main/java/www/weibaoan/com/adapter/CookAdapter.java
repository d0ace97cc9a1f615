/*
 * Shows each string of a BaseAdapter2 list as one text row in a drop-down, inflating item_cook
 * only when no recycled row is passed in.
 */
package www.weibaoan.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseAdapter2;

/**
 * 下拉列表（任务类型等）每行一段文字
 */
public class CookAdapter extends BaseAdapter2<String> {
    public CookAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; only their text is reset below.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_cook, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_cook_name)).setText(getItem(position));
        return convertView;
    }
}
