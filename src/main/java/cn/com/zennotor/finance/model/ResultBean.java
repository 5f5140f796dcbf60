package cn.com.zennotor.finance.model;

/**
 * Reply of feedback.php: code "1" when the feedback was taken, and the server's message.
 */
public class ResultBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
