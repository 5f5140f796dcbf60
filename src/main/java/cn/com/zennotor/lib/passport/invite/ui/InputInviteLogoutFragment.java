/*
 * Logged-out page of the input-invite tab. It shows the configured logo and a login button that
 * starts LoginActivity. The activity picks this page at startup, and when the input tab is tapped,
 * whenever UserManager reports no login.
 */
package cn.com.zennotor.lib.passport.invite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.zennotor.lib.core.presenter.ResName;
import cn.com.zennotor.lib.core.ui.PageFragment;
import cn.com.zennotor.lib.passport.R;
import cn.com.zennotor.lib.passport.session.PassportConfig;
import cn.com.zennotor.lib.passport.ui.LoginActivity;

/**
 * 未登录
 *
 */
@ResName(259)
public class InputInviteLogoutFragment extends PageFragment {

    Button loginButton;
    ImageView logoView;

    public InputInviteLogoutFragment() {
        // Shares the input-invite tag with the two logged-in input pages, so the same tab is
        // highlighted whichever of them is shown.
        setData("tab_input_invite");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ps_layout_invite_input_logout, null);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        logoView = (ImageView) view.findViewById(R.id.iv_invite_code_logo);
        loginButton.setOnClickListener(new LoginClickListener());
        logoView.setImageResource(PassportConfig.getInstance().getLogoRes());
        return view;
    }

    private class LoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Login opens as a separate activity, and this page does not switch itself once login
            // succeeds.
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }
}
