/*
 * Plain holder of five strings: a status code and its string form, a message and its En variant,
 * and a jump URL. Values are only stored and returned through getters and setters. Nothing here
 * validates, converts or defaults them, so unset fields stay null.
 */
package cn.com.zennotor.finance.news.model;

public class CommentSubmitBean {

    private String errCode;   //返回状态码
    private String errCodeStr;
    private String errMsg;   //提示信息
    private String errMsgEn;
    private String jumpUrl;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrCodeStr() {
        return errCodeStr;
    }

    public void setErrCodeStr(String errCodeStr) {
        this.errCodeStr = errCodeStr;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsgEn() {
        return errMsgEn;
    }

    public void setErrMsgEn(String errMsgEn) {
        this.errMsgEn = errMsgEn;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
