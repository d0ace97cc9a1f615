/*
 * Lists forum replies as rows with author, floor number, content and date. Tapping a row's reply
 * text notifies an optional replyListener with that item and toggles a reply panel. The panel
 * comes from the two-argument constructor and is one view shared by every row.
 */
package www.weibaoan.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseAdapter2;
import www.weibaoan.com.bean.ForumDetailBean;
import www.weibaoan.com.utils.CommonTools;

public class ForumDetailAdapter extends BaseAdapter2<ForumDetailBean> {
	public ForumDetailAdapter(Context context) {
		super(context);
	}

	public ForumDetailAdapter(Context context,LinearLayout replyPanel) {
		super(context);
		// replyPanel must be non-null before any reply text is tapped, and only this constructor
		// sets it.
		this.replyPanel = replyPanel;
	}


	int state = 1;
	LinearLayout replyPanel;


	public ForumDetailAdapter.replyListener getReplyListener() {
		return replyListener;
	}

	public void setReplyListener(ForumDetailAdapter.replyListener replyListener) {
		this.replyListener = replyListener;
	}

	private replyListener replyListener = null;


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if ( convertView == null ) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.itme_listcomment,
					null);
			viewHolder.tv_User = (TextView) convertView
					.findViewById(R.id.tv_User);
			viewHolder.tv_Floor = (TextView) convertView
					.findViewById(R.id.tv_Floor);
			viewHolder.tv_CommentText = (TextView) convertView
					.findViewById(R.id.tv_CommentText);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.tv_ReplyText = (TextView) convertView
					.findViewById(R.id.tv_ReplyText);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_User.setText(
				getItem(position).getName());
		// Floors count from one: position 0 shows "1楼" and position 4 shows "5楼".
		viewHolder.tv_Floor.setText(position+1+"楼");
		viewHolder.tv_CommentText.setText(getItem(position).getContent());

		// getTime must hold digits for Long.valueOf; the parsed value is then formatted as
		// year.month.day.
		viewHolder.tv_time.setText(CommonTools.TimeStampString("yyyy.MM.dd", Long.valueOf( getItem(position).getTime())));


		viewHolder.tv_ReplyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before the panel toggles, so it still sees the panel's
				// visibility from before the tap.
				if (replyListener != null) {
					replyListener.clickReply(v,getItem(position));
				}
				if (replyPanel.getVisibility() == View.VISIBLE) {
					replyPanel.setVisibility(View.GONE);
				}else {
					replyPanel.setVisibility(View.VISIBLE);

				}
			}
		});

		return convertView;
	}
	/**
	 * 接口点击事件
	 *
	 */
	public  interface replyListener {
		void clickReply(View v,ForumDetailBean item);
	}

}
