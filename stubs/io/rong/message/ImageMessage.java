// Stand-in for RongCloud IM (a chat server, not served by any registry): an image message body (the picture's local Uri).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private final Uri localUri;

    public ImageMessage(Uri localUri) { this.localUri = localUri; }

    public Uri getLocalUri() { return localUri; }

    @Override public String toString() { return "[图片] " + localUri; }
}
