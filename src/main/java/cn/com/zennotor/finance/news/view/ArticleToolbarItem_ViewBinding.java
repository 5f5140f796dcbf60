/*
 * Finds the count text view and the picture view by id in the inflated item layout and assigns
 * them to the target item's fields. unbind clears those fields exactly once.
 */
package cn.com.zennotor.finance.news.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class ArticleToolbarItem_ViewBinding implements Unbinder {
  private ArticleToolbarItem target;

  public ArticleToolbarItem_ViewBinding(ArticleToolbarItem target, View source) {
    this.target = target;

    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleToolbarItem target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_count = null;
    target.iv_picture = null;
  }
}
