/*
 * Tests ColumnDao's merge and reorder, and NewsDao's paged column feed, on a database rebuilt
 * before each test with the column and city tables. The helper columns builds unsaved ColumnBeans
 * with forceUpdate 0. The helper sortids joins ids so that order can be compared as one string.
 * The helper ids pulls article ids out of a reply's news list. The feed test records every
 * callback as an array of news, top and reset, so each reply can be checked in turn.
 */
package cn.com.zennotor.finance.news.model;

import android.content.Context;

import cn.com.zennotor.finance.StandInTest;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.news.NewsTestSupport;
import cn.com.zennotor.lib.core.CoreTestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static cn.com.zennotor.finance.news.NewsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The column store's merge and reorder, and the column news feed's paging and city parameter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class NewsStoreTest extends StandInTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void database() throws Exception {
        // freshDatabase clears the helper singleton and dispatches a memory trim, so rows and DAOs
        // from another test do not carry over.
        NewsTestSupport.freshDatabase(context, ColumnBean.class, CityBean.class);
    }

    private static List<ColumnBean> columns(String... sortids) {
        List<ColumnBean> list = new ArrayList<>();
        for (String sortid : sortids) {
            ColumnBean column = new ColumnBean();
            column.setSortid(sortid);
            column.setSortname("column " + sortid);
            column.setForceUpdate("0");
            list.add(column);
        }
        return list;
    }

    private static String sortids(List<ColumnBean> list) {
        StringBuilder ids = new StringBuilder();
        for (ColumnBean column : list) ids.append(column.getSortid());
        return ids.toString();
    }

    @Test
    public void mergeDropsStaleColumnsInsertsNewOnesAndHonoursForcedUpdatesAndUpdateKeepsTheGivenOrder() {
        ColumnDao dao = new ColumnDao(context);
        // Merging A B C and then A D C must drop B, add D and keep C's stored name, because its
        // forceUpdate is 0. A third merge with forceUpdate 1 makes the new name replace the stored
        // one.
        dao.mergeColumns(columns("A", "B", "C"));
        List<ColumnBean> incoming = columns("A", "D", "C");
        incoming.get(2).setSortname("renamed");
        dao.mergeColumns(incoming);
        assertEquals("ADC", sortids(dao.queryAll(true)));
        assertEquals("column C", dao.querySingle("sortid", "C").getSortname());
        incoming.get(2).setForceUpdate("1");
        dao.mergeColumns(incoming);
        assertEquals("renamed", dao.querySingle("sortid", "C").getSortname());

        List<ColumnBean> stored = dao.queryAll(true);
        // The stored order is A D C, and the list passed in is C then A; the result D C A keeps C
        // before A as given.
        dao.updateColumns(Arrays.asList(stored.get(2), stored.get(0)));
        assertEquals("DCA", sortids(dao.queryAll(true)));
    }

    @Test
    public void newsFeedPagesByTwentyAndSendsTheChosenCityForTheLocalColumn() throws Exception {
        List<Object[]> replies = new ArrayList<>();
        NewsDao dao = new NewsDao(context);
        NewsDao.NewsCallBack callBack = (news, top, reset) -> replies.add(new Object[]{news, top, reset});
        ColumnBean local = NewsTestSupport.column(context, "15");
        // The first request for column 15 must return 1501 and 1502, with 1501 as the top item and
        // reset true.
        dao.requestNews(local, null, callBack);
        await(() -> replies.size() == 1);
        assertEquals(Arrays.asList("1501", "1502"), ids(replies.get(0)[0]));
        assertEquals(Arrays.asList("1501"), ids(replies.get(0)[1]));
        assertEquals(true, replies.get(0)[2]);

        // A second request without resetting the start index asks for the next page, which is
        // empty: no news, a null top and reset false.
        dao.requestNews(local, null, callBack);
        await(() -> replies.size() == 2);
        assertEquals(0, ids(replies.get(1)[0]).size());
        assertNull(replies.get(1)[1]);
        assertEquals(false, replies.get(1)[2]);

        // After choosing city 3 and setting the start index back to 0, the same column returns
        // only 1504, so the chosen city reaches the local column's request.
        AppSettings.getInstance(context).setSelectCityCode("3");
        dao.setStartIndex(0);
        dao.requestNews(local, null, callBack);
        await(() -> replies.size() == 3);
        assertEquals(Arrays.asList("1504"), ids(replies.get(2)[0]));
    }

    @SuppressWarnings("unchecked")
    private static List<String> ids(Object news) {
        List<String> ids = new ArrayList<>();
        for (NewsBean bean : (List<NewsBean>) news) ids.add(bean.getArticleid());
        return ids;
    }
}
