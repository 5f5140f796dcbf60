/*
 * Finds the swipe container, web view and input field and assigns them to the activity's fields.
 * It also routes clicks on the send button to onSendComment and on the close area to onClosePage.
 * unbind clears the fields and detaches both listeners, and works only once.
 */
package cn.com.zennotor.finance.news.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  /**
   * The two clickable views are kept here, not in the activity, so that unbind can remove their
   * listeners.
   */
  private View viewSend;

  private View viewRlClosePage;

  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    // Looked up only for its click handler; no field in the activity holds it.
    view = Utils.findRequiredView(source, R.id.send, "method 'onSendComment'");
    viewSend = view;
    // Debounced, so rapid repeat taps on send trigger one onSendComment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_close_page, "method 'onClosePage'");
    viewRlClosePage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosePage();
      }
    });
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.webView = null;
    target.content = null;

    // Detaching the listeners stops both views from keeping the activity reachable after unbind.
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewRlClosePage.setOnClickListener(null);
    viewRlClosePage = null;
  }
}
