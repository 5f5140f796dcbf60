/*
 * Checks the WelcomeActivity splash with the start ad available to StandInTest subclasses, and the
 * GuideActivity shown on first launch. splashWithAd builds the splash and keeps idling the main
 * looper until AdDao reports the ad picture downloaded, then moves the clock one more second. The
 * first test turns off the first-launch flag, so leaving the splash leads to MainActivity. The
 * second test leaves the flag as it starts, so skipping leads to the guide, whose page index 3
 * shows the entry button and clears the flag.
 */
package cn.com.zennotor.finance.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.StandInTest;
import cn.com.zennotor.finance.config.AppConfigHelper;
import cn.com.zennotor.finance.model.AdDao;
import cn.com.zennotor.lib.core.ui.RbWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job S2: the splash with the stand-in's start ad, and the guide on first launch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class WelcomeActivityTest extends StandInTest {

    /** Starts the splash and waits (30 s at most: a first request in a new sandbox is slow on a busy machine) for the init reply and the ad download, then for its first check. */
    private static WelcomeActivity splashWithAd() throws InterruptedException {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 600 rounds of 50 ms make up the 30 s limit. Each round idles the main looper so
        // callbacks from the init reply and the ad download run.
        for (int i = 0; i < 600 && !AdDao.adPictureDownloaded; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Each call takes one intent off the shadow's started-activity queue, so the order of calls
     * decides which screen is returned.
     */
    private static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashShowsTheStartAdAndATapOpensMainAndTheBrowser() throws Exception {
        // Turned off before the splash is built, so its way out leads to MainActivity rather than
        // to the guide.
        AppConfigHelper.getInstance(FreshApp.getAppInstance()).setFirstLaunch(false);
        WelcomeActivity activity = splashWithAd();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_ad).getVisibility());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_timing)).getText().toString());

        activity.findViewById(R.id.iv_ad).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        Intent browser = shadowOf(activity).getNextStartedActivity(); // the latest first
        assertEquals(RbWebActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://www.finance-portal.example/", browser.getStringExtra("url"));
        // MainActivity was started before the browser, so it comes off the queue second, and the
        // splash finishes.
        assertEquals(MainActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchGoesThroughTheGuideToMain() throws Exception {
        // The first-launch flag keeps its starting value here, so skipping the ad must lead to the
        // guide.
        WelcomeActivity welcome = splashWithAd();
        welcome.findViewById(R.id.ll_ad_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toGuide = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        View intoApp = guide.findViewById(R.id.iv_into_app);
        assertEquals(View.GONE, intoApp.getVisibility());
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(3);
        // Reaching page index 3 makes the entry button visible and has already cleared the
        // first-launch flag.
        assertEquals(View.VISIBLE, intoApp.getVisibility());
        assertFalse(AppConfigHelper.getInstance(guide).isFirstLaunch());
        intoApp.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), next(guide));
    }
}
