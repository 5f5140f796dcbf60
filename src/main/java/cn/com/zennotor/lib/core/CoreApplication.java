/*
 * Base Application that publishes itself as a static singleton, holds an RbMap shared through
 * getDataMap, and on low memory tells CacheManager to clear every registered cache. At startup it
 * hashes the app signature with Md5 and kills its own process if the last 16 hex digits differ
 * from a fixed value. Subclasses supply getAppName.
 */
package cn.com.zennotor.lib.core;

import android.app.Application;

import cn.com.zennotor.lib.core.cache.CacheManager;
import cn.com.zennotor.lib.core.crypto.Md5;
import cn.com.zennotor.lib.core.model.RbMap;
import cn.com.zennotor.lib.core.util.AppSignatureUtil;

public abstract class CoreApplication extends Application {

    private static CoreApplication instance;
    protected String tag;

    private RbMap dataMap;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance must be set before isAppValid runs, because the signature is read through
        // getApp(), which returns this field.
        instance = this;
        dataMap = new RbMap();
        tag = "==GXRB==" + getClass().getSimpleName();
        if (!isAppValid())
            android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        CacheManager.getInstance().clearAll();
    }

    public static CoreApplication getInstance() {
        return instance;
    }

    public RbMap getDataMap() {
        return dataMap;
    }

    /**
     * 校验应用签名MD5的后16位
     */
    public boolean isAppValid() {
        String sign = "BD688F762A80693A";
        String mysign = Md5.md5Hex(AppSignatureUtil.getSignature(getApp()));
        mysign = mysign.substring(16);
        return sign.equals(mysign);
    }

    public Application getApp() {
        return instance;
    }

    public abstract String getAppName();

}
