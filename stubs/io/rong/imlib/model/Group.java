// Stand-in for RongCloud IM (a chat server, not served by any registry): a group as the app's provider answers it (its name is shown).
package io.rong.imlib.model;

import android.net.Uri;

public class Group {
    private final String name;

    public Group(String id, String name, Uri portraitUri) {
        this.name = name;
    }

    public String getName() { return name; }
}
