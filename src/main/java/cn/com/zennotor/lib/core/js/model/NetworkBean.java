/*
 * A holder with setters only, whose two fields carry the values for the page.
 */
package cn.com.zennotor.lib.core.js.model;

/**
 * JsBridge.network()返回给页面的JSON：网络类型与IP地址
 */
public class NetworkBean {
    private int type;
    private String ip;

    public void setType(int type) {
        this.type = type;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
