// Stand-in for the share SDK's cn.sharesdk.framework.PlatformDb (not the real SDK):
// the signed-in user of one platform, kept in memory.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, Object> data = new HashMap<>();

    synchronized void put(String key, String value) {
        data.put(key, value);
    }

    synchronized void removeAccount() {
        data.clear();
    }

    synchronized HashMap<String, Object> toMap() {
        return new HashMap<>(data);
    }

    public synchronized String getUserId() {
        return (String) data.get("userID");
    }

    public synchronized String getUserName() {
        return (String) data.get("nickname");
    }

    public synchronized String getUserIcon() {
        return (String) data.get("icon");
    }

    /** The stored user as a JSON object. */
    public synchronized String exportData() {
        return new JSONObject(data).toString();
    }
}
