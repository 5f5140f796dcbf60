/*
 * Opens the app's web screen on a page URL before each test and takes the object its web view
 * registered under the JavaScript name "gxrb". Each test then calls that object's methods straight
 * from Java, as page script would. The info and network calls return JSON text, which is parsed
 * with Gson. The image and share calls post work to the main looper, so each is followed by idle()
 * before the started activity or the URL loaded back into the page is checked.
 */
package cn.com.zennotor.finance.js;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.ui.WebActivity;
import cn.com.zennotor.lib.core.library.photoview.ui.ImagePagerActivity;

import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W4: the page's "gxrb" object in the app's web screen answers each call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class JsBridgeTest {
    /**
     * The activity, web view and bridge are rebuilt for every test in openPage.
     */
    private WebActivity activity;
    private WebView webView;
    private ClientJsBridge bridge;

    @Before
    public void openPage() {
        activity = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "http://www.news.example/html/notice.html")).setup().get();
        webView = (WebView) activity.findViewById(R.id.web_view);
        // The cast throws ClassCastException if the object registered under that name is not a
        // ClientJsBridge.
        bridge = (ClientJsBridge) shadowOf(webView).getJavascriptInterface("gxrb");
    }

    @Test
    public void infoAndNetworkDescribeTheClient() {
        // The stored mode is expected back as the "theme" string, so 2 becomes "2".
        AppSettings.getInstance(activity).setDayNightMode(2);
        JsonObject info = new Gson().fromJson(bridge.info(), JsonObject.class);
        assertEquals("android", info.get("apptype").getAsString());
        assertEquals("2", info.get("theme").getAsString());
        // Expected as width*height in digits, for example "480*800"; the numbers depend on the
        // emulated screen, so only the form is checked.
        assertTrue(info.get("resolution").getAsString().matches("\\d+\\*\\d+"));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Read after a Wi-Fi network is made active; the test expects type 1 for it.
        assertEquals(1, new Gson().fromJson(bridge.network(), JsonObject.class).get("type").getAsInt());
    }

    @Test
    public void openImageBrowerOpensThePagerAtTheTappedImage() {
        // The first argument is a comma-separated list and the second is the tapped image; its
        // position in the list becomes image_index, which is 1 here for b.jpg.
        bridge.openImageBrower("http://img.example/a.jpg,http://img.example/b.jpg", "http://img.example/b.jpg");
        shadowOf(Looper.getMainLooper()).idle();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img.example/a.jpg", "http://img.example/b.jpg"), pager.getStringArrayListExtra("image_urls"));
        // The default of -9 makes a missing extra fail rather than pass as 0.
        assertEquals(1, pager.getIntExtra("image_index", -9));

        // With an empty list, the pager is expected to hold just the tapped image, at index 0.
        bridge.openImageBrower("", "http://img.example/c.jpg");
        shadowOf(Looper.getMainLooper()).idle();
        pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList("http://img.example/c.jpg"), pager.getStringArrayListExtra("image_urls"));
        assertEquals(0, pager.getIntExtra("image_index", -9));
    }

    @Test
    public void onMenuShareSharesThePageAndCallsThePageBack() {
        // Passes the platform, title, text, page URL and image URL, then the name of the page
        // function to call back.
        bridge.onMenuShare(Wechat.NAME, "Notice", "A notice", "http://www.news.example/html/notice.html",
                "http://img.example/a.jpg", "shared");
        shadowOf(Looper.getMainLooper()).idle();
        // The result is expected to reach the page as a javascript: URL that calls the named
        // function with 1.
        assertEquals("javascript:shared(1);", shadowOf(webView).getLastLoadedUrl());
        // The analytics calls recorded during the share are expected to include the praise_article
        // event.
        assertTrue(MobclickAgent.getCalls().toString().contains("praise_article"));
    }
}
