/*
 * Exercises the Me tab of the main screen under FreshApp, with a server process run for the class.
 * Before each test, Fresh.start clears the leftover session and local broadcasts and turns
 * debounced clicks back on; the main screen is then built and switched to the Me tab. The first
 * test saves read marks and a favourite, reloads the counters, then follows the login entry and a
 * platform login until the session reports a user. The second opens the share dialog and switches
 * night mode on and off. It checks the saved and global modes, the recreated activity and the menu
 * panel colour.
 */
package cn.com.zennotor.finance.me;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.TextView;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.StandInTest;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.me.model.FavoriteBean;
import cn.com.zennotor.finance.me.model.FavoriteDao;
import cn.com.zennotor.finance.me.model.ReadMarkBean;
import cn.com.zennotor.finance.me.model.ReadMarkDao;
import cn.com.zennotor.finance.ui.MainActivity;
import cn.com.zennotor.lib.passport.model.PlatformDao;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.com.zennotor.lib.passport.ui.LoginActivity;
import cn.sharesdk.tencent.qq.QQ;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab inside the main screen: counters, login through a platform and platformlogin.do, night mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class MeFragmentTest extends StandInTest {

    /**
     * The controller is kept instead of the activity because switching night mode recreates it;
     * controller.get() returns the current instance.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void meTab() throws Exception {
        // Runs before the activity is built, so the new screen sees a fresh session and broadcast
        // manager.
        Fresh.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().showTab(controller.get().getString(R.string.menu_me));
        // Runs the posted fragment work so the Me tab's views can be found.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void showsCountersAndLogsInThroughAPlatform() throws Exception {
        ReadMarkDao readMarks = new ReadMarkDao(RuntimeEnvironment.getApplication());
        // Two empty read marks and one empty favourite; the counters below are expected to show 2
        // and 1.
        readMarks.save(new ReadMarkBean());
        readMarks.save(new ReadMarkBean());
        new FavoriteDao(RuntimeEnvironment.getApplication()).save(new FavoriteBean());
        // The rows were saved after the tab was first shown, so a pause/resume cycle is used to
        // have the counters read again.
        controller.pause().resume();
        assertEquals("2", text(R.id.tv_read_count));
        assertEquals("1", text(R.id.tv_favorite_count));
        assertEquals(View.GONE, view(R.id.tv_comment_count).getVisibility());

        assertEquals(controller.get().getString(R.string.me_login_register), text(R.id.tv_user_name));
        view(R.id.ll_header_login).performClick();
        // Only the start request is checked; the login activity itself is not built.
        Intent login = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idle();
        view(R.id.tv_qq).performClick();
        // Waits up to about 10 s, in 50 ms polls of the main looper, for the platform login's
        // reply to set up the session.
        Fresh.await(() -> UserManager.getInstance(controller.get()).isLoggedIn());
        // Runs the UI updates posted after login so the user name and the hidden third-party row
        // are current.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(QQ.NAME, new PlatformDao(controller.get()).getPlatformName());
        assertEquals("QQ user", text(R.id.tv_user_name));
        assertEquals(View.GONE, view(R.id.ll_login_third).getVisibility());
    }

    @Test
    public void recommendSharesAndNightModeSwitchesAndRecreatesTheMainScreen() {
        view(R.id.tv_recommend_app).performClick();
        // Only the dialog's title is checked; the idle that follows runs any work the dialog
        // posted.
        assertEquals(controller.get().getString(R.string.share), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity day = controller.get();
        // Opaque white, the panel colour expected in day mode.
        assertEquals(0xFFFFFFFF, menuBackground());
        // A tap is expected to set both the AppCompat default mode and the stored setting.
        view(R.id.tv_night_mode).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppSettings.getInstance(day).getDayNightMode());
        shadowOf(Looper.getMainLooper()).idle();
        // After idle the controller holds a new activity, which shows the switch recreated the
        // main screen.
        assertNotSame(day, controller.get());

        // The Me tab is opened again on the new instance before its panel is read.
        controller.get().showTab(controller.get().getString(R.string.menu_me));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF1E1E1E, menuBackground()); // values-night
        view(R.id.tv_night_mode).performClick();
        // A second tap switches back to day mode, and the white panel is expected again after the
        // next recreation.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppSettings.getInstance(day).getDayNightMode());
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().showTab(controller.get().getString(R.string.menu_me));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFFFFFFFF, menuBackground());
    }

    /** The Me tab's menu panel. */
    private int menuBackground() {
        // The panel is the direct parent of the night mode row; the cast fails if its background
        // is not a plain colour drawable.
        return ((ColorDrawable) ((View) view(R.id.tv_night_mode).getParent()).getBackground()).getColor();
    }
}
