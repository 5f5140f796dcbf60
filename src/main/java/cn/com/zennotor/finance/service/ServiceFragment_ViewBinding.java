/*
 * Fills ServiceFragment's WebView and progress bar fields from views found by id in the given
 * root, and clears them on unbind. No click handlers are bound. A second unbind throws, because
 * target is nulled on the first.
 */
package cn.com.zennotor.finance.service;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.lib.core.webkit.RbLineProgressBar;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has another type, so
    // fragment_service must contain both.
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", RbLineProgressBar.class);
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_content = null;
    target.progress_bar = null;
  }
}
