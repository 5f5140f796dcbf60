/*
 * Finds the list, progress bar and location label in the layout, assigns them to the activity's
 * fields, and routes clicks on the label to onTextLocation. unbind reverses this once.
 */
package cn.com.zennotor.finance.news.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class CitySelectionActivity_ViewBinding implements Unbinder {
  private CitySelectionActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewTvLocation;

  public CitySelectionActivity_ViewBinding(final CitySelectionActivity target, View source) {
    this.target = target;

    View view;
    target.lv_cities = Utils.findRequiredViewAsType(source, R.id.lv_cities, "field 'lv_cities'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    // Looked up as a plain View first because it serves both the field and the click handler, then
    // cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'onTextLocation'");
    target.tv_location = Utils.castView(view, R.id.tv_location, "field 'tv_location'", TextView.class);
    viewTvLocation = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // selects once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextLocation();
      }
    });
  }

  @Override
  public void unbind() {
    CitySelectionActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_cities = null;
    target.progressBar = null;
    target.tv_location = null;

    // Detaching the listener stops the view from keeping a reference to the activity after unbind.
    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
  }
}
