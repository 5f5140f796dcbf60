/*
 * Runs under FreshApp, so each test starts with a newly created database and settings. The first
 * test checks the application after start-up: the recorded process kill, one ORM table for each
 * listed bean class, and the name and placeholder resources held by AppInfo. The second builds the
 * base activity, removes the active network and sends the connectivity broadcast. It then runs the
 * main looper so the toast posted in response can be read.
 */
package cn.com.zennotor.finance;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;

import cn.com.zennotor.finance.me.model.CommentBean;
import cn.com.zennotor.finance.me.model.FavoriteBean;
import cn.com.zennotor.finance.me.model.ReadMarkBean;
import cn.com.zennotor.finance.model.AdBean;
import cn.com.zennotor.finance.news.model.CityBean;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.model.PraiseBean;
import cn.com.zennotor.finance.search.model.HistorySearchBean;
import cn.com.zennotor.finance.ui.FinanceBaseActivity;
import cn.com.zennotor.lib.core.config.AppInfo;
import cn.com.zennotor.lib.core.db.ORMDatabaseHelper;
import cn.com.zennotor.lib.passport.model.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs S1 (the application starts) and S5 (network loss is told). */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class AppStartTest {

    @Test
    public void appRegistersItsTablesAndKeepsTheSignatureCheck() throws Exception {
        App app = App.getAppInstance();
        assertTrue(ShadowProcess.wasKilled(Process.myPid())); // not signed with the original key
        ORMDatabaseHelper helper = ORMDatabaseHelper.getHelper(app);
        for (Class<?> table : new Class<?>[]{HistorySearchBean.class, ReadMarkBean.class, FavoriteBean.class, ColumnBean.class,
                CommentBean.class, NewsBean.class, UserBean.class, AdBean.class, CityBean.class, PraiseBean.class}) {
            // The simple class name is the failure message, so a missing table is named in the
            // report.
            assertTrue(table.getSimpleName(), helper.getDao(table).isTableExists());
        }
        // Compares the resolved strings rather than resource ids, so the check passes whenever
        // both ids yield the same text.
        assertEquals(app.getString(R.string.app_name), app.getString(AppInfo.getInstance().getAppNameResId()));
        assertEquals(R.drawable.default_pre_load_min, AppInfo.getInstance().getPlaceholderResId());
    }

    @Test
    public void losingTheNetworkShowsTheRetryToast() {
        FinanceBaseActivity activity = Robolectric.buildActivity(FinanceBaseActivity.class).setup().get();
        // A null active network is the lost-connection state the broadcast is meant to report.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered and the toast shown on the main looper; idle() runs both
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.rb_net_broken_retry), ShadowToast.getTextOfLatestToast());
    }
}
