/*
 * Dialog that shows one check box for each entry of a list of maps, labelled with the entry's
 * "username" value and laid out three per row, and hands the checked entries to a listener when OK
 * is clicked. initView builds the rows, wires the button and sizes the window. getCheckBoxValues
 * maps checked boxes back to entries by position, so the box list and the entry list have to stay
 * in the same order. The entry list must also not change after construction.
 */
package www.weibaoan.com.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import www.weibaoan.com.R;
import www.weibaoan.com.utils.CommonTools;

public class ChoicepeopleDialog extends Dialog {

    /**
     * Check boxes in the same order as stringlist: box i here stands for entry i there.
     */
    private List<CheckBox> list = new ArrayList<CheckBox>();
    private Button btn_ok;
    private Context context;
    private OnClickBtnOkListener clickListener;
    /**
     * With the two-argument constructor this stays empty, so the dialog shows no check boxes.
     */
    private List<Map<String, Object>> stringlist = new ArrayList<Map<String, Object>>();


    public ChoicepeopleDialog(Context context, OnClickBtnOkListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        initView();
    }

    public ChoicepeopleDialog(Context context, OnClickBtnOkListener clickListener, List<Map<String, Object>> stringList) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        // The caller's list is stored by reference and is read again when OK is clicked.
        this.stringlist = stringList;
        initView();
    }

    public OnClickBtnOkListener getClickListener() {
        return clickListener;
    }

    /**
     * The OK handler reads this field at click time, so a listener set after construction is the
     * one that gets called.
     */
    public void setClickListener(OnClickBtnOkListener clickListener) {
        this.clickListener = clickListener;
    }

    public void initView() {
        RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.activity_list_choicepeople, null);
        LinearLayout linearLayoutParent = (LinearLayout) relativeLayout.findViewById(R.id.lll);

        btn_ok = (Button) relativeLayout.findViewById(R.id.bt_okissue);

        // Full rows of three: with 7 entries, size()/3 is 2, so indices 0 to 5 fill two rows.
        for (int i = 0; i < stringlist.size() / 3; i++) {
            LinearLayout linearLayout = (LinearLayout) this.getLayoutInflater()
                    .inflate(R.layout.item_choicepeople, null);
            CheckBox tv_sign1 = (CheckBox) linearLayout.findViewById(R.id.cb1);
            CheckBox tv_sign2 = (CheckBox) linearLayout.findViewById(R.id.cb2);
            CheckBox tv_sign3 = (CheckBox) linearLayout.findViewById(R.id.cb3);

            // A missing username is shown as "null".
            tv_sign1.setText("" + stringlist.get(i * 3).get("username"));
            list.add(tv_sign1);
            tv_sign2.setText("" + stringlist.get(i * 3 + 1).get("username"));
            list.add(tv_sign2);
            tv_sign3.setText("" + stringlist.get(i * 3 + 2).get("username"));
            list.add(tv_sign3);

            tv_sign1.setVisibility(View.VISIBLE);
            tv_sign2.setVisibility(View.VISIBLE);
            tv_sign3.setVisibility(View.VISIBLE);

            linearLayoutParent.addView(linearLayout);
        }

        // Leftover entries go into one more row. With 7 entries, the remainder of 1 puts index 6
        // in cb1; with 8 entries, indices 6 and 7 go in cb1 and cb2. cb3 is left as the item
        // layout defines it.
        if (stringlist.size() % 3 != 0) {
            LinearLayout linearLayout = (LinearLayout) this.getLayoutInflater()
                    .inflate(R.layout.item_choicepeople, null);
            CheckBox tv_sign1 = (CheckBox) linearLayout.findViewById(R.id.cb1);

            // check boxes keep the order of stringlist so that getCheckBoxValues matches them by index
            tv_sign1.setText("" + stringlist.get(stringlist.size() - stringlist.size() % 3).get("username"));

            list.add(tv_sign1);

            tv_sign1.setVisibility(View.VISIBLE);

            if (stringlist.size() % 3 == 2) {
                CheckBox tv_sign2 = (CheckBox) linearLayout.findViewById(R.id.cb2);
                tv_sign2.setText("" + stringlist.get(stringlist.size() - 1).get("username"));
                list.add(tv_sign2);
                tv_sign2.setVisibility(View.VISIBLE);

            }


            linearLayoutParent.addView(linearLayout);
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, clicking OK does nothing.
                if (clickListener != null) {
                    clickListener.OnClickOKListener(v, getCheckBoxValues());
                }
            }
        });

        // requestFeature has to come before setContentView, because Android throws once content
        // has been set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(relativeLayout);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        // The dialog spans the full display width and is 250 dp tall, converted to pixels by
        // dip2px.
        lp.width = d.getWidth();
        lp.height = CommonTools.dip2px(getContext(), 250.0F);
        getWindow().setAttributes(lp);
        LogUtils.i("stringlist------------------" + stringlist.size());


    }

    private List<Map<String, Object>> getCheckBoxValues() {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < list.size(); i++) {
            // Checked box i maps to stringlist entry i, so the result keeps list order, and
            // nothing checked gives an empty list.
            if (list.get(i).isChecked()) {
                data.add(stringlist.get(i));
            }
        }
        LogUtils.i("data---------------" + data.size());
        return data;
    }

    public interface OnClickBtnOkListener {
        void OnClickOKListener(View v, List<Map<String, Object>> data);
    }
}
