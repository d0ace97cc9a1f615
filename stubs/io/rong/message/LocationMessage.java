// Stand-in for RongCloud IM (a chat server, not served by any registry): a location message body (the place's name).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class LocationMessage extends MessageContent {
    private final String poi;

    public LocationMessage(String poi) { this.poi = poi; }

    public String getPoi() { return poi; }

    @Override public String toString() { return "[位置] " + poi; }
}
