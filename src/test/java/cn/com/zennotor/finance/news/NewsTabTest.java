/*
 * Drives the news tab of the main screen, covering both the column pager and the my-columns
 * screen. The helper idle advances the main looper's clock by the given milliseconds, so delayed
 * posts run. The helper titles reads the pager adapter's page titles. The helper names lists the
 * column names of a query result. Both tests seed ColumnDao with the bundled asset columns, then
 * compare what the pager shows with what the database holds.
 */
package cn.com.zennotor.finance.news;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.StandInTest;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.ColumnDao;
import cn.com.zennotor.finance.news.ui.MyColumnFragment;
import cn.com.zennotor.finance.news.view.ColumnDragAdapter;
import cn.com.zennotor.finance.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs N1 (column pager) and N2 (my columns) in the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class NewsTabTest extends StandInTest {
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        return titles;
    }

    private static List<String> names(List<ColumnBean> columns) {
        List<String> names = new ArrayList<>();
        for (ColumnBean column : columns) names.add(column.getSortname());
        return names;
    }

    @Test
    public void pagerShowsTheBundledThenTheStoredColumnsAndTheArrowLeadsToMyColumns() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before any columns are stored, the pager shows 8 pages.
        idle(100);
        NewsFragment news = (NewsFragment) activity.getCurrentFragment();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(8, pager.getAdapter().getCount());

        ColumnDao dao = new ColumnDao(activity);
        // Merging the asset columns and reloading through the presenter leaves six titles in the
        // pager, in stored order.
        dao.mergeColumns(dao.getColumnsFromAssets());
        news.getPresenter().loadColumns();
        assertEquals(Arrays.asList("要闻", "南宁", "财经", "政务", "访谈", "专题"), titles(pager));
        // Each click on rl_down advances one page, so five clicks reach index 5, the last page,
        // where the arrow is still shown.
        for (int page = 1; page < 6; page++) {
            activity.findViewById(R.id.rl_down).performClick();
            idle(100);
            assertEquals(page, pager.getCurrentItem());
        }
        assertTrue(activity.findViewById(R.id.iv_down).isShown());
        // On the last page, the same click opens MyColumnFragment instead of moving the pager.
        activity.findViewById(R.id.rl_down).performClick();
        idle(100);
        assertTrue(activity.getCurrentFragment() instanceof MyColumnFragment);
    }

    @Test
    public void myColumnsSubscribeUnsubscribeReorderAndSaveBackToThePager() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ColumnDao dao = new ColumnDao(activity);
        dao.mergeColumns(dao.getColumnsFromAssets());
        activity.tabGroup.clearCheck(); // as NewsFragment opens it
        activity.showFragment(new MyColumnFragment());
        idle(100);
        GridView top = activity.findViewById(R.id.top_grid), more = activity.findViewById(R.id.more_grid);
        // The six stored columns fill the top grid, and the item at position 1, 南宁, is disabled.
        assertEquals(6, top.getCount());
        assertFalse(top.getChildAt(1).isEnabled());

        // Tapping the first item of the more grid appends 视窗 to the top. Tapping top position 2,
        // 财经, then moves it to the more grid. Each tap is given a second of looper time.
        more.performItemClick(more.getChildAt(0), 0, 0);
        idle(1000);
        top.performItemClick(top.getChildAt(2), 2, 2);
        idle(1000);
        ((ColumnDragAdapter) top.getAdapter()).moveItem(2, 3);
        // view_menu saves the grids back and returns to NewsFragment, whose pager must then show
        // the same six titles.
        activity.findViewById(R.id.view_menu).performClick();
        idle(100);

        List<String> subscribed = Arrays.asList("要闻", "南宁", "访谈", "政务", "专题", "视窗");
        // query("subscribe", 0) must return the top grid's columns and query("subscribe", 1) the
        // more grid's, each in the order tested.
        assertEquals(subscribed, names(dao.query("subscribe", 0)));
        assertEquals(Arrays.asList("梧州", "财经"), names(dao.query("subscribe", 1)));
        assertTrue(activity.getCurrentFragment() instanceof NewsFragment);
        assertEquals(subscribed, titles((ViewPager) activity.findViewById(R.id.pager)));
    }
}
