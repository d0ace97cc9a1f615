// Stand-in for RongCloud IM (a chat server, not served by any registry): a private or group conversation and its messages.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    public enum ConversationType { PRIVATE, GROUP }

    private final ConversationType type;
    private final String targetId;
    private String title;
    private final List<Message> messages = new ArrayList<>();

    public Conversation(ConversationType type, String targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() { return type; }

    public String getTargetId() { return targetId; }

    /** The name given or looked up, else the target id. */
    public String getConversationTitle() { return title != null ? title : targetId; }

    public void setConversationTitle(String title) { this.title = title; }

    /** The messages so far, oldest first. */
    public List<Message> getMessages() { return messages; }
}
