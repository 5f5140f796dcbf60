package cn.com.zennotor.finance.news.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.model.CityBean;
import cn.com.zennotor.finance.news.model.CityDao;
import cn.com.zennotor.finance.news.view.SwitchCityView;
import cn.com.zennotor.lib.core.CoreTestApp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** N11: the city weather badge against the stand-in, and the city store's lookups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class CityTest {
    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.launch();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.destroy();
    }

    @Before
    public void cityTable() throws Exception {
        IssueTenSupport.freshDatabase(CityBean.class);
    }

    @Test
    public void weatherBadgeShowsTheStandInWeatherOfTheCity() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchCityView badge = new SwitchCityView(activity);
        TextView temperature = badge.findViewById(R.id.tv_temperature);
        badge.setCity("桂林"); // the stand-in gives its temperature and weather under the fallback keys
        IssueTenSupport.await(() -> temperature.getText().length() > 0);
        assertEquals("桂林 26℃", temperature.getText().toString());
        assertEquals("中雨", ((TextView) badge.findViewById(R.id.tv_weather)).getText().toString());
        assertEquals("PM2.5 22", ((TextView) badge.findViewById(R.id.tv_PM25)).getText().toString());
        assertEquals(View.VISIBLE, badge.findViewById(R.id.iv_weather).getVisibility());
    }

    @Test
    public void cityDaoLooksUpNamesByCodeWithTheAssetFallbackAndCodesByStoredName() {
        CityDao dao = new CityDao(RuntimeEnvironment.getApplication());
        assertEquals("梧州", dao.getCityNameByCode("4")); // not stored: from assets/cities.xml
        assertNull(dao.getCityCodeByName("梧州"));        // by name only what is stored
        CityBean city = new CityBean();
        city.setValue("cityId", "7");
        city.setValue("cityName", "钦州");
        dao.save(city);
        assertEquals("7", dao.getCityCodeByName("钦州"));
        assertEquals("钦州", dao.getCityNameByCode("7"));
        assertNull(dao.getCityNameByCode("99"));
    }
}
