/*
 * Fills GuideActivity's pager and enter-button fields from the given root. Clicks on the button go
 * to onIntoApp through a debouncing listener. The button view is kept privately so unbind can
 * detach that listener, and unbind may run only once per binding.
 */
package cn.com.zennotor.finance.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View viewIntoApp;

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    target.vp_guide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vp_guide'", ViewPager.class);
    // Fetched once as a View and then cast, because the button is both a field and a click target.
    View view = Utils.findRequiredView(source, R.id.iv_into_app, "field 'iv_into_app' and method 'onIntoApp'");
    target.iv_into_app = Utils.castView(view, R.id.iv_into_app, "field 'iv_into_app'", ImageView.class);
    viewIntoApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIntoApp();
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_guide = null;
    target.iv_into_app = null;

    // Removing the listener drops the view's reference to the activity, held by the anonymous
    // listener that captured target.
    viewIntoApp.setOnClickListener(null);
    viewIntoApp = null;
  }
}
