/*
 * Holds an article's like count and a message id alongside the article id. Only articleId is an
 * ORMLite column, so praiseNum and msgid are not stored when PraiseDao saves a row and come back
 * null when rows are read.
 */
package cn.com.zennotor.finance.news.model;

import cn.com.zennotor.lib.core.model.RbBean;
import cn.com.zennotor.lib.core.model.StoreClearable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PraiseBean extends RbBean implements StoreClearable {
    private String praiseNum;
    @DatabaseField
    private String articleId;
    private String msgid;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }
}
