/*
 * Binds iv_pic of a NewsListBigPictureView from the source view when constructed and clears it on
 * unbind. The first unbind drops the target reference, so a second call throws
 * IllegalStateException.
 */
package cn.com.zennotor.finance.news.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class NewsListBigPictureView_ViewBinding implements Unbinder {
  private NewsListBigPictureView target;

  public NewsListBigPictureView_ViewBinding(NewsListBigPictureView target, View source) {
    this.target = target;

    // Throws if iv_pic is missing from the source view or is not an ImageView.
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsListBigPictureView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
  }
}
