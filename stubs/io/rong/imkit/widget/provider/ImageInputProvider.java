// Stand-in for RongCloud IM (a chat UI kit, not served by any registry): the "send a picture" input (not shown by the plain screen).
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {
    public ImageInputProvider(RongContext context) { super(context); }
}
