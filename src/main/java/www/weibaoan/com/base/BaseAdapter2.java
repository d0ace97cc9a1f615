/*
 * Base list adapter that keeps its own item list, answers count, item and id from it, and notifies
 * the view after each change; subclasses only supply getView.
 */
package www.weibaoan.com.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter 基类：保存数据列表，子类只需实现 getView
 */
public abstract class BaseAdapter2<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater layoutInflater;
	/**
	 * Never null; setDataToAdapter and addDataToAdapter copy elements in rather than keeping the
	 * caller's list.
	 */
	private List<T> dataList = new ArrayList<T>();

	public BaseAdapter2(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across data changes.
		return position;
	}

	// 替换数据（复制传入的列表）
	public void setDataToAdapter(List<T> list) {
		dataList.clear();
		// Clearing then adding lets one notify cover both steps; a null list leaves the adapter
		// empty.
		addDataToAdapter(list);
	}

	// 追加数据
	public void addDataToAdapter(List<T> list) {
		if (list != null) {
			dataList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clearAdapter() {
		dataList.clear();
		notifyDataSetChanged();
	}

	// 返回 adapter 自身的列表，改动后需调用 notifyDataSetChanged
	public List<T> getDataFromAdapter() {
		return dataList;
	}
}
