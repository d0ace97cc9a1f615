// Stand-in for RongCloud IM (a chat server, not served by any registry): a text-and-picture message body.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {
    private final String content;

    public RichContentMessage(String content) { this.content = content; }

    public String getContent() { return content; }

    @Override public String toString() { return "[图文] " + content; }
}
