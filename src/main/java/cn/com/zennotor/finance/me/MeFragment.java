/*
 * Shows the "me" tab, with either the signed-in user's name and avatar or a login prompt with
 * Weibo, WeChat and QQ buttons. ButterKnife binds the views through MeFragment_ViewBinding. A
 * third-party login goes from a button through ShareSDK authorization to platformListener, which
 * saves the platform name and asks MePresenter to log in on the server. The presenter then calls
 * showUser, which redraws the header on the UI thread.
 */
package cn.com.zennotor.finance.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.helper.ImageLoader;
import cn.com.zennotor.finance.me.mvp.MeContract;
import cn.com.zennotor.finance.me.mvp.MePresenter;
import cn.com.zennotor.finance.me.view.MySettingBar;
import cn.com.zennotor.finance.ui.MainTabFragment;
import cn.com.zennotor.finance.ui.TabLabel;
import cn.com.zennotor.lib.information.StatisticsHelper;
import cn.com.zennotor.lib.passport.model.PlatformDao;
import cn.com.zennotor.lib.passport.model.UserBean;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.com.zennotor.lib.passport.ui.LoginActivity;
import cn.com.zennotor.lib.passport.ui.PersonalInformationActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

@TabLabel(value = R.string.menu_me)
public class MeFragment extends MainTabFragment implements MeContract.MeView {
    private MePresenter presenter;

    /**
     * Only success is handled. The platform name must be saved before autoLogin runs, because
     * autoLogin reads it back from PlatformDao to choose the platform.
     */
    PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            new PlatformDao(context).setPlatformName(platform.getName());
            presenter.autoLogin();
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }
    };

    @BindView(R.id.ll_header_me)
    LinearLayout ll_header_me;
    @BindView(R.id.iv_head_portrait)
    ImageView iv_head_portrait;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.my_setting_bar)
    MySettingBar my_setting_bar;

    @BindView(R.id.tv_weibo)
    TextView tv_weibo;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    @BindView(R.id.ll_login_third)
    LinearLayout ll_login_third;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, null);
        ButterKnife.bind(this, view);

        // The presenter is created here, so autoLogin in onViewCreated and platformListener can
        // rely on it.
        presenter = new MePresenter(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Logs in again when no token is stored but the name of the last platform used is still
        // saved.
        presenter.autoLogin();
        // 已登录时点击头部进入个人信息
        ll_header_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance(context).isLoggedIn()) {
                    startActivity(new Intent(context, PersonalInformationActivity.class));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the login state on every resume, so a login or profile change made in the
        // activities started from here appears on return.
        updateUserInfo(UserManager.getInstance(context).isLoggedIn());

        my_setting_bar.refreshCounts();
    }

    /**
     * When logged in, shows the display name, loads the avatar with me_avatar replacing
     * ImageLoader's default placeholder, and hides the third-party buttons. When logged out, shows
     * the login text, the default avatar and the buttons, and sets the header background color.
     */
    private void updateUserInfo(boolean isLogin) {
        if(isLogin){
            String userName = UserManager.getInstance(context).getDisplayName();
            tv_user_name.setText(userName);

            //头像取值
            UserBean userBean = UserManager.getInstance(context).getUser();
            String headPortrait = userBean.getAvatar();
            ImageLoader.getInstance(context).loadImage(headPortrait).placeholder(R.drawable.me_avatar).into(iv_head_portrait);

            //隐藏第三方登录按钮
            ll_login_third.setVisibility(View.GONE);

        }else {
            tv_user_name.setText(context.getString(R.string.me_login_register));
            //头像设置默认头像
            iv_head_portrait.setImageResource(R.drawable.me_avatar);

            //显示第三方登录按钮
            ll_login_third.setVisibility(View.VISIBLE);

            ll_header_me.setBackgroundResource(R.color.me_login_text_red);
        }
    }

    /**
     * Sends one me_click_label statistics event whose only parameter maps the key 我的 to the label.
     */
    public void reportClick(String label){
        HashMap<String ,String> params = new HashMap<String ,String>();
        params.put("我的", label);
        StatisticsHelper.trackEventWithParams(getActivity(), "me_click_label", params);
    }

    /**
     * This is a different view from the ll_header_me click set in onViewCreated: this one acts
     * only while logged out, and that one only while logged in.
     */
    @OnClick(R.id.ll_header_login)
    void toLogin() {
        boolean isLogin = UserManager.getInstance(context).isLoggedIn();
        //已登录时不处理,未登录转登录页
        if (isLogin) {
            return;
        }
        //点击登录
        reportClick("登录");
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_weibo)
    void toWeibo() {
        reportClick("微博登录");
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        loginWithPlatform(weibo);
    }

    @OnClick(R.id.tv_wechat)
    void toWechat() {
        reportClick("微信登录");
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        loginWithPlatform(weChat);
    }

    @OnClick(R.id.tv_qq)
    void toQQ() {
        reportClick("QQ登录");
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        loginWithPlatform(qq);
    }

    @Override
    public void showUser(final UserBean userBean) {
        // The redraw is posted to the UI thread, and the isAdded check skips it once the fragment
        // is detached.
        Activity activity = (Activity) context;
        if(activity != null && isAdded()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUserInfo(true);
                }
            });
        }
    }

    /**
     * removeAccount drops any saved authorization, so each click authorizes again. showUser(null)
     * then fetches the current user's profile, and its completion reaches platformListener.
     */
    private void loginWithPlatform(Platform platform) {
        platform.setPlatformActionListener(platformListener);
        platform.removeAccount();
        platform.SSOSetting(false);
        platform.showUser(null);
    }
}
