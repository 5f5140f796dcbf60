/*
 * Logged-in page of the input-invite tab that shows the accepted list and the configured logo. The
 * login page's invite button opens it by calling showFragmentByIndex(261).
 */
package cn.com.zennotor.lib.passport.invite.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.zennotor.lib.core.presenter.ResName;
import cn.com.zennotor.lib.core.ui.PageFragment;
import cn.com.zennotor.lib.passport.R;
import cn.com.zennotor.lib.passport.invite.model.InvitedFriendsBean;
import cn.com.zennotor.lib.passport.session.PassportConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 已登录
 *
 */
@ResName(261)
public class InputInviteAcceptFragment extends PageFragment {

    ListView acceptedList;
    ImageView logoView;
    List<InvitedFriendsBean> invitedFriends = new ArrayList<>();

    public InputInviteAcceptFragment() {
        // The activity reads this tag in onFragmentSwitched to highlight the input-invite tab.
        setData("tab_input_invite");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the caller that receives the returned view
        // does the attaching.
        View view = inflater.inflate(R.layout.ps_layout_invite_input_accept, null);
        acceptedList = (ListView) view.findViewById(R.id.lv_accepted);
        logoView = (ImageView) view.findViewById(R.id.iv_invite_code_logo);
        // The logo comes from the shared PassportConfig, so every invite page shows the same
        // image.
        logoView.setImageResource(PassportConfig.getInstance().getLogoRes());
        return view;
    }
}
