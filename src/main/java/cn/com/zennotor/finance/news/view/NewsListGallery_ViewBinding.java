/*
 * Binds the three thumbnail views of a NewsListGallery from the source view when constructed and
 * sets all three back to null on unbind. The target reference is cleared on the first unbind, so
 * calling it again throws IllegalStateException.
 */
package cn.com.zennotor.finance.news.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class NewsListGallery_ViewBinding implements Unbinder {
  private NewsListGallery target;

  public NewsListGallery_ViewBinding(NewsListGallery target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or is not an ImageView.
    target.iv_pic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'iv_pic1'", ImageView.class);
    target.iv_pic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'iv_pic2'", ImageView.class);
    target.iv_pic3 = Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'iv_pic3'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsListGallery target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the target is released even though the local copy is still
    // used below.
    this.target = null;

    target.iv_pic1 = null;
    target.iv_pic2 = null;
    target.iv_pic3 = null;
  }
}
