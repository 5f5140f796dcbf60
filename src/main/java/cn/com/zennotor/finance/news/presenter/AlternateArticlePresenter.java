/*
 * Presenter for the alternate article screen. On creation it records a read mark for the view's
 * current news. loadContent separately fetches an article by id through ApiClient and hands the
 * unwrapped NewsBean to the view.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.config.ApiClient;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.presenter.BasePresenter;

public class AlternateArticlePresenter extends BasePresenter<AlternateArticleContract.AlternateArticleView> implements AlternateArticleContract.AlternateArticleActions {

    public AlternateArticlePresenter(AlternateArticleContract.AlternateArticleView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        // Passes 2 as the second argument, where ArticlePresenter passes 1; the view's news is
        // read here, so it must be available by onCreate.
        NewsManager.getInstance(view.getContext()).saveReadMark(view.getNews(), 2);
    }

    public void loadContent(String articleId) {
        String url = String.format("/json/interface/jsonContent.php?articleid=%s", articleId);
        new ApiClient().get(url, new ResponseCallback<NewsBean.NewsWrapper>() {
            @Override
            public void onSuccess(NewsBean.NewsWrapper data) {
                handleWrapper(data);
            }

            public void handleWrapper(NewsBean.NewsWrapper wrapper) {
                // The news is handed on without the null check that ArticlePresenter makes.
                view.showNews(wrapper.getNews());
            }
        });
    }
}
