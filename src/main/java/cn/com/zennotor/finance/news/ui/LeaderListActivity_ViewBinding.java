/*
 * Binds LeaderListActivity's title container, leader list and back button, wiring the button to
 * toBack, and undoes each binding on unbind.
 */
package cn.com.zennotor.finance.news.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class LeaderListActivity_ViewBinding implements Unbinder {
  private LeaderListActivity target;

  private View backView;

  public LeaderListActivity_ViewBinding(final LeaderListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field or method, if the id is absent from the layout or the
    // view has another type.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.lv_leader = Utils.findRequiredViewAsType(source, R.id.lv_leader, "field 'lv_leader'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'toBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
  }

  @Override
  public void unbind() {
    LeaderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above instead of touching
    // cleared fields.
    this.target = null;

    target.ll_title = null;
    target.lv_leader = null;

    // Removes the click listener that would otherwise still reference the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
