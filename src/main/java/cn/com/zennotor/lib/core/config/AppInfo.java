/*
 * Lazily created process-wide holder of app settings: server and update URLs, app key, resource
 * ids, and the networkChecked flag that CryptoConfig clears when it cannot derive a key and
 * reports as "1" or "0". getInstance builds it once under a class lock, with a second check inside
 * the lock.
 */
package cn.com.zennotor.lib.core.config;

/**
 * 存储与app用户相关的信息
 */
public class AppInfo {
    private static AppInfo instance;
    /**
     * Read by CryptoConfig.getDeviceTag; if it is never set, String.format writes it as "null",
     * giving "null_" followed by the signature tag.
     */
    private String serverUrl;
    private String updateUrl;
    private String appKey;
    private int placeholderResId;
    private int appNameResId;
    private boolean networkChecked;
    private int qrCodeResId;

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    private AppInfo() {

    }

    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public void setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    public int getAppNameResId() {
        return appNameResId;
    }

    public void setAppNameResId(int appNameResId) {
        this.appNameResId = appNameResId;
    }

    public boolean isNetworkChecked() {
        return networkChecked;
    }

    public void setNetworkChecked(boolean networkChecked) {
        this.networkChecked = networkChecked;
    }

    public int getQrCodeResId() {
        return qrCodeResId;
    }

    public String getAppKey() {
        return appKey;
    }

}
