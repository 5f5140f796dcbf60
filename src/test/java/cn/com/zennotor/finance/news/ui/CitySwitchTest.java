/*
 * Checks the local column's city switch from end to end. MainActivity opens on the pager's second
 * page, and the test waits for the list fragment whose column sortid is "15" to have rows. It
 * reads the weather text of the switch that closes the list header, then follows its click into
 * CitySelectionActivity and picks a row. It feeds the result back by hand and waits for the list
 * to reload for the chosen city. citySwitch and title only read the list adapter, and Fresh.await
 * polls their conditions.
 */
package cn.com.zennotor.finance.news.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.StandInTest;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.me.Fresh;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.view.SwitchCityView;
import cn.com.zennotor.finance.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N11: the local column's city switch shows the weather and opens the choice; the list reloads for the chosen city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class CitySwitchTest extends StandInTest {
    @Test
    public void theLocalColumnsCitySwitchShowsTheWeatherAndTheListReloadsForTheChosenCity() throws Exception {
        // The coarse-location permission is granted before MainActivity is built, so anything
        // checked during setup already sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1); // the local column of assets/columns.json
        // A one-element array lets the await lambda hand out the fragment it finds, because a
        // lambda can only capture effectively final locals.
        NewsListFragment[] local = new NewsListFragment[1];
        Fresh.await(() -> {
            for (Fragment f : main.getCurrentFragment().getChildFragmentManager().getFragments()) {
                if (f instanceof NewsListFragment && "15".equals(((NewsListFragment) f).getColumn().getSortid())) local[0] = (NewsListFragment) f;
            }
            // The wait ends only once the fragment is found and its adapter has at least one row,
            // so the header that citySwitch reads exists.
            return local[0] != null && local[0].listView.getAdapter().getCount() > 0;
        });
        NewsListFragment list = local[0];
        View cityView = citySwitch(list, "南宁 31℃");

        cityView.performClick();
        Intent choose = shadowOf(main).getNextStartedActivityForResult().intent;
        CitySelectionActivity selection = Robolectric.buildActivity(CitySelectionActivity.class, choose).setup().get();
        ListView cities = selection.findViewById(R.id.lv_cities);
        assertEquals(6, cities.getAdapter().getCount()); // assets/cities.xml before any init reply
        // Position 2 with id 2 selects the third city row, for which the stored city code is
        // expected to be "3" and the activity to be finishing.
        cities.performItemClick(null, 2, 2);
        assertEquals("3", AppSettings.getInstance(selection).getSelectCityCode());
        assertTrue(selection.isFinishing());

        // The result is delivered to MainActivity by hand, pairing the request intent with the
        // intent CitySelectionActivity set, as the framework would on return.
        shadowOf(main).receiveResult(choose, Activity.RESULT_OK, shadowOf(selection).getResultIntent());
        Fresh.await(() -> "桂林旅游旺季接待游客增长".equals(title(list, 1)));
        assertEquals("桂林", list.getColumn().getSortname());
        assertEquals(2, list.listView.getAdapter().getCount()); // the header with 1504's top picture, then 1504

        // After the rebuild the switch shows the new city's weather, and tapping it again still
        // starts CitySelectionActivity.
        citySwitch(list, "桂林 26℃").performClick();
        assertEquals(CitySelectionActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The switch that closes the list's header row, once it shows the stand-in's weather. */
    private static View citySwitch(NewsListFragment list, String temperatureText) throws InterruptedException {
        // Position 0 is the header row, built fresh because no convert view is passed; its last
        // child is taken as the switch.
        ViewGroup header = (ViewGroup) list.listView.getAdapter().getView(0, null, list.listView);
        View cityView = header.getChildAt(header.getChildCount() - 1);
        assertTrue(cityView instanceof SwitchCityView);
        TextView temperature = cityView.findViewById(R.id.tv_temperature);
        // The weather text arrives asynchronously, so the method polls until the text is non-empty
        // before comparing the exact string.
        Fresh.await(() -> temperature.getText().length() > 0);
        assertEquals(temperatureText, temperature.getText().toString());
        return cityView;
    }

    /**
     * Returns null instead of throwing while the list has no row at that position, so it can be
     * polled inside Fresh.await during the reload.
     */
    private static String title(NewsListFragment list, int position) {
        return list.listView.getAdapter().getCount() > position
                ? ((NewsBean) list.listView.getAdapter().getItem(position)).getTitle() : null;
    }
}
