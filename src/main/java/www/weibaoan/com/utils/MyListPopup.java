/*
 * PopupWindow holding a single ListView of strings drawn in black on white. Callers set the data
 * and the item-click listener, then show the popup with PopupWindow's own methods. The width is
 * fixed at two thirds of the screen and the height wraps the list.
 */
package www.weibaoan.com.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * 弹出的文字列表
 */
public class MyListPopup extends PopupWindow {
	private ListView listView;

	/**
	 * Same callback as AdapterView.OnItemClickListener; position indexes the last data list that
	 * was set.
	 */
	public interface OnItemClickListener extends AdapterView.OnItemClickListener {
	}

	public MyListPopup(Context context) {
		super(context);
		listView = new ListView(context);
		setContentView(listView);
		// Multiplying before dividing keeps integer precision: a screen 1080 pixels wide gives a
		// popup 720 pixels wide.
		setWidth(context.getResources().getDisplayMetrics().widthPixels * 2 / 3);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// Focusable plus outside-touchable lets the back key or a touch outside the popup dismiss
		// it.
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void setDataList(String[] data) {
		// Arrays.asList makes a fixed-size list backed by the array, so adding to or removing from
		// the adapter would throw.
		setDataList(Arrays.asList(data));
	}

	public void setDataList(List<String> data) {
		listView.setAdapter(new ArrayAdapter<String>(listView.getContext(),
				android.R.layout.simple_list_item_1, data) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The stock row's text color follows the theme; black keeps the rows readable on
				// the white background set in the constructor.
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setTextColor(Color.BLACK);
				return view;
			}
		});
	}
}
