package cn.com.zennotor.lib.passport;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import cn.com.zennotor.lib.core.CoreApplication;
import cn.com.zennotor.lib.core.config.AppInfo;
import cn.com.zennotor.lib.core.db.ORMDatabaseHelper;
import cn.com.zennotor.lib.core.http.OkHttpRequester;
import cn.com.zennotor.lib.passport.model.UserBean;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.com.zennotor.lib.passport.ui.LoginActivity;
import cn.com.zennotor.lib.passport.view.PsEditText;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The application for the passport tests: what App sets up for this area (the user table, the image placeholder
 * and the app name), with a fresh database and session per test; and the steps the tests share.
 */
public class PassportTestApp extends CoreApplication {
    static final File SERVER_LOG = new File("target/standin/server.log");

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            for (Class<?> c : new Class<?>[]{ORMDatabaseHelper.class, UserManager.class, LocalBroadcastManager.class}) {
                java.lang.reflect.Field single = c.getDeclaredField(c == LocalBroadcastManager.class ? "mInstance"
                        : c == UserManager.class ? "instance" : "helper");
                single.setAccessible(true);
                single.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ORMDatabaseHelper.getHelper(this).addTable(UserBean.class, false);
        AppInfo.getInstance().setPlaceholderResId(R.drawable.ps_personal_portrait);
        AppInfo.getInstance().setAppNameResId(R.string.app_name);
    }

    @Override
    public String getAppName() {
        return "finance";
    }

    /** Runs the main looper until the condition holds (replies from OkHttp's threads are posted to it); at most 10 s. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until no request is running and its reply has reached the main looper. */
    static void awaitNetwork() throws Exception {
        await(() -> new OkHttpRequester().getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((PsEditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the screen's "get code" label and reads the code the stand-in printed for that number. */
    static String requestCode(Activity activity, String mobile) throws Exception {
        long from = SERVER_LOG.length();
        type(activity, R.id.et_username, mobile);
        activity.findViewById(R.id.tv_get_verify).performClick();
        Pattern pattern = Pattern.compile("verify code for " + mobile + ": (\\d{6})");
        String[] code = new String[1];
        await(() -> {
            byte[] log = Files.readAllBytes(SERVER_LOG.toPath());
            Matcher m = pattern.matcher(new String(log, (int) from, log.length - (int) from, StandardCharsets.UTF_8));
            if (m.find()) code[0] = m.group(1);
            return code[0] != null;
        });
        awaitNetwork();
        return code[0];
    }

    /** Logs in through the login screen. */
    static LoginActivity signIn(String username, String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_username, username);
        type(activity, R.id.et_password, password);
        activity.findViewById(R.id.btn_login).performClick();
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        return activity;
    }
}
