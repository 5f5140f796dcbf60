/*
 * Presenter for the article content screen. onCreate records a read mark for the view's news.
 * loadContent separately requests the article by id and shows it only when the response carries a
 * NewsBean.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.config.ApiClient;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.presenter.BasePresenter;

/**
 * 内容业务逻辑
 */
public class ArticlePresenter extends BasePresenter<ArticleContract.ArticleView> implements ArticleContract.ArticleActions {

    public ArticlePresenter(ArticleContract.ArticleView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        // Uses 1 as the second argument, where AlternateArticlePresenter passes 2.
        NewsManager.getInstance(view.getContext()).saveReadMark(view.getNews(), 1);
    }

    public void loadContent(String articleId) {
        // The id goes into the query string as given, e.g. "123" gives
        // /json/interface/jsonContent.php?articleid=123.
        String url = String.format("/json/interface/jsonContent.php?articleid=%s", articleId);
        new ApiClient().get(url, new ResponseCallback<NewsBean.NewsWrapper>() {
            @Override
            public void onSuccess(NewsBean.NewsWrapper data) {
                handleWrapper(data);
            }

            public void handleWrapper(NewsBean.NewsWrapper wrapper) {
                // A wrapper with no news leaves the view untouched.
                if (wrapper.getNews() != null) {
                    view.showNews(wrapper.getNews());
                }
            }
        });
    }
}
