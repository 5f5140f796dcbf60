/*
 * Shows the weather for a city. On construction it inflates its layout, binds four views and loads
 * a city-to-code table from the weather.xml asset. setCity looks up the city's code and requests
 * the weather endpoint. On success it decodes and parses the JSON reply to fill the temperature,
 * the weather text, a matching icon and PM2.5, hiding each view whose value is empty.
 */
package cn.com.zennotor.finance.news.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.config.ApiClient;
import cn.com.zennotor.finance.news.model.WeatherBean;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.util.StringUtil;
import cn.com.zennotor.lib.core.util.XmlParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchCityView extends FrameLayout {

	private Context context;

	@BindView(R.id.tv_PM25)
	TextView tv_PM25;
	@BindView(R.id.tv_temperature)
	TextView tv_temperature;
	@BindView(R.id.tv_weather)
	TextView tv_weather;
	@BindView(R.id.iv_weather)
	ImageView iv_weather;

	private ApiClient apiClient;
	private List<WeatherBean> weatherList;

	public SwitchCityView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		addView(View.inflate(this.context, R.layout.ui_city_switch_text, null));
		ButterKnife.bind(this);
		apiClient = new ApiClient();
		// The table is parsed once per view; if parsing yields null, every code lookup returns
		// null.
		weatherList = new XmlParser(context).parseAssetXml("weather.xml", WeatherBean.class);
	}

	/**
	 * Scans the whole table, so if a city name repeats, the code of the last match wins. Returns
	 * null when the table did not load or the city is absent.
	 */
	private String getWeatherCode(String city) {
		if (weatherList == null) {
			return null;
		}
		String code = null;
		for (WeatherBean bean : weatherList) {
			if (bean.getCityName().equals(city)) {
				code = bean.getCode();
			}
		}
		return code;
	}

	public void setCity(String city) {
		// A null code is concatenated into the URL as the text "null".
		String url = "/json/interface/weather.php?area=" + getWeatherCode(city);

		apiClient.get(url, new ResponseCallback<String>() {

			@Override
			public void onSuccess(String obj) {
				updateWeather(obj);
			}

			public void updateWeather(String result) {
				String weather = StringUtil.decode(result);
				try {
					JSONObject object = new JSONObject(weather);
					// Temperature and weather name are each read from a primary key, and from a
					// fallback key when the primary value is empty or the literal text "null".
					String temperature = object.getString("003");
					if (TextUtils.isEmpty(temperature) || "null".equals(temperature)) {
						temperature = object.getString("004");
					}
					String weatherName = object.getString("001");
					if (TextUtils.isEmpty(weatherName) || "null".equals(weatherName)) {
						weatherName = object.getString("002");
					}
					if (TextUtils.isEmpty(temperature)) {
						tv_temperature.setVisibility(View.GONE);
					} else {
						tv_temperature.setVisibility(View.VISIBLE);
						// For city "Shanghai" and temperature "25", this shows "Shanghai 25℃".
						tv_temperature.setText(city + " " + temperature + "℃");
					}
					int weatherIconResId = getWeatherIconRes(weatherName);
					if (weatherIconResId == 0) {
						iv_weather.setVisibility(View.GONE);
					} else {
						iv_weather.setVisibility(View.VISIBLE);
						iv_weather.setImageResource(weatherIconResId);
					}
					if (TextUtils.isEmpty(weatherName)) {
						tv_weather.setVisibility(View.GONE);
					} else {
						tv_weather.setVisibility(View.VISIBLE);
						tv_weather.setText(weatherName);
					}
					String pm = (String) object.get("pm2.5");
					if (TextUtils.isEmpty(pm)) {
						tv_PM25.setVisibility(View.GONE);
					} else {
						tv_PM25.setVisibility(View.VISIBLE);
						tv_PM25.setText("PM2.5 " + pm);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Maps an exact weather name to its drawable. Any other name, including an empty one, gives 0,
	 * which hides the icon.
	 */
	private int getWeatherIconRes(String weatherName) {
		int resId = 0;
		switch (weatherName) {
		case "晴":
			resId = R.drawable.weather_qing;
			break;
		case "阴":
			resId = R.drawable.weather_yin;
			break;
		case "阴转晴":
			resId = R.drawable.weather_yin_zhuan_qing;
			break;
		case "多云":
			resId = R.drawable.weather_duo_yun;
			break;
		case "小雪":
			resId = R.drawable.weather_xiao_xue;
			break;
		case "中雪":
			resId = R.drawable.weather_zhong_xue;
			break;
		case "大雪":
			resId = R.drawable.weather_da_xue;
			break;
		case "大雨":
			resId = R.drawable.weather_da_yu;
			break;
		case "中雨转晴":
			resId = R.drawable.weather_zhong_yu_zhuan_qing;
			break;
		case "中雨":
			resId = R.drawable.weather_zhong_yu;
			break;
		case "大雨转晴":
			resId = R.drawable.weater_da_yu_zhuan_qing;
			break;
		case "雷雨":
			resId = R.drawable.weather_lei_yu;
			break;
		case "冰":
			resId = R.drawable.weather_bing;
			break;
		case "风":
			resId = R.drawable.weather_feng;
			break;
		case "雨夹雪":
			resId = R.drawable.weather_yu_jia_xue;
			break;
		case "雷阵雨":
			resId = R.drawable.weather_lei_zhen_yu;
			break;
		case "雾":
			resId = R.drawable.weather_wu;
			break;
		default:

			break;
		}
		return resId;
	}
}
