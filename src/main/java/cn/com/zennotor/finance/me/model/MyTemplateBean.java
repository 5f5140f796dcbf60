/*
 * Holds the stored fields shared by favourites, comments and read marks, and each ORMLite-tabled
 * subclass stores these columns. The list screens show the title and reopen the article from the
 * JSON copy.
 */
package cn.com.zennotor.finance.me.model;

import cn.com.zennotor.lib.core.model.RbBean;

import com.j256.ormlite.field.DatabaseField;

/**
 * 我的收藏/评论/阅读记录的共同字段: the article it belongs to, when, and a JSON copy of the article.
 * {@code checked} is the row's state in the edit list and is not stored.
 */
public class MyTemplateBean extends RbBean {

    @DatabaseField
    private String articleId;
    @DatabaseField
    private String articleTitle;
    @DatabaseField
    private String url;
    /**
     * Article type; FavoriteDao.isFavorite looks up type 4 by url instead of by articleId.
     */
    @DatabaseField
    private int type;
    @DatabaseField
    private long time;
    /**
     * The list screens parse this back into a NewsBean with Gson to reopen the article.
     */
    @DatabaseField
    private String json;

    /**
     * Being transient also makes Gson skip it by default, so it never enters a JSON copy.
     */
    private transient boolean checked;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
