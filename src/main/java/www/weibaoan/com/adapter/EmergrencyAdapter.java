/*
 * Lists Emergrency items as single text rows showing each item's getTv_emergrency_name value,
 * reusing recycled rows and inflating item_emergrency only when none is given.
 */
package www.weibaoan.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseAdapter2;
import www.weibaoan.com.bean.Emergrency;

/**
 * 应急预案列表（按类型），每行显示预案标题
 */
public class EmergrencyAdapter extends BaseAdapter2<Emergrency> {
    public EmergrencyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_emergrency, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_emergrency_name)).setText(getItem(position).getTv_emergrency_name());
        return convertView;
    }
}
