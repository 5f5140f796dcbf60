/*
 * Drives ArticleWebActivity under Robolectric: open builds the activity with a "url" and a
 * "portal" extra and returns its WebView. The single test checks the first load and the hidden
 * title view. It also checks that a tapped link is handed to a new ArticleWebActivity instead of
 * loading in place.
 */
package cn.com.zennotor.finance.news.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web article (a link without docid): its page without the title bar, and its links. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class ArticleWebActivityTest {

    private static final String PAGE = "https://www.news.example/html/about.html";

    private ArticleWebActivity activity;

    /**
     * setup() creates, starts and resumes the activity before the WebView is looked up, and the
     * activity is kept in the field for later shadow lookups.
     */
    private WebView open(String url) {
        activity = Robolectric.buildActivity(ArticleWebActivity.class,
                new Intent().putExtra("url", url).putExtra("portal", "文章内链")).setup().get();
        return (WebView) activity.findViewById(R.id.web_view);
    }

    @Test
    public void loadsItsUrlWithoutTitleBarAndOpensTappedLinksAsFurtherWebArticles() {
        WebView webView = open(PAGE);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.title_view).getVisibility());
        String link = "https://www.news.example/html/contact.html";
        // A true return means the WebView does not follow the link itself, which is why the last
        // assert still finds PAGE as the last loaded URL.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("url"));
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }
}
