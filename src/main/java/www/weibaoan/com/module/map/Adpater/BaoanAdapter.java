/*
 * Shows a list of BaoanBean records in a RecyclerView, one row per bean with its name and its id
 * as text. The caller supplies the list with setdatas and a ClickListener with
 * setOnItemClickListener. The listener is given to each ViewHolder when it is created, and a tap
 * on a row hands the tapped view and that row's id TextView back to the caller. getItemCount and
 * onBindViewHolder both read the same list field, so the row count follows whichever list is
 * currently set.
 */
package www.weibaoan.com.module.map.Adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.weibaoan.com.R;
import www.weibaoan.com.bean.BaoanBean;

public class BaoanAdapter extends RecyclerView.Adapter<BaoanAdapter.ViewHolder> {

    private Context mContext = null;
    private LayoutInflater mInflater = null;
    /**
     * Read only when a holder is created, so a listener set after rows exist does not reach
     * holders that are already built.
     */
    private ClickListener mListener = null;

    /**
     * Starts empty so that getItemCount returns 0 before setdatas is first called.
     */
    private List<BaoanBean> baoanBeans = new ArrayList<BaoanBean>();

    public BaoanAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);

    }

    public List<BaoanBean> getdatas() {
        return baoanBeans;
    }

    public void setdatas(List<BaoanBean> simpleDatas) {
        // Keeps the caller's list object itself, not a copy, so later changes the caller makes to
        // that list appear on the next bind.
        this.baoanBeans = simpleDatas;
    }

    public void setOnItemClickListener(ClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itmeView = mInflater.inflate(R.layout.item_baoan_list, null);
        ViewHolder viewHolder = new ViewHolder(itmeView, mListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaoanBean baoan = baoanBeans.get(position);
        holder.tv_name.setText(baoan.getB_name());
        // Joining the id with an empty string turns it into text; for a numeric id this matters,
        // because TextView.setText with an int would look up a string resource instead.
        holder.tv_uid.setText(baoan.getB_id() + "");
    }

    @Override
    public int getItemCount() {
        return baoanBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ClickListener mListener = null;
        private TextView tv_name, tv_uid;

        public ViewHolder(View itemView, ClickListener listener) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_uid = (TextView) itemView.findViewById(R.id.tv_uid);
            itemView.setOnClickListener(this);
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Passes the id TextView instead of a position, so the listener reads the row's id
                // from that view's text.
                mListener.onItemClick(v, tv_uid);
            }
        }
    }

    public interface ClickListener {
        void onItemClick(View view, TextView tv_uid);
    }

}
