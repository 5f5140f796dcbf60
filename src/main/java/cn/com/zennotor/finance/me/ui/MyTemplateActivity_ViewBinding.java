/*
 * Connects MyTemplateActivity's bound fields and handlers to views found under a given root view.
 * The constructor looks up each required id, casts the view and assigns the target field. The
 * cb_delete view gets a checked-change listener that calls onDeleteChecked and a click listener
 * that calls onDelete, and tv_checked_all gets a click listener for onAllTextViewClick. The views
 * that carry listeners are kept so unbind can detach them. unbind nulls the target's fields and
 * listeners, and a second call throws IllegalStateException.
 */
package cn.com.zennotor.finance.me.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.lib.core.view.RbTitleView;

public class MyTemplateActivity_ViewBinding implements Unbinder {
  private MyTemplateActivity target;

  private View deleteBoxView;

  private View checkedAllView;

  public MyTemplateActivity_ViewBinding(final MyTemplateActivity target, View source) {
    this.target = target;

    View view;
    target.rbTitleView = Utils.findRequiredViewAsType(source, R.id.my_title, "field 'rbTitleView'", RbTitleView.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", ListView.class);
    // A single lookup serves the field and both handlers; if the id is missing, the description
    // string goes into the thrown error.
    view = Utils.findRequiredView(source, R.id.cb_delete, "field 'deleteBox', method 'onDeleteChecked', and method 'onDelete'");
    target.deleteBox = Utils.castView(view, R.id.cb_delete, "field 'deleteBox'", CheckBox.class);
    deleteBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onDeleteChecked(buttonView, isChecked);
      }
    });
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so onDelete
    // cannot open two dialogs from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDelete();
      }
    });
    target.checkAllBox = Utils.findRequiredViewAsType(source, R.id.cb_checked_all, "field 'checkAllBox'", CheckBox.class);
    target.ll_bottom_bar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_checked_all, "method 'onAllTextViewClick'");
    checkedAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllTextViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyTemplateActivity target = this.target;
    // Guards against unbinding twice; target is cleared first so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbTitleView = null;
    target.lv_content = null;
    target.deleteBox = null;
    target.checkAllBox = null;
    target.ll_bottom_bar = null;

    ((CompoundButton) deleteBoxView).setOnCheckedChangeListener(null);
    deleteBoxView.setOnClickListener(null);
    deleteBoxView = null;
    checkedAllView.setOnClickListener(null);
    checkedAllView = null;
  }
}
