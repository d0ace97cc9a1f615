// Stand-in for RongCloud IM (a chat server and UI kit, not served by any registry): connect, plain chat screens, and RongIM.deliver for the host.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final ExecutorService POOL = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "RongIM");
        t.setDaemon(true);
        return t;
    });
    /** The connected user: the token stands for it, as there is no server to map one to the other. */
    static String userId;
    private static RongIMClient.OnReceiveMessageListener receiveListener;
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;

    public interface UserInfoProvider { UserInfo getUserInfo(String userId); }

    public interface GroupInfoProvider { Group getGroupInfo(String groupId); }

    public static RongIM getInstance() { return INSTANCE; }

    public static void init(Context context) { RongContext.init(context.getApplicationContext()); }

    /** Answers on the main thread: onSuccess for a token, onTokenIncorrect for none (never onError). */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token == null || token.isEmpty()) callback.onTokenIncorrect();
            else callback.onSuccess(userId = token);
        });
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) { receiveListener = listener; }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) { userInfoProvider = provider; }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) { groupInfoProvider = provider; }

    /** Ignored: the plain conversation screen has no extra inputs. */
    public static void resetInputExtensionProvider(ConversationType type, InputProvider.ExtendProvider[] providers) { }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, ConversationType.GROUP, targetGroupId, title);
    }

    /** Opens RongConversationActivity on this conversation. */
    public void startConversation(Context context, ConversationType type, String targetId, String title) {
        Conversation c = RongIMClient.getInstance().obtainConversation(type, targetId);
        if (title != null && !title.isEmpty()) c.setConversationTitle(title);
        Intent i = new Intent(context, RongConversationActivity.class).putExtra("type", type.name()).putExtra("targetId", targetId);
        if (!(context instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Host entry (the chat server's part): a message arrives. Call on the main thread. It is kept in its
     * conversation, shown if that screen is open, and handed to the receive listener the app set.
     */
    public static void deliver(Message message) {
        Conversation c = RongIMClient.getInstance().obtainConversation(message.getConversationType(), message.getTargetId());
        c.getMessages().add(message);
        if (c.getConversationTitle().equals(c.getTargetId())) lookUpTitle(c, RongConversationActivity::refreshShown);
        RongConversationActivity.refreshShown();
        if (receiveListener != null) receiveListener.onReceived(message, 0);
    }

    /** Asks the app's user or group provider (it may block) off the main thread; a name found becomes the title. */
    static void lookUpTitle(final Conversation c, final Runnable then) {
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            String name = null;
            try {
                if (c.getConversationType() == ConversationType.GROUP) {
                    Group g = groupInfoProvider == null ? null : groupInfoProvider.getGroupInfo(c.getTargetId());
                    if (g != null) name = g.getName();
                } else {
                    UserInfo u = userInfoProvider == null ? null : userInfoProvider.getUserInfo(c.getTargetId());
                    if (u != null) name = u.getName();
                }
            } catch (RuntimeException e) {
                Log.e("RongIM", "info provider failed", e);
            }
            final String found = name;
            main.post(() -> {
                if (found != null && !found.isEmpty()) c.setConversationTitle(found);
                then.run();
            });
        });
    }
}
