/*
 * Shows pushed news notifications in a paged list with pull-to-refresh. A NewsPresenterImpl does
 * the loading, and this activity acts as its view: each batch comes back through showNews and is
 * appended to dataList. onCreate asks for the first page, scrolling to the end triggers loadMore
 * through the list's listener, and a refresh clears the rows before asking the presenter to
 * refresh.
 */
package cn.com.zennotor.finance.me.ui;

import android.os.Bundle;

import butterknife.BindView;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.me.mvp.NewsContract;
import cn.com.zennotor.finance.me.mvp.NewsPresenterImpl;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.ui.NewsSimpleListAdapter;
import cn.com.zennotor.finance.ui.BaseSwipeRefreshActivity;
import cn.com.zennotor.lib.core.view.RbListView;

import java.util.ArrayList;
import java.util.List;

public class PushedListActivity extends BaseSwipeRefreshActivity implements NewsContract.NewsView {

    @BindView(R.id.lv_pushed)
    RbListView lv_pushed;

    NewsSimpleListAdapter newsAdapter;

    NewsContract.NewsPresenter presenter;

    List<NewsBean> dataList=new ArrayList<>();

    /**
     * Forwards the list's load-more event to the presenter, which answers through showNews.
     */
    class LoadMoreListener implements RbListView.LoadMoreListener{
        @Override
        public void onLoadMore() {
            presenter.loadMore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushed_list);
        newsAdapter=new NewsSimpleListAdapter(activity, dataList);
        newsAdapter.setPortal("我的推送通知");
        lv_pushed.setAdapter(newsAdapter);
        lv_pushed.setLoadMoreListener(new LoadMoreListener(),10);
        presenter=new NewsPresenterImpl(this);
        presenter.loadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows from the current data when the screen comes back into view.
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void reloadData() {
        // The rows are cleared first because showNews only appends; without this the refreshed
        // batch would follow the old rows. reset() clears the list's own paging state.
        dataList.clear();
        newsAdapter.notifyDataSetChanged();
        lv_pushed.reset();
        presenter.refresh();
    }

    @Override
    public void showNews(List<NewsBean> list) {
       // A null batch is ignored; an empty one is appended and leaves the rows unchanged.
       if(list!=null){
           dataList.addAll(list);
           newsAdapter.notifyDataSetChanged();
       }
    }

    @Override
    public boolean canChildScrollUp() {
        // Returns true while the list is not at its top, so the swipe refresh only starts at the
        // very top or on an empty list.
        return lv_pushed.getFirstVisiblePosition() > 0
                || (lv_pushed.getChildAt(0) != null && lv_pushed.getChildAt(0).getTop() < 0);
    }
}
