/*
 * Finds the fragment's swipe container and list in the inflated layout and assigns them to its
 * fields, then clears those fields on unbind. findRequiredViewAsType fails at bind time when
 * either id is missing or has the wrong type.
 */
package cn.com.zennotor.finance.news.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.lib.core.view.RbListView;
import cn.com.zennotor.lib.core.view.RbSwipeRefreshLayout;

public class AffairsListFragment_ViewBinding implements Unbinder {
  private AffairsListFragment target;

  public AffairsListFragment_ViewBinding(AffairsListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", RbSwipeRefreshLayout.class);
    target.lv_affairs = Utils.findRequiredViewAsType(source, R.id.lv_affairs, "field 'lv_affairs'", RbListView.class);
  }

  @Override
  public void unbind() {
    AffairsListFragment target = this.target;
    // Unbinding works once, because target is nulled right after this check and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.lv_affairs = null;
  }
}
