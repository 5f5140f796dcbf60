package cn.com.zennotor.finance.news.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

/**
 * ButterKnife binding for NewspapersActivity. It assigns the four cover images and the title
 * strip, and attaches debounced click listeners to the covers and to the back icon. Each clickable
 * view is kept in a field of its own so unbind can detach its listener.
 */
public class NewspapersActivity_ViewBinding implements Unbinder {
  private NewspapersActivity target;

  private View gxrbView;
  private View ngzbView;
  private View shbView;
  private View ngjbView;
  private View backView;

  public NewspapersActivity_ViewBinding(final NewspapersActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // ImageView. The message strings name the field and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_gxrb, "field 'iv_gxrb' and method 'toGxrb'");
    target.iv_gxrb = Utils.castView(view, R.id.iv_gxrb, "field 'iv_gxrb'", ImageView.class);
    gxrbView = view;
    // The debouncing listener drops a second click that comes right after the first, so a double
    // tap opens only one article screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGxrb();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ngzb, "field 'iv_ngzb' and method 'toNgzb'");
    target.iv_ngzb = Utils.castView(view, R.id.iv_ngzb, "field 'iv_ngzb'", ImageView.class);
    ngzbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNgzb();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shb, "field 'iv_shb' and method 'toShb'");
    target.iv_shb = Utils.castView(view, R.id.iv_shb, "field 'iv_shb'", ImageView.class);
    shbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShb();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ngjb, "field 'iv_ngjb' and method 'toNgjb'");
    target.iv_ngjb = Utils.castView(view, R.id.iv_ngjb, "field 'iv_ngjb'", ImageView.class);
    ngjbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNgjb();
      }
    });
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    // The back icon gets only a click handler and no field, so its view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'toBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
  }

  @Override
  public void unbind() {
    NewspapersActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_gxrb = null;
    target.iv_ngzb = null;
    target.iv_shb = null;
    target.iv_ngjb = null;
    target.ll_title = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // closures that point at the activity.
    gxrbView.setOnClickListener(null);
    gxrbView = null;
    ngzbView.setOnClickListener(null);
    ngzbView = null;
    shbView.setOnClickListener(null);
    shbView = null;
    ngjbView.setOnClickListener(null);
    ngjbView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
