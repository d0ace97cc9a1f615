/*
 * Reuses EmergrencyAdapter unchanged, so rows look and bind the same.
 */
package www.weibaoan.com.adapter;

import android.content.Context;

/**
 * 应急预案列表（按事故等级），行与 EmergrencyAdapter 相同
 */
public class EmergrencyRightAdapter extends EmergrencyAdapter {
    public EmergrencyRightAdapter(Context context) {
        super(context);
    }
}
