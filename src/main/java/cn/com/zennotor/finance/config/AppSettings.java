/*
 * Keeps the app's user settings in one private SharedPreferences file behind a lazily built
 * singleton. Each getter reads its key from that file and falls back to the matching field, so the
 * fields only act as defaults for keys not yet stored. Each setter updates the field and commits
 * the key. Two setters also notify others: the image loader when the 2G/3G image mode changes, and
 * in-process receivers when the text size changes. The instance listens for memory trims; at level
 * 2 or higher it removes the stored ignored version and clears the singleton, so the next
 * getInstance builds a fresh one.
 */
package cn.com.zennotor.finance.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatDelegate;

import cn.com.zennotor.finance.helper.ImageLoader;
import cn.com.zennotor.lib.core.cache.TrimMemoryDispatcher;
import cn.com.zennotor.lib.core.cache.TrimMemoryListener;

public class AppSettings implements TrimMemoryListener {
    private static AppSettings instance = null;

    /**
     * The context given to the first getInstance call is kept; contexts passed to later calls are
     * ignored while this instance lives.
     */
    private Context context;
    private SharedPreferences preferences;

    private boolean enabledFlag = true;
    private boolean loadImageModeBy2G3G = true;
    private float systemTextSize = 1.0f;
    private String ignoreVersion = "";
    private int dayNightMode = AppCompatDelegate.MODE_NIGHT_NO;
    private int webViewTextZoom = 100;
    private boolean newsTopPictureAutoPlay = true;
    private String selectCityCode = "1";

    private AppSettings(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("rb_favorite_setting_shared", Context.MODE_PRIVATE);
    }

    public static AppSettings getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each building an instance.
        if (instance == null)
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings(context);
                    // Registering here means each newly built instance, including one rebuilt
                    // after a trim, gets onTrimMemory calls.
                    TrimMemoryDispatcher.getInstance().addListener(instance);
                }
            }
        return instance;
    }

    @Override
    public void onTrimMemory(int level) {
        // from level 2 on, forget the ignored version and drop the cached instance
        if (level >= 2) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove("ignoreVersion");
            editor.commit();
            // A caller still holding this object would get back the value last given to
            // setIgnoreVersion as the fallback, while a fresh instance starts from the empty
            // default.
            instance = null;
        }
    }

    public String getSelectCityCode() {
        return preferences.getString("selectCityCode", selectCityCode);
    }

    public void setSelectCityCode(String cityCode) {
        this.selectCityCode = cityCode;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("selectCityCode", cityCode);
        editor.commit();
    }

    public int getWebViewTextZoom() {
        return preferences.getInt("webViewTextZoom", webViewTextZoom);
    }

    public void setWebViewTextZoom(int textZoom) {
        this.webViewTextZoom = textZoom;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("webViewTextZoom", textZoom);
        editor.commit();
    }

    public boolean getLoadImageModeBy2G3G() {
        return preferences.getBoolean("loadImageModeBy2G3G", loadImageModeBy2G3G);
    }

    public void setLoadImageModeBy2G3G(boolean mode) {
        this.loadImageModeBy2G3G = mode;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("loadImageModeBy2G3G", mode);
        editor.commit();
        ImageLoader.getInstance(context).onTrimMemory(1); //内存清理类型
    }

    public float getSystemTextSize() {
        return preferences.getFloat("systemTextSize", systemTextSize);
    }

    public void setSystemTextSize(float textSize) {
        systemTextSize = textSize;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("systemTextSize", textSize);
        editor.commit();
        // Sent only after the commit, so a receiver that calls getSystemTextSize reads the new
        // value.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("cn.com.zennotor.client.global.text.size.changed"));
    }

    public String getIgnoreVersion() {
        return preferences.getString("ignoreVersion", ignoreVersion);
    }

    public void setIgnoreVersion(String version) {
        this.ignoreVersion = version;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ignoreVersion", version);
        editor.commit();
    }

    public int getDayNightMode() {
        return preferences.getInt("dayNightMode", dayNightMode);
    }

    public void setDayNightMode(int dayNightMode) {
        this.dayNightMode = dayNightMode;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("dayNightMode", dayNightMode);
        editor.commit();
    }

    public boolean getNewsTopPictureAutoPlay() {
        return preferences.getBoolean("newsTopPictureAutoPlay", newsTopPictureAutoPlay);
    }
}
