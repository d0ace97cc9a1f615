/*
 * Binds PlatetitleEntity replies into the same item_platetitle layout and view ids that
 * PlatetitleAdapter uses, so both lists look alike. getView inflates a row only when no recycled
 * view is passed, and stores the looked-up TextViews in the row's tag. On every call it sets
 * content, name, time and reply count from the entry at the position.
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
 *每一个回帖的标题
 */
public class PlatetitleSecondAdapter extends BaseAdapter2<PlatetitleEntity>
{
    public PlatetitleSecondAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            // With a null root, layout attributes on the row's root element are not applied during
            // inflation, and the list supplies default layout parameters when it adds the row.
            convertView = layoutInflater.inflate(R.layout.item_platetitle, null);
            viewHolder.tv_context = (TextView) convertView.findViewById(R.id.tv_platetitle_content);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_platetitle_name);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_platetitle_time);
            viewHolder.tv_replynumber = (TextView) convertView.findViewById(R.id.tv_platetitle_reply);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PlatetitleEntity platetitleEntity = getItem(position);
        viewHolder.tv_context.setText(platetitleEntity.getTv_context());
        viewHolder.tv_name.setText(platetitleEntity.getTv_name());
        viewHolder.tv_time.setText(platetitleEntity.getTv_time());
        viewHolder.tv_replynumber.setText(platetitleEntity.getTv_replynumber());
        return convertView;
    }

    /**
     * Holds the four TextViews of one row and is created only together with a newly inflated view.
     */
    class ViewHolder
    {
        TextView tv_context;
        TextView tv_name;
        TextView tv_time;
        TextView tv_replynumber;
    }
}
