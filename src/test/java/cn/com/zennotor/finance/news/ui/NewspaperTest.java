/*
 * Drives a click on a newspaper cover through to the paper's page screen under Robolectric. It
 * checks the intent extras, the URL the WebView loads, the read mark after the page's JavaScript
 * interface reports its title, and the favourite stored for that page. The steps run in one method
 * in a fixed order, because the favourite lookup uses the page URL and read state set up earlier.
 */
package cn.com.zennotor.finance.news.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.me.Fresh;
import cn.com.zennotor.finance.me.model.FavoriteBean;
import cn.com.zennotor.finance.me.model.FavoriteDao;
import cn.com.zennotor.finance.news.data.NewsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N13: a cover opens its paper; the page reports itself through the JS bridge and its favourite is stored as kind 4. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class NewspaperTest {
    private static final String NGZB = "http://wap.daily.example/json/interface/epaper/api.php?name=ngzb";

    @Before
    public void clicks() throws Exception {
        // Runs before each test, ahead of the performClick calls made on screens that were built a
        // moment earlier.
        Fresh.enableClicks();
    }

    @Test
    public void aCoverOpensItsPaperAndTheFavouriteStoresThePageWithItsNumber() {
        NewspapersActivity papers = Robolectric.buildActivity(NewspapersActivity.class).setup().get();
        papers.findViewById(R.id.iv_ngzb).performClick();
        Intent paper = shadowOf(papers).getNextStartedActivity();
        assertEquals(NGZB, paper.getStringExtra("url"));
        // The 0 default makes a missing paperType extra fail; the cover tapped here must put 2
        // into the intent.
        assertEquals(2, paper.getIntExtra("paperType", 0));

        // The started intent is passed as is, so the content screen sees the same url and
        // paperType extras.
        NewspaperContentActivity page = Robolectric.buildActivity(NewspaperContentActivity.class, paper).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(NGZB, shadowOf(web).getLastLoadedUrl());
        web.loadUrl(NGZB + "#03"); // the reader turns to page 3
        ((NewspaperContentActivity.JsBridge) shadowOf(web).getJavascriptInterface("android"))
                .bindNewsInfo("今日要闻", "", "", "");
        // Idles the main looper so work queued by the bridge call runs before the menu's
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.paperTitleView.getMenuView().getVisibility());

        NewsManager news = NewsManager.getInstance(page);
        // The read and favourite lookups both key on the full URL, including the #03 fragment,
        // together with kind 4.
        assertTrue(news.isRead(NGZB + "#03", 4));
        assertFalse(news.isFavorite(NGZB + "#03", 4));
        page.findViewById(R.id.iv_favorite).performClick();
        assertTrue(news.isFavorite(NGZB + "#03", 4));
        FavoriteBean stored = new FavoriteDao(RuntimeEnvironment.getApplication()).querySingle("url", NGZB + "#03");
        // The stored title joins the title given to the bridge with the page number taken from the
        // #03 fragment, with the leading zero dropped: 3.
        assertEquals("今日要闻 第3版", stored.getArticleTitle());
    }
}
