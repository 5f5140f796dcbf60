/*
 * Binds NewsFragment's views by id and routes clicks on rl_down to toMyColumn; unbind clears these
 * references again.
 */
package cn.com.zennotor.finance.news;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

import com.viewpagerindicator.TabPageIndicator;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  private View rlDownView;

  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted name is used in that error message.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'down'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_down, "method 'toMyColumn'");
    rlDownView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMyColumn();
      }
    });
  }

  /**
   * Can only run once: a second call throws because target has already been set to null. It clears
   * the fragment's view fields and detaches the click listener.
   */
  @Override
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
    target.down = null;
    target.iv_right = null;

    rlDownView.setOnClickListener(null);
    rlDownView = null;
  }
}
