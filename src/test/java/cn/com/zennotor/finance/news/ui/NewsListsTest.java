/*
 * Hosts each kind of column page in a FragmentActivity through NewsTestSupport.host, with columns
 * looked up by sortid. It checks the rows each page shows and where its taps lead, while await
 * polls a condition until replies arrive. The @Before step resets the ReadMarkBean and CityBean
 * tables, so read marks saved in one test do not colour rows in another. The last test builds a
 * ColumnPagerAdapter from the asset column list and checks which fragment class each column gets.
 */
package cn.com.zennotor.finance.news.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.StandInTest;
import cn.com.zennotor.finance.me.model.ReadMarkBean;
import cn.com.zennotor.finance.news.NewsTestSupport;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.CityBean;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.view.NewsListBigPictureView;
import cn.com.zennotor.finance.news.view.NewsListGallery;
import cn.com.zennotor.finance.news.view.NewsListHeaderView;
import cn.com.zennotor.finance.news.view.NewsListNoPictureItemView;
import cn.com.zennotor.finance.news.view.NewsListNormalView;
import cn.com.zennotor.finance.news.view.NewsListNoticeView;
import cn.com.zennotor.lib.core.CoreTestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static cn.com.zennotor.finance.news.NewsTestSupport.await;
import static cn.com.zennotor.finance.news.NewsTestSupport.freshDatabase;
import static cn.com.zennotor.finance.news.NewsTestSupport.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The column pages (types 1-5) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class NewsListsTest extends StandInTest {
    @Before
    public void database() throws Exception {
        freshDatabase(RuntimeEnvironment.getApplication(), ReadMarkBean.class, CityBean.class);
    }

    private static ColumnBean column(String sortid) {
        return NewsTestSupport.column(RuntimeEnvironment.getApplication(), sortid);
    }

    @Test
    public void generalListShowsBannerNoticeAndEachItemStyleAndOpensAnArticle() throws Exception {
        NewsListFragment fragment = NewsListFragment.newInstance(column("1"));
        FragmentActivity activity = host(fragment);
        ListAdapter adapter = fragment.listView.getAdapter();
        // Eight rows are expected: the header banner, the notice, then six items whose view
        // classes are checked below.
        await(() -> adapter.getCount() == 8);
        assertFalse(fragment.refreshLayout.isRefreshing());

        // A null convert view makes the adapter build a fresh row, and position 0 is the header,
        // whose current bean is article 1001.
        NewsListHeaderView header = (NewsListHeaderView) adapter.getView(0, null, fragment.listView);
        assertEquals("1001", header.getCurrentBean().getArticleid());
        NewsListNoticeView notice = (NewsListNoticeView) adapter.getView(1, null, fragment.listView);
        assertEquals("http://www.finance-portal.example/notice.html",
                shadowOf((android.webkit.WebView) notice.findViewById(R.id.web_view)).getLastLoadedUrl());
        Class<?>[] styles = {NewsListNormalView.class, NewsListBigPictureView.class, NewsListNormalView.class,
                NewsListGallery.class, NewsListNoPictureItemView.class, NewsListNormalView.class};
        // Rows 2 to 7 map to styles[0] to styles[5], so a change in the column's item order or
        // styles changes this array.
        for (int i = 0; i < styles.length; i++) {
            assertEquals(styles[i], adapter.getView(i + 2, null, fragment.listView).getClass());
        }

        // a reused row for an entry without picture or notice ratio shows no old picture
        NewsListNormalView reused = (NewsListNormalView) adapter.getView(2, null, fragment.listView);
        NewsBean bare = (NewsBean) adapter.getItem(6);
        reused.setData(bare);
        assertEquals(View.GONE, reused.findViewById(R.id.iv_pic).getVisibility());
        // The notice view also takes the bare entry; nothing is asserted, so this call only has to
        // complete without an exception.
        notice.setData(bare);

        // Once item 4 is marked read, rows built afterwards show its title in the read colour,
        // while row 2, unmarked, shows a different colour.
        NewsManager.getInstance(activity).saveReadMark((NewsBean) adapter.getItem(4), 1);
        View read = adapter.getView(4, null, fragment.listView), unread = adapter.getView(2, null, fragment.listView);
        int readColour = activity.getResources().getColor(R.color.news_list_text_mark_read);
        assertEquals(readColour, ((TextView) read.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertTrue(readColour != ((TextView) unread.findViewById(R.id.tv_title)).getCurrentTextColor());

        ((android.view.ViewGroup) unread).getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("要闻", started.getStringExtra("portal"));
        assertEquals("1001", ((NewsBean) started.getParcelableExtra("news")).getArticleid());
    }

    @Test
    public void generalListLoadsTheNextPageWhenScrolledAndRefreshesToTheFirst() throws Exception {
        NewsListFragment fragment = NewsListFragment.newInstance(column("3"));
        host(fragment);
        ListView list = fragment.listView;
        // The first load fills 21 rows, and selecting row 20 and then reporting the idle scroll
        // state (0) makes the list request the next page, which adds "行情简报第16期" at position 21.
        await(() -> list.getCount() == 21);
        list.setSelection(20);
        await(() -> list.getLastVisiblePosition() >= 10);
        fragment.listView.onScrollStateChanged(list, 0);
        await(() -> list.getCount() == 22);
        assertEquals("行情简报第16期", ((NewsBean) list.getItemAtPosition(21)).getTitle());
        // Refreshing loads the first page again and drops the added row, so the count returns to
        // 21.
        fragment.refreshCallback.onRefresh();
        await(() -> list.getCount() == 21);

        // the next page asked for twice before its reply comes is added once
        NewsListFragment.LoadMoreListener more = fragment.new LoadMoreListener();
        more.onLoadMore();
        more.onLoadMore();
        await(() -> list.getCount() >= 22);
        // Ten rounds of 100 ms with the main looper drained give a late second reply time to
        // arrive, so a count of 22 shows that the page was not added twice.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(22, list.getCount());
    }

    @Test
    public void affairsListShowsTitlesStopsTheSpinnerAndOpensAnArticle() throws Exception {
        AffairsListFragment fragment = AffairsListFragment.newInstance(column("5"));
        FragmentActivity activity = host(fragment);
        // Before any rows load, canChildScrollUp is false, so the swipe layout allows a pull even
        // on an empty list.
        assertFalse("an empty list can be pulled to refresh", fragment.canChildScrollUp());
        await(() -> fragment.lv_affairs.getCount() == 3);
        // The spinner is turned on by hand before the listener runs, so the wait proves that the
        // refresh reply turns it off, and the row count stays at 3.
        fragment.refreshLayout.setRefreshing(true);
        fragment.refreshListener.onRefresh();
        await(() -> !fragment.refreshLayout.isRefreshing());
        assertEquals(3, fragment.lv_affairs.getCount());
        View row = fragment.lv_affairs.getAdapter().getView(0, null, fragment.lv_affairs);
        assertEquals("政务服务事项实现一网通办", ((TextView) row.findViewWithTag("title")).getText().toString());
        // Clicking row 0 starts an activity whose parcelled news is article 501.
        fragment.lv_affairs.performItemClick(row, 0, 0);
        assertEquals("501", ((NewsBean) shadowOf(activity).getNextStartedActivity().getParcelableExtra("news")).getArticleid());
    }

    @Test
    public void interviewListKeepsItsRowsWhenTheNextPageComesAndSizesPictures() throws Exception {
        InterviewListFragment fragment = InterviewListFragment.newInstance(column("8"));
        FragmentActivity activity = host(fragment);
        await(() -> fragment.lv_interview.getCount() == 3);
        fragment.refreshLayout.setRefreshing(true);
        // The page is reloaded through the presenter while the spinner is on, and the count is
        // still 3 afterwards, so the existing rows are neither duplicated nor cleared.
        fragment.presenter.loadPage();
        await(() -> !fragment.refreshLayout.isRefreshing());
        assertEquals(3, fragment.lv_interview.getCount());
        View row = fragment.lv_interview.getAdapter().getView(0, null, fragment.lv_interview);
        ImageView picture = row.findViewById(R.id.iv_picture);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Pictures get a 16:9 height from the screen width using integer division; a width of 480
        // gives 9 * 480 / 16 = 270.
        assertEquals(9 * width / 16, picture.getLayoutParams().height);
        assertEquals("访谈：如何看待下半年经济走势", ((TextView) row.findViewWithTag("title")).getText().toString());
    }

    @Test
    public void subjectListShowsOnePageOfSubjects() throws Exception {
        SubjectListFragment fragment = SubjectListFragment.newInstance(column("9"));
        host(fragment);
        // One page gives two subject rows, and row 1 is checked by its tagged title.
        await(() -> fragment.lv_subject.getCount() == 2);
        View row = fragment.lv_subject.getAdapter().getView(1, null, fragment.lv_subject);
        assertEquals("专题：向海经济发展", ((TextView) row.findViewWithTag("title")).getText().toString());
    }

    @Test
    public void webColumnLoadsItsLinkAndOpensLinksAsArticlesOrWebPages() {
        WebColumnFragment fragment = WebColumnFragment.newInstance(column("10"));
        FragmentActivity activity = host(fragment);
        // The column's link is loaded into the fragment's WebView when the fragment is created.
        assertEquals("http://v.portal.example/tv/tv.html", shadowOf(fragment.web_view).getLastLoadedUrl());
        // A link with a docid query parameter is taken over and opens ArticleActivity with the
        // portal "文章内链".
        assertTrue(fragment.webViewClient.shouldOverrideUrlLoading(fragment.web_view, "https://www.news.example/a.html?docid=7"));
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("文章内链", article.getStringExtra("portal"));
        // A link without a docid opens ArticleWebActivity with the link as its "url" extra; this
        // call's return value is not checked.
        fragment.webViewClient.shouldOverrideUrlLoading(fragment.web_view, "http://www.portal.example/page.html");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.portal.example/page.html", page.getStringExtra("url"));
    }

    @Test
    public void pagerAdapterPicksThePageByColumnType() {
        // Columns come from the app assets, and the expected classes line up with them by index,
        // so the asset order fixes this array.
        java.util.List<ColumnBean> columns = new cn.com.zennotor.finance.news.model.ColumnDao(RuntimeEnvironment.getApplication()).getColumnsFromAssets();
        ColumnPagerAdapter adapter = new ColumnPagerAdapter(RuntimeEnvironment.getApplication(), columns,
                Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager());
        Class<?>[] pages = {NewsListFragment.class, NewsListFragment.class, NewsListFragment.class, AffairsListFragment.class,
                InterviewListFragment.class, SubjectListFragment.class, WebColumnFragment.class, NewsListFragment.class};
        assertEquals(pages.length, adapter.getCount());
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], adapter.getItem(i).getClass());
            // Each page title is the sortname of the column at the same index.
            assertEquals(columns.get(i).getSortname(), adapter.getPageTitle(i));
        }
    }
}
