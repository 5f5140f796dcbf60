/*
 * Feeds a column's news to the view through NewsDao. The presenter passes itself as the DAO's
 * callback, and paging state lives in the DAO, not here. onCreate loads the first page, and
 * onReceiveNews forwards both lists and the refresh flag unchanged.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.model.NewsDao;
import cn.com.zennotor.lib.core.presenter.BasePresenter;

import java.util.List;

public class MixedNewsPresenter extends BasePresenter<MixedNewsContract.MixedNewsView> implements
        MixedNewsContract.MixedNewsActions, NewsDao.NewsCallBack {
    private NewsDao newsDao;

    public MixedNewsPresenter(MixedNewsContract.MixedNewsView view) {
        super(view);
        newsDao = new NewsDao(view.getContext());
    }

    @Override
    public void onCreate() {
        loadPage();
    }

    @Override
    public void loadPage() {
        ColumnBean columnBean = view.getColumn();
        newsDao.requestNews(columnBean, view, this);
    }

    @Override
    public void refresh() {
        // Resets the DAO's start index before loading, so the next request begins at the first
        // item.
        newsDao.setStartIndex(0);
        loadPage();
    }

    @Override
    public void onReceiveNews(List<NewsBean> newsList, List<NewsBean> newsTopList, boolean isRefresh) {
        view.showNews(newsList, newsTopList, isRefresh);
    }

}
