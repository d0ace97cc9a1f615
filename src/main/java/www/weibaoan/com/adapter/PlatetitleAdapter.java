/*
 * Fills item_platetitle rows with a forum entry's content, author name, time and reply count. On
 * first use getView inflates the row and caches its four TextViews in a ViewHolder. On every call
 * it reads the PlatetitleEntity at the position and sets all four texts, so no stale text survives
 * recycling.
 */
package www.weibaoan.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseAdapter2;
import www.weibaoan.com.bean.PlatetitleEntity;

/**
 *论坛标题适配器
 */
public class PlatetitleAdapter extends BaseAdapter2<PlatetitleEntity>{
    public PlatetitleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_platetitle, null);
            viewHolder.tv_context = (TextView) convertView.findViewById(R.id.tv_platetitle_content);
            viewHolder.tv_name= (TextView) convertView.findViewById(R.id.tv_platetitle_name);
            viewHolder.tv_time= (TextView) convertView.findViewById(R.id.tv_platetitle_time);
            viewHolder.tv_replynumber= (TextView) convertView.findViewById(R.id.tv_platetitle_reply);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is overwritten on each bind; setting one only under a condition would let a
        // recycled row keep the previous entry's value.
        PlatetitleEntity platetitleEntity=getItem(position);
        viewHolder.tv_context.setText(platetitleEntity.getTv_context());
        viewHolder.tv_name.setText(platetitleEntity.getTv_name());
        viewHolder.tv_time.setText(platetitleEntity.getTv_time());
        viewHolder.tv_replynumber.setText(platetitleEntity.getTv_replynumber());
        return convertView;
    }

    /**
     * Caches the row's four TextViews, so getView looks them up only once per inflated row.
     */
    class ViewHolder {
        TextView tv_context;
        TextView tv_name;
        TextView tv_time;
        TextView tv_replynumber;
    }
}
