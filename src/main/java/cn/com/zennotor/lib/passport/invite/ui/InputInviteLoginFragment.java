/*
 * Logged-in page of the input-invite tab. Its invite button moves the host activity to the accept
 * page, index 261. The activity shows this page when the input tab is tapped while a user is
 * logged in.
 */
package cn.com.zennotor.lib.passport.invite.ui;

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

/**
 * 已登录
 *
 */
@ResName(258)
public class InputInviteLoginFragment extends PageFragment {

    ImageView logoView;
    Button inviteButton;

    public InputInviteLoginFragment() {
        // The tag makes the activity highlight the input-invite tab while this page is shown.
        setData("tab_input_invite");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ps_layout_invite_input_login, null);
        inviteButton = (Button) view.findViewById(R.id.btn_invite);
        logoView = (ImageView) view.findViewById(R.id.iv_invite_code_logo);
        inviteButton.setOnClickListener(new AcceptClickListener());
        logoView.setImageResource(PassportConfig.getInstance().getLogoRes());
        return view;
    }

    private class AcceptClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Uses the host activity's index lookup; 261 is the value on
            // InputInviteAcceptFragment's @ResName.
            activity.showFragmentByIndex(261);
        }
    }

}
