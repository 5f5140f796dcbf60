/*
 * Each of the five fields has only a setter, so values are put in here and read only by the code
 * that turns fields into form keys; fields never set stay null.
 */
package cn.com.zennotor.lib.core.model;

/**
 * 请求报文外层。每个声明的字段都以字段名作为表单键发送，所以只能有String字段。
 */
public class CoatOutBean {
    private String appname;
    private String enc;
    private String iv;
    private String data;
    private String open;

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setEnc(String enc) {
        this.enc = enc;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setOpen(String open) {
        this.open = open;
    }
}
