/*
 * Checked exception that carries an integer result code, an optional message and, when a wrapped
 * reply is rejected, the decoded CoatInBean.
 */
package cn.com.zennotor.lib.core.http;

import cn.com.zennotor.lib.core.model.CoatInBean;

public class ApiException extends Exception {

    private static final long serialVersionUID = 6869824335908591215L;

    private int code;
    /**
     * Null unless setBean was called, which happens when a wrapped reply reports a code other than
     * "1".
     */
    private CoatInBean bean;

    public ApiException() {
        super();
    }

    public ApiException(int code) {
        super();
        this.code = code;
    }

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public CoatInBean getBean() {
        return bean;
    }

    public void setBean(CoatInBean bean) {
        this.bean = bean;
    }
}
