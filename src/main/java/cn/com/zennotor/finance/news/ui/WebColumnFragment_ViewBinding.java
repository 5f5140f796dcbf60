/*
 * Connects WebColumnFragment's two view fields to their views by id when constructed, failing if
 * either view is missing or of the wrong type, and clears both fields again on unbind.
 */
package cn.com.zennotor.finance.news.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.lib.core.webkit.RbLineProgressBar;

public class WebColumnFragment_ViewBinding implements Unbinder {

  private WebColumnFragment target;

  public WebColumnFragment_ViewBinding(WebColumnFragment target, View source) {
    this.target = target;

    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", RbLineProgressBar.class);
  }

  @Override
  public void unbind() {
    WebColumnFragment target = this.target;
    // A second unbind throws, because the target is dropped after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
    target.progress_bar = null;
  }
}
