/*
 * A header bar with three count badges and four entries. The constructor inflates the layout,
 * binds views and creates three DAOs. refreshCounts reads the read-mark, comment and favorite
 * totals and shows each badge only when its count is above zero. Counts appear only after
 * refreshCounts is called. Each entry click logs an analytics event and opens the matching
 * activity.
 */
package cn.com.zennotor.finance.me.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.me.model.CommentBean;
import cn.com.zennotor.finance.me.model.CommentDao;
import cn.com.zennotor.finance.me.model.FavoriteDao;
import cn.com.zennotor.finance.me.model.ReadMarkDao;
import cn.com.zennotor.finance.me.ui.MyCommentsActivity;
import cn.com.zennotor.finance.me.ui.MyFavoriteActivity;
import cn.com.zennotor.finance.me.ui.MyReadMarkActivity;
import cn.com.zennotor.finance.me.ui.SettingActivity;
import cn.com.zennotor.lib.information.StatisticsHelper;

import java.util.HashMap;
import java.util.List;

public class MySettingBar extends FrameLayout {

  Context context;

  @BindView(R.id.tv_read_count)
  TextView tv_read_count;

  @BindView(R.id.tv_comment_count)
  TextView tv_comment_count;

  @BindView(R.id.tv_favorite_count)
  TextView tv_favorite_count;

  ReadMarkDao readMarkDao;

  CommentDao commentDao;

  FavoriteDao favoriteDao;

  public MySettingBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    inflate(context, R.layout.ui_me_setting_bar, this);
    ButterKnife.bind(this);
    // The DAOs are created after binding and kept for the life of the view, so every refreshCounts
    // call reuses them.
    readMarkDao = new ReadMarkDao(context);
    commentDao = new CommentDao(context);
    favoriteDao = new FavoriteDao(context);
  }

  public void refreshCounts() {
    long readCount = readMarkDao.count();
    showCount(tv_read_count, readCount);

    // Comments are counted by loading the list and taking its size; a null result counts as zero.
    List<CommentBean> comments = commentDao.queryAll(false);
    long commentCount = comments != null ? comments.size() : 0;
    showCount(tv_comment_count, commentCount);

    long favoriteCount = favoriteDao.count();
    showCount(tv_favorite_count, favoriteCount);
  }

  private void showCount(TextView textView, long count) {
    // A zero or negative count hides the badge instead of showing 0.
    if (count > 0) {
      textView.setVisibility(View.VISIBLE);
      textView.setText(String.valueOf(count));
    } else {
      textView.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.ll_my_read)
  void onMyRead() {
    trackClick("阅读");
    Intent intent = new Intent(context, MyReadMarkActivity.class);
    context.startActivity(intent);
  }

  @OnClick(R.id.ll_my_comment)
  void onMyComment() {
    trackClick("评论");
    Intent intent = new Intent(context, MyCommentsActivity.class);
    context.startActivity(intent);
  }

  @OnClick(R.id.ll_my_favorite)
  void onMyFavorite() {
    trackClick("收藏");
    Intent intent = new Intent(context, MyFavoriteActivity.class);
    context.startActivity(intent);
  }

  @OnClick(R.id.ll_setting)
  void onMySetting() {
    trackClick("设置");
    Intent intent = new Intent(context, SettingActivity.class);
    context.startActivity(intent);
  }

  /**
   * Uses the same event name and key as MyMiddleTableMenu, so clicks in both panels report under
   * one event.
   */
  public void trackClick(String action) {
    HashMap<String, String> params = new HashMap<>();
    params.put("我的", action);
    StatisticsHelper.trackEventWithParams(getContext(), "me_click_label", params);
  }
}
