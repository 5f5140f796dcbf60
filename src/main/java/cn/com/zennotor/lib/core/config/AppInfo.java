package cn.com.zennotor.lib.core.config;

/**
 * 存储与app用户相关的信息
 */
public class AppInfo {
    private static AppInfo instance;
    private String serverUrl;
    private String updateUrl;
    private String appKey;
    private int fontSize;
    private int pageSize;
    private boolean networkChecked;
    private int loginType;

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

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isNetworkChecked() {
        return networkChecked;
    }

    public void setNetworkChecked(boolean networkChecked) {
        this.networkChecked = networkChecked;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getAppKey() {
        return appKey;
    }

}
