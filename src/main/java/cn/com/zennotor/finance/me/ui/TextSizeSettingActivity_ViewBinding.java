/*
 * Binds TextSizeSettingActivity's list view field to the layout view with that id, throwing if it
 * is missing or not a ListView. unbind clears the field and throws if called a second time.
 */
package cn.com.zennotor.finance.me.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class TextSizeSettingActivity_ViewBinding implements Unbinder {
  private TextSizeSettingActivity target;

  public TextSizeSettingActivity_ViewBinding(TextSizeSettingActivity target, View source) {
    this.target = target;

    target.lv_text_size_setting = Utils.findRequiredViewAsType(source, R.id.lv_text_size_setting, "field 'lv_text_size_setting'", ListView.class);
  }

  @Override
  public void unbind() {
    TextSizeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_text_size_setting = null;
  }
}
