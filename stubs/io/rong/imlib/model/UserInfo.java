// Stand-in for RongCloud IM (a chat server, not served by any registry): a user as the app's provider answers it (its name is shown).
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private final String name;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.name = name;
    }

    public String getName() { return name; }
}
