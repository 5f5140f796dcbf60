package cn.com.zennotor.finance.news;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.ColumnDao;
import cn.com.zennotor.lib.core.cache.TrimMemoryDispatcher;
import cn.com.zennotor.lib.core.db.ORMDatabaseHelper;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the news tab's tests: a fresh database, the bundled columns, a plain host activity, waiting for replies. */
public final class NewsTestSupport {

    /** A new database with the given tables; the singletons holding DAOs of the old one are dropped. */
    public static void freshDatabase(Context context, Class<?>... tables) throws Exception {
        Field single = ORMDatabaseHelper.class.getDeclaredField("helper");
        single.setAccessible(true);
        single.set(null, null);
        ORMDatabaseHelper helper = ORMDatabaseHelper.getHelper(context);
        for (Class<?> table : tables) helper.addTable(table, false);
        TrimMemoryDispatcher.getInstance().dispatchTrim(2);
    }

    public static ColumnBean column(Context context, String sortid) {
        for (ColumnBean column : new ColumnDao(context).getColumnsFromAssets()) {
            if (column.getSortid().equals(sortid)) return column;
        }
        throw new AssertionError("no column " + sortid);
    }

    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Replies arrive on OkHttp threads and are posted to the main looper. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
