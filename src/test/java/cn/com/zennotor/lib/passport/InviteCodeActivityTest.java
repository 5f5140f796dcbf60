/*
 * Builds the invite screen with and without a stored user and follows tab and button clicks. It
 * checks which PageFragment is current, which tab text is red and what each button opens. click
 * performs the click, idles the main looper so the fragment switch runs, and returns the new
 * current fragment.
 */
package cn.com.zennotor.lib.passport;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zennotor.lib.core.ui.PageFragment;
import cn.com.zennotor.lib.passport.invite.ui.InputInviteAcceptFragment;
import cn.com.zennotor.lib.passport.invite.ui.InputInviteLoginFragment;
import cn.com.zennotor.lib.passport.invite.ui.InputInviteLogoutFragment;
import cn.com.zennotor.lib.passport.invite.ui.InviteCodeActivity;
import cn.com.zennotor.lib.passport.invite.ui.InviteFriendsLogoutFragment;
import cn.com.zennotor.lib.passport.invite.ui.InvitedFriendsFragment;
import cn.com.zennotor.lib.passport.model.UserBean;
import cn.com.zennotor.lib.passport.model.UserDao;
import cn.com.zennotor.lib.passport.ui.LoginActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invite screen (P10): its two tabs switch between the fragments of the logged-out or logged-in state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PassportTestApp.class)
public class InviteCodeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The selected tab's text color, read once from the platform resources and compared against
     * each tab after a switch.
     */
    private final int red = app.getResources().getColor(android.R.color.holo_red_light);
    private InviteCodeActivity activity;

    private PageFragment click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getCurrentFragment();
    }

    private TextView tab(int id) {
        return (TextView) activity.findViewById(id);
    }

    @Test
    public void loggedOutTabsOfferTheLogin() {
        // With no saved user, the screen opens on the input-invite tab in its logged-out form.
        activity = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
        assertTrue(activity.getCurrentFragment() instanceof InputInviteLogoutFragment);
        assertEquals(red, tab(R.id.tab_input_invite).getCurrentTextColor());

        PageFragment invite = click(tab(R.id.tab_invite));
        assertTrue(invite instanceof InviteFriendsLogoutFragment);
        assertEquals(red, tab(R.id.tab_invite).getCurrentTextColor());
        // The login button on the logged-out invite page starts LoginActivity.
        invite.getView().findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredSessionGivesTheLoggedInTabs() {
        // Saving a user with a uid and a token before the screen starts is enough for it to open
        // logged in, on the invited-friends page.
        new UserDao(app).save(new Gson().fromJson("{\"uid\":\"1\",\"token\":\"t\"}", UserBean.class));
        activity = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
        PageFragment invited = activity.getCurrentFragment();
        assertTrue(invited instanceof InvitedFriendsFragment);
        // The invited-friends list stays hidden here, and the invite button opens a chooser with
        // three entries.
        assertEquals(View.GONE, invited.getView().findViewById(R.id.ll_invited_friends).getVisibility());
        invited.getView().findViewById(R.id.btn_invite).performClick();
        assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());

        PageFragment input = click(tab(R.id.tab_input_invite));
        assertTrue(input instanceof InputInviteLoginFragment);
        assertEquals(red, tab(R.id.tab_input_invite).getCurrentTextColor());
        // The input page's own button swaps in the accept fragment, which must show the invite
        // code logo.
        PageFragment accept = click(input.getView().findViewById(R.id.btn_invite));
        assertTrue(accept instanceof InputInviteAcceptFragment);
        assertNotNull(((ImageView) accept.getView().findViewById(R.id.iv_invite_code_logo)).getDrawable());
    }
}
