/*
 * Fills WelcomeActivity's five @BindView fields from the layout and attaches click handlers to the
 * ad image and the skip area. unbind clears the fields and detaches both listeners, and it can run
 * only once.
 */
package cn.com.zennotor.finance.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

import pl.droidsonroids.gif.GifImageView;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Kept so unbind can remove the listeners from the same views.
   */
  private View adImageView;

  private View skipView;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.iv_welcome = Utils.findRequiredViewAsType(source, R.id.iv_welcome, "field 'iv_welcome'", ImageView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    View view;
    // Found as a plain View first, so the same view serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'iv_ad' and method 'onAdImageClick'");
    target.iv_ad = Utils.castView(view, R.id.iv_ad, "field 'iv_ad'", GifImageView.class);
    adImageView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the ad
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdImageClick();
      }
    });
    target.tv_timing = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'tv_timing'", TextView.class);
    // Reuses the source parameter for the skip view; no later lookup needs the root.
    source = Utils.findRequiredView(source, R.id.ll_ad_skip, "field 'll_ad_timing' and method 'onSkipAd'");
    // The ll_ad_skip view fills the field named ll_ad_timing, which WelcomeActivity makes visible
    // together with the ad.
    target.ll_ad_timing = Utils.castView(source, R.id.ll_ad_skip, "field 'll_ad_timing'", LinearLayout.class);
    skipView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipAd();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_welcome = null;
    target.tv_version = null;
    target.iv_ad = null;
    target.tv_timing = null;
    target.ll_ad_timing = null;

    // Removing the listeners keeps the views from calling back into the released activity.
    adImageView.setOnClickListener(null);
    adImageView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
