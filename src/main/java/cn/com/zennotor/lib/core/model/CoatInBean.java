/*
 * Holds the four fields of a response envelope. Only data has a setter, so a caller can replace
 * it, for instance with its decrypted form.
 */
package cn.com.zennotor.lib.core.model;

/**
 * 响应报文外层：code为"1"时成功，data为（可能加密的）业务数据，iv为下次使用的密钥
 */
public class CoatInBean {
    private String code;
    private String msg;
    private String data;
    private String iv;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getIv() {
        return iv;
    }
}
