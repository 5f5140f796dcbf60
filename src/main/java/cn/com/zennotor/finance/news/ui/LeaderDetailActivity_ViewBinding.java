/*
 * Binds LeaderDetailActivity's title bar and routes clicks on the back image to toBack, undoing
 * both on unbind.
 */
package cn.com.zennotor.finance.news.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.view.TitleView;

public class LeaderDetailActivity_ViewBinding implements Unbinder {
  private LeaderDetailActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View backView;

  public LeaderDetailActivity_ViewBinding(final LeaderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'toBack'");
    backView = view;
    // ButterKnife's debouncing listener drops a click that follows another too quickly, so a
    // double tap calls toBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
  }

  @Override
  public void unbind() {
    LeaderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;

    // Clearing the listener stops the view from holding the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
  }
}
