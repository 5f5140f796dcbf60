/*
 * Exercises the settings screen in four ways: clearing the cache folder, logging out a session
 * that survives a dropped user-manager singleton, the image switch with the rows that open other
 * screens, and the text-size choice. The helper value reads the right-hand text of an
 * ItemNextIndicator row. The helper confirm presses the latest dialog's confirm button. Results
 * are checked through what the screen writes: files under StoragePaths.cacheDir, UserManager and
 * PlatformDao, AppSettings, and the configuration's fontScale.
 */
package cn.com.zennotor.finance.me.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.me.Fresh;
import cn.com.zennotor.finance.ui.SimpleWebActivity;
import cn.com.zennotor.finance.ui.WebActivity;
import cn.com.zennotor.finance.view.ItemNextIndicator;
import cn.com.zennotor.lib.core.config.StoragePaths;
import cn.com.zennotor.lib.core.http.OkHttpRequester;
import cn.com.zennotor.lib.passport.model.PlatformDao;
import cn.com.zennotor.lib.passport.model.UserBean;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.sharesdk.tencent.qq.QQ;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class SettingActivityTest {

    @Before
    public void fresh() throws Exception {
        Fresh.start();
    }

    private static String value(SettingActivity activity, int id) {
        return ((ItemNextIndicator) activity.findViewById(id)).getValueTextView().getText().toString();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_comfirmbtn).performClick();
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        // A 4096-byte file under images/ makes the cache size shown before clearing differ from
        // 0KB.
        File file = new File(StoragePaths.cacheDir, "images/a.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        new OkHttpRequester(); // loaded on the main thread by the app's first request, before the cache task uses it
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertNotEquals("0KB", value(activity, R.id.view_clear_cache));

        activity.findViewById(R.id.view_clear_cache).performClick();
        confirm();
        // No looper idle sits between confirm and these checks: the toast, the missing file and
        // the 0KB label are all expected as soon as confirm returns.
        assertEquals("清除完成", Fresh.nextToast());
        assertFalse(file.exists());
        assertEquals("0KB", value(activity, R.id.view_clear_cache));
    }

    @Test
    public void aSessionKeptOverARestartCanLogOut() throws Exception {
        // Logs in and records QQ as the login platform, then drops UserManager's static instance.
        // From then on, the logout row's visibility rests on what was stored rather than on the
        // object in memory.
        UserBean user = new Gson().fromJson("{uid: '1001', nickname: 'reader', token: 't1'}", UserBean.class);
        UserManager.getInstance(RuntimeEnvironment.getApplication()).login(user, 1);
        new PlatformDao(RuntimeEnvironment.getApplication()).setPlatformName(QQ.NAME);
        Fresh.drop(UserManager.class, "instance"); // the app starts again

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = activity.findViewById(R.id.view_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // The dialog is captured before confirm, so the test can check afterwards that it was
        // dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        confirm();
        // Logout must clear both the session and the stored platform name, and close the settings
        // screen.
        assertFalse(UserManager.getInstance(activity).isLoggedIn());
        assertNull(new PlatformDao(activity).getPlatformName());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theImageSwitchIsStoredAndAboutWechatAndPortalRowsOpenTheirScreens() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // One click must leave the stored 2G/3G image-loading flag false.
        activity.findViewById(R.id.switch_not_load_image_model).performClick();
        assertFalse(AppSettings.getInstance(activity).getLoadImageModeBy2G3G());

        activity.findViewById(R.id.view_about).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        // The about intent is fed to a TextContentActivity, whose content view must show the about
        // text resource.
        TextContentActivity text = Robolectric.buildActivity(TextContentActivity.class, about).setup().get();
        assertEquals(activity.getString(R.string.me_about_content), ((TextView) text.findViewById(R.id.tv_content)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.view_wechat).performClick();
        Intent wechat = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), wechat.getComponent().getClassName());
        // The wechat row opens SimpleWebActivity with a fixed url extra, while the portal row
        // opens WebActivity.
        assertEquals("http://www.finance-portal.example/wechat.shtml", wechat.getStringExtra("url"));

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.view_portal).performClick();
        Intent portal = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), portal.getComponent().getClassName());
    }

    @Test
    public void theChosenTextSizeIsStoredShownAndScalesTheText() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // 标准 is the label shown before any size has been chosen.
        assertEquals("标准", value(settings, R.id.view_text_size));
        settings.findViewById(R.id.view_text_size).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(TextSizeSettingActivity.class.getName(), next.getComponent().getClassName());

        TextSizeSettingActivity sizes = Robolectric.buildActivity(TextSizeSettingActivity.class, next).setup().get();
        ListView list = (ListView) sizes.findViewById(R.id.lv_text_size_setting);
        // Choosing position 2 must store a scale of 1.15, and the settings activity built earlier
        // must report the same fontScale.
        list.getAdapter().getView(2, null, list).performClick();
        assertEquals(1.15f, AppSettings.getInstance(sizes).getSystemTextSize(), 0f);
        assertEquals(1.15f, settings.getResources().getConfiguration().fontScale, 0f);

        // A new size screen built without an intent must mark row 2 and not row 1 from the stored
        // value, and a new settings screen must label it 大.
        TextSizeSettingActivity again = Robolectric.buildActivity(TextSizeSettingActivity.class).setup().get();
        list = (ListView) again.findViewById(R.id.lv_text_size_setting);
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.iv_bubble_checked).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_bubble_checked).getVisibility());
        assertEquals("大", value(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.view_text_size));
    }
}
