/*
 * Declares the mixed news roles: a column view that receives regular and top news together with a
 * refresh flag, and actions to load a page or refresh.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.presenter.LifecyclePresenter;

import java.util.List;

/**
 * @类描述 数据契约
 */

public interface MixedNewsContract {

    interface MixedNewsView extends ColumnContract.ColumnView {
        void showNews(List<NewsBean> newsList, List<NewsBean> newsTopList, boolean isRefresh);
    }

    interface MixedNewsActions extends LifecyclePresenter {
        void loadPage();

        void refresh();
    }
}
