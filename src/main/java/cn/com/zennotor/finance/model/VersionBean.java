package cn.com.zennotor.finance.model;

import java.io.Serializable;

/**
 * The appUpgrade block of the initialization reply: the latest version on offer.
 */
public class VersionBean implements Serializable {

    private String version;
    private int versionCode;
    /**
     * "1" means the update is forced.
     */
    private String mustUpdate;
    private String explain;
    /**
     * The APK's download url.
     */
    private String filePath;

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getMustUpdate() {
        return mustUpdate;
    }

    public String getExplain() {
        return explain;
    }

    public String getFilePath() {
        return filePath;
    }
}
