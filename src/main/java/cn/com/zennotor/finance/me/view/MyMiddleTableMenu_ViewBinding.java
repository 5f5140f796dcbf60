/*
 * Connects MyMiddleTableMenu's four clickable views to its handler methods. Each required view is
 * looked up by id, kept in a private field and given a debouncing listener that calls the handler.
 * The menu has no bound fields, so unbind only detaches the listeners and drops the references.
 * unbind throws if called twice.
 */
package cn.com.zennotor.finance.me.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class MyMiddleTableMenu_ViewBinding implements Unbinder {
  private MyMiddleTableMenu target;

  private View viewPushReceive;

  private View viewNightMode;

  private View viewFeedback;

  private View viewRecommendApp;

  public MyMiddleTableMenu_ViewBinding(final MyMiddleTableMenu target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the handler method in its message.
    view = Utils.findRequiredView(source, R.id.tv_push_receive, "method 'toPushedList'");
    viewPushReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPushedList();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_night_mode, "method 'toNightMode'");
    viewNightMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toNightMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'toFeedback'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend_app, "method 'toRecommendAPP'");
    viewRecommendApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRecommendAPP();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the null check above makes any second unbind fail.
    target = null;

    viewPushReceive.setOnClickListener(null);
    viewPushReceive = null;
    viewNightMode.setOnClickListener(null);
    viewNightMode = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewRecommendApp.setOnClickListener(null);
    viewRecommendApp = null;
  }
}
