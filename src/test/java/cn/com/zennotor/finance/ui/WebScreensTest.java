/*
 * Builds WebActivity and SimpleWebActivity with a url extra and inspects them through
 * Robolectric's WebView shadow. The checks cover the loaded URL, the JavaScript interface, link
 * handling, the night-mode query parameter, pinch text zoom and its persistence, the one-time zoom
 * hint, and back navigation. open keeps the built activity in a field so tests can read its views
 * and started intents afterwards. The After method resets the default night mode to day, because
 * that value is process-wide static state and would carry into the next test. Pinch gestures are
 * built by pinch and twoFingers and fed straight to the WebView's touch listener.
 */
package cn.com.zennotor.finance.ui;

import android.content.Intent;
import android.support.v7.app.AppCompatDelegate;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.js.ClientJsBridge;
import cn.com.zennotor.finance.view.TitleView;
import cn.com.zennotor.lib.core.webkit.TextZoomWarnDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W3: the app's web screens: url, bridge, links, night mode, pinch zoom, the zoom hint, the simple browser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class WebScreensTest {
    private static final String PAGE = "http://www.news.example/html/notice.html";

    private WebActivity activity;

    /**
     * Starts the given screen class with only a url extra, keeps it in activity, and returns its
     * web_view.
     */
    private WebView open(Class<? extends WebActivity> cls, String url) {
        activity = Robolectric.buildActivity(cls, new Intent().putExtra("url", url)).setup().get();
        return (WebView) activity.findViewById(R.id.web_view);
    }

    @After
    public void dayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void loadsItsUrlWithTheBridgeAndOpensLinksInANewScreen() {
        WebView webView = open(WebActivity.class, PAGE);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        // The bridge object is registered under the interface name gxrb, and JavaScript is
        // switched on for it to be reachable.
        assertTrue(shadowOf(webView).getJavascriptInterface("gxrb") instanceof ClientJsBridge);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_view).getVisibility());

        String link = "http://www.news.example/html/next.html";
        // Returning true means the screen took the link itself, here by starting a new WebActivity
        // with the link as its url extra.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("url"));

        // With isOpenActivityForLink false, the client returns false so the WebView loads the link
        // in place, and nothing is started.
        activity = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", PAGE)
                .putExtra("isOpenActivityForLink", false)).setup().get();
        webView = (WebView) activity.findViewById(R.id.web_view);
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nightModeGoesIntoTheQueryBeforeTheFragment() throws InterruptedException {
        // App sets the default mode from AppSettings on a thread of its own: both say night, once that thread is done
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setDayNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // Waits in real time so the app's own thread has finished setting the default mode before
        // the next line; otherwise that thread could overwrite it.
        Thread.sleep(500);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // theme=night goes in before the fragment, opening the query with ? when the URL has none:
        // ...#top becomes ...?theme=night#top.
        assertEquals(PAGE + "?theme=night#top", shadowOf(open(WebActivity.class, PAGE + "#top")).getLastLoadedUrl());
        // When a query is present the parameter is appended with &, giving ?a=1&theme=night.
        assertEquals(PAGE + "?a=1&theme=night", shadowOf(open(WebActivity.class, PAGE + "?a=1")).getLastLoadedUrl());
    }

    @Test
    public void pinchZoomStepsBy25Within75To200AndIsKept() {
        WebView webView = open(WebActivity.class, PAGE);
        View.OnTouchListener zoom = shadowOf(webView).getOnTouchListener();
        // Fingers moving from 100 to 200 px apart widen the pinch, raising the text zoom one step
        // of 25, from the default 100 to 125.
        pinch(zoom, webView, 100, 200);
        assertEquals(125, webView.getSettings().getTextZoom());
        // Five more widening pinches would give 125 + 5 × 25 = 250, but the zoom stops at 200.
        for (int i = 0; i < 5; i++) pinch(zoom, webView, 100, 200);
        assertEquals(200, webView.getSettings().getTextZoom());
        // Seven narrowing pinches would give 200 − 7 × 25 = 25, but the zoom stops at 75.
        for (int i = 0; i < 7; i++) pinch(zoom, webView, 200, 100);
        assertEquals(75, webView.getSettings().getTextZoom());

        // A newly built screen starts at 75, so the last zoom was saved and is applied again.
        assertEquals(75, open(WebActivity.class, PAGE).getSettings().getTextZoom());
    }

    @Test
    public void theZoomHintShowsOnceWhenTheFirstPageCompletes() {
        WebView webView = open(WebActivity.class, PAGE);
        // Progress 100 marks the first page as complete, which is when the hint dialog appears.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        TextZoomWarnDialog hint = (TextZoomWarnDialog) ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        // The dismiss view's id comes from the core library's R class, not the app's.
        hint.findViewById(cn.com.zennotor.lib.core.R.id.tv_know).performClick();
        assertFalse(hint.isShowing());

        webView = open(WebActivity.class, PAGE);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        // The latest dialog is still the first hint, so the second screen showed no new one.
        assertEquals(hint, ShadowDialog.getLatestDialog());
    }

    @Test
    public void simpleWebShowsItsTitleAndGoesBackThroughItsPages() {
        SimpleWebActivity simple = Robolectric.buildActivity(SimpleWebActivity.class,
                new Intent().putExtra("url", PAGE).putExtra("title", "WeChat")).setup().get();
        WebView webView = (WebView) simple.findViewById(R.id.wv_content);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals("WeChat", ((TitleView) simple.findViewById(R.id.title_view)).getTitleView().getText().toString());

        // When the WebView has history, back goes back one page and keeps the activity open;
        // without history, back finishes it.
        shadowOf(webView).setCanGoBack(true);
        simple.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(simple.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        simple.onBackPressed();
        assertTrue(simple.isFinishing());
    }

    /**
     * Feeds one pinch to the listener: first finger down, second finger down at distance from,
     * second finger up at distance to, then first finger up. The zoom step follows whether to is
     * larger than from.
     */
    private static void pinch(View.OnTouchListener listener, View view, float from, float to) {
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        listener.onTouch(view, twoFingers(MotionEvent.ACTION_POINTER_DOWN, from));
        listener.onTouch(view, twoFingers(MotionEvent.ACTION_POINTER_UP, to));
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Builds a two-pointer event with ids 0 and 1, the first finger at x 0 and the second at x
     * apart, so their distance equals apart.
     */
    private static MotionEvent twoFingers(int action, float apart) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i * apart;
        }
        // Pointer index 1 is shifted into the action so the down or up refers to the second
        // finger. The trailing arguments set x and y precision to 1 and the rest to 0.
        return MotionEvent.obtain(0, 0, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
