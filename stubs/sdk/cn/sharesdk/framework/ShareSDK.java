// Stand-in for the share SDK's entry class cn.sharesdk.framework.ShareSDK (not the real SDK).
// It reaches no sign-in or share service: it hands out one Platform per name, kept in memory.
package cn.sharesdk.framework;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context context) {
        // Nothing to set up: platforms are made on first use.
    }

    /** The platform of that name, the same one on every call; null for no name. */
    public static synchronized Platform getPlatform(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    public static void deleteCache() {
        // The stand-in keeps no cache files.
    }

    public static void removeCookieOnAuthorize(boolean remove) {
        // The stand-in signs in without a web page, so there are no cookies.
    }
}
