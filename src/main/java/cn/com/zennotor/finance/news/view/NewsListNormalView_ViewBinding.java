/*
 * Assigns the picture view of NewsListNormalView from its layout and clears it on unbind.
 * Unbinding twice throws.
 */
package cn.com.zennotor.finance.news.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class NewsListNormalView_ViewBinding implements Unbinder {
  private NewsListNormalView target;

  public NewsListNormalView_ViewBinding(NewsListNormalView target, View source) {
    this.target = target;

    // Fails when the layout has no ImageView with this id.
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsListNormalView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
  }
}
