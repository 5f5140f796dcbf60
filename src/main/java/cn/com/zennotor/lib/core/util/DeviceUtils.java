/*
 * Device helpers: a per-install random id kept in shared preferences, a root check by known su
 * paths, and an external-storage check. getDeviceId forwards to getUuid.
 */
package cn.com.zennotor.lib.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import cn.com.zennotor.lib.core.CoreApplication;

import java.io.File;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 设备标识：首次生成后保存在偏好设置中，此后不变
     */
    public static String getUuid() {
        SharedPreferences prefs = CoreApplication.getInstance()
                .getSharedPreferences("rb_system_store_shared", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        // The id is created on the first call and reused afterwards; clearing the app's data
        // removes the stored value, so a new id is made then.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getDeviceId() {
        return getUuid();
    }

    public static boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
        for (String path : paths) {
            // Any one existing path counts as rooted.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
