package cn.com.zennotor.finance.news.ui;

import android.content.Intent;
import android.support.v7.app.AppCompatDelegate;
import android.webkit.WebView;

import cn.com.zennotor.finance.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web article (a link without docid): its page, its links, night mode. */
@RunWith(RobolectricTestRunner.class)
public class ArticleWebActivityTest {

    private static final String PAGE = "https://www.news.example/html/about.html";

    private ArticleWebActivity activity;

    private WebView open(String url) {
        activity = Robolectric.buildActivity(ArticleWebActivity.class,
                new Intent().putExtra("url", url).putExtra("portal", "文章内链")).setup().get();
        return (WebView) activity.findViewById(R.id.web_view);
    }

    @After
    public void dayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void loadsItsUrlAndOpensTappedLinksAsFurtherWebArticles() {
        WebView webView = open(PAGE);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        String link = "https://www.news.example/html/contact.html";
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("url"));
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void nightModeAsksForTheNightThemeWithTheRightSeparator() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        assertEquals(PAGE + "?theme=night", shadowOf(open(PAGE)).getLastLoadedUrl());
        assertEquals(PAGE + "?p=2&theme=night", shadowOf(open(PAGE + "?p=2")).getLastLoadedUrl());
    }
}
