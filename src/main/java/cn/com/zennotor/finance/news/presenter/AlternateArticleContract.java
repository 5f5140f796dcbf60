/*
 * Pairs the view and presenter roles for an alternate article screen: the view supplies its
 * NewsBean and context and receives the loaded article.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;
import cn.com.zennotor.lib.core.ui.ContextProvider;

public interface AlternateArticleContract {
    interface AlternateArticleView extends ContextProvider {
        void showNews(NewsBean newsBean);

        NewsBean getNews();
    }

    interface AlternateArticleActions extends LifecyclePresenter {
    }
}
