// Stand-in for JPush's JPushMessage: the result of an alias or tag operation.
package cn.jpush.android.api;

import java.util.Collections;
import java.util.Set;

public class JPushMessage {
    private final String alias;
    private final Set<String> tags;
    private final int errorCode;

    public JPushMessage(String alias, Set<String> tags, int errorCode) {
        this.alias = alias;
        this.tags = tags == null ? Collections.<String>emptySet() : tags;
        this.errorCode = errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
