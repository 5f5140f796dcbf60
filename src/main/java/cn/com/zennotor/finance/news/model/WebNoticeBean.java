package cn.com.zennotor.finance.news.model;

/**
 * 栏目网页通告配置: noticeEnable "1" shows the notice row, ratio is its height/width, url the page.
 */
public class WebNoticeBean {
    private String noticeEnable;
    private String ratio;
    private String url;

    public String getNoticeEnable() {
        return noticeEnable;
    }

    public String getRatio() {
        return ratio;
    }

    public String getUrl() {
        return url;
    }
}
