/*
 * Plain holder that JsBridge.info fills and Gson serializes; Gson takes the JSON keys from the
 * field names, so renaming a field changes what the page receives.
 */
package cn.com.zennotor.lib.core.js.model;

public class ClientInfoBean {

    private String apptype;
    private String apiver;
    private String appver;
    /**
     * Platform API level as a decimal string, for example "30".
     */
    private String sysver;
    private String uuid;
    private String resolution;
    /**
     * Day/night mode value read from FavoriteSettings, stored as its string form.
     */
    private String theme;

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public String getApiver() {
        return apiver;
    }

    public void setApiver(String apiver) {
        this.apiver = apiver;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getSysver() {
        return sysver;
    }

    public void setSysver(String sysver) {
        this.sysver = sysver;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
