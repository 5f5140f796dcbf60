/*
 * ButterKnife binding for NewsListFragment: it finds the three views by id and assigns them to the
 * fragment's fields, and unbind clears them.
 */
package cn.com.zennotor.finance.news.ui;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.lib.core.view.RbListView;
import cn.com.zennotor.lib.core.view.RbSwipeRefreshLayout;

public class NewsListFragment_ViewBinding implements Unbinder {
  private NewsListFragment target;

  public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", RbSwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'listView'", RbListView.class);
    target.networkBrokenStub = Utils.findRequiredViewAsType(source, R.id.vs_network, "field 'networkBrokenStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    NewsListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.networkBrokenStub = null;
  }
}
