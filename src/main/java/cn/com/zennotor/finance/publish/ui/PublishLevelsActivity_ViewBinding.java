/*
 * Extends the parent web-activity binding with the rl_back view. The constructor binds the
 * parent's views first, then stores rl_back and routes its clicks to onBackClick. unbind undoes
 * its own part before delegating to the parent.
 */
package cn.com.zennotor.finance.publish.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.ui.WebActivity_ViewBinding;

public class PublishLevelsActivity_ViewBinding extends WebActivity_ViewBinding {
  private PublishLevelsActivity target;

  private View backClickView;

  public PublishLevelsActivity_ViewBinding(final PublishLevelsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onBackClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    // The view is kept so that unbind can detach its click listener.
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    PublishLevelsActivity target = this.target;
    // A repeated unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;

    backClickView.setOnClickListener(null);
    backClickView = null;

    super.unbind();
  }
}
