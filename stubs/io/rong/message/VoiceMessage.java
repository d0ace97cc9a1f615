// Stand-in for RongCloud IM (a chat server, not served by any registry): a voice message body (the recording's Uri).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {
    private final Uri uri;

    public VoiceMessage(Uri uri) { this.uri = uri; }

    public Uri getUri() { return uri; }

    @Override public String toString() { return "[语音] " + uri; }
}
