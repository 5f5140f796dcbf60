/*
 * Declares the paged news list roles: a column view that receives each page with a refresh flag,
 * and actions to load the next page or refresh.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;

import java.util.List;

/**
 * 资讯列表
 */
public interface NewsListContract {
    interface NewsListView extends ColumnContract.ColumnView {

        void showNews(List<NewsBean> newsList, boolean isRefresh);
    }

    interface NewsListActions extends LifecyclePresenter {
        void loadPage();

        void refresh();
    }
}
