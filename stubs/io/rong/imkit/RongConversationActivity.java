// Stand-in for RongCloud IM (a chat UI kit, not served by any registry): a plain conversation screen built in code.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Objects;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** Extras "type" (a ConversationType name) and "targetId". Views: title, list, edit, button1 (android.R.id). */
public class RongConversationActivity extends Activity {
    private static RongConversationActivity shown;
    private Conversation conversation;
    private TextView title;
    private ArrayAdapter<String> adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversation = RongIMClient.getInstance().obtainConversation(
                Conversation.ConversationType.valueOf(getIntent().getStringExtra("type")), getIntent().getStringExtra("targetId"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        title.setId(android.R.id.title);
        title.setTextSize(20);
        title.setPadding(24, 24, 24, 24);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
        input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setHint("输入消息");
        Button send = new Button(this);
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        LinearLayout bar = new LinearLayout(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(title);
        root.addView(list, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        setContentView(root);
        refresh();
        RongIM.lookUpTitle(conversation, this::refresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        shown = this;
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shown == this) shown = null;
    }

    static void refreshShown() {
        if (shown != null) shown.refresh();
    }

    private void refresh() {
        if (isDestroyed()) return;
        setTitle(conversation.getConversationTitle());
        title.setText(conversation.getConversationTitle());
        adapter.clear();
        for (Message m : conversation.getMessages()) {
            String who = Objects.equals(m.getSenderUserId(), RongIM.userId) ? "我"
                    : conversation.getConversationType() == Conversation.ConversationType.PRIVATE
                    ? conversation.getConversationTitle() : m.getSenderUserId();
            adapter.add(who + "：" + m.getContent());
        }
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) return;
        // Sending only appends the message to the local conversation and redraws; nothing goes to
        // a server, unlike RongCloud, whose chat screen sends the message out.
        conversation.getMessages().add(new Message(conversation.getConversationType(), conversation.getTargetId(),
                RongIM.userId, new TextMessage(text)));
        input.setText("");
        refresh();
    }
}
