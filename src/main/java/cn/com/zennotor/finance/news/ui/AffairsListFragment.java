/*
 * Shows one column's news as a paged list with pull-to-refresh and load-more, driven by a
 * NewsListPresenter. onCreateView binds the views and creates the presenter and an adapter over
 * the shared newsList, then asks for the first page. Results come back through the NewsListView
 * callbacks showNews and onVisibilityChanged. The swipe gesture calls the presenter's refresh, and
 * reaching the list's end calls loadPage again. Tapping a row opens that article through
 * NewsManager.
 */
package cn.com.zennotor.finance.news.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.presenter.NewsListContract;
import cn.com.zennotor.finance.news.presenter.NewsListPresenter;
import cn.com.zennotor.lib.core.cache.TrimMemoryDispatcher;
import cn.com.zennotor.lib.core.view.RbListView;
import cn.com.zennotor.lib.core.view.RbSwipeRefreshLayout;
import ice.ui.binding.BeanListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AffairsListFragment extends BaseColumnFragment implements NewsListContract
        .NewsListView,RbSwipeRefreshLayout.ChildScrollUpListener {

    @BindView(R.id.lv_affairs)
    RbListView lv_affairs;

    @BindView(R.id.swipe_container)
    RbSwipeRefreshLayout refreshLayout;


    /**
     * Backing list handed to the adapter and mutated in place, never reassigned, so the adapter
     * and the click listener always read the same data.
     */
    List<NewsBean> newsList = new ArrayList<>();
    BeanListAdapter adapter;
    NewsListContract.NewsListActions presenter;

    /**
     * The column is attached at construction, so it is set before the fragment's views are
     * created.
     */
    public static AffairsListFragment newInstance(ColumnBean columnBean) {
        AffairsListFragment fragment = new AffairsListFragment();
        fragment.setColumnBean(columnBean);
        return fragment;
    }

    @Override
    protected void setColumnBean(ColumnBean columnBean) {
        super.setColumnBean(columnBean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_affairs_list,null);
        ButterKnife.bind(this,view);
        // The presenter and adapter must exist before loadPage runs below, so that the first page
        // has a list and adapter to land in.
        presenter = new NewsListPresenter(this);
        adapter = new BeanListAdapter(context,newsList,R.layout.item_affairs_list);
        lv_affairs.setAdapter(adapter);
        lv_affairs.setOnItemClickListener(itemClickListener);
        lv_affairs.setLoadMoreListener(new LoadMoreListener(),10);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setChildScrollUpListener(this);
        presenter.loadPage();
        return view;
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The click position is used directly as an index into newsList, so adapter rows must
            // match the list one to one.
            NewsBean news = newsList.get(position);
            NewsManager.getInstance(context).openArticle(news);
        }
    };

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.refresh();

            TrimMemoryDispatcher.getInstance().dispatchTrim(1);
        }
    };

    @Override
    public void showNews(List<NewsBean> newsList, boolean isRefresh) {
        if (isRefresh) {
            this.newsList.clear();
            lv_affairs.reset();
        }
        this.newsList.addAll(newsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVisibilityChanged(boolean isShow) {
        refreshLayout.setRefreshing(isShow);
    }

    /**
     * Returns true whenever the list is not at its very top: a later first row or a first row
     * scrolled partly off the top. An empty list can always be pulled to refresh.
     */
    @Override
    public boolean canChildScrollUp() {
        int firstPos = lv_affairs.getFirstVisiblePosition();
        return firstPos > 0 || (lv_affairs.getChildAt(0) != null && lv_affairs.getChildAt(0).getTop() < 0);
    }

    /**
     * Called by RbListView when more rows are wanted; loadPage is the same call that fetched the
     * first page.
     */
    class LoadMoreListener implements RbListView.LoadMoreListener {
        @Override
        public void onLoadMore() {
            presenter.loadPage();
        }
    }
}
