/*
 * Stores one third-party account name in a private SharedPreferences file and keeps the last value
 * set in memory. Reads prefer that in-memory copy and fall back to the stored value.
 */
package cn.com.zennotor.lib.passport.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PlatformDao {
    private static final String PLATFORM_NAME_SHARED = "platform_name_shared";
    private static final String KEY_PLATFORM_NAME = "key_platform_name";

    private SharedPreferences preferences;
    private String platformName;

    public PlatformDao(Context context) {
        preferences = context.getSharedPreferences(PLATFORM_NAME_SHARED, Context.MODE_PRIVATE);
    }

    /**
     * 存储第三方信息
     *
     * @param platformName 第三方账号名称
     */
    public void setPlatformName(String platformName) {
        // The value is cached first, so later reads on this instance skip preferences. A cached
        // empty string still falls through to the stored value. commit writes synchronously before
        // returning.
        this.platformName = platformName;
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(KEY_PLATFORM_NAME, platformName);
        edit.commit();
    }

    /**
     * 获取第三方信息
     */
    public String getPlatformName() {
        if (!TextUtils.isEmpty(platformName)) {
            return platformName;
        }
        return preferences.getString(KEY_PLATFORM_NAME, null);
    }

}
