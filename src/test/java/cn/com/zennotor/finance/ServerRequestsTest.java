/*
 * Calls the app's initialization and passport requesters against a local server process that
 * StandInTest runs for the class. Each callback writes its result into an array slot. await then
 * polls the main looper until no slot is null, because the replies are delivered there. The init
 * test checks fields of the parsed bean, and checks that it is the very object stored in the app's
 * data map. The login test sends a right and a wrong password at the same time and checks both
 * outcomes.
 */
package cn.com.zennotor.finance;

import android.os.Bundle;
import android.os.Looper;

import cn.com.zennotor.finance.model.InitializationBean;
import cn.com.zennotor.finance.model.InitializationDao;
import cn.com.zennotor.lib.core.http.ApiException;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.passport.model.LoginBean;
import cn.com.zennotor.lib.passport.session.PassportRequester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own requesters against the server stand-in (stubs/server), reached by settings only: the hosts file
 * and trust store in surefire's argLine. The init request goes over HTTP, the passport login over HTTPS.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest extends StandInTest {

    @Test
    public void initializationDaoReadsColumnsVersionAndAd() throws Exception {
        // A one-element array so the lambda can hand the result out.
        InitializationBean[] got = new InitializationBean[1];
        new InitializationDao().requestInitial(bean -> got[0] = bean);
        // If no reply comes within the wait, got[0] stays null and the next line throws
        // NullPointerException rather than a timeout failure.
        await(got);
        assertEquals("要闻", got[0].getAppColumn().get(0).getSortname());
        assertEquals("2", got[0].getAppColumn().get(3).getType());
        assertEquals("地市发布", got[0].getAppColumn_zhengwu().get(1).getSortname());
        assertEquals(1, got[0].getAppUpgrade().getVersionCode());
        assertEquals("http://www.portal.example/images/ad/start_20240628.jpg", got[0].getStartAd().getUrl());
        assertEquals("梧州", got[0].getCity().get(3).getCityName());
        // assertSame checks identity: the bean passed to the callback must be the object stored
        // under that key.
        assertSame(got[0], App.getInstance().getDataMap().get("key_initialization_bean"));
    }

    @Test
    public void passportLoginGivesUserAndTokenAndRejectsAWrongPassword() throws Exception {
        // Slot 0 takes the right password's outcome and slot 1 the wrong one's; each ends up
        // holding either a LoginBean or an ApiException.
        Object[] got = new Object[2];
        login("reader01", got, 0);
        // Both requests are in flight at once; await returns only when both slots are filled or
        // time runs out.
        login("wrong", got, 1);
        await(got);
        // If the good login failed, this cast throws ClassCastException, because the slot holds
        // the ApiException.
        LoginBean login = (LoginBean) got[0];
        assertEquals("13800000001", login.getUser().getUsername());
        assertEquals("财经读者", login.getUser().getNickname());
        assertFalse(login.getToken().isEmpty());
        // The code and message expected here come from the server's reply to the rejected
        // password.
        assertEquals(11, ((ApiException) got[1]).getCode());
        assertEquals("用户名或密码错误", ((ApiException) got[1]).getMessage());
    }

    /** As LoginActivity and LoginPresenterImpl send it. */
    private static void login(String password, Object[] got, int slot) {
        Bundle bundle = new Bundle();
        bundle.putString("username", "13800000001");
        bundle.putString("password", password);
        new PassportRequester().request("/json/interface/api/?m=user&c=login&branch=null", bundle, null,
                new ResponseCallback<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean result) {
                        got[slot] = result;
                    }

                    @Override
                    public void onFailure(ApiException ae) {
                        got[slot] = ae;
                    }
                });
    }

    /** The replies reach the callbacks through the main looper. */
    private static void await(Object[] slots) throws InterruptedException {
        // At most 300 polls of 50 ms, about 15 s; it ends sooner once every slot is set.
        for (int i = 0; i < 300 && Arrays.asList(slots).contains(null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
