/*
 * Declares the simple news roles: a column view that receives a list of news with no refresh flag,
 * and an action to load a page.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;

import java.util.List;

/**
 * 资讯列表
 */
public interface SimpleNewsContract {
    interface SimpleNewsView extends ColumnContract.ColumnView {

        void showNews(List<NewsBean> newsList);
    }

    interface SimpleNewsActions extends LifecyclePresenter {
        void loadPage();
    }
}
