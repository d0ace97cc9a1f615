// Stand-in for RongCloud IM (a chat server, not served by any registry): one message of a conversation.
package io.rong.imlib.model;

public class Message {
    private final Conversation.ConversationType conversationType;
    private final String targetId, senderUserId;
    private final MessageContent content;
    private final long sentTime = System.currentTimeMillis(), receivedTime = sentTime;

    /** targetId: the other user (private chat) or the group; senderUserId: who wrote it. */
    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId, MessageContent content) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }

    public String getTargetId() { return targetId; }

    public String getSenderUserId() { return senderUserId; }

    public MessageContent getContent() { return content; }

    public long getSentTime() { return sentTime; }

    public long getReceivedTime() { return receivedTime; }
}
