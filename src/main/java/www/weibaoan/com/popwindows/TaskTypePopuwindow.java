/*
 * Drop-down list popup that shows the given strings and writes the tapped one into a target
 * TextView. When an id list has been supplied, it also records the matching id for getListID.
 * Callers must call setresource and setPpWindow before any tap, because the click handler
 * dereferences both fields. setListID is optional, but its entries must line up by index with
 * data. init fills the list through CookAdapter, and showPopWindow toggles the popup under an
 * anchor, resized to the anchor's width.
 */
package www.weibaoan.com.popwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import www.weibaoan.com.R;
import www.weibaoan.com.adapter.CookAdapter;
import www.weibaoan.com.base.BaseAdapter2;

public class TaskTypePopuwindow extends PopupWindow {
    TextView targetText;
    private ListView lvArea;
    private View popConentView;
    private TaskTypePopuwindow pateTimePopuwindow;
    List<String> data  ;
    /**
     * Starts empty, so taps leave typeid unchanged until setListID supplies maps holding an "id"
     * key at the same positions as data.
     */
    List<Map<String,Object>> idList=new ArrayList<Map<String, Object>>();
    String content,typeid;
    Activity activity;
    public void setresource(TextView a){
        targetText=a;
    }
    public void setListID(List<Map<String,Object>> a){
          idList = a;
    }
    /**
     * Returns null until a tap happens with a non-empty id list. After that it returns the last
     * tapped item's id as a string.
     */
    public String getListID(){
        return typeid;
    }
    public TaskTypePopuwindow(
            Activity activity,List<String>data) {
        this.activity=activity;
        this.data=data;
        init();

    }
    public void init() {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        popConentView = inflater.inflate(R.layout.ppwindow_parttime, null);
        lvArea = (ListView) popConentView.findViewById(R.id.lv_ppwindow);
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 content = data.get(position);
                LogUtils.i("idlist----------------------"+idList.size()+","+position);
                if (idList.size()!=0){
                    // String concatenation turns a missing "id" entry into the text "null" rather
                    // than a null reference.
                    typeid=""+idList.get(position).get("id");
                    LogUtils.i("typeid----------------------"+typeid);
                }
                targetText.setText(content);
                LogUtils.i("a-----" + targetText);
                // Dismisses through the popup passed to setPpWindow rather than this instance, so
                // that reference has to be set before the first tap.
                pateTimePopuwindow.dismiss();
            }

        });
        CookAdapter areaAdapter =new CookAdapter(activity);
        lvArea.setAdapter(areaAdapter);
        areaAdapter.addDataToAdapter(data);
        activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();

        setContentView(popConentView);
        // The initial width is a third of the screen. showPopWindow replaces it with the anchor's
        // width before each showing.
        setWidth(w/3);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
    }
    public void setPpWindow(TaskTypePopuwindow ppWindow){
        pateTimePopuwindow = ppWindow;
    }
    public void showPopWindow(View viewTop) {
        if (!isShowing()) {
            // The width is set to the anchor's, and update() applies the new size before the popup
            // is shown beneath the anchor.
            setWidth(viewTop.getWidth());
            update();
            showAsDropDown(viewTop);
        } else {
            dismiss();
        }
    }

    public class AreaAdapter extends BaseAdapter2<String>{

        public AreaAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows keep their holder in the view tag, so the TextView lookup runs only
            // when a row is first inflated.
            if(convertView==null){
                convertView=layoutInflater.inflate(R.layout.item_ppwindow,null);
                viewHolder=new ViewHolder();
                viewHolder.poparea=(TextView) convertView.findViewById(R.id.tv_chit_spinner);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder) convertView.getTag();
            }

            viewHolder.poparea.setText(getItem(position));
            return convertView;
        }
        class ViewHolder{
            TextView poparea;
        }
    }

}
