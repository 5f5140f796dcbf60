/*
 * Lists the leaders for one locality, passed in as a LeaderLocalBean extra, under a title whose
 * background depends on the city. A LeaderListPresenter loads the leaders and hands them to
 * showLeaders, and the base swipe-refresh activity reloads through reloadData. Tapping a row opens
 * LeaderDetailActivity for that leader, passing the bean under the key that activity reads.
 */
package cn.com.zennotor.finance.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.presenter.LeaderListContract;
import cn.com.zennotor.finance.news.presenter.LeaderListPresenter;
import cn.com.zennotor.finance.news.model.LeaderBean;
import cn.com.zennotor.finance.news.model.LeaderLocalBean;
import cn.com.zennotor.finance.ui.BaseSwipeRefreshActivity;
import cn.com.zennotor.lib.core.view.RbSwipeRefreshLayout;

import ice.ui.binding.BeanListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LeaderListActivity extends BaseSwipeRefreshActivity
      implements LeaderListContract.LeaderListView, RbSwipeRefreshLayout.ChildScrollUpListener {

   @BindView(R.id.ll_title)   LinearLayout    ll_title;
   @BindView(R.id.lv_leader)  ListView        lv_leader;

   private LeaderLocalBean leaderLocal;
   private BeanListAdapter adapter;
   private LeaderListPresenter presenter;

   /**
    * Shared with the adapter; showLeaders replaces its contents in place, then notifies the
    * adapter.
    */
   private List<LeaderBean> leaderList=new ArrayList<>();


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_leader_list);
      // Read before getTitleBackground, which needs the city; the presenter can read it later
      // through getLeaderLocal.
      leaderLocal = (LeaderLocalBean) getIntent().getSerializableExtra("leaderLocalBean");
      ll_title.setBackgroundResource(getTitleBackground());

      adapter = new BeanListAdapter(activity, leaderList, R.layout.item_leader_list);
      adapter.setItemProcessor(new LeaderAdapterCallback());
      lv_leader.setAdapter(adapter);

      presenter = new LeaderListPresenter(this);
      presenter.start();
   }

   @Override
   public void showLeaders(final List<LeaderBean> pageLeaderList) {
      leaderList.clear();
      leaderList.addAll(pageLeaderList);
      adapter.notifyDataSetChanged();
   }

   @Override
   public LeaderLocalBean getLeaderLocal() {
      return leaderLocal;
   }

   @Override
   protected void reloadData() {
      presenter.loadLeaders();
   }

   private int getTitleBackground() {
      String cityName = leaderLocal.getCity();
      // Only 梧州 gets its own banner and every other city the default one; a null city makes the
      // string switch throw.
      switch (cityName) {
         case "梧州":
            return R.drawable.news_high_rise_bg_wuzhou;
         default:
            return R.drawable.news_high_rise_bg;
      }
   }

   @Override
   public boolean canChildScrollUp() {
      // Same top-of-list test as in the interview list: true when the first visible row is not row
      // 0, or row 0 is scrolled partly off.
      return lv_leader.getFirstVisiblePosition() > 0 ||
            (lv_leader.getChildAt(0) != null && lv_leader.getChildAt(0).getTop() < 0);
   }

   class LeaderAdapterCallback implements BeanListAdapter.ItemProcessor {
      @Override
      public void onBind(int position, View convertView, ViewGroup parent, Object data) {
         // The listener is set on every bind because rows are recycled, so a reused row always
         // opens the leader it currently shows.
         convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               LeaderBean bean = (LeaderBean) data;
               Intent intent = new Intent(activity, LeaderDetailActivity.class);
               // LeaderBean goes through the intent as Serializable under the key
               // LeaderDetailActivity reads back.
               intent.putExtra("leaderBean", bean);
               startActivity(intent);
            }
         });
      }

      @Override
      public Object transform(Object data) {
         return null;
      }
   }

   @OnClick(R.id.iv_back)
   void toBack() {
      finish();
   }

}
