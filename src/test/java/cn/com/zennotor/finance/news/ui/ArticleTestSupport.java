package cn.com.zennotor.finance.news.ui;

import android.os.Looper;

import cn.com.zennotor.lib.core.http.OkHttpRequester;
import cn.com.zennotor.lib.passport.session.UserManager;

import okhttp3.OkHttpClient;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Shared step of the article and comment tests. */
final class ArticleTestSupport {
    private ArticleTestSupport() {
    }

    /** Waits until the app's client runs no request, then delivers the replies posted to the main thread (at most 10 s). */
    static void settle() throws Exception {
        OkHttpClient client = new OkHttpRequester().getClient();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (client.dispatcher().runningCallsCount() == 0) break;
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drops the session an earlier test left in the UserManager singleton. */
    static void logOut() throws Exception {
        Field instance = UserManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
