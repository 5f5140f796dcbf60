/*
 * Tab screen for invite codes that holds five page fragments in one container and picks one by
 * login state and tab. Each page tags itself with a tab name, and onFragmentSwitched reads that
 * tag to colour the two tab labels. Both startup and the tab clicks ask UserManager whether a user
 * is logged in and pass the matching @ResName number to showFragmentByIndex.
 */
package cn.com.zennotor.lib.passport.invite.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.zennotor.lib.core.ui.FragmentSwitchActivity;
import cn.com.zennotor.lib.core.ui.PageFragment;
import cn.com.zennotor.lib.passport.R;
import cn.com.zennotor.lib.passport.session.UserManager;

public class InviteCodeActivity extends FragmentSwitchActivity {

    TextView inviteTab, inputInviteTab;

    Class<PageFragment>[] tabFragments = new Class[]{
            InviteFriendsLogoutFragment.class,
            InvitedFriendsFragment.class,
            InputInviteAcceptFragment.class,
            InputInviteLoginFragment.class,
            InputInviteLogoutFragment.class,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_activity_invite_code);
        initTabs();
    }

    @Override
    protected int getContainerId() {
        return R.id.state_fragment;
    }

    @Override
    protected Class<PageFragment>[] getFragmentClasses() {
        return tabFragments;
    }

    @Override
    public void onFragmentSwitched(PageFragment previous, PageFragment current) {
        // Every listed fragment sets a String tag in its constructor, so the cast holds; a page
        // without a tag would give null here and the switch would throw.
        String tab = (String) current.getData();
        int red = getResources().getColor(android.R.color.holo_red_light),
                blue = getResources().getColor(R.color.ps_login_text);
        // The selected tab is coloured red and the other blue; any other tag leaves both colours
        // as they were.
        switch (tab) {
            case "tab_invite_friends":
                inviteTab.setTextColor(red);
                inputInviteTab.setTextColor(blue);
                break;
            case "tab_input_invite":
                inviteTab.setTextColor(blue);
                inputInviteTab.setTextColor(red);
                break;
        }
    }

    private void initTabs() {
        inviteTab = (TextView) findViewById(R.id.tab_invite);
        inputInviteTab = (TextView) findViewById(R.id.tab_input_invite);
        inviteTab.setOnClickListener(new InviteTabClickListener());
        inputInviteTab.setOnClickListener(new InputTabClickListener());
        // At startup the logged-in user sees the invited-friends page (257), and anyone else sees
        // the logged-out input page (259).
        if (UserManager.getInstance(context).isLoggedIn()) {
            showFragmentByIndex(257);
        } else {
            showFragmentByIndex(259);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole screen instead of going back through earlier pages.
        finish();
    }

    public void goBack(View view) {
        finish();
    }

    private class InviteTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Logged in: invited-friends page (257); otherwise the logged-out invite page (260).
            if (UserManager.getInstance(InviteCodeActivity.this.context).isLoggedIn()) {
                InviteCodeActivity.this.showFragmentByIndex(257);
            } else {
                InviteCodeActivity.this.showFragmentByIndex(260);
            }
        }
    }

    private class InputTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Logged in: input page with the invite button (258); otherwise the logged-out input
            // page (259).
            if (UserManager.getInstance(InviteCodeActivity.this.context).isLoggedIn()) {
                InviteCodeActivity.this.showFragmentByIndex(258);
            } else {
                InviteCodeActivity.this.showFragmentByIndex(259);
            }
        }
    }

}
