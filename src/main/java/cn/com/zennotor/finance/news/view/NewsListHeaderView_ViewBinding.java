/*
 * Connects NewsListHeaderView to its inflated layout. It assigns the carousel and button-row
 * fields and routes clicks on the three shortcut buttons to their handlers through debouncing
 * listeners. unbind undoes this once: it clears the fields and listeners, and a second call
 * throws.
 */
package cn.com.zennotor.finance.news.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class NewsListHeaderView_ViewBinding implements Unbinder {
  private NewsListHeaderView target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View highRiseView;

  private View figurePaperView;

  private View visionWindowView;

  public NewsListHeaderView_ViewBinding(final NewsListHeaderView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout must contain both views.
    target.imageBrower = Utils.findRequiredViewAsType(source, R.id.vp_header, "field 'imageBrower'", ImageBrower.class);
    target.highRiseLayout = Utils.findRequiredViewAsType(source, R.id.ll_head_rise, "field 'highRiseLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_high_rise, "method 'onHighRise'");
    highRiseView = view;
    // The debouncing listener filters quick repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHighRise();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_figure_paper, "method 'onFigurePaper'");
    figurePaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFigurePaper();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vision_window, "method 'onVisionWindow'");
    visionWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVisionWindow();
      }
    });
  }

  @Override
  public void unbind() {
    NewsListHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, so a repeat call hits the guard above.
    this.target = null;

    target.imageBrower = null;
    target.highRiseLayout = null;

    highRiseView.setOnClickListener(null);
    highRiseView = null;
    figurePaperView.setOnClickListener(null);
    figurePaperView = null;
    visionWindowView.setOnClickListener(null);
    visionWindowView = null;
  }
}
