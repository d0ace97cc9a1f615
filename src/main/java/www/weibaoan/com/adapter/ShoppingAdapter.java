/*
 * Lists ShoppingEntity products with a picture, name, formatted price and a button that opens
 * WebviewActivity on the product's URL. The constructor obtains a BitmapUtils from XBitmapHelper
 * once, and getView uses it for every row's picture, whose path is appended to a fixed host
 * prefix. Rows are recycled through a ViewHolder kept in the view tag, while the click listener is
 * rebuilt on each bind so it captures the current entry.
 */
package www.weibaoan.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;

import www.weibaoan.com.R;
import www.weibaoan.com.WebviewActivity;
import www.weibaoan.com.base.BaseAdapter2;
import www.weibaoan.com.bean.ShoppingEntity;
import www.weibaoan.com.utils.XBitmapHelper;

/**
 * 商品列表
 */
public class ShoppingAdapter extends BaseAdapter2<ShoppingEntity> {
    /**
     * Created once per adapter in the constructor and shared by all rows for image loading.
     */
    private BitmapUtils bitmapUtils;

    public ShoppingAdapter(Context context) {
        super(context);
        this.bitmapUtils = XBitmapHelper.getBitmapUtil(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_shopping, null);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_shoppingitem_picture);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_shoppingitem_name);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_shoppingitem_price);
            viewHolder.bt = (Button) convertView.findViewById(R.id.bt_shoppingitem);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the anonymous click listener below can capture the entry for this
        // position.
        final ShoppingEntity shoppingEntity = getItem(position);
        viewHolder.tv_name.setText(shoppingEntity.getTv_name());
        // The price must be a numeric string. parseFloat throws NumberFormatException on other
        // text and NullPointerException on null.
        // Always two decimals, e.g. 12.5 shows as "￥12.50". The separator follows the default
        // locale.
        viewHolder.tv_price.setText(String.format("￥%.02f", Float.parseFloat(shoppingEntity.getTv_price())));
        // The picture path is appended to the host prefix, e.g. "/p/1.jpg" gives the prefix plus
        // "/p/1.jpg".
        bitmapUtils.display(viewHolder.iv, "http://203.0.113.10" + shoppingEntity.getIv());
        viewHolder.bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(context, WebviewActivity.class);
                // The stored URL has its ampersands HTML-escaped, e.g. "a=1&amp;b=2" becomes
                // "a=1&b=2" before loading.
                it.putExtra("url", shoppingEntity.getUrl().replace("&amp;", "&"));
                // Logs the same unescaped URL that is handed to WebviewActivity.
                LogUtils.i("--------------------" + shoppingEntity.getUrl().replace("&amp;", "&"));
                context.startActivity(it);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views. The button's listener is replaced on every bind, so the holder never
     * needs to remember which entry it shows.
     */
    class ViewHolder {
        ImageView iv;
        TextView tv_name;
        TextView tv_price;
        String url;
        Button bt;
    }
}
