/*
 * Lets the user pick an app-wide text size from options read from an asset XML. loadTextSizes
 * marks the option equal to the stored size, and the adapter draws each label scaled by its
 * option's factor. A row click checks only that row, saves the size to AppSettings, sets recreate
 * flags, logs an analytics event and redraws the list. Analytics tracking is started in onResume
 * and released in onPause.
 */
package cn.com.zennotor.finance.me.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.config.AppConfigHelper;
import cn.com.zennotor.finance.me.model.TextSizeBean;
import cn.com.zennotor.lib.core.ui.BaseActivity;
import cn.com.zennotor.lib.core.util.XmlParser;
import cn.com.zennotor.lib.information.StatisticsHelper;

import ice.ui.binding.BeanListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TextSizeSettingActivity extends BaseActivity {

  @BindView(R.id.lv_text_size_setting)
  ListView lv_text_size_setting;

  BeanListAdapter adapter;

  /**
   * Backing list shared by the adapter and the click handler. It is filled once in onCreate, and
   * its beans' checked flags are changed in place.
   */
  List<TextSizeBean> textSizes = new ArrayList<>();

  /**
   * Pixel size of a plain TextView in this activity. Each option's text size is a multiplier of
   * it.
   */
  float defaultTextSize = 0;

  /**
   * Starts at -1, so the first click applies even on the row already checked from saved settings.
   */
  int selectedPosition = -1;

  AppSettings config;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_text_size_setting);
    ButterKnife.bind(this);

    // config must be set before loadTextSizes, which reads the stored size from it.
    config = AppSettings.getInstance(activity);

    textSizes.addAll(loadTextSizes());

    adapter = new BeanListAdapter(activity, textSizes, R.layout.item_me_text_size_setting, "label", R.id.tv_label);
    adapter.setItemProcessor(new TextSizeAdapterBinder());

    lv_text_size_setting.setAdapter(adapter);

    // ListView binds rows during layout, after onCreate returns, so defaultTextSize is set before
    // the first onBind even though it is read after setAdapter.
    TextView tv = new TextView(activity);
    defaultTextSize = tv.getTextSize();
  }

  @Override
  protected void onResume() {
    super.onResume();
    StatisticsHelper.init(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    StatisticsHelper.release(this);
  }

  class TextSizeAdapterBinder implements BeanListAdapter.ItemProcessor {
    @Override
    public void onBind(final int position, View view, ViewGroup parent, Object item) {
      final TextSizeBean textSizeBean = (TextSizeBean) item;
      TextView tv = (TextView) view.findViewById(R.id.tv_label);
      // Scales the base size by the option's factor. For example, a base of 42 px and a factor of
      // 1.2 give 50.4 px.
      tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBean.getTextSize() * defaultTextSize);
      ImageView iv_bubble = (ImageView) view.findViewById(R.id.iv_bubble_checked);

      if (textSizeBean.isChecked()) {
        iv_bubble.setVisibility(View.VISIBLE);
      } else {
        iv_bubble.setVisibility(View.GONE);
      }

      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Clicking the current choice again does nothing: no save, no event, no redraw.
          if (selectedPosition == position) {
            return;
          }

          for (int i = 0; i < textSizes.size(); i++) {
            TextSizeBean option = textSizes.get(i);
            if (i == position) {
              selectedPosition = position;
              option.setChecked(true);
              // Sets two recreate flags held outside this activity, then stores the chosen factor
              // and resets the WebView text zoom to 100.
              AppConfigHelper.getInstance(activity).setReCreateByNight(true);
              SettingActivity.needsRecreate = true;

              float textSize = option.getTextSize();
              config.setSystemTextSize(textSize);
              config.setWebViewTextZoom(100);

              HashMap<String, String> params = new HashMap<>();
              params.put("字体大小", option.getLabel());
              StatisticsHelper.trackEventWithParams(activity, "text_size_selection", params);
            } else {
              option.setChecked(false);
            }
          }

          // The redraw moves the bubble to the new row, since onBind shows it from each bean's
          // checked flag.
          adapter.notifyDataSetChanged();
        }
      });
    }

    @Override
    public Object transform(Object item) {
      // Returning null leaves the item as it is; onBind gets the raw TextSizeBean.
      return null;
    }
  }

  private List<TextSizeBean> loadTextSizes() {
    XmlParser xmlParser = new XmlParser(activity);
    List<TextSizeBean> tmpTextSizes = xmlParser.parseAssetXml("text_size.xml", TextSizeBean.class);
    float textSize = config.getSystemTextSize();
    for (TextSizeBean option : tmpTextSizes) {
      // Uses exact float comparison: a row is checked only if its factor equals the saved one. If
      // none match, no row starts checked.
      if (textSize == option.getTextSize()) {
        option.setChecked(true);
      } else {
        option.setChecked(false);
      }
    }
    return tmpTextSizes;
  }
}
