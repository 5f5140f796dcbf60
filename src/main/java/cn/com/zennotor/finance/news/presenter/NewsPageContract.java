package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;

import java.util.List;

/**
 * 资讯列表
 */
public interface NewsPageContract {
    interface NewsPageView extends ColumnContract.ColumnView {

        /**
         * isRefresh is true for the first page, which replaces the list; later pages are appended.
         */
        void showNews(List<NewsBean> newsList, boolean isRefresh);
    }

    interface NewsPageActions extends LifecyclePresenter {
        void loadPage();

        void refresh();
    }
}
