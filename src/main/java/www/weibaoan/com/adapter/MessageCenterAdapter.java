/*
 * Binds MessageBean records to three-text rows (name, time, content) in a message history list,
 * using the view-holder pattern so each row's views are looked up only once.
 */
package www.weibaoan.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseAdapter2;
import www.weibaoan.com.bean.MessageBean;

/**
 * 消息中心的历史记录（报警、布防、围栏）：名称/地点、时间、内容
 */
public class MessageCenterAdapter extends BaseAdapter2<MessageBean> {
    public MessageCenterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row stores its holder in the view tag and recycled rows read it back, so that tag
        // must only ever hold a ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_message_center, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_message_center_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_message_center_time);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_message_center_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All three fields are set on every bind so a reused row shows no text left from its
        // previous item.
        MessageBean bean = getItem(position);
        viewHolder.name.setText(bean.getName());
        viewHolder.time.setText(bean.getTime());
        viewHolder.content.setText(bean.getContent());
        return convertView;
    }

    /**
     * Caches the three TextViews of one row.
     */
    class ViewHolder {
        TextView name, time, content;
    }
}
