/*
 * Drives the main screen's publish and service tabs and the publish levels page under FreshApp,
 * with a server process that StandInTest runs for the class. The publish test first runs the
 * initialization request and waits until its bean is in the app's data map before the tab is
 * opened. The levels test checks that the title comes from the URL and trades places with the back
 * button as the web view scrolls. The service test sets the image setting and a mobile network
 * before opening its tab. It then checks the URL, the web settings and the back handling of its
 * web view.
 */
package cn.com.zennotor.finance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.model.InitializationBean;
import cn.com.zennotor.finance.model.InitializationDao;
import cn.com.zennotor.finance.publish.ui.PublishLevelsActivity;
import cn.com.zennotor.finance.service.ServiceFragment;
import cn.com.zennotor.finance.ui.MainActivity;
import cn.com.zennotor.lib.core.util.AppSignatureUtil;
import cn.com.zennotor.lib.core.view.RbTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W1 and W2: the publish tab with the init reply's columns, the publish levels page, the service tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class PublishServiceTabsTest extends StandInTest {
    /** The main screen on the tab at index. */
    private static MainActivity tab(int index) {
        // setup() brings the activity to resumed before the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.clickTab(index);
        // Runs the fragment work posted by the tab switch so getCurrentFragment has its view.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void publishTabShowsTheInitColumnsWithTheirColours() throws Exception {
        // The callback is left empty; the loop below detects completion through the data map.
        new InitializationDao().requestInitial(new InitializationDao.IInitialBack() { // as the splash asks
            @Override
            public void onInitialBack(InitializationBean bean) {
            }
        });
        // At most 200 polls of 50 ms, about 10 s; if the bean never arrives the loop just ends and
        // the assertions below fail.
        for (int i = 0; i < 200 && FreshApp.getAppInstance().getDataMap().get("key_initialization_bean") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View publish = tab(1).getCurrentFragment().getView();
        ViewPager pager = (ViewPager) publish.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The indicator's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) publish.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("地市发布", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Comparing parsed ints rather than strings ignores how the colour is written, such as
        // letter case.
        assertEquals(Color.parseColor("#206AC5"), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void publishLevelsTitleFollowsItsUrlAndFadesInOnScroll() {
        PublishLevelsActivity levels = Robolectric.buildActivity(PublishLevelsActivity.class,
                new Intent().putExtra("url", "http://www.news.example/html/dsfb.html")).setup().get();
        RbTitleView title = (RbTitleView) levels.findViewById(R.id.title_view);
        View back = levels.findViewById(R.id.rl_back);
        // The title is expected to be chosen from the URL passed in the intent extra.
        assertEquals(levels.getString(R.string.publish_localization), title.getTitleView().getText().toString());

        WebView webView = (WebView) levels.findViewById(R.id.web_view);
        // Scrolling far down and then back to the top covers both states. No looper idle comes
        // between a scroll and its assertions, so the visibility change is expected to happen
        // during scrollTo itself.
        webView.scrollTo(0, 2000);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.GONE, back.getVisibility());
        webView.scrollTo(0, 0);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());

        back.performClick();
        // The back button is expected to finish the activity.
        assertTrue(levels.isFinishing());
    }

    @Test
    public void serviceTabLoadsItsPageWithTheAppUserAgentAndImageSettingAndGoesBackInIt() {
        // Turns the load-images-on-2G/3G setting off, then makes a connected LTE mobile network
        // active, so the page below is expected to block network images.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setLoadImageModeBy2G3G(false);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        ServiceFragment service = (ServiceFragment) tab(2).getCurrentFragment();
        WebView webView = (WebView) service.getView().findViewById(R.id.wv_content);
        // Only the URL up to the query is checked; the parameters after "?" are not.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://wsbs.gxzf.gov.cn/app/approveproject.do?"));
        WebSettings settings = webView.getSettings();
        // The user agent must end with the app marker followed by the app's signature.
        assertTrue(settings.getUserAgentString().endsWith(" gxrbapp/" + AppSignatureUtil.getSignature(webView.getContext())));
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        assertTrue(settings.getBlockNetworkImage());

        // The test expects this call, once the web view can go back, to return true and to have
        // called goBack exactly once.
        assertFalse(service.isSwipeBackEnabled());
        shadowOf(webView).setCanGoBack(true);
        assertTrue(service.isSwipeBackEnabled());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }
}
