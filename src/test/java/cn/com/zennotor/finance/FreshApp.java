package cn.com.zennotor.finance;

import android.support.v4.content.LocalBroadcastManager;

import cn.com.zennotor.finance.model.AdDao;
import cn.com.zennotor.lib.core.cache.TrimMemoryDispatcher;
import cn.com.zennotor.lib.core.db.ORMDatabaseHelper;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * The real App, started after the static singletons an earlier test left behind (in the same Robolectric
 * sandbox) are dropped: the database helper, the settings objects (through the app's own trim dispatch),
 * the start-ad flag, ButterKnife's click debounce (left off when a test ends before its re-enabling post runs) and
 * the local broadcast manager (whose receivers would be an earlier test's activities).
 * So each test starts on a fresh database and fresh settings.
 */
public class FreshApp extends App {
    @Override
    public void onCreate() {
        try {
            Field helper = ORMDatabaseHelper.class.getDeclaredField("helper");
            helper.setAccessible(true);
            helper.set(null, null);
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.set(null, true);
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        TrimMemoryDispatcher.getInstance().dispatchTrim(2);
        AdDao.adPictureDownloaded = false;
        super.onCreate();
    }
}
