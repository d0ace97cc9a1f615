// Stand-in for RongCloud IM (a chat server, not served by any registry): the base of every message body; toString() is its display text.
package io.rong.imlib.model;

public abstract class MessageContent {
}
