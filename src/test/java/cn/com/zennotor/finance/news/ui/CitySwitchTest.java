package cn.com.zennotor.finance.news.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.StandInTest;
import cn.com.zennotor.finance.config.AppConfig2;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.view.SwitchCityView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N11: the city switch of a news list opens the choice; the chosen city is stored and the list reloads for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class CitySwitchTest extends StandInTest {
    @Test
    public void theCitySwitchOfAListOpensTheChoiceAndTheListReloadsForTheChosenCity() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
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
}
