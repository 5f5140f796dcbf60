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
         * Always given the full result page; this contract has no refresh flag.
         */
        void showNews(List<NewsBean> newsList);
    }

    interface NewsPageActions extends LifecyclePresenter {
        void loadPage();

        void refresh();
    }
}
