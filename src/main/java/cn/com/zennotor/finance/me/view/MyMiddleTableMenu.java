/*
 * A menu panel that inflates its own layout and uses ButterKnife to bind four click handlers. They
 * open the push list, toggle night mode, open feedback, and share the app. Each handler first logs
 * an analytics event through trackClick, then acts.
 */
package cn.com.zennotor.finance.me.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.config.AppConfigHelper;
import cn.com.zennotor.finance.me.ui.FeedbackActivity;
import cn.com.zennotor.finance.me.ui.PushedListActivity;
import cn.com.zennotor.finance.share.ShareContent;
import cn.com.zennotor.lib.information.StatisticsHelper;

import java.util.HashMap;

public class MyMiddleTableMenu extends FrameLayout {

  /**
   * Context kept from the constructor, used to start activities and read strings; settings and
   * analytics use getContext() instead.
   */
  Context context;

  public MyMiddleTableMenu(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;

    init();
  }

  private void init() {
    // inflate adds the layout's views as children of this frame, which must happen before
    // ButterKnife.bind looks them up.
    inflate(context, R.layout.ui_me_middle_table_menu, this);
    ButterKnife.bind(this);
  }

  @OnClick(R.id.tv_push_receive)
  void toPushedList() {
    trackClick("推送通知");
    Intent intent = new Intent(context, PushedListActivity.class);
    context.startActivity(intent);
  }

  @OnClick(R.id.tv_night_mode)
  void toNightMode() {
    trackClick("夜间模式");
    
    AppSettings config = AppSettings.getInstance(getContext());
    int nightMode = config.getDayNightMode();
    // Flips between night and day: only an exact night value turns to day, and any other stored
    // mode becomes night.
    int newNightMode = nightMode == AppCompatDelegate.MODE_NIGHT_YES ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES;

    // Applies the mode for the process, saves it, sets the recreate flag, then sends a local
    // broadcast for receivers registered with LocalBroadcastManager.
    AppCompatDelegate.setDefaultNightMode(newNightMode);

    config.setDayNightMode(newNightMode);
    AppConfigHelper.getInstance(getContext()).setReCreateByNight(true);

    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("cn.com.zennotor.client.global.day.night.switch"));
  }

  @OnClick(R.id.tv_feedback)
  void toFeedback() {
    trackClick("意见反馈");
    Intent intent = new Intent(context, FeedbackActivity.class);
    context.startActivity(intent);
  }

  @OnClick(R.id.tv_recommend_app)
  void toRecommendAPP() {
    trackClick("推荐给好友");

    final String title = context.getString(R.string.app_name);
    final String link = "http://app.example/jump.htm";
    final String image = "http://app.example/newspaper/app/logo.jpg";
    final String smsContent = title + " " + link;

    ShareContent shareContent = new ShareContent();
    shareContent.setLink(link);
    shareContent.setTitle(title);
    shareContent.setTitleUrl(link);
    shareContent.setText(smsContent);
    shareContent.setImageUrl(image);
    shareContent.setUrl(link);
    shareContent.setComment(context.getString(R.string.share));
    shareContent.setSite(title);
    shareContent.setSiteUrl(link);
    // prepare is called after every field is set and before show.
    shareContent.prepare();

    shareContent.show(context);
  }

  /**
   * Logs the event under one key with the given action as its value. MySettingBar uses the same
   * event name and key.
   */
  public void trackClick(String action) {
    HashMap<String, String> params = new HashMap<>();
    params.put("我的", action);
    StatisticsHelper.trackEventWithParams(getContext(), "me_click_label", params);
  }
}
