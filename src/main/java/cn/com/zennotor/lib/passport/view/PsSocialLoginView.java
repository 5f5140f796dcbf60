package cn.com.zennotor.lib.passport.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.zennotor.lib.core.http.OkHttpRequester;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.util.DeviceUtils;
import cn.com.zennotor.lib.core.view.RbLoadingDialog;
import cn.com.zennotor.lib.passport.model.PlatformDao;
import cn.com.zennotor.lib.passport.model.UserBean;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

/**
 * 第三方登录：微博、微信、QQ授权后用第三方账号登录通行证，保存会话和平台名称，再通知监听者
 */
public class PsSocialLoginView extends LinearLayout implements View.OnClickListener, PlatformActionListener {
    private OnLoginListener onLoginListener;
    private PlatformDao platformDao;
    private OkHttpRequester requester = new OkHttpRequester();

    public PsSocialLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        platformDao = new PlatformDao(context);
        addButton("微博", SinaWeibo.NAME);
        addButton("微信", Wechat.NAME);
        addButton("QQ", QQ.NAME);
    }

    private void addButton(String text, String platformName) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTag(platformName);
        button.setOnClickListener(this);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    @Override
    public void onClick(View v) {
        Platform platform = ShareSDK.getPlatform((String) v.getTag());
        platform.setPlatformActionListener(this);
        platform.removeAccount();
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> data) {
        Bundle params = new Bundle();
        params.putString("relatedAccount", platform.getDb().getUserId());
        params.putString("wbName", platform.getDb().getUserName());
        params.putString("pichead", platform.getDb().getUserIcon());
        params.putString("wbType", platform.getName());
        params.putString("uuid", DeviceUtils.getUuid());
        String platformLoginUrl = "https://passport.example/usercenter/platformlogin.do";
        requester.request(platformLoginUrl, params, new RbLoadingDialog(getContext()), new ResponseCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                platformDao.setPlatformName(platform.getName());
                UserManager.getInstance(getContext()).login(userBean, 2);
                if (onLoginListener != null) {
                    onLoginListener.onLogin(userBean);
                }
            }
        });
    }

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
