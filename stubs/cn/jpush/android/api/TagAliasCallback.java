// Stand-in for JPush (a push service, not served by any registry): the answer to setAlias/setTags (code 0: set).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
