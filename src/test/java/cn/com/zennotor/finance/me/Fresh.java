package cn.com.zennotor.finance.me;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.internal.DebouncingOnClickListener;

import cn.com.zennotor.lib.passport.session.UserManager;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the Me-area tests share. They run under FreshApp (fresh database and settings); start() drops the other
 * singletons an earlier test in the sandbox leaves behind: the session, the local broadcasts, ButterKnife's
 * debounced clicks left off.
 */
public class Fresh {

    public static void start() throws Exception {
        drop(UserManager.class, "instance");
        drop(LocalBroadcastManager.class, "mInstance");
        enableClicks();
    }

    /**
     * ButterKnife's debounced clicks stay off until a posted runnable turns them on again; a test that ends before
     * the main looper runs it leaves them off for the tests after it in the same sandbox.
     */
    public static void enableClicks() throws Exception {
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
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
