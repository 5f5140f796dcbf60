/*
 * Holds one column's content: its sortid, an article count kept as a string, two NewsBean lists
 * (top-picture items and result items) and a WebNoticeBean config. Getters and setters do no
 * checks, so any field not set stays null.
 */
package cn.com.zennotor.finance.news.model;

import cn.com.zennotor.lib.core.model.RbBean;

import java.util.List;

/**
 * 资讯栏数据
 */
public class ColumnContentBean extends RbBean {

    private String sortid;
    private String articlecounts;
    private List<NewsBean> topPics;
    private List<NewsBean> results;
    private WebNoticeBean  config;

    public String getSortid() {
        return sortid;
    }

    public void setSortid(String sortid) {
        this.sortid = sortid;
    }

    public String getArticlecounts() {
        return articlecounts;
    }

    public void setArticlecounts(String articlecounts) {
        this.articlecounts = articlecounts;
    }

    public List<NewsBean> getTopPics() {
        return topPics;
    }

    public void setTopPics(List<NewsBean> topPics) {
        this.topPics = topPics;
    }

    public List<NewsBean> getResults() {
        return results;
    }

    public void setResults(List<NewsBean> results) {
        this.results = results;
    }

    public WebNoticeBean getConfig() {
        return config;
    }

    public void setConfig(WebNoticeBean config) {
        this.config = config;
    }
}
