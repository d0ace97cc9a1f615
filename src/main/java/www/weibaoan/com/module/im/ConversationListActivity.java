/*
 * Lists the current chat conversations by title and opens the tapped one in the chat UI. The list
 * is re-read from the IM client on every onResume, so returning from a chat shows current titles;
 * the click handler indexes the same conversations field the adapter's titles were built from.
 */
package www.weibaoan.com.module.im;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseActivity;

/**
 * 消息列表：列出所有会话，点一行进入该会话
 */
public class ConversationListActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.lv_conversation)
    private ListView listView;
    /**
     * Replaced on each resume; rows and this list share one order, so a row position maps straight
     * to a Conversation.
     */
    private List<Conversation> conversations = new ArrayList<Conversation>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
        ViewUtils.inject(this);
        initActionBar("消息列表", R.drawable.left_cross_selector, "", this);
        listView.setEmptyView(findViewById(R.id.tv_conversation_empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The plain ListView has no header rows, so position indexes conversations
                // directly.
                Conversation c = conversations.get(position);
                RongIM.getInstance().startConversation(ConversationListActivity.this, c.getConversationType(),
                        c.getTargetId(), c.getConversationTitle());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<Conversation> list = RongIMClient.getInstance().getConversationList();
        // A null result becomes an empty list so the loop and click handler never see null, and
        // the empty view shows instead.
        conversations = list == null ? new ArrayList<Conversation>() : list;
        List<String> titles = new ArrayList<String>();
        for (Conversation c : conversations) {
            titles.add(c.getConversationTitle());
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }
}
