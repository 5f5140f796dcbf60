/*
 * Drives the web screen under Robolectric. Each test builds the activity with a url extra, takes
 * its WebView, and calls the installed WebViewClient and WebChromeClient directly to check the
 * loaded URL, link routing, certificate-error handling and the progress bar. The nested
 * application subclass overrides getAppName for the test application.
 */
package cn.com.zennotor.lib.core.ui;

import android.content.Intent;
import android.app.AlertDialog;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import cn.com.zennotor.lib.core.CoreApplication;
import cn.com.zennotor.lib.core.R;
import cn.com.zennotor.lib.core.webkit.RbLineProgressBar;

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
        // An http link returns false, so the WebView loads it itself and no activity is started.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, PAGE + "?p=2"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A link with another scheme returns true and goes to the system as an ACTION_VIEW intent
        // carrying the same URI.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("tel:10086"), started.getData());
    }

    @Test
    public void aCertificateErrorStopsThePageWhicheverButtonIsTapped() {
        StringBuilder calls = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                calls.append("proceed");
            }

            @Override
            public void cancel() {
                calls.append("cancel");
            }
        };
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Even the positive button must lead to cancel: the recorded calls must read only
        // "cancel", so proceed is never called.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets anything the click posts run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", calls.toString());
    }

    @Test
    public void theBarFadesOutWhenThePageFinishesLoading() {
        RbLineProgressBar bar = (RbLineProgressBar) activity.findViewById(R.id.progress_bar);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, PAGE, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Progress 100 starts the hide. Two seconds of idle time let the animation run out,
        // leaving scaleY near 0.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0f, bar.getScaleY(), 0.01f);
    }
}
