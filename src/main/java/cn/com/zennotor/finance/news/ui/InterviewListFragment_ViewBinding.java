/*
 * Binds the two views InterviewListFragment needs by id and clears them again on unbind, filling
 * the fragment's annotated fields from the inflated layout.
 */
package cn.com.zennotor.finance.news.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.lib.core.view.RbListView;
import cn.com.zennotor.lib.core.view.RbSwipeRefreshLayout;

public class InterviewListFragment_ViewBinding implements Unbinder {
  private InterviewListFragment target;

  public InterviewListFragment_ViewBinding(InterviewListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", RbSwipeRefreshLayout.class);
    target.lv_interview = Utils.findRequiredViewAsType(source, R.id.lv_interview, "field 'lv_interview'", RbListView.class);
  }

  @Override
  public void unbind() {
    InterviewListFragment target = this.target;
    // A second unbind is rejected, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.lv_interview = null;
  }
}
