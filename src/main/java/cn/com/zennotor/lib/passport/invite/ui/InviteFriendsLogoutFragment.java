/*
 * Logged-out page of the invite-friends tab. Its only control is a login button that starts
 * LoginActivity. The activity shows it when the invite tab is tapped and no user is logged in.
 */
package cn.com.zennotor.lib.passport.invite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.zennotor.lib.core.presenter.ResName;
import cn.com.zennotor.lib.core.ui.PageFragment;
import cn.com.zennotor.lib.passport.R;
import cn.com.zennotor.lib.passport.ui.LoginActivity;

/**
 * 未登录
 *
 */
@ResName(260)
public class InviteFriendsLogoutFragment extends PageFragment {

    View loginButton;

    public InviteFriendsLogoutFragment() {
        // The tag makes the activity colour the invite-friends tab red.
        setData("tab_invite_friends");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ps_layout_invite_friends_logout, null);
        loginButton = view.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new LoginClickListener());
        return view;
    }


    private class LoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Uses the fragment's context, so the page must be attached when the click arrives.
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }
}
