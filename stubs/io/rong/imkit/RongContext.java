// Stand-in for RongCloud IM (a chat UI kit, not served by any registry): the kit's context, made by RongIM.init.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    RongContext(Context base) { super(base); }

    static void init(Context context) { instance = new RongContext(context); }

    public static RongContext getInstance() { return instance; }
}
