/*
 * Builds one forum board card per ForumBean, showing the board name, up to three post slots and a
 * "do_tv" text. Each slot has a title, author name, count and picture. The bean's size decides
 * which slots show, and pictures load through a BitmapUtils from XBitmapHelper. The board name and
 * do_tv both open PlatetitleActivity for the board, while each visible slot opens
 * MainForumActivity with that post's fields. All of these starts use the adapter's context with a
 * new-task flag.
 */
package www.weibaoan.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseAdapter2;
import www.weibaoan.com.bean.ForumBean;
import www.weibaoan.com.fragments.community.MainForumActivity;
import www.weibaoan.com.module.task.PlatetitleActivity;
import www.weibaoan.com.utils.CommonTools;
import www.weibaoan.com.utils.XBitmapHelper;

public class ForumItemdapter extends BaseAdapter2<ForumBean> {
	public ForumItemdapter(Context context) {
		super(context);
		mContext = context;
		// The BitmapUtils is fetched once per adapter and is shared by the three image loads of
		// every row.
		bitmapUtils = XBitmapHelper.getBitmapUtil(context);
	}
	BitmapUtils bitmapUtils;
	/**
	 * setSize writes this field, but getView takes each row's slot count from ForumBean.getSize
	 * instead, through a local of the same name.
	 */
	private int size;
	private Context mContext;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// always inflates a fresh row, so the view is never recycled
		if (0 == 0) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_forum, null);
			viewHolder.tv_fmname = (TextView) convertView
					.findViewById(R.id.tv_froumitem_forumname);
			viewHolder.tv_contentnameone = (TextView) convertView
					.findViewById(R.id.tv_froumitem_cententfirst);
			viewHolder.tv_ppnameone = (TextView) convertView
					.findViewById(R.id.tv_froumitem_ppnamefirst);
			viewHolder.tv_numberone = (TextView) convertView
					.findViewById(R.id.tv_forumitem_numberfirst);
			viewHolder.tv_contentnametwo = (TextView) convertView
					.findViewById(R.id.tv_froumitem_cententsecond);
			viewHolder.tv_ppnametwo = (TextView) convertView
					.findViewById(R.id.tv_froumitem_ppnamesecond);
			viewHolder.tv_numbertwo = (TextView) convertView
					.findViewById(R.id.tv_forumitem_numbersecond);
			viewHolder.tv_contentnamethree = (TextView) convertView
					.findViewById(R.id.tv_froumitem_cententthird);
			viewHolder.tv_ppnamethree = (TextView) convertView
					.findViewById(R.id.tv_froumitem_ppnamethird);
			viewHolder.tv_numberthree = (TextView) convertView
					.findViewById(R.id.tv_forumitem_numberthird);
			viewHolder.iv_pictureone = (ImageView) convertView
					.findViewById(R.id.iv_froumitem_picturefirst);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.do_tv);
			viewHolder.iv_picturetwo = (ImageView) convertView
					.findViewById(R.id.iv_froumitem_picturesecond);
			viewHolder.iv_picturethree = (ImageView) convertView
					.findViewById(R.id.iv_froumitem_picturethird);
			viewHolder.rl1 = (RelativeLayout) convertView
					.findViewById(R.id.rl1);
			viewHolder.rl2 = (RelativeLayout) convertView
					.findViewById(R.id.rl2);
			viewHolder.rl3 = (RelativeLayout) convertView
					.findViewById(R.id.rl3);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// forumBean is final so that the click listeners below capture this row's bean.
		final ForumBean forumBean = getItem(position);
		// The slot count picks the visible slots: 3 shows rl1 to rl3, 2 shows rl1 and rl2, and 1
		// shows rl1. Nothing is hidden here, and any other count, such as 0 or 4, changes no slot,
		// so those slots keep the visibility the freshly inflated layout gives them.
		int size = forumBean.getSize();
		if (size == 3) {
			viewHolder.rl1.setVisibility(View.VISIBLE);
			viewHolder.rl2.setVisibility(View.VISIBLE);
			viewHolder.rl3.setVisibility(View.VISIBLE);
		}else if (size==2) {
			viewHolder.rl1.setVisibility(View.VISIBLE);
			viewHolder.rl2.setVisibility(View.VISIBLE);
		}else if (size==1) {
			viewHolder.rl1.setVisibility(View.VISIBLE);
		}
		// All ten texts are set whatever the size, so a slot that is not shown still holds its
		// bean values.
		viewHolder.tv_fmname.setText(forumBean.getTv_fmname());
		viewHolder.tv_contentnameone.setText(forumBean.getTv_contentnameone());
		viewHolder.tv_ppnameone.setText(forumBean.getTv_ppnameone());
		viewHolder.tv_numberone.setText(forumBean.getTv_numberone());
		viewHolder.tv_contentnametwo.setText(forumBean.getTv_contentnametwo());
		viewHolder.tv_ppnametwo.setText(forumBean.getTv_ppnametwo());
		viewHolder.tv_numbertwo.setText(forumBean.getTv_numbertwo());
		viewHolder.tv_contentnamethree.setText(forumBean.getTv_contentnamethree());
		viewHolder.tv_ppnamethree.setText(forumBean.getTv_ppnamethree());
		viewHolder.tv_numberthree.setText(forumBean.getTv_numberthree());
		// Picture paths are appended straight to a fixed server prefix with no separator. Each
		// img* path must start with "/" to form a valid URL.
		bitmapUtils.display(viewHolder.iv_pictureone,"http://203.0.113.10"+forumBean.getImgone());
		bitmapUtils.display(viewHolder.iv_picturetwo,"http://203.0.113.10"+forumBean.getImgtwo());
		bitmapUtils.display(viewHolder.iv_picturethree,"http://203.0.113.10"+forumBean.getImgthree());
		// The board name and do_tv open the same PlatetitleActivity with the board's id, postId
		// and name. FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
		// Activity. FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the new task out of the recent apps
		// list.
		viewHolder.tv_fmname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, PlatetitleActivity.class);
				intent.putExtra("id",forumBean.getId());
				intent.putExtra("postId", forumBean.getPostId());
				intent.putExtra("name", forumBean.getTv_fmname());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				context.startActivity(intent);

			}
		});
		// This listener uses the same extras and flags as the board name listener, so either view
		// leads to the same screen.
		viewHolder.tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, PlatetitleActivity.class);
				intent.putExtra("id",forumBean.getId());
				intent.putExtra("postId", forumBean.getPostId());
				intent.putExtra("name", forumBean.getTv_fmname());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				context.startActivity(intent);
			}
		});
		// Only slots shown by the size check get a click listener.
		if (viewHolder.rl1.getVisibility()==View.VISIBLE) {
			// Slot one sends the board-level getId as its id, while slots two and three send
			// getIdtwo and getIdthree; every slot shares the bean's postId.
			viewHolder.rl1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context,MainForumActivity.class);
					intent.putExtra("title", forumBean.getTv_contentnameone());
					intent.putExtra("id",forumBean.getId());
					intent.putExtra("postId", forumBean.getPostId());
					intent.putExtra("name", forumBean.getTv_ppnameone());
					intent.putExtra("number", forumBean.getTv_numberone());
					// The timestamp is parsed and formatted only when the slot is tapped, so a
					// non-numeric timeone throws NumberFormatException at that moment, not during
					// binding.
					intent.putExtra("time",CommonTools.TimeStampString("yyyy.MM.dd", Long.valueOf( forumBean.getTimeone())));
					// Unlike the card, the extras also carry the post's full content, taken from
					// getTv_contentone rather than the shown title.
					intent.putExtra("content", forumBean.getTv_contentone());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					context.startActivity(intent);
				}
			});
		}
		if (viewHolder.rl2.getVisibility()==View.VISIBLE) {
			// Slot two passes its title, author, count, date and content from the matching "two"
			// getters, with the same flags as slot one.
			viewHolder.rl2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context,MainForumActivity.class);
					intent.putExtra("title", forumBean.getTv_contentnametwo());
					intent.putExtra("name", forumBean.getTv_ppnametwo());
					intent.putExtra("number", forumBean.getTv_numbertwo());
					intent.putExtra("postId", forumBean.getPostId());
					intent.putExtra("time",CommonTools.TimeStampString("yyyy.MM.dd", Long.valueOf(forumBean.getTimetwo())));
					intent.putExtra("id",forumBean.getIdtwo());
					intent.putExtra("content", forumBean.getTv_contenttwo());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					context.startActivity(intent);
				}
			});
		}
		if (viewHolder.rl3.getVisibility()==View.VISIBLE) {
			// Slot three mirrors slot two using the "three" getters, and its date comes from
			// getTimetree.
			viewHolder.rl3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context,MainForumActivity.class);
					intent.putExtra("title", forumBean.getTv_contentnamethree());
					intent.putExtra("postId",forumBean.getPostId());
					intent.putExtra("name", forumBean.getTv_ppnamethree());
					intent.putExtra("id",forumBean.getIdthree());
					intent.putExtra("time",CommonTools.TimeStampString("yyyy.MM.dd", Long.valueOf( forumBean.getTimetree())));
					intent.putExtra("number", forumBean.getTv_numberthree());
					intent.putExtra("content", forumBean.getTv_contentthree());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	 /**
	  * Holds the card's seventeen child views: the board name, three title, author and count
	  * texts, do_tv, three images, and the slot containers rl1 to rl3.
	  */
	 class ViewHolder {
		TextView tv_fmname;
		TextView tv_contentnameone;
		TextView tv_contentnamethree;
		TextView tv_contentnametwo;
		TextView tv_ppnameone;
		TextView tv_ppnamethree;
		TextView tv_ppnametwo;
		TextView tv_numberone;
		TextView tv_numberthree;
		TextView tv_numbertwo;
		TextView tv;
		ImageView iv_pictureone;
		ImageView iv_picturetwo;
		ImageView iv_picturethree;
		RelativeLayout rl1;
		RelativeLayout rl2;
		RelativeLayout rl3;
	}
	public void setSize(int size) {
		this.size = size;
	}
}
