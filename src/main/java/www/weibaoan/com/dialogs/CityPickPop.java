/*
 * Full-width bottom-sheet style popup that wraps a CityPicker inflated from a layout and reports
 * the chosen city to an optional listener. The confirm button closes the window and then reports
 * true with the picker's current city. The cancel button only closes it and tells the listener
 * nothing. Selection events raised by the picker itself are forwarded with the picker's own flag.
 * Every handler reads mListener when it fires, so the listener can be registered at any time after
 * construction.
 */
package www.weibaoan.com.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import www.weibaoan.com.R;
import www.weibaoan.com.views.CityPicker;

public class CityPickPop extends PopupWindow {

    private CityPicker citypicker;
    private Button option_pop_no;
    private Button option_pop_ok;
    /**
     * Stays null until setOnSelectingListener is called, and every callback checks for null, so
     * events raised before then are dropped.
     */
    private OnSelectingListener mListener=null;

    public interface OnSelectingListener {
        void selected(boolean selected,String city);
    }

    public void setOnSelectingListener(OnSelectingListener mListener){
        this.mListener=mListener;
    }

    public  CityPickPop(Context context) {
        // Inflating with a null parent discards the layout's root layout params, which is why
        // width and height are set explicitly below.
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_pop_city, null);
        option_pop_no = (Button) convertView.findViewById(R.id.option_pop_no);
        option_pop_ok = (Button) convertView.findViewById(R.id.option_pop_ok);
        citypicker=(CityPicker)convertView.findViewById(R.id.citypicker);

        option_pop_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismisses before notifying, so the listener already sees the window closed; the
                // picker's value is still readable afterwards.
                dismiss();
                if (mListener!=null){
                    mListener.selected(true,citypicker.getCity());
                }
            }

        });

        option_pop_no.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Gives no callback, so a caller cannot tell a cancel apart from a tap outside the
                // window.
                dismiss();
            }

        });

        // Passes on each change made inside the picker while the popup is open, using the picker's
        // flag rather than forcing true.
        citypicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {
            @Override
            public void selected(boolean selected) {
                if (mListener!=null){
                    mListener.selected(selected,citypicker.getCity());
                }
            }
        });

        // 设置弹出窗体的View
        this.setContentView(convertView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Focusability lets the back key close the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Opaque white background.
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setBackgroundDrawable(dw);
        this.update();
    }
    /**
     * Reads the picker's current value directly, so it returns a city even when nothing was
     * confirmed or the popup was cancelled.
     */
    public String getCityString(){
        return citypicker.getCity();
    }
}
