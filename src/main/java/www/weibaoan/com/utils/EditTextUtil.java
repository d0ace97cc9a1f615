/*
 * Makes a focus listener that clears a TextView's hint while it has focus and restores it when
 * focus leaves.
 */
package www.weibaoan.com.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class EditTextUtil {

	/**
	 * 输入框获得焦点时隐藏提示文字，失去焦点时恢复；每个输入框各用一个
	 */
	public static View.OnFocusChangeListener hintDisplayOrHide(Context context) {
		return new View.OnFocusChangeListener() {
			// Filled on focus gain and read on focus loss, so each listener can only remember one
			// field's hint.
			private CharSequence hint;

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The view must be a TextView, such as an EditText, or the cast throws.
				TextView textView = (TextView) v;
				if (hasFocus) {
					hint = textView.getHint();
					textView.setHint("");
				} else {
					textView.setHint(hint);
				}
			}
		};
	}
}
