/*
 * Declares the roles for the article content screen: the view supplies context and its current
 * NewsBean and shows loaded news; the actions add only lifecycle hooks.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;
import cn.com.zennotor.lib.core.ui.ContextProvider;

/**
 * 内容页
 */

public interface ArticleContract {

    /**
     * 内容页View
     */
    interface ArticleView extends ContextProvider {
        void showNews(NewsBean bean);

        NewsBean getNews();
    }

    interface ArticleActions extends LifecyclePresenter {

    }
}
