/*
 * Builds, at class load, the external-storage directory tree used for app data: a shared GXRB
 * root, a per-app folder named by CoreApplication.getAppName, and cache, images and log folders
 * beneath it.
 */
package cn.com.zennotor.lib.core.config;

import android.os.Environment;

import java.io.File;

import cn.com.zennotor.lib.core.CoreApplication;

/**
 * @ClassName StoragePaths
 * @Description 本地存储路径
 */
public class StoragePaths {
    public static final String rootDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "GXRB";
    /**
     * Class initialization needs CoreApplication.onCreate to have run first; e.g. an app name of
     * "Demo" gives <external>/GXRB/Demo/cache/images.
     */
    public static final String appDir = rootDir + File.separator +
            CoreApplication.getInstance().getAppName(); // 应用缓存根目录
    public static final String cacheDir = appDir + File.separator + "cache"; // 内部缓存目录
    public static final String imageDir = cacheDir + File.separator + "images"; // 图片缓存目录
    public static final String logDir = cacheDir + File.separator + "log"; // 日志目录

}
