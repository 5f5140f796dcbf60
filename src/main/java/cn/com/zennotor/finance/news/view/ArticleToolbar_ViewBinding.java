/*
 * Connects an ArticleToolbar to its layout. It finds the share and favourite views, casts them to
 * ArticleToolbarItem, stores them in the toolbar's fields and routes their clicks to onSharedClick
 * and onFavoriteClick; the comment view's clicks go to onCommentClick. The views are also kept
 * here so that unbind can detach their listeners after the fields are nulled.
 */
package cn.com.zennotor.finance.news.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class ArticleToolbar_ViewBinding implements Unbinder {
  private ArticleToolbar target;

  private View shareView;
  private View favoriteView;
  private View commentView;

  public ArticleToolbar_ViewBinding(ArticleToolbar target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_share, "field 'tb_share' and method 'onSharedClick'");
    target.tb_share = Utils.castView(view, R.id.tb_share, "field 'tb_share'", ArticleToolbarItem.class);
    shareView = view;
    // The debouncing listener ignores rapid repeat clicks and forwards an accepted click to the
    // toolbar method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_favorite, "field 'tb_favorite' and method 'onFavoriteClick'");
    target.tb_favorite = Utils.castView(view, R.id.tb_favorite, "field 'tb_favorite'", ArticleToolbarItem.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_comment, "method 'onCommentClick'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleToolbar target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_share = null;
    target.tb_favorite = null;

    // Detaching the listeners stops the views from keeping a reference back to the toolbar.
    shareView.setOnClickListener(null);
    shareView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
