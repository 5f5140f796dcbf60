/*
 * Binds PublishFragment's indicator and pager fields to views found by id in the inflated layout,
 * and clears them again on unbind.
 */
package cn.com.zennotor.finance.publish;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

import com.viewpagerindicator.TabPageIndicator;

public class PublishFragment_ViewBinding implements Unbinder {
  private PublishFragment target;

  public PublishFragment_ViewBinding(PublishFragment target, View source) {
    this.target = target;

    // These are required lookups: a missing view or one of the wrong type fails here.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PublishFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
  }
}
