/*
 * Singleton view over the private "rb_favorite_setting_shared" preferences for display choices
 * such as WebView text zoom, image loading on 2G/3G, system text scale and day/night mode. Each
 * getter reads the stored value and falls back to the matching field when the key is absent. On
 * creation it registers with TrimMemoryDispatcher. A trim at level 2 or above removes the stored
 * "ignoreVersion" entry and drops the singleton, so the next getInstance rebuilds it.
 */
package cn.com.zennotor.lib.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatDelegate;

import cn.com.zennotor.lib.core.cache.TrimMemoryDispatcher;
import cn.com.zennotor.lib.core.cache.TrimMemoryListener;

/**
 * @ClassName FavoriteSettings
 * @Description 存储用户的偏好设置信息
 */
public class FavoriteSettings implements TrimMemoryListener{

    private static FavoriteSettings instance;
    private Context context;
    private SharedPreferences prefs;

    private boolean imageLoadDefault=true;
    private boolean loadImageOn2G3G=true;//是否在2G3G下加载图片
    private float systemTextScale=1;//系统字体大小缩放倍数
    private String defaultText = "";
    private int dayNightMode = AppCompatDelegate.MODE_NIGHT_NO;
    private int webViewTextZoom = 100;


    private FavoriteSettings(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("rb_favorite_setting_shared", Context.MODE_PRIVATE);
    }

    public static FavoriteSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoriteSettings.class) {
                if (instance == null) {
                    // Keeps the application context so the singleton never holds an Activity.
                    instance = new FavoriteSettings(context.getApplicationContext());
                    TrimMemoryDispatcher.getInstance().addListener(instance); // 注册内存释放监听器
                }
            }
        }
        return instance;
    }

    @Override
    public void onTrimMemory(int level) {
        // Below level 2 nothing changes here, but dispatchTrim has already removed this
        // registration, so this instance gets no later trim events.
        if(level >= 2){
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("ignoreVersion");
            editor.apply();
            instance = null;
        }
    }

    public int getWebViewTextZoom() {
        return prefs.getInt("webViewTextZoom", webViewTextZoom);
    }

    public void setWebViewTextZoom(int zoom) {
        this.webViewTextZoom = zoom;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("webViewTextZoom", zoom);
        editor.apply();
    }

    public boolean isLoadImageOn2G3G(){
        return prefs.getBoolean("loadImageModeBy2G3G", loadImageOn2G3G);
    }

    public float getSystemTextSize(){
        return prefs.getFloat("systemTextSize", systemTextScale);
    }

    public int getDayNightMode() {
        return prefs.getInt("dayNightMode", dayNightMode);
    }

}
