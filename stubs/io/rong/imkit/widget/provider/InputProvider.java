// Stand-in for RongCloud IM (a chat UI kit, not served by any registry): an extra input of the chat screen (the plain screen shows none).
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {
    public static abstract class ExtendProvider extends InputProvider {
        public ExtendProvider(RongContext context) { }
    }
}
