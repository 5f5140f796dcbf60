/*
 * Binds RefreshingFragment's swipe_container from the given root view and clears it on unbind.
 */
package cn.com.zennotor.finance.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.lib.core.view.RbSwipeRefreshLayout;

public class RefreshingFragment_ViewBinding implements Unbinder {
  private RefreshingFragment target;

  public RefreshingFragment_ViewBinding(RefreshingFragment target, View source) {
    this.target = target;

    // Throws when the layout has no swipe_container, or when that view is not an
    // RbSwipeRefreshLayout.
    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", RbSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RefreshingFragment target = this.target;
    // Unbind works once; nulling target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_container = null;
  }
}
