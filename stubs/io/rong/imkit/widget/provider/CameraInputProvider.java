// Stand-in for RongCloud IM (a chat UI kit, not served by any registry): the "take a photo" input (not shown by the plain screen).
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {
    public CameraInputProvider(RongContext context) { super(context); }
}
