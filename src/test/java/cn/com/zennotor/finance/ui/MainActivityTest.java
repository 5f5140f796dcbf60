/*
 * Exercises MainActivity's tab bar, title icons, double-back exit and update prompt on the
 * Robolectric main looper, moving its clock with idle. The update tests put a parsed
 * InitializationBean into the application's data map before building the activity, then move the
 * clock 1 s so the delayed check runs. The dialog's buttons then store an ignored version or start
 * the download; when mustUpdate is "1", the negative button reads as exit instead. The download
 * test also waits in real time, since the file arrives on another thread.
 */
package cn.com.zennotor.finance.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.StandInTest;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.me.MeFragment;
import cn.com.zennotor.finance.me.ui.SettingActivity;
import cn.com.zennotor.finance.model.InitializationBean;
import cn.com.zennotor.finance.news.NewsFragment;
import cn.com.zennotor.finance.publish.PublishFragment;
import cn.com.zennotor.finance.search.ui.SearchActivity;
import cn.com.zennotor.finance.service.ServiceFragment;
import cn.com.zennotor.lib.core.config.StoragePaths;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs S3 (main tabs) and S4 (update check). */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class MainActivityTest extends StandInTest {

    /**
     * Runs main-looper tasks due within the next ms milliseconds of looper time, advancing the
     * clock; 0 runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Builds and fully starts MainActivity, then runs queued tasks so the first tab is in place
     * before any assertion.
     */
    private static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return activity;
    }

    @Test
    public void tabButtonsSwitchTabsIncludingMe() {
        MainActivity activity = main();
        assertTrue(activity.getCurrentFragment() instanceof NewsFragment);
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.menu);
        Class<?>[] tabs = {NewsFragment.class, PublishFragment.class, ServiceFragment.class, MeFragment.class};
        // Visits each of the four tabs twice, starting at index 3 while News (index 0) is current.
        // Every click therefore switches to a tab other than the current one.
        for (int i : new int[]{3, 1, 2, 0, 3, 1, 2, 0}) {
            menu.getChildAt(i).performClick();
            idle(0);
            assertTrue(tabs[i].getSimpleName(), tabs[i].isInstance(activity.getCurrentFragment()));
        }
        // After every tab has been shown twice there are exactly four fragments, so a revisited
        // tab does not add another.
        assertEquals(4, activity.fragments.size());
    }

    @Test
    public void titleIconsOpenSearchAndSettings() {
        MainActivity activity = main();
        activity.findViewById(R.id.iv_main_title_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        idle(0);
        activity.findViewById(R.id.iv_main_title_personal).performClick();
        idle(0); // lets ButterKnife take clicks again
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = main();
        // Puts the clock 3 s ahead, so the first press comes more than two seconds after the
        // activity started.
        idle(3000);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals("再按一次返回键退出" + activity.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        // The second press comes 1 s after the first, inside the two-second window, so it finishes
        // the activity.
        idle(1000);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** Main with an init reply already in the data map offering the given version; the check runs 1 s later. */
    private static MainActivity mainOffering(String version, int code, String mustUpdate) {
        // finance.apk is the file whose download reaches 100% in the download test; missing.apk is
        // used where the fetch must fail.
        return mainOffering(version, code, mustUpdate, "finance.apk");
    }

    private static MainActivity mainOffering(String version, int code, String mustUpdate, String file) {
        // Builds the init reply by hand: an empty column list plus an upgrade block taken from the
        // arguments. For example, ("1.1", 2, "0") offers a version newer than the installed 1.0
        // with code 1.
        String json = "{\"appColumn\":[],\"appUpgrade\":{\"version\":\"" + version + "\",\"versionCode\":" + code
                + ",\"mustUpdate\":\"" + mustUpdate + "\",\"explain\":\"新版本说明\",\"filePath\":\"http://app.example/download/" + file + "\"}}";
        // Stored under key_initialization_bean before the activity is built, because the update
        // check reads the reply from this map.
        FreshApp.getAppInstance().getDataMap().put("key_initialization_bean", new Gson().fromJson(json, InitializationBean.class));
        MainActivity activity = main();
        idle(1000);
        return activity;
    }

    @Test
    public void aNewerVersionAsksAndTheSameVersionDoesNot() {
        // Version 1.0 with code 1 matches the installed build, so no dialog is created at all.
        mainOffering("1.0", 1, "0");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        mainOffering("1.1", 2, "0");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新版本说明", shadowOf(dialog).getMessage().toString());
        assertEquals("忽略此版本", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void anIgnoredVersionIsNotOfferedAgainUnlessTheUpdateIsForced() {
        MainActivity activity = mainOffering("1.1", 2, "0");
        // The negative button of a non-forced offer saves the offered version 1.1 as the ignored
        // one in AppSettings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals("1.1", AppSettings.getInstance(activity).getIgnoreVersion());
        // Clears the recorded dialogs, so the next null check can only see a dialog from the next
        // activity.
        ShadowAlertDialog.reset();
        mainOffering("1.1", 2, "0");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // mustUpdate "1" overrides the ignored version. The dialog shows again, its negative
        // button exits the app, and it cannot be cancelled.
        mainOffering("1.1", 2, "1");
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(forced.isShowing());
        assertEquals("退出应用", forced.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(forced).isCancelable());
    }

    @Test
    public void theUpdateDownloadsWithProgressAndTheSignatureCheckRefusesAForeignFile() throws Exception {
        // Marks external storage as mounted before the download, which writes below
        // StoragePaths.cacheDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mainOffering("1.1", 2, "0");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog stays open after the positive click, and the positive button's text then
        // shows the progress percentage.
        assertTrue(dialog.isShowing());
        // Polls at most 100 times with 100 ms of real time each, about 10 s in all. Each round
        // idles the looper so progress from the download thread reaches the button.
        for (int i = 0; i < 100 && !"100%".equals(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString()); i++) {
            Thread.sleep(100);
            idle(0);
        }
        assertEquals("100%", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // 1.5 s of looper time lets the step after the download run. The file fails the signature
        // check, the dialog closes, a failure toast shows and the file is gone.
        idle(1500);
        assertFalse(dialog.isShowing());
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(StoragePaths.cacheDir + "/app/gxzw.apk").exists());

        // a download that fails closes the dialog too
        mainOffering("1.1", 2, "0", "missing.apk");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until the dialog closes, for about 10 s at most, because a failed fetch closes it
        // without reaching 100%.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(100);
            idle(0);
        }
        assertFalse(dialog.isShowing());
    }
}
