package cn.com.zennotor.finance.me.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地保存的评论: its text and the token of the user who posted it.
 */
@DatabaseTable
public class CommentBean extends MyTemplateBean {

    @DatabaseField
    private String content;
    @DatabaseField
    private String userAccessToken;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserAccessToken(String userAccessToken) {
        this.userAccessToken = userAccessToken;
    }
}
