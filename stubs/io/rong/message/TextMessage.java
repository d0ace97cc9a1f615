// Stand-in for RongCloud IM (a chat server, not served by any registry): a text message body.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private final String content;

    public TextMessage(String content) { this.content = content; }

    public String getContent() { return content; }

    @Override public String toString() { return content; }
}
