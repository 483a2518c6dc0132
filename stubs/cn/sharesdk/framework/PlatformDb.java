// Stand-in for ShareSDK's PlatformDb (not served): the signed-in account of a platform; empty here,
// as nobody signs in through the stand-in.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, Object> values = new HashMap<>();

    public String getUserId() {
        Object v = values.get("userID");
        return v == null ? null : String.valueOf(v);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
