/*
 * Sends clicks on the title bar's search and personal icons to MainActivity's onSearchClick and
 * onPersonalClick through debouncing listeners. No activity fields are filled. The two views are
 * kept here only so unbind can remove their listeners, and unbind may be called once per binding.
 */
package cn.com.zennotor.finance.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewSearch;

  private View viewPersonal;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws, with an error naming onSearchClick, if source has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.iv_main_title_search, "method 'onSearchClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_title_personal, "method 'onPersonalClick'");
    viewPersonal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPersonalClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is checked and nulled directly on the field, since no activity fields need clearing
    // afterwards. A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewPersonal.setOnClickListener(null);
    viewPersonal = null;
  }
}
