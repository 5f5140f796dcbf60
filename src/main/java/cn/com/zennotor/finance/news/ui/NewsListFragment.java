/*
 * Shows one news column as a pull-to-refresh list with paging, filled by a MixedNewsPresenter that
 * calls back through showNews and onVisibilityChanged. onCreateView binds the views and sets up
 * the adapter and the load-more and refresh listeners, then creates and starts the presenter, so
 * the presenter is null until the view exists. A pull, a resume with a pending refresh and a city
 * picked for the column all go through refreshCallback. While the fragment is resumed a
 * connectivity receiver is registered. Losing the network shows a placeholder, and getting it back
 * schedules either a refresh or a broadcast asking for global initialization.
 */
package cn.com.zennotor.finance.news.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zennotor.finance.App;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.data.NewsDispatcher;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.presenter.MixedNewsContract;
import cn.com.zennotor.finance.news.presenter.MixedNewsPresenter;
import cn.com.zennotor.finance.presenter.NetworkReceiver;
import cn.com.zennotor.lib.core.cache.TrimMemoryDispatcher;
import cn.com.zennotor.lib.core.view.RbListView;
import cn.com.zennotor.lib.core.view.RbSwipeRefreshLayout;

import java.util.List;

/**
 * Fragment for general news lists
 */
public class NewsListFragment extends BaseColumnFragment
        implements NetworkReceiver.NetworkListener, MixedNewsContract.MixedNewsView, RbSwipeRefreshLayout.ChildScrollUpListener
{
    @BindView(R.id.lv_news)
    RbListView listView;
    @BindView(R.id.vs_network)
    ViewStub networkBrokenStub;
    @BindView(R.id.swipe_container)
    RbSwipeRefreshLayout refreshLayout;
    private NewsListAdapter adapter;
    private MixedNewsContract.MixedNewsActions presenter;
    private NetworkReceiver connectivityReceiver;
    /**
     * True while the placeholder is shown, so the network coming back acts only once per outage.
     */
    private boolean networkBroken;
    private final int initialPage = 1;
    /**
     * Message 1 is posted when the network returns. It decides between a plain refresh and asking
     * the app to initialize again.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A missing entry gives String.valueOf(null) = "null", and
                    // Boolean.valueOf("null") is false, so only a stored value whose text is
                    // "true" (any case) counts as received.
                    boolean globalReceived = Boolean.valueOf(String.valueOf((Object) App.getAppInstance().getDataMap().get("key_initialization_receive")));
                    if (!globalReceived) {
                        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
                        final String action = "cn.com.zennotor.client.global.initialization.refresh";
                        Intent intent = new Intent();
                        intent.setAction(action);
                        broadcastManager.sendBroadcast(intent);
                    } else {
                        // refresh news list
                        refreshCallback.onRefresh();
                    }
                    break;
            }
            // Returning false lets Handler's own handleMessage run as well; that method is not
            // overridden here, so it does nothing.
            return false;
        }
    });


    private boolean pendingRefresh;

    public static NewsListFragment newInstance(ColumnBean column) {
        NewsListFragment fragment = new NewsListFragment();
        fragment.setColumnBean(column);
        return fragment;
    }

    @Override
    protected void setColumnBean(ColumnBean columnBean) {
        super.setColumnBean(columnBean);
        // The fragment joins the shared NewsDispatcher as soon as its column is set, before any
        // view exists.
        NewsDispatcher.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from getLayoutId so a subclass can swap it while keeping the same view
        // ids.
        View view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);

        adapter = new NewsListAdapter(this);
        listView.setAdapter(adapter);

        listView.setLoadMoreListener(new LoadMoreListener(), 10);
        refreshLayout.setColorSchemeResources(
                R.color.swipe_refresh_1,
                R.color.swipe_refresh_2,
                R.color.swipe_refresh_3,
                R.color.swipe_refresh_4
        );
        refreshLayout.setChildScrollUpListener(this);

        refreshLayout.setOnRefreshListener(refreshCallback);
        // The spinner shows at once, covering the presenter's first load.
        refreshLayout.setRefreshing(true);

        // refreshCallback and LoadMoreListener both call the presenter, so they work only after
        // this line has run.
        presenter = new MixedNewsPresenter(this);
        presenter.start();

        return view;
    }

    /**
     * Every refresh takes this path: the presenter reloads the column, and the memory-trim
     * dispatcher is told to trim as well.
     */
    SwipeRefreshLayout.OnRefreshListener refreshCallback = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.refresh();
            TrimMemoryDispatcher.getInstance().dispatchTrim(1);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one pending request leads to exactly one
        // reload. Without a pending refresh, the adapter redraws its current rows.
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshCallback.onRefresh();
        } else {
            adapter.notifyDataSetChanged();
        }

        // The receiver is created once and then registered again on each resume.
        if (connectivityReceiver == null) {
            connectivityReceiver = new NetworkReceiver(this);
        }
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"); // network monitor
        getActivity().registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // This must pair with the registration in onResume, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(connectivityReceiver);
    }

    protected int getLayoutId() {
        return R.layout.fragment_news_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the city chosen through the header's city switch: the column shows it, and the list reloads for it
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
            columnBean.setSortname(data.getStringExtra("city"));
            refreshCallback.onRefresh();
        }
    }

    @Override
    public ColumnBean getColumn() {
        return columnBean;
    }

    @Override
    public void showNews(List<NewsBean> items, List<NewsBean> headers, boolean reset) {
        // With reset, old rows and the list's paging state are cleared before the new items are
        // added. Without it, items are appended as the next page.
        if (reset) {
            adapter.clearBeans();
            listView.reset();
        }
        if (items != null) adapter.addBeans(items);
        // Null headers leave the current header beans as they are.
        if (headers != null) adapter.setHeaderBeans(headers);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The presenter drives the spinner: it is shown while loading and hidden when done.
        refreshLayout.setRefreshing(visible);
    }

    @Override
    public boolean canChildScrollUp() {
        // Returns true whenever the list is not at its very top, so a pull only starts a refresh
        // from the top. Example: with item 0 scrolled up by 20 px, its top is -20, so the result
        // is true.
        return (listView.getFirstVisiblePosition() > 0 || (listView.getChildAt(0) != null && listView.getChildAt(0).getTop() < 0));
    }

    @Override
    public void onNetworkChanged(int state) {
        if (state == -1) { // -1: no network
            networkBroken = true;
            // Inflating a ViewStub removes it from its parent, so a null parent means it was
            // already inflated. Later setVisibility calls on the stub are passed on to the
            // inflated view.
            if (networkBrokenStub.getParent() != null) { // null means already inflated
                networkBrokenStub.inflate();
            } else {
                networkBrokenStub.setVisibility(View.VISIBLE);
            }
        } else {
            if (networkBroken) {
                networkBroken = false;
                networkBrokenStub.setVisibility(View.GONE);

                //加载启动数据
                Message msg = handler.obtainMessage();
                msg.what = 1;
                // Removing any queued message 1 first keeps at most one pending. It then runs 500
                // ms later, on the handler's thread.
                handler.removeMessages(1);
                handler.sendMessageDelayed(msg, 500);
            }
        }
    }

    /**
     * Passed to the list in onCreateView. Each load-more request asks the presenter for the next
     * page.
     */
    class LoadMoreListener implements RbListView.LoadMoreListener {

        @Override
        public void onLoadMore() {
            presenter.loadPage();
        }
    }

    public RbSwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
