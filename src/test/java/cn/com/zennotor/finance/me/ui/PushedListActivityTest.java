/*
 * Opens the pushed-articles screen, waits for its list request to come back, and checks the four
 * returned articles by position. It then reloads and checks that the list fills again. The reply
 * arrives asynchronously, so counts are read only after Fresh.await returns on a non-empty
 * adapter.
 */
package cn.com.zennotor.finance.me.ui;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.StandInTest;
import cn.com.zennotor.finance.me.Fresh;
import cn.com.zennotor.finance.news.model.NewsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The pushed list is the stand-in's listnews with flag=6: four articles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class PushedListActivityTest extends StandInTest {

    @Test
    public void showsThePushedArticlesAndRefreshReplacesThem() throws Exception {
        Fresh.start();
        PushedListActivity activity = Robolectric.buildActivity(PushedListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_pushed);
        ListAdapter adapter = list.getAdapter();
        // This runs before any reply has landed, while the list is still empty.
        assertFalse("an empty list can be pulled to refresh", activity.canChildScrollUp());
        Fresh.await(() -> adapter.getCount() > 0);
        assertEquals(4, adapter.getCount());
        assertEquals("1001", ((NewsBean) adapter.getItem(0)).getArticleid());
        assertEquals("4202", ((NewsBean) adapter.getItem(3)).getArticleid());

        activity.reloadData();
        // An exact 480 by 800 measure and layout runs a layout pass on the list after the reload,
        // before the second wait.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        Fresh.await(() -> adapter.getCount() > 0);
        // A count of 4 rather than 8 after the reload shows that the refresh replaces the rows
        // instead of appending to them.
        assertEquals(4, adapter.getCount());
    }
}
