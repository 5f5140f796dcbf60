package cn.com.zennotor.finance.news.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zennotor.finance.App;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.config.AppConfig2;
import cn.com.zennotor.finance.me.model.ReadMarkBean;
import cn.com.zennotor.finance.model.InitializationBean;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.CityBean;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.view.SwitchCityView;
import cn.com.zennotor.lib.core.CoreApplication;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N11: choosing a city (from the list or by location) stores it, and the news list that asked reloads for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CitySelectionTest {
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
        IssueTenSupport.freshDatabase(CityBean.class, NewsBean.class, ReadMarkBean.class);
        IssueTenSupport.reset(NewsManager.class, "instance");
        IssueTenSupport.enableClicks();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void theCitySwitchOfAListOpensTheChoiceAndTheListReloadsForTheChosenCity() throws Exception {
        ColumnBean column = new ColumnBean();
        column.setSortid("15");
        column.setType("2"); // the column type the header adds the city switch for
        column.setSortname("南宁");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewsListFragment list = NewsListFragment.newInstance(column);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        IssueTenSupport.await(() -> list.listView.getAdapter().getCount() > 0);
        ViewGroup header = (ViewGroup) list.listView.getAdapter().getView(0, null, list.listView);
        View cityView = header.getChildAt(header.getChildCount() - 1);
        assertTrue(cityView instanceof SwitchCityView);

        cityView.performClick();
        Intent choose = shadowOf(host).getNextStartedActivityForResult().intent;
        CitySelectionActivity selection = Robolectric.buildActivity(CitySelectionActivity.class, choose).setup().get();
        ListView cities = selection.findViewById(R.id.lv_cities);
        assertEquals(6, cities.getAdapter().getCount()); // assets/cities.xml before any init reply
        cities.performItemClick(null, 3, 3);
        assertEquals("4", AppConfig2.getInstance(selection).getSelectCityCode());
        assertTrue(selection.isFinishing());

        shadowOf(host).receiveResult(choose, Activity.RESULT_OK, shadowOf(selection).getResultIntent());
        IssueTenSupport.await(() -> "梧州推进西江沿岸产业带建设".equals(title(list, 0)));
        assertEquals("梧州", column.getSortname());
        assertEquals(1, list.listView.getAdapter().getCount());
    }

    private static String title(NewsListFragment list, int position) {
        return list.listView.getAdapter().getCount() > position
                ? ((NewsBean) list.listView.getAdapter().getItem(position)).getTitle() : null;
    }

    @Test
    public void theLocatedCityIsOfferedAmongTheInitReplysCities() throws Exception {
        InitializationBean init = new InitializationBean();
        init.setCity(Arrays.asList(city("1", "南宁"), city("4", "梧州")));
        CoreApplication.getInstance().getDataMap().put("key_initialization_bean", init);
        System.setProperty("location.city", "梧州市");
        try {
            CitySelectionActivity selection = Robolectric.buildActivity(CitySelectionActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle(); // the location stand-in answers on the main looper
            assertEquals(2, ((ListView) selection.findViewById(R.id.lv_cities)).getAdapter().getCount());
            TextView located = selection.findViewById(R.id.tv_location);
            assertEquals("梧州", located.getText().toString());
            located.performClick();
            assertEquals("4", AppConfig2.getInstance(selection).getSelectCityCode());
            assertEquals("梧州", shadowOf(selection).getResultIntent().getStringExtra("city"));
        } finally {
            System.clearProperty("location.city");
        }
    }

    private static CityBean city(String id, String name) {
        CityBean city = new CityBean();
        city.setValue("cityId", id);
        city.setValue("cityName", name);
        return city;
    }
}
