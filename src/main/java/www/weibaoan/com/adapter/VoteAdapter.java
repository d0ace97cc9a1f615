/*
 * Lists VoteBean entries with company, ticket and name texts plus a picture loaded through a
 * BitmapUtils created once in the constructor. getView recycles row views via a ViewHolder kept in
 * the tag. On each bind it writes the texts and starts the image load from a fixed host prefix
 * plus the bean's picture path. It also records that full URL and the bean's id on the holder, so
 * code that holds the row's tag can read them.
 */
package www.weibaoan.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseAdapter2;
import www.weibaoan.com.bean.VoteBean;
import www.weibaoan.com.utils.XBitmapHelper;

/**
 * 投票列表
 */
public class VoteAdapter extends BaseAdapter2<VoteBean> {
    private BitmapUtils bitmapUtils;

    public VoteAdapter(Context context) {
        super(context);
        bitmapUtils = XBitmapHelper.getBitmapUtil(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_vote, null);
            viewHolder.company = (TextView) convertView.findViewById(R.id.tv_companyitem);
            viewHolder.ticket = (TextView) convertView.findViewById(R.id.tv_ticketitem);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_nameitem);
            viewHolder.picture = (ImageView) convertView.findViewById(R.id.iv_voteitem);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VoteBean bean = getItem(position);
        viewHolder.company.setText(bean.getTv_company());
        viewHolder.ticket.setText(bean.getTv_ticket());
        viewHolder.name.setText(bean.getTv_name());
        // The full image URL is built three times from the same parts, so a change of host must be
        // made in each occurrence alike.
        bitmapUtils.display(viewHolder.picture, "http://203.0.113.10" + bean.getIv_picture());
        viewHolder.imgUrl = "http://203.0.113.10" + bean.getIv_picture();
        LogUtils.i("+++++++++++++++" + "http://203.0.113.10" + bean.getIv_picture());
        // Overwritten on every bind, so after recycling the holder carries the id of the entry the
        // row currently shows.
        viewHolder.idd = bean.getIdss();

        return convertView;
    }

    class ViewHolder {
        TextView company;
        TextView ticket;
        TextView name;
        ImageView picture;
        String imgUrl;
        String idd;
    }

}
