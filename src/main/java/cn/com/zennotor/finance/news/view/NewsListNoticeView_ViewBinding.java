/*
 * Assigns the WebView of NewsListNoticeView from its layout and clears it on unbind. Unbinding
 * twice throws.
 */
package cn.com.zennotor.finance.news.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class NewsListNoticeView_ViewBinding implements Unbinder {
  private NewsListNoticeView target;

  public NewsListNoticeView_ViewBinding(NewsListNoticeView target, View source) {
    this.target = target;

    // Fails when the layout has no WebView with this id.
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  public void unbind() {
    NewsListNoticeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
  }
}
