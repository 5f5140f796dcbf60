package cn.com.zennotor.finance.news.ui;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the city, leader and newspaper tests. */
final class IssueTenSupport {
    private IssueTenSupport() {
    }

    /**
     * ButterKnife's debounced clicks stay off until a posted runnable turns them on again; a test that ends before
     * the main looper runs it leaves them off for the tests after it in the same sandbox.
     */
    static void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Replies arrive on OkHttp threads and are posted to the main looper. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
