/*
 * Opens the article screen and then drives its WebView by hand, calling its WebViewClient and
 * JavaScript interface directly. The helper open builds the activity, checks the first load and
 * the hidden toolbar, and then reports the page finished. The helper finishPage calls
 * onPageFinished and waits on ArticleTestSupport.settle; afterwards the toolbar holds the article
 * details the server returned. Tests then check the toolbar's current bean, the read-mark and
 * favourite tables, the share count, and the intents the screen starts.
 */
package cn.com.zennotor.finance.news.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.webkit.WebView;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.StandInTest;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.me.model.FavoriteDao;
import cn.com.zennotor.finance.me.model.ReadMarkDao;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.view.ArticleToolbar;
import cn.com.zennotor.finance.news.view.ArticleToolbarItem;
import cn.com.zennotor.lib.core.library.photoview.ui.ImagePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article screen against the server stand-in: content, read mark, favourite, share, images, links. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class ArticleActivityTest extends StandInTest {

    private ArticleActivity activity;
    private WebView webView;
    private ArticleToolbar toolbar;

    static String link(String id) {
        // Every article link built here carries a docid query parameter; a link without one takes
        // the other path checked in aLinkWithoutDocidOpensAWebArticleInsteadOfLoadingInPlace.
        return "https://www.news.example/html/2024/06/" + id + ".html?docid=" + id + "&type=article";
    }

    static NewsBean news(String id) {
        NewsBean news = new NewsBean();
        news.setArticleid(id);
        news.setArticlelink(link(id));
        return news;
    }

    /** Opens the article as NewsManager.openArticle does and lets its page finish loading. */
    private void open(String id) throws Exception {
        // The url extra repeats the news link, and the first assertion expects the web view to
        // have loaded exactly that URL.
        Intent intent = new Intent().putExtra("news", news(id)).putExtra("url", link(id)).putExtra("portal", "要闻");
        activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        webView = (WebView) activity.findViewById(R.id.web_view);
        toolbar = (ArticleToolbar) activity.findViewById(R.id.article_toolbar);
        assertEquals(link(id), shadowOf(webView).getLastLoadedUrl());
        // The toolbar must still be hidden here, before the page is reported finished.
        assertEquals(View.GONE, toolbar.getVisibility());
        finishPage(link(id));
    }

    private void finishPage(String url) throws Exception {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        ArticleTestSupport.settle();
    }

    @Test
    public void showsTheArticleFromTheServerAndMarksItRead() throws Exception {
        open("1001");
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals("全区上半年经济运行总体平稳", toolbar.getCurrentNewsBean().getTitle());
        // Opening the article must store a read mark of type 1 under its id.
        assertEquals(1, new ReadMarkDao(activity).querySingle("articleId", "1001").getType());
    }

    @Test
    public void anUnknownArticleLeavesTheToolbarWithItsArticle() throws Exception {
        open("1001");
        // Finishing a page for 9999, which the server does not return, must leave the toolbar on
        // 1001.
        finishPage(link("9999"));
        assertEquals("1001", toolbar.getCurrentNewsBean().getArticleid());
    }

    @Test
    public void favouriteTogglesAndPersists() throws Exception {
        open("1003");
        ArticleToolbarItem favorite = (ArticleToolbarItem) activity.findViewById(R.id.tb_favorite);
        assertFalse(favorite.isChecked());
        favorite.performClick();
        assertTrue(favorite.isChecked());
        // The same check, isFavorite with type 1, is made after each click, so the toolbar's state
        // and the stored favourite must agree.
        assertTrue(new FavoriteDao(activity).isFavorite("1003", 1));

        // Reopening builds a new activity whose favourite item must start checked from the stored
        // row; the looper is drained before the click that unchecks it.
        open("1003");
        favorite = (ArticleToolbarItem) activity.findViewById(R.id.tb_favorite);
        assertTrue(favorite.isChecked());
        shadowOf(Looper.getMainLooper()).idle();
        favorite.performClick();
        assertFalse(favorite.isChecked());
        assertFalse(new FavoriteDao(activity).isFavorite("1003", 1));
    }

    @Test
    public void aCompletedShareRaisesTheShareCountOnTheServer() throws Exception {
        open("1002");
        // The count is read after the first page finish. Item 0 of the share chooser, a settle and
        // a second finishPage to reload the details must then give before + 1.
        int before = Integer.parseInt(toolbar.getCurrentNewsBean().getShareNum());
        activity.findViewById(R.id.tb_share).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享", shadowOf(chooser).getTitle().toString());
        shadowOf(chooser).clickOnItem(0);
        ArticleTestSupport.settle();
        finishPage(link("1002"));
        assertEquals(before + 1, Integer.parseInt(toolbar.getCurrentNewsBean().getShareNum()));
    }

    @Test
    public void anImageTapOpensThePagerAtThatImage() throws Exception {
        open("1001");
        BaseArticleActivity.ImageJsInterface images =
                (BaseArticleActivity.ImageJsInterface) shadowOf(webView).getJavascriptInterface("expandImgInterface");
        // The comma-separated list becomes the image_urls extra, and image_index 1 is the position
        // of the tapped b.jpg in that list.
        images.openFragment("http://p.example/b.jpg", "http://p.example/a.jpg,http://p.example/b.jpg", "", 2);
        // The looper is drained so that any start posted by the interface has run before the next
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(Arrays.asList("http://p.example/a.jpg", "http://p.example/b.jpg"), pager.getStringArrayListExtra("image_urls"));
        assertEquals(1, pager.getIntExtra("image_index", -1));
    }

    @Test
    public void aLinkWithoutDocidOpensAWebArticleInsteadOfLoadingInPlace() throws Exception {
        open("1001");
        String other = "https://www.news.example/html/about.html";
        // Returning true means the web view does not load the docid-less link itself.
        // ArticleWebActivity is started with that link instead, and the toolbar keeps its article.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, other));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(other, started.getStringExtra("url"));
        assertNotNull(toolbar.getCurrentNewsBean());
    }

    @Test
    public void nightModeLoadsTheNightThemeOfThePage() throws InterruptedException {
        // App sets the default mode from AppSettings on a thread of its own: both say night, once that thread is done
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setDayNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        Thread.sleep(500);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        try {
            // This intent has no url extra, yet the loaded URL must be the news link with
            // &theme=night appended.
            activity = Robolectric.buildActivity(ArticleActivity.class, new Intent().putExtra("news", news("1001"))).setup().get();
            assertEquals(link("1001") + "&theme=night", shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        } finally {
            // The static default night mode and the stored setting are both put back to day in
            // finally, so night mode does not carry into later tests.
            AppSettings.getInstance(RuntimeEnvironment.getApplication()).setDayNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
}
