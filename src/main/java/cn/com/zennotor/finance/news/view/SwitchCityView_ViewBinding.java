/*
 * Binds SwitchCityView's four view fields from a source view and clears them again on unbind;
 * ButterKnife.bind on the view reaches this class.
 */
package cn.com.zennotor.finance.news.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class SwitchCityView_ViewBinding implements Unbinder {
  private SwitchCityView target;

  public SwitchCityView_ViewBinding(SwitchCityView target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent from the source or
    // holds a different view type.
    target.tv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tv_temperature'", TextView.class);
    target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", TextView.class);
    target.tv_PM25 = Utils.findRequiredViewAsType(source, R.id.tv_PM25, "field 'tv_PM25'", TextView.class);
    target.iv_weather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'iv_weather'", ImageView.class);
  }

  @Override
  public void unbind() {
    SwitchCityView target = this.target;
    // Unbinding works only once: target is nulled before the fields are cleared, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_temperature = null;
    target.tv_weather = null;
    target.tv_PM25 = null;
    target.iv_weather = null;
  }
}
