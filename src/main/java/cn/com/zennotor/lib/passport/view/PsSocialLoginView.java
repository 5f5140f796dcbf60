/*
 * Shows three equal buttons, each tagged with a ShareSDK platform name. A click authorizes that
 * platform and asks for its user. onComplete stores the platform in a field and hands it to
 * MePresenter. The presenter's showUser callback reads that field, saves the platform name and
 * tells the listener, so showUser depends on onComplete having run first.
 */
package cn.com.zennotor.lib.passport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.zennotor.finance.me.mvp.MeContract;
import cn.com.zennotor.finance.me.mvp.MePresenter;
import cn.com.zennotor.lib.passport.model.PlatformDao;
import cn.com.zennotor.lib.passport.model.UserBean;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

/**
 * 第三方登录：微博、微信、QQ授权后由MePresenter用第三方账号登录通行证并保存会话，成功后保存平台名称，再通知监听者
 */
public class PsSocialLoginView extends LinearLayout implements View.OnClickListener, PlatformActionListener, MeContract.MeView {
    private OnLoginListener onLoginListener;
    private PlatformDao platformDao;
    private MePresenter presenter;
    private Platform platform;

    public PsSocialLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        platformDao = new PlatformDao(context);
        presenter = new MePresenter(this);
        addButton("微博", SinaWeibo.NAME);
        addButton("微信", Wechat.NAME);
        addButton("QQ", QQ.NAME);
    }

    private void addButton(String text, String platformName) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTag(platformName);
        button.setOnClickListener(this);
        // Width 0 with weight 1 splits the row evenly among the three buttons.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    @Override
    public void onClick(View v) {
        Platform platform = ShareSDK.getPlatform((String) v.getTag());
        platform.setPlatformActionListener(this);
        // Dropping any stored authorization makes every click ask the user to authorize again.
        platform.removeAccount();
        platform.SSOSetting(false);
        // The results come back through this view's onComplete, onError or onCancel.
        platform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        this.platform = platform;
        presenter.loginWithPlatform(platform);
    }

    @Override
    public void showUser(UserBean userBean) {
        platformDao.setPlatformName(platform.getName());
        if (onLoginListener != null) {
            onLoginListener.onLogin(userBean);
        }
    }

    /**
     * Failed or cancelled authorization is ignored, so the listener is not called in those cases.
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }

    public interface OnLoginListener {
        void onLogin(UserBean userBean);
    }
}
