/*
 * Wires SettingActivity's settings screen to its layout. The constructor looks up each required
 * view in source, stores typed references in the activity's fields, and attaches click listeners
 * that call the matching activity handler. Six clickable rows are also kept in private fields so
 * unbind can detach their listeners. The about and portal rows have handlers but no activity
 * field. unbind may be called once after construction; it leaves the activity's view fields null.
 */
package cn.com.zennotor.finance.me.ui;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.view.ItemNextIndicator;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These private View fields hold the raw clickable views, so unbind can remove listeners even
   * for rows the activity keeps no field for.
   */
  private View viewClearCache;

  private View viewLogout;

  private View viewWechat;

  private View viewAbout;

  private View viewPortal;

  private View viewTextSize;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a Switch,
    // so a layout change fails at bind time instead of later.
    target.switch_not_load_image_model = Utils.findRequiredViewAsType(source, R.id.switch_not_load_image_model, "field 'switch_not_load_image_model'", Switch.class);
    // One view serves as both the field and the click target. It is found once here and cast
    // below, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.view_clear_cache, "field 'view_clear_cache' and method 'onClearCache'");
    target.view_clear_cache = Utils.castView(view, R.id.view_clear_cache, "field 'view_clear_cache'", ItemNextIndicator.class);
    viewClearCache = view;
    // DebouncingOnClickListener drops a repeat click that arrives before it re-enables itself, so
    // a double tap does not run onClearCache twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearCache();
      }
    });
    target.view_check_version = Utils.findRequiredViewAsType(source, R.id.view_check_version, "field 'view_check_version'", ItemNextIndicator.class);
    view = Utils.findRequiredView(source, R.id.view_logout, "field 'view_logout' and method 'toLogout'");
    target.view_logout = Utils.castView(view, R.id.view_logout, "field 'view_logout'", ItemNextIndicator.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_wechat, "field 'view_wechat' and method 'onWechatClick'");
    target.view_wechat = Utils.castView(view, R.id.view_wechat, "field 'view_wechat'", ItemNextIndicator.class);
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWechatClick();
      }
    });
    // There is no castView call here because the activity has no field for this row, only a
    // handler. onAboutClick receives the clicked view.
    view = Utils.findRequiredView(source, R.id.view_about, "method 'onAboutClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_portal, "method 'onPortalClick'");
    viewPortal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPortalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_text_size, "field 'view_text_size' and method 'onTextSizeClick'");
    target.view_text_size = Utils.castView(view, R.id.view_text_size, "field 'view_text_size'", ItemNextIndicator.class);
    viewTextSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextSizeClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // This guard makes a second unbind fail loudly. target is cleared right after, so it is
    // non-null only while bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switch_not_load_image_model = null;
    target.view_clear_cache = null;
    target.view_check_version = null;
    target.view_logout = null;
    target.view_wechat = null;
    target.view_text_size = null;

    // Each anonymous listener captures the activity, so detaching the listeners before dropping
    // the references removes the views' hold on it.
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewPortal.setOnClickListener(null);
    viewPortal = null;
    viewTextSize.setOnClickListener(null);
    viewTextSize = null;
  }
}
