/*
 * Lets the user choose a city from the locally stored list or tap the city found by location
 * lookup. On start it loads all cities into the list. On Android M and later it then asks for
 * coarse location permission before starting LocationHelper; on earlier versions it starts at
 * once. A located city is shown on the tv_location label. Choosing a city records a statistics
 * event, stores the city code in AppSettings, returns the name as the activity result and finishes.
 */
package cn.com.zennotor.finance.news.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.helper.LocationHelper;
import cn.com.zennotor.finance.model.InitializationBean;
import cn.com.zennotor.finance.news.model.CityBean;
import cn.com.zennotor.finance.news.model.CityDao;
import cn.com.zennotor.finance.ui.FinanceBaseActivity;
import cn.com.zennotor.lib.core.util.XmlParser;
import cn.com.zennotor.lib.information.StatisticsHelper;
import ice.ui.binding.BeanListAdapter;

import java.util.HashMap;
import java.util.List;

public class CitySelectionActivity extends FinanceBaseActivity implements LocationHelper.LocationCallback{

	@BindView(R.id.lv_cities)
	ListView lv_cities;

	@BindView(R.id.progress)
	ProgressBar progressBar;

	@BindView(R.id.tv_location)
	TextView tv_location;

	/**
	 * Stays null until requestLocation runs, which is why onDestroy checks it before stopping.
	 */
	private LocationHelper locationHelper;

	private CityDao cityDao;
	private List<CityBean> cities;
	private BeanListAdapter adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_selection);
		ButterKnife.bind(this);

		initCityList();
	}

	public void initCityList() {
		cityDao = new CityDao(activity);
		// The table takes the init reply's cities, or assets/cities.xml while it is empty and no reply came.
		InitializationBean init = (InitializationBean) dataMap.get("key_initialization_bean");
		List<CityBean> known = init != null && init.getCity() != null ? init.getCity()
				: cityDao.count() == 0 ? new XmlParser(activity).parseAssetXml("cities.xml", CityBean.class) : null;
		if (known != null) {
			for (CityBean city : known) {
				cityDao.save(city, "cityId");
			}
		}
		// Also the list backing the adapter, so click positions index straight into it.
		cities = cityDao.queryAll(true);
		adapter = new BeanListAdapter(activity,cities,R.layout.item_news_city, "cityName");
		lv_cities.setAdapter(adapter);
		lv_cities.setOnItemClickListener(new CityItemClickListener());
		// Runtime permission requests exist only from API 23; below that the lookup starts
		// directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED) {
				// The answer arrives in onRequestPermissionsResult under this request code.
				requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
						requestCode);
			} else {
				requestLocation();
			}
		} else {
			requestLocation();
		}
	}

	private void requestLocation() {
		locationHelper = new LocationHelper(this);
		locationHelper.setCallback(this);
		locationHelper.start();
	}

	/**
	 * Tells this activity's own permission result apart from others.
	 */
	private final int requestCode = 10;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// an interrupted request delivers empty result arrays
		if (requestCode == this.requestCode && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			requestLocation();
		}
	}

	@Override
	public void onLocationFound(String city) {
		for (CityBean cityBean : cities) {
			String cityName = cityBean.getCityName();
			if (city.startsWith(cityName)) {
				tv_location.setText(cityName);

				HashMap<String,String> params = new HashMap<>();
				params.put("定位城市",cityName);
				StatisticsHelper.trackEventWithParams(activity,"city_selection",params);
				break;
			}
		}
		progressBar.setVisibility(View.GONE);
		locationHelper.stop();
	}

	@Override
	public void onLocationFailed(int errCode) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the helper only when requestLocation actually ran.
		if (locationHelper != null) {
			locationHelper.stop();
		}
	}

	@SuppressWarnings("unused")
	@OnClick(R.id.tv_location)
	void onTextLocation() {
		// Selects whatever the label shows, which before any location is found is the layout's own
		// text.
		String cityName = tv_location.getText().toString();
		selectCity(cityName);
	}

	class CityItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CityBean cityBean = cities.get(position);
			String cityName = cityBean.getCityName();
			selectCity(cityName);
		}
	}

	private void selectCity(String cityName) {

		HashMap<String,String> params = new HashMap<>();
		params.put("选择城市",cityName);
		StatisticsHelper.trackEventWithParams(activity,"city_selection",params);

		//get city id by city name
		CityDao cityDao = new CityDao(activity);
		// The code is looked up by the displayed name, so it depends on names matching CityDao
		// entries exactly.
		String cityId = cityDao.getCityCodeByName(cityName);

		AppSettings.getInstance(activity).setSelectCityCode(cityId);

		// The caller reads the chosen name under the "city" extra.
		Intent result = new Intent();
		result.putExtra("city",cityName);
		setResult(RESULT_OK,result);
		finish();
	}
}
