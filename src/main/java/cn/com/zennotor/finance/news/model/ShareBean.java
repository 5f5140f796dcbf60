/*
 * Plain holder for a share count and a message id, both strings. Unlike PraiseBean, it has no
 * table mapping.
 */
package cn.com.zennotor.finance.news.model;

public class ShareBean {
    private String shareNum;
    private String msgid;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }
}
