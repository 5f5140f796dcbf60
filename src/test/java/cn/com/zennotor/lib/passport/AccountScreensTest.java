/*
 * Runs the account screens end to end with the helpers imported from PassportTestApp. signIn logs
 * a user in, and openProfile builds the profile screen and waits for its network load. Each test
 * acts on the UI and waits for the requests, then reopens the profile or reads UserManager and
 * UserDao to confirm both the server and the local state. Results from started activities are
 * handed back by hand with receiveResult, while pickDate, codesSent and row read the date dialog,
 * the server log and an indicator's value.
 */
package cn.com.zennotor.lib.passport;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zennotor.finance.StandInTest;
import cn.com.zennotor.lib.core.view.RbNextIndicator;
import cn.com.zennotor.lib.passport.model.PlatformDao;
import cn.com.zennotor.lib.passport.model.UserBean;
import cn.com.zennotor.lib.passport.model.UserDao;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.com.zennotor.lib.passport.ui.EditPersonalInformationActivity;
import cn.com.zennotor.lib.passport.ui.PasswordChangeActivity;
import cn.com.zennotor.lib.passport.ui.PersonalInformationActivity;
import cn.com.zennotor.lib.passport.ui.PhoneUpdateActivity;
import cn.com.zennotor.lib.passport.ui.SocialAccountBindActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import static cn.com.zennotor.lib.passport.PassportTestApp.await;
import static cn.com.zennotor.lib.passport.PassportTestApp.awaitNetwork;
import static cn.com.zennotor.lib.passport.PassportTestApp.requestCode;
import static cn.com.zennotor.lib.passport.PassportTestApp.signIn;
import static cn.com.zennotor.lib.passport.PassportTestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, field edit, password change, phone update and social bind (P5-P9) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PassportTestApp.class)
public class AccountScreensTest extends StandInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static PersonalInformationActivity openProfile() throws Exception {
        PersonalInformationActivity profile = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // Waiting here lets the profile's load finish, so the rows hold the server's values when
        // the caller reads them.
        awaitNetwork();
        return profile;
    }

    /** Picks the date in the profile's open birthday picker. */
    private static void pickDate(PersonalInformationActivity profile, int year, int month, int day) {
        // The picker lives in a DialogFragment under the tag "1", so it is looked up through the
        // given activity's fragment manager, which also works after recreation.
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) profile.getSupportFragmentManager()
                .findFragmentByTag("1")).getDialog();
        // The month is zero-based: (2001, 1, 2) means February and shows as 2001-02-02.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int codesSent(String mobile) throws Exception {
        String log = new String(java.nio.file.Files.readAllBytes(PassportTestApp.SERVER_LOG.toPath()), "UTF-8");
        // With limit -1, trailing empty parts are kept, so the length is the number of matches
        // plus one. The tests only compare two counts, so the extra one cancels out.
        return log.split("verify code for " + mobile, -1).length;
    }

    private static String row(Activity activity, int id) {
        return ((RbNextIndicator) activity.findViewById(id)).getValue();
    }

    @Test
    public void aBirthdayPickedAfterTheScreenTurnsReachesTheNewScreen() throws Exception {
        signIn("13800000001", "reader01");
        ActivityController<PersonalInformationActivity> controller = Robolectric.buildActivity(PersonalInformationActivity.class).setup();
        awaitNetwork();
        // The picker is opened before the screen is recreated, so the date is picked on the dialog
        // restored for the new instance.
        controller.get().findViewById(R.id.ni_birthday).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PersonalInformationActivity turned = controller.recreate().get();
        awaitNetwork();
        pickDate(turned, 2001, 1, 2);
        assertEquals("2001-02-02", row(turned, R.id.ni_birthday));
        // Lets the save triggered by the new date finish before the test ends.
        awaitNetwork();
    }

    @Test
    public void profileLoadsAndGenderBirthdayAndAvatarChangeOnTheServer() throws Exception {
        signIn("13800000001", "reader01");
        PersonalInformationActivity profile = openProfile();
        assertEquals("13800000001", ((TextView) profile.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("男", row(profile, R.id.ni_sex));
        assertEquals("13800000001", row(profile, R.id.ni_phone_change));

        profile.findViewById(R.id.ni_sex).performClick();
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Picking item 0 changes the row at once; the reloaded user below stores "2" for it.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        assertEquals("女", row(profile, R.id.ni_sex));
        awaitNetwork();

        profile.findViewById(R.id.ni_birthday).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickDate(profile, 2000, 0, 1);
        assertEquals("2000-01-01", row(profile, R.id.ni_birthday));
        awaitNetwork();

        profile.findViewById(R.id.iv_head_portrait).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The stream is registered for the picked URI, so the upload reads these three bytes.
        shadowOf(app.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // The image picker's result is fed back by hand, with the chosen URI as its data.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        awaitNetwork();

        // Reopening loads the profile from the server again, so the checks below see what was
        // saved and not the edited screen.
        PersonalInformationActivity reloaded = openProfile();
        UserBean user = UserManager.getInstance(app).getUser();
        assertEquals("2", user.getValue("sex"));
        assertEquals("2000-01-01", row(reloaded, R.id.ni_birthday));
        assertTrue(user.getAvatar(), user.getAvatar().startsWith("https://www.news.example/uploads/avatar/1_"));
    }

    @Test
    public void nicknameEditReachesTheServerAndTheProfileRow() throws Exception {
        signIn("13800000001", "reader01");
        PersonalInformationActivity profile = openProfile();
        profile.findViewById(R.id.ni_nickname).performClick();
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        EditPersonalInformationActivity edit = Robolectric.buildActivity(EditPersonalInformationActivity.class, started.intent).setup().get();
        type(edit, R.id.et_content, "新昵称");
        edit.findViewById(R.id.btn_submit).performClick();
        await(edit::isFinishing);
        assertEquals("新昵称", UserManager.getInstance(app).getDisplayName());
        assertEquals("新昵称", new UserDao(app).queryAll(true).get(0).getNickname());

        // Hands the edit screen's result intent back to the profile, which updates its row; the
        // reopened profile then confirms the server's copy.
        shadowOf(profile).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("新昵称", row(profile, R.id.ni_nickname));
        assertEquals("新昵称", row(openProfile(), R.id.ni_nickname));
    }

    @Test
    public void usernameEditRenamesTheAccountOnTheServerAndCountsDown() throws Exception {
        signIn("13800000003", "reader03");
        PersonalInformationActivity profile = openProfile();
        profile.findViewById(R.id.tv_username).performClick();
        EditPersonalInformationActivity edit = Robolectric.buildActivity(EditPersonalInformationActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        type(edit, R.id.et_content, "reader_three");
        edit.findViewById(R.id.btn_submit).performClick();
        await(edit::isFinishing);
        assertEquals("reader_three", ((TextView) openProfile().findViewById(R.id.tv_username)).getText().toString());
        // After one rename, the stored username_count reads "1".
        assertEquals("1", UserManager.getInstance(app).getUser().getUsername_count());
    }

    @Test
    public void passwordChangeChecksTheOldPasswordAndTakesEffect() throws Exception {
        signIn("13800000002", "reader02");
        PasswordChangeActivity change = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        type(change, R.id.et_password_old, "wrong");
        type(change, R.id.et_password_new, "newpass2");
        type(change, R.id.et_password_new_sure, "newpass3");
        // The mismatch is caught before any request, so the toast is already there without
        // awaiting.
        change.findViewById(R.id.btn_submit).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_password_new_sure, "newpass2");
        change.findViewById(R.id.btn_submit).performClick();
        // With matching new passwords the request goes out and the server rejects the old
        // password, and the screen stays open.
        awaitNetwork();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        type(change, R.id.et_password_old, "reader02");
        change.findViewById(R.id.btn_submit).performClick();
        await(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        UserManager.getInstance(app).logout();
        // Signing in with the new password after logout shows the change took effect.
        signIn("13800000002", "newpass2");
    }

    @Test
    public void phoneUpdateFromTheProfileChangesTheAccountsNumber() throws Exception {
        signIn("13800000004", "reader04");
        openProfile().findViewById(R.id.ni_phone_change).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        PhoneUpdateActivity phone = Robolectric.buildActivity(PhoneUpdateActivity.class, started).setup().get();
        type(phone, R.id.et_verify, requestCode(phone, "13900000011"));
        // The count is taken after the first code request, so the second tap can be checked
        // against it.
        int asked = codesSent("13900000011");
        phone.findViewById(R.id.tv_get_verify).performClick(); // a second tap within the second
        // Gives the second tap ten rounds of 100 ms to send a request if it would, before the
        // counts are compared.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            awaitNetwork();
        }
        assertEquals("one code request", asked, codesSent("13900000011"));
        phone.findViewById(R.id.btn_submit).performClick();
        await(phone::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertEquals("13900000011", row(openProfile(), R.id.ni_phone_change));
    }

    @Test
    public void socialAccountBindsAPhoneAndSignsIn() throws Exception {
        // Prepares the platform object and stores its name in PlatformDao before the bind screen
        // starts.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(null);
        qq.showUser(null);
        new PlatformDao(app).setPlatformName(QQ.NAME);
        Intent intent = new Intent(app, SocialAccountBindActivity.class).putExtra("socialAccountType", QQ.NAME);
        SocialAccountBindActivity bind = Robolectric.buildActivity(SocialAccountBindActivity.class, intent).setup().get();
        type(bind, R.id.et_verify, requestCode(bind, "13900000012"));
        bind.findViewById(R.id.btn_submit).performClick();
        await(bind::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserManager.getInstance(app).isLoggedIn());
        assertEquals("13900000012", UserManager.getInstance(app).getUser().getValue("mobile"));
    }

    @Test
    public void aFailedProfileLoadWithoutATokenEndsTheSession() throws Exception {
        // The stored user has no token, so the profile load fails and the test expects the session
        // ended and the user row deleted.
        UserManager.getInstance(app).login(new Gson().fromJson("{\"uid\":\"1\",\"username\":\"13800000001\"}", UserBean.class), 2);
        openProfile();
        assertFalse(UserManager.getInstance(app).isLoggedIn());
        assertEquals(0, new UserDao(app).count());
    }
}
