/*
 * Connects SearchActivity's view fields to views found by id in a root view, and sends clicks on
 * five of those views to the activity's handler methods. The constructor fills each field and
 * gives each clickable view a debouncing click listener. It keeps each clicked view in a private
 * field so unbind can later detach its listener. unbind clears the activity's fields and these
 * listeners, and a second call on the same binding throws.
 */
package cn.com.zennotor.finance.search.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.lib.core.view.RbListView;
import cn.com.zennotor.lib.core.view.RbSwipeRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the activity's fields. It is set to null on the first unbind, which is
   * how a repeated unbind is detected.
   */
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the click listener. The same view is also stored in the
   * activity's tvMoreHistory field.
   */
  private View viewMoreHistory;

  private View viewCancel;

  private View viewClearHistory;

  private View viewSearchIcon;

  private View viewBack;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source lacks the id or the view has another type, so the
    // layout must contain every id bound here. The description string names the field or method in
    // that error.
    target.keywords = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'keywords'", EditText.class);
    target.searchListView = Utils.findRequiredViewAsType(source, R.id.lv_searched, "field 'searchListView'", RbListView.class);
    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", RbSwipeRefreshLayout.class);
    // Looked up once as a plain View and then cast, because this one view both fills a field and
    // receives a click listener.
    view = Utils.findRequiredView(source, R.id.tv_more_history, "field 'tvMoreHistory' and method 'onMoreHistory'");
    target.tvMoreHistory = Utils.castView(view, R.id.tv_more_history, "field 'tvMoreHistory'", TextView.class);
    viewMoreHistory = view;
    // The listener captures the final target, so it keeps a reference to the activity until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreHistory();
      }
    });
    target.lvHistorySearch = Utils.findRequiredViewAsType(source, R.id.lv_history_search, "field 'lvHistorySearch'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'tv_clear_history' and method 'onClearHistory'");
    target.tv_clear_history = Utils.castView(view, R.id.tv_clear_history, "field 'tv_clear_history'", TextView.class);
    viewClearHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearHistory();
      }
    });
    target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
    target.tv_no_data_msg = Utils.findRequiredViewAsType(source, R.id.tv_no_data_msg, "field 'tv_no_data_msg'", TextView.class);
    target.v_clear_divider = Utils.findRequiredView(source, R.id.v_clear_divider, "field 'v_clear_divider'");
    // The search icon and back view only get click handlers. The activity has no field for them,
    // so this binding alone holds them.
    view = Utils.findRequiredView(source, R.id.ll_search_icon, "method 'onSearch'");
    viewSearchIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled just below, so a second unbind throws here instead of calling
    // setOnClickListener on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keywords = null;
    target.searchListView = null;
    target.swipe_container = null;
    target.tvMoreHistory = null;
    target.lvHistorySearch = null;
    target.tvCancel = null;
    target.tv_clear_history = null;
    target.v_divider = null;
    target.tv_no_data_msg = null;
    target.v_clear_divider = null;

    // Removing each listener drops the view's path back to the activity through the anonymous
    // listener that captured target.
    viewMoreHistory.setOnClickListener(null);
    viewMoreHistory = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewClearHistory.setOnClickListener(null);
    viewClearHistory = null;
    viewSearchIcon.setOnClickListener(null);
    viewSearchIcon = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
