/*
 * Binds WebActivity's title_view and progress_bar from the root view; each must exist with the
 * expected type, or binding throws. unbind clears both fields, and a second unbind throws
 * IllegalStateException.
 */
package cn.com.zennotor.finance.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.lib.core.view.RbTitleView;
import cn.com.zennotor.lib.core.webkit.RbLineProgressBar;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", RbTitleView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", RbLineProgressBar.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.progress_bar = null;
  }
}
