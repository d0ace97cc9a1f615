/*
 * Holds five package-private TextView references for one comment or reply row.
 */
package www.weibaoan.com.adapter;

import android.widget.TextView;

 class ViewHolder {
    TextView tv_CommentText, tv_Floor, tv_ReplyText, tv_User, tv_time;
}
