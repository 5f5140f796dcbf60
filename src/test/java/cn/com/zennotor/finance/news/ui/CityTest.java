/*
 * Covers three parts of city handling. A SwitchCityView in a bare Activity fills its weather
 * fields after setCity. CitySelectionActivity lists the cities of an InitializationBean placed in
 * the app's data map and offers the located city. CityDao looks up names by code and codes by
 * name. The city helper builds the CityBean values that the selection and DAO tests share. The
 * location test sets the "location.city" system property and clears it in finally.
 */
package cn.com.zennotor.finance.news.ui;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.StandInTest;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.me.Fresh;
import cn.com.zennotor.finance.model.InitializationBean;
import cn.com.zennotor.finance.news.model.CityBean;
import cn.com.zennotor.finance.news.model.CityDao;
import cn.com.zennotor.finance.news.view.SwitchCityView;
import cn.com.zennotor.lib.core.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** N11: the city weather badge against the stand-in, choosing the located city, and the city store's lookups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class CityTest extends StandInTest {
    @Test
    public void weatherBadgeShowsTheStandInWeatherOfTheCity() throws Exception {
        // A plain Activity is enough as the badge's context; the badge is never attached to a
        // layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchCityView badge = new SwitchCityView(activity);
        TextView temperature = badge.findViewById(R.id.tv_temperature);
        badge.setCity("桂林"); // the stand-in gives its temperature and weather under the fallback keys
        // The weather reply is asynchronous, so the test waits for the temperature text before
        // checking every weather field.
        Fresh.await(() -> temperature.getText().length() > 0);
        assertEquals("桂林 26℃", temperature.getText().toString());
        assertEquals("中雨", ((TextView) badge.findViewById(R.id.tv_weather)).getText().toString());
        assertEquals("PM2.5 22", ((TextView) badge.findViewById(R.id.tv_PM25)).getText().toString());
        assertEquals(View.VISIBLE, badge.findViewById(R.id.iv_weather).getVisibility());
    }

    @Test
    public void theLocatedCityIsOfferedAmongTheInitReplysCitiesAndChosen() throws Exception {
        Fresh.enableClicks();
        InitializationBean init = new InitializationBean();
        init.setCity(Arrays.asList(city("1", "南宁"), city("4", "梧州")));
        // The bean is put under "key_initialization_bean" before the activity is built, and the
        // count of 2 below depends on these two cities being the ones listed.
        CoreApplication.getInstance().getDataMap().put("key_initialization_bean", init);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The property gives "梧州市", while the label is expected to read "梧州" and the stored code
        // to be "4" from the init list, so a located name carrying the 市 suffix must still match.
        System.setProperty("location.city", "梧州市");
        try {
            CitySelectionActivity selection = Robolectric.buildActivity(CitySelectionActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle(); // the location stand-in answers on the main looper
            assertEquals(2, ((ListView) selection.findViewById(R.id.lv_cities)).getAdapter().getCount());
            TextView located = selection.findViewById(R.id.tv_location);
            assertEquals("梧州", located.getText().toString());
            located.performClick();
            assertEquals("4", AppSettings.getInstance(selection).getSelectCityCode());
            assertEquals("梧州", shadowOf(selection).getResultIntent().getStringExtra("city"));
        } finally {
            // Clearing in finally keeps the property from reaching later tests even when an assert
            // fails.
            System.clearProperty("location.city");
        }
    }

    @Test
    public void cityDaoLooksUpNamesByCodeWithTheAssetFallbackAndCodesByStoredName() {
        CityDao dao = new CityDao(RuntimeEnvironment.getApplication());
        assertEquals("梧州", dao.getCityNameByCode("4")); // not stored: from assets/cities.xml
        assertNull(dao.getCityCodeByName("梧州"));        // by name only what is stored
        dao.save(city("7", "钦州"));
        assertEquals("7", dao.getCityCodeByName("钦州"));
        assertEquals("钦州", dao.getCityNameByCode("7"));
        // A code found neither in the store nor in the asset file yields null rather than an
        // exception.
        assertNull(dao.getCityNameByCode("99"));
    }

    /**
     * The keys "cityId" and "cityName" fill the same fields that CityDao saves and then finds by
     * name and by code in the test above.
     */
    static CityBean city(String id, String name) {
        CityBean city = new CityBean();
        city.setValue("cityId", id);
        city.setValue("cityName", name);
        return city;
    }
}
