/*
 * Connects NewspaperTitleView to its layout. The favorite view is both a field and a click target,
 * and the share view is a click target only. Clicks reach onFavorite and onShared through
 * debouncing listeners. unbind clears the field and both listeners once; a second call throws.
 */
package cn.com.zennotor.finance.news.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class NewspaperTitleView_ViewBinding implements Unbinder {
  private NewspaperTitleView target;

  private View favoriteView;

  private View sharedView;

  public NewspaperTitleView_ViewBinding(final NewspaperTitleView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the view is cast separately for
    // the field.
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'iv_favorite' and method 'onFavorite'");
    target.iv_favorite = Utils.castView(view, R.id.iv_favorite, "field 'iv_favorite'", ImageView.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shared, "method 'onShared'");
    sharedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShared();
      }
    });
  }

  @Override
  public void unbind() {
    NewspaperTitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_favorite = null;

    // Detaching the listeners stops later clicks from reaching the target after unbind.
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    sharedView.setOnClickListener(null);
    sharedView = null;
  }
}
