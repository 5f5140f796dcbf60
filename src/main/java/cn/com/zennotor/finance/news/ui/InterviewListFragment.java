/*
 * Shows a paged, pull-to-refresh list of interview news items for one column. onCreateView wires
 * the list, adapter and refresh layout to a NewsPagePresenter and asks for the first page. The
 * presenter calls back into showNews to append or replace items, and into onVisibilityChanged to
 * drive the refresh spinner. Scrolling near the end asks the presenter for the next page, a pull
 * refresh asks it to start over, and tapping a row opens the article through NewsManager. newsList
 * is shared by the fragment and the adapter, so every change to it is followed by
 * notifyDataSetChanged.
 */
package cn.com.zennotor.finance.news.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.helper.ImageLoader;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.presenter.NewsPageContract;
import cn.com.zennotor.finance.news.presenter.NewsPagePresenter;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.model.Vo_NewImg;
import cn.com.zennotor.lib.core.cache.TrimMemoryDispatcher;
import cn.com.zennotor.lib.core.view.RbListView;
import cn.com.zennotor.lib.core.view.RbSwipeRefreshLayout;

import ice.ui.binding.BeanListAdapter;

import java.util.ArrayList;
import java.util.List;

public class InterviewListFragment extends BaseColumnFragment implements NewsPageContract.NewsPageView,
      RbSwipeRefreshLayout.ChildScrollUpListener {

   @BindView(R.id.swipe_container)   RbSwipeRefreshLayout refreshLayout;
   @BindView(R.id.lv_interview)      RbListView           lv_interview;

   /**
    * Backing list handed to the adapter by reference; showNews mutates it in place rather than
    * replacing it, so the adapter keeps seeing the current items.
    */
   List<NewsBean>               newsList  = new ArrayList<>();
   NewsPageContract.NewsPageActions      presenter;
   BeanListAdapter adapter;

   public static InterviewListFragment newInstance(ColumnBean columnBean) {
      InterviewListFragment fragment = new InterviewListFragment();
      fragment.setColumnBean(columnBean);
      return fragment;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view=inflater.inflate(R.layout.fragment_interview_list, null);
      // Binding must come before any use of refreshLayout or lv_interview below, which are null
      // until then.
      ButterKnife.bind(this, view);

      // 初始化presenter
      presenter = new NewsPagePresenter(this);

      adapter = new BeanListAdapter(context, newsList, R.layout.item_interview_list);
      adapter.setItemProcessor(new InterviewAdapterCallback());
      lv_interview.setAdapter(adapter);
      lv_interview.setLoadMoreListener(new InterviewLoadMoreListener(), 10);
      lv_interview.setOnItemClickListener(itemClickListener);

      // 下拉刷新设置
      refreshLayout.setOnRefreshListener(refreshListener);
      refreshLayout.setChildScrollUpListener(this);

      // The presenter is created before the listeners that call it, and the first page is
      // requested only after the adapter is attached, so showNews has somewhere to put the
      // results.
      presenter.loadPage();
      return view;
   }

   AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         // The click position indexes newsList directly, the same list the adapter renders.
         NewsBean newsBean = newsList.get(position);
         NewsManager.getInstance(context).openArticle(newsBean);
      }
   };

   SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

      @Override
      public void onRefresh() {
         presenter.refresh();

         TrimMemoryDispatcher.getInstance().dispatchTrim(1);
      }
   };

   class InterviewLoadMoreListener implements RbListView.LoadMoreListener {

      @Override
      public void onLoadMore() {
         presenter.loadPage();
      }
   }

   class InterviewAdapterCallback implements BeanListAdapter.ItemProcessor {

      @Override
      public void onBind(int position, View convertView, ViewGroup parent, Object item) {
         NewsBean newsBean=(NewsBean) item;
         ImageView iv_picture=(ImageView) convertView.findViewById(R.id.iv_picture);
         // 高度设定为宽度的9/16
         int width = context.getResources().getDisplayMetrics().widthPixels;
         // Multiplying before dividing keeps integer precision: for a 1080-pixel-wide screen the
         // height is 9*1080/16 = 607, whereas computing 9/16 first would give 0.
         int height = 9 * width / 16;
         iv_picture.setLayoutParams(new LinearLayout.LayoutParams(width, height));
         Vo_NewImg img = newsBean.getImg();
         // Items without an image keep the resized view and load nothing; a non-empty cutthumb is
         // preferred over middlepic.
         if (img == null)
            return;
         String cutthumb = img.getCutthumb();
         String middlepic = img.getMiddlepic();
         if (!TextUtils.isEmpty(cutthumb)) {
            ImageLoader.getInstance(getContext()).loadImage(cutthumb).into(iv_picture);
         } else if (!TextUtils.isEmpty(middlepic)) {
            ImageLoader.getInstance(getContext()).loadImage(middlepic).into(iv_picture);
         }
      }

      @Override
      public Object transform(Object data) {
         return null;
      }
   }

   @Override
   public void showNews(List<NewsBean> pageNewsList, boolean isRefresh) {
      // A refresh drops all loaded items and resets the list view before the new first page is
      // added; otherwise the page is appended after the existing items.
      if (isRefresh) {
         newsList.clear();
         lv_interview.reset();
      }
      newsList.addAll(pageNewsList);
      adapter.notifyDataSetChanged();
   }

   @Override
   public void onVisibilityChanged(boolean refreshing) {
      refreshLayout.setRefreshing(refreshing);
   }

   @Override
   public boolean canChildScrollUp() {
      // True when the list is not at its very top, either because a later row is first or row 0 is
      // partly scrolled off (e.g. top = -20), so the pull gesture scrolls the list instead of
      // refreshing.
      return lv_interview.getFirstVisiblePosition() > 0 ||
            (lv_interview.getChildAt(0) != null && lv_interview.getChildAt(0).getTop() < 0);
   }
}
