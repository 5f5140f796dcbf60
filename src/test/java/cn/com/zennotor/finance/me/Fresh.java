package cn.com.zennotor.finance.me;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.internal.DebouncingOnClickListener;

import cn.com.zennotor.finance.App;
import cn.com.zennotor.finance.config.AppConfig2;
import cn.com.zennotor.finance.config.AppConfigHelper;
import cn.com.zennotor.lib.core.db.ORMDatabaseHelper;
import cn.com.zennotor.lib.passport.session.UserManager;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric gives each test a new Application and database but keeps the app's static singletons: drop them
 * and register the tables again, so each test starts as the app does. Also waits for replies.
 */
public class Fresh {

    public static void start() throws Exception {
        drop(ORMDatabaseHelper.class, "helper");
        drop(UserManager.class, "instance");
        drop(AppConfig2.class, "instance");
        drop(AppConfigHelper.class, "instance");
        drop(LocalBroadcastManager.class, "mInstance");
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled"); // re-enabled by a post the last test left
        clicks.setAccessible(true);
        clicks.set(null, true);
        Method tables = App.class.getDeclaredMethod("initDatabase");
        tables.setAccessible(true);
        tables.invoke(App.getInstance2());
    }

    public static void drop(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Lets replies posted to the main looper run until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The text of the next toast shown. */
    public static String nextToast() throws InterruptedException {
        ShadowToast.reset();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
