/*
 * Singleton over the private "rb_system_store_shared" preferences, holding whether the WebView
 * text zoom setting has been shown. It registers with TrimMemoryDispatcher when built. Any trim
 * level drops the singleton, while the stored flag survives in preferences for the rebuilt
 * instance.
 */
package cn.com.zennotor.lib.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.zennotor.lib.core.cache.TrimMemoryDispatcher;
import cn.com.zennotor.lib.core.cache.TrimMemoryListener;

/**
 * 应用存储类
 */
public class SystemStore implements TrimMemoryListener{

    private static SystemStore instance;
    private boolean flagOne =true;
    private boolean flagTwo= false;
    private boolean zoomSettingShown;
    private SharedPreferences prefs;

    private SystemStore(Context context) {
        prefs = context.getSharedPreferences("rb_system_store_shared", Context.MODE_PRIVATE);
    }

    public static SystemStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SystemStore.class) {
                if (instance == null) {
                    instance = new SystemStore(context.getApplicationContext());
                    TrimMemoryDispatcher.getInstance().addListener(instance); // 注册内存释放监听器
                }
            }
        }
        return instance;
    }

    @Override
    public void onTrimMemory(int level) {
        instance = null;
    }

    public boolean isZoomSettingShown() {
        // The field is only the default for an absent key; it starts false, so a fresh install
        // reports the setting as not shown.
        return prefs.getBoolean("webViewTextZoomSettingShowed", zoomSettingShown);
    }

    public void setZoomSettingShown(boolean shown) {
        this.zoomSettingShown = shown;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("webViewTextZoomSettingShowed", shown);
        editor.apply();
    }
}
