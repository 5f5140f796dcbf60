/*
 * Common activity base that caches the application instance, its data map and a class-based log
 * tag on creation. It tracks whether the activity is in the foreground and rescales every
 * Resources lookup to the user's saved text size.
 */
package cn.com.zennotor.lib.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zennotor.lib.core.CoreApplication;
import cn.com.zennotor.lib.core.model.RbMap;
import cn.com.zennotor.lib.core.config.FavoriteSettings;
import cn.com.zennotor.lib.core.util.Logger;

public class BaseActivity extends AppCompatActivity implements ContextProvider {
    protected String logTag;
    protected CoreApplication app;
    protected RbMap dataMap;
    protected Activity activity;
    /**
     * Both activity and context point at this instance; context is set at construction, activity
     * only in onCreate.
     */
    protected Activity context = this;
    protected boolean isFront;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        app = CoreApplication.getInstance();
        dataMap = app.getDataMap();
        // Prefix plus simple class name, e.g. a subclass named MainActivity logs under
        // ==GXRB==MainActivity.
        logTag = "==GXRB==" + getClass().getSimpleName();
        Logger.logDebug(logTag, "activity creating now: " + getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFront is true only between onResume and onPause.
        isFront = true;
        Logger.logDebug(getClass().getSimpleName(), "----------onResume---------isFront: " + isFront);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
        Logger.logDebug(getClass().getSimpleName(), "----------onPause---------isFront: " + isFront);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        FavoriteSettings settings = FavoriteSettings.getInstance(this);
        float size = settings.getSystemTextSize();
        // The setting is re-read on every call, so the font scale follows the latest saved value.
        config.fontScale = size;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
