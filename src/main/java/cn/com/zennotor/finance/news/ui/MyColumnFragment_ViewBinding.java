/*
 * Binds MyColumnFragment's two column grids and title view by id and clears them on unbind.
 */
package cn.com.zennotor.finance.news.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.view.DragGrid;
import cn.com.zennotor.finance.news.view.MyColumnTitleView;
import cn.com.zennotor.finance.news.view.OtherGridView;

public class MyColumnFragment_ViewBinding implements Unbinder {
  private MyColumnFragment target;

  public MyColumnFragment_ViewBinding(MyColumnFragment target, View source) {
    this.target = target;

    // Each view must exist with the declared type, or the lookup throws naming the field.
    target.mainGV = Utils.findRequiredViewAsType(source, R.id.top_grid, "field 'mainGV'", DragGrid.class);
    target.subGV = Utils.findRequiredViewAsType(source, R.id.more_grid, "field 'subGV'", OtherGridView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'titleView'", MyColumnTitleView.class);
  }

  @Override
  public void unbind() {
    MyColumnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields so a second unbind fails the check above.
    this.target = null;

    target.mainGV = null;
    target.subGV = null;
    target.titleView = null;
  }
}
