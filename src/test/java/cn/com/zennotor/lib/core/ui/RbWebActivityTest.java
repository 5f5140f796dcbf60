package cn.com.zennotor.lib.core.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.zennotor.lib.core.CoreApplication;
import cn.com.zennotor.lib.core.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = RbWebActivityTest.CoreApp.class)
public class RbWebActivityTest {
    private static final String PAGE = "http://www.news.example/html/article.html";

    public static class CoreApp extends CoreApplication {
        @Override
        public String getAppName() {
            return "finance";
        }
    }

    private RbWebActivity activity;
    private WebView webView;

    @Before
    public void openPage() {
        Intent intent = new Intent().putExtra("url", PAGE);
        activity = Robolectric.buildActivity(RbWebActivity.class, intent).setup().get();
        webView = (WebView) activity.findViewById(R.id.web_view);
    }

    @Test
    public void loadsTheUrlExtra() {
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void httpLinksStayInThePageAndOtherSchemesGoToTheSystem() {
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, PAGE + "?p=2"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("tel:10086"), started.getData());
    }
}
