/*
 * Logged-in page of the invite-friends tab. It inflates the layout, then in onActivityCreated
 * hides the friends section when the list is empty. The invite button builds a ShareContent with a
 * fixed link, title and image, and opens it over the host activity. The activity shows this page
 * at startup and on the invite tab whenever a user is logged in.
 */
package cn.com.zennotor.lib.passport.invite.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zennotor.lib.core.presenter.ResName;
import cn.com.zennotor.lib.core.config.AppInfo;
import cn.com.zennotor.lib.core.ui.PageFragment;
import cn.com.zennotor.lib.passport.R;
import cn.com.zennotor.lib.passport.invite.model.InvitedFriendsBean;
import cn.com.zennotor.finance.share.ShareContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 已登录
 *
 */
@ResName(257)
public class InvitedFriendsFragment extends PageFragment {

    LinearLayout invitedFriendsLayout;
    TextView invitedFriendsText;
    Button inviteButton;
    /**
     * Starts empty and no code in this class adds to it.
     */
    List<InvitedFriendsBean> invitedFriends = new ArrayList<>();

    public InvitedFriendsFragment() {
        setData("tab_invite_friends");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ps_layout_invite_friends_login, null);
        invitedFriendsLayout = (LinearLayout) view.findViewById(R.id.ll_invited_friends);
        invitedFriendsText = (TextView) view.findViewById(R.id.tv_invited_friends);
        inviteButton = (Button) view.findViewById(R.id.btn_invite);
        inviteButton.setOnClickListener(new InviteShareClickListener());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views from onCreateView exist by now, so the empty-list check can hide the section;
        // with the list as it is, the section starts hidden.
        if (invitedFriends.size() == 0) {
            invitedFriendsLayout.setVisibility(View.GONE);
        }
    }

    private class InviteShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The app name from AppInfo is used as both the share title and the site name.
            AppInfo appInfo = AppInfo.getInstance();
            ShareContent info = new ShareContent();
            // The same article address is set as the link, title URL, site URL and URL.
            info.setLink("https://www.news.example/html/html5/2017/12/21/201712211546012738.html?docid=188375&type=article");
            info.setTitle(getString(appInfo.getAppNameResId()));
            info.setTitleUrl("https://www.news.example/html/html5/2017/12/21/201712211546012738.html?docid=188375&type=article");
            // A trailing space is appended to the content text.
            info.setContent("此字段不能为空" + " ");
            info.setImageUrl("https://www.news.example/html/sbin/16/images/cover.png");
            info.setSiteUrl("https://www.news.example/html/html5/2017/12/21/201712211546012738.html?docid=188375&type=article");
            info.setSite(getString(appInfo.getAppNameResId()));
            info.setUrl("https://www.news.example/html/html5/2017/12/21/201712211546012738.html?docid=188375&type=article");
            // Called once every field has been set and before show.
            info.prepare();
            // Shown over the host activity instead of this fragment's context.
            info.show(InvitedFriendsFragment.this.activity);
        }
    }
}
