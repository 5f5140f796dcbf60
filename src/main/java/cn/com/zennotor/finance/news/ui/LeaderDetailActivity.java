/*
 * Shows one leader's profile above a list of related news. The leader arrives as a serialized
 * intent extra, and a copy of it fills the list's header. A LeaderPresenter, which reads the
 * leader back through getLeader, delivers news to showNews. The list reports scrolling through
 * onVisibilityChanged, which shows or hides the title bar.
 */
package cn.com.zennotor.finance.news.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.presenter.LeaderContract;
import cn.com.zennotor.finance.news.presenter.LeaderPresenter;
import cn.com.zennotor.finance.news.model.LeaderBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.ui.FinanceBaseActivity;
import cn.com.zennotor.finance.view.FixableListView;
import cn.com.zennotor.finance.view.TitleView;
import cn.com.zennotor.lib.core.util.AppSignatureUtil;

import ice.ui.binding.ProfileBinder;

import java.util.ArrayList;
import java.util.List;

public class LeaderDetailActivity extends FinanceBaseActivity implements LeaderContract.LeaderView, FixableListView.ScrollListener {
   private List<NewsBean>         newsList    = new ArrayList<>();
   @BindView(R.id.title_bar)   TitleView       title_bar;
   FixableListView        newsListView;
   private NewsSimpleListAdapter  adapter;

   private LeaderBean leader;
   private LeaderPresenter presenter;
   LinearLayout headerView;


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      View contentView = View.inflate(activity, R.layout.activity_leader_detail, null);
      setContentView(contentView);

      // The extra key matches the one LeaderListActivity writes; a missing extra leaves leader
      // null and the calls below on it throw.
      leader = (LeaderBean) getIntent().getSerializableExtra("leaderBean");
      headerView = (LinearLayout) View.inflate(activity, R.layout.ui_leader_detail_header, null);
      newsListView = (FixableListView) findViewById(R.id.lv_news);
      // The header is added before setAdapter, the order older ListView versions require.
      newsListView.addHeaderView(headerView);

      ButterKnife.bind(activity);
      title_bar.setTitle(leader.getName());

      adapter = new NewsSimpleListAdapter(activity, newsList);
      adapter.setPortal("高层" + leader.getName());
      newsListView.setAdapter(adapter);
      newsListView.setOnScrollListener(this);

      // 新建presenter
      presenter = new LeaderPresenter(this);
      presenter.start();

      // The header text is formatted on a clone so the leader returned by getLeader keeps its raw
      // text.
      LeaderBean bean = (LeaderBean) leader.clone();
      bean.setText(AppSignatureUtil.formatText("  " + bean.getText()));
      ProfileBinder profileBinder=new ProfileBinder();
      profileBinder.bindValues(headerView, bean);
   }


   @Override
   protected void onResume() {
      super.onResume();
      adapter.notifyDataSetChanged();
   }

   @Override
   public void showNews(List<NewsBean> pageNewsList) {
      newsList.clear();
      newsList.addAll(pageNewsList);
      adapter.notifyDataSetChanged();
      // The fixable height is taken from the title bar's measured height, which is only non-zero
      // once the bar has been laid out.
      newsListView.setFixableViewHeight(title_bar.getMeasuredHeight());
   }

   @Override
   public LeaderBean getLeader() {
      return leader;
   }

   @OnClick(R.id.iv_back)
   void toBack() {
      finish();
   }


   @Override
   public void onVisibilityChanged(int visibility) {
      // Called by FixableListView as it scrolls; the View visibility constant is passed straight
      // to the title bar.
      title_bar.setVisibility(visibility);
   }
}
