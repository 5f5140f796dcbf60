/*
 * Covers the login and register screens. Each test builds an activity, fills fields with type,
 * clicks, and uses await to poll until the activity finishes or an expected toast appears. It then
 * checks the result code, the toasts, UserManager and the stored rows. A screen started for a
 * result is built from the captured intent, and its result is passed back with receiveResult.
 */
package cn.com.zennotor.lib.passport;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.zennotor.finance.StandInTest;
import cn.com.zennotor.lib.core.ui.RbWebWithTitleActivity;
import cn.com.zennotor.lib.passport.model.PlatformDao;
import cn.com.zennotor.lib.passport.model.UserDao;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.com.zennotor.lib.passport.ui.LoginActivity;
import cn.com.zennotor.lib.passport.ui.RegisterActivity;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static cn.com.zennotor.lib.passport.PassportTestApp.await;
import static cn.com.zennotor.lib.passport.PassportTestApp.requestCode;
import static cn.com.zennotor.lib.passport.PassportTestApp.signIn;
import static cn.com.zennotor.lib.passport.PassportTestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, social login, forgot password and register (P1-P4) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PassportTestApp.class)
public class LoginActivityTest extends StandInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void passwordLoginStoresTheSessionAndReturnsTheUser() throws Exception {
        // The result of signIn is the finished login activity, and its result intent carries the
        // username.
        ShadowActivity login = shadowOf(signIn("13800000001", "reader01"));
        assertEquals(Activity.RESULT_OK, login.getResultCode());
        assertEquals("13800000001", login.getResultIntent().getStringExtra("username"));
        UserManager session = UserManager.getInstance(app);
        assertTrue(session.isLoggedIn());
        assertEquals("财经读者", session.getDisplayName());
        // The token held by the session must match the one saved in the user table.
        assertEquals(session.getToken(), new UserDao(app).queryAll(true).get(0).getToken());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_username, "13800000001");
        type(activity, R.id.et_password, "wrong");
        activity.findViewById(R.id.btn_login).performClick();
        // The toast only appears after the server replies, so the test polls for that exact text
        // before asserting.
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.getInstance(app).isLoggedIn());
    }

    @Test
    public void socialLoginStoresTheSessionAndThePlatform() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Social buttons are found by the platform name used as their view tag.
        activity.findViewById(R.id.view_social_login).findViewWithTag(Wechat.NAME).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Wechat user", UserManager.getInstance(app).getDisplayName());
        // PlatformDao must record which platform signed in.
        assertEquals(Wechat.NAME, new PlatformDao(app).getPlatformName());
    }

    @Test
    public void forgotPasswordOpensTheWebPageWithItsTitle() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_forget_password).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Building the titled web activity from the started intent lets the test check its title
        // and the URL it loaded.
        RbWebWithTitleActivity web = Robolectric.buildActivity(RbWebWithTitleActivity.class, intent).setup().get();
        assertEquals("忘记密码", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://sso.passport.example/lostpwd_phone.php",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void registerWithACodeSignsInAndEndsTheLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // Register is started for a result with request code 100, and that result is later fed
        // back to the login screen.
        assertEquals(100, started.requestCode);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
        // The code that requestCode returns for this number is typed into the code field.
        type(register, R.id.et_verify, requestCode(register, "13900000001"));
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_password_sure, "secret1");
        ((CheckBox) register.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        register.findViewById(R.id.btn_submit).performClick();
        await(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000001", UserManager.getInstance(app).getUser().getValue("mobile"));
        assertTrue(UserManager.getInstance(app).isLoggedIn());

        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        // A successful register result makes the login screen finish as well.
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerChecksTheProtocolThePasswordsAndTheCode() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_username, "13900000002");
        type(register, R.id.et_verify, "000000");
        type(register, R.id.et_password, "abc12");
        type(register, R.id.et_password_sure, "abc12");
        // The checks run in order, each stopping the submit: the protocol box first, then the
        // password length (five characters fail), then the match, and only then the server's check
        // of the code.
        register.findViewById(R.id.btn_submit).performClick();
        assertEquals("请认真阅读相关协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        register.findViewById(R.id.btn_submit).performClick();
        assertEquals("密码请使用6~16位字符", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_password, "secret1");
        register.findViewById(R.id.btn_submit).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_password_sure, "secret1");
        register.findViewById(R.id.btn_submit).performClick();
        // The server refuses the code "000000"; the screen stays open and no session is created.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        assertFalse(UserManager.getInstance(app).isLoggedIn());
    }
}
