/*
 * Finds the required RbListView under the root view, assigns it to PushedListActivity.lv_pushed,
 * and clears it again on unbind.
 */
package cn.com.zennotor.finance.me.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.lib.core.view.RbListView;

public class PushedListActivity_ViewBinding implements Unbinder {
  private PushedListActivity target;

  public PushedListActivity_ViewBinding(PushedListActivity target, View source) {
    this.target = target;

    target.lv_pushed = Utils.findRequiredViewAsType(source, R.id.lv_pushed, "field 'lv_pushed'", RbListView.class);
  }

  @Override
  public void unbind() {
    PushedListActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_pushed = null;
  }
}
