/*
 * Wraps a private SharedPreferences store as a lazily built singleton that saves boolean flags
 * such as first launch. getInstance builds it and subscribes it to memory-trim events. Their
 * callback drops the singleton, so a later call builds and subscribes a new one.
 */
package cn.com.zennotor.finance.config;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.zennotor.lib.core.cache.TrimMemoryDispatcher;
import cn.com.zennotor.lib.core.cache.TrimMemoryListener;

public class AppConfigHelper implements TrimMemoryListener {
    private static AppConfigHelper instance = null;
    private SharedPreferences preferences;
    private boolean firstLaunch = true;
    private boolean reCreateByNight = false;

    private AppConfigHelper(Context context) {
        this.preferences = context.getSharedPreferences("system_store_shared", Context.MODE_PRIVATE);
    }

    public static AppConfigHelper getInstance(Context context) {
        if (instance == null)
            synchronized (AppSettings.class) {
                // The second null test stops two threads that both passed the first test from each
                // building and registering an instance.
                if (instance == null) {
                    instance = new AppConfigHelper(context);
                    TrimMemoryDispatcher.getInstance().addListener(instance);
                }
            }
        return instance;
    }

    @Override
    public void onTrimMemory(int level) {
        // Any trim level drops the singleton, but the flags written to preferences stay on disk.
        instance = null;
    }

    public boolean isFirstLaunch() {
        // A stored value wins; the field is used only when the key was never written, and it
        // starts as true on a new instance.
        return preferences.getBoolean("isFirstLaunch", firstLaunch);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstLaunch", firstLaunch);
        // commit writes synchronously, so the flag is on disk before this method returns.
        editor.commit();
    }

    public void setReCreateByNight(boolean reCreateByNight) {
        this.reCreateByNight = reCreateByNight;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isReCreateByNight", reCreateByNight);
        editor.commit();
    }
}
