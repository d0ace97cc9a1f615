/*
 * Screen that shows the sub-conversation layout under an action bar titled as a conversation list,
 * with this activity as the click listener; tapping the left icon closes it through AppManager.
 */
package www.weibaoan.com.module.im;

import android.os.Bundle;
import android.view.View;

import www.weibaoan.com.R;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;

public class SubConversationListActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_conversation_list);
        initActionBar("会话列表", R.drawable.left_cross_selector, "", this);
    }

    @Override
    public void onClick(View v) {
        // Only the left action-bar icon is handled; clicks from any other view are ignored.
        if(v.getId() == R.id.iv_left)
            AppManager.getInstance().killActivity(this);
    }
}
