/*
 * Binds MySettingBar's three count TextViews and its four clickable entries. The count views go
 * straight into the bar's fields. Each entry is found by id, kept in a private field and given a
 * debouncing listener that calls the matching handler. unbind clears those fields, detaches the
 * listeners and throws if the binding was already cleared.
 */
package cn.com.zennotor.finance.me.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class MySettingBar_ViewBinding implements Unbinder {
  private MySettingBar target;

  private View viewMyRead;

  private View viewMyComment;

  private View viewMyFavorite;

  private View viewSetting;

  public MySettingBar_ViewBinding(final MySettingBar target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a TextView, so a layout mismatch
    // fails here.
    target.tv_read_count = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tv_read_count'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.tv_favorite_count = Utils.findRequiredViewAsType(source, R.id.tv_favorite_count, "field 'tv_favorite_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_read, "method 'onMyRead'");
    viewMyRead = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyRead();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_comment, "method 'onMyComment'");
    viewMyComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_favorite, "method 'onMyFavorite'");
    viewMyFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onMySetting'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMySetting();
      }
    });
  }

  @Override
  public void unbind() {
    MySettingBar target = this.target;
    // target is cleared before the fields, so the null check makes a second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_read_count = null;
    target.tv_comment_count = null;
    target.tv_favorite_count = null;

    // Each anonymous listener captures the bar, so removing the listeners drops the views'
    // references to it.
    viewMyRead.setOnClickListener(null);
    viewMyRead = null;
    viewMyComment.setOnClickListener(null);
    viewMyComment = null;
    viewMyFavorite.setOnClickListener(null);
    viewMyFavorite = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
