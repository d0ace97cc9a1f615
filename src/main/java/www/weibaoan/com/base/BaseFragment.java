/*
 * Fragment base with shared helpers: set up an ActionBarView found inside a given view, and show
 * or hide one reused loading dialog.
 */
package www.weibaoan.com.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;

import www.weibaoan.com.R;
import www.weibaoan.com.views.ActionBarView;

/**
 * fragment 基类
 */
public abstract class BaseFragment extends Fragment {
	protected ProgressDialog mProgressDialog = null;

	/**
	 * 默认ActionBar：在 view（ActionBarView 本身或含 R.id.actionBar 的布局，null 时为 fragment 的 view）中查找
	 */
	protected void initActionBar(View view, String title, String leftResID,
			String rightResID, View.OnClickListener listener) {
		findActionBar(view).initActionBar(title, leftResID, rightResID, listener);
	}

	protected void initActionBar(View view, String title, int leftResID,
			String rightResID, View.OnClickListener listener) {
		findActionBar(view).initActionBar(title, leftResID, rightResID, listener);
	}

	private ActionBarView findActionBar(View view) {
		// Searches the given view, or the fragment's root when view is null; getView() is null
		// until onCreateView returns, so calls made earlier must pass a view.
		return (ActionBarView) (view != null ? view : getView()).findViewById(R.id.actionBar);
	}

	protected void showProgressDialog() {
		// Created on first use and kept, so repeated calls show the same dialog; getActivity()
		// must be non-null at that point.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage("加载中...");
		}
		mProgressDialog.show();
	}

	protected void hideProgressDialog() {
		// Does nothing if the dialog was never created or is already hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
