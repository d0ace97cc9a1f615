// Stand-in for RongCloud IM (a chat server, not served by any registry): keeps the conversations of this run; callback types.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private final List<Conversation> conversations = new ArrayList<>();

    public static RongIMClient getInstance() { return INSTANCE; }

    /** The conversations started or delivered so far, the latest first. */
    public List<Conversation> getConversationList() { return new ArrayList<>(conversations); }

    /** The conversation with this target (made if new), moved to the top of the list. */
    public Conversation obtainConversation(Conversation.ConversationType type, String targetId) {
        Conversation c = null;
        for (Iterator<Conversation> it = conversations.iterator(); it.hasNext(); ) {
            Conversation x = it.next();
            if (x.getConversationType() == type && x.getTargetId().equals(targetId)) {
                c = x;
                it.remove();
            }
        }
        conversations.add(0, c != null ? c : (c = new Conversation(type, targetId)));
        return c;
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** left: how many messages are still to come. */
        boolean onReceived(Message message, int left);
    }

    public enum ErrorCode {
        UNKNOWN("unknown error");

        private final String message;

        ErrorCode(String message) { this.message = message; }

        public String getMessage() { return message; }
    }
}
