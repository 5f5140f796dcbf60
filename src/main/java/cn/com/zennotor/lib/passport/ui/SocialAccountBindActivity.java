/*
 * Binds a social login account to a mobile number and then signs in with it. On creation it reads
 * the saved social platform's icon, user id and exported data through ShareSDK. The user then
 * requests an SMS code and submits the number, code, that id and that data to the verify
 * presenter. When binding succeeds, onRegisterDone logs in with the configured username for the
 * account type and the platform user id as password. showLoginSuccess then stores the session, may
 * send the social avatar to the server, and closes the screen. The error codes, the avatarUploaded
 * flag and the resend countdown are shared across these callbacks.
 */
package cn.com.zennotor.lib.passport.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.zennotor.lib.core.http.ApiException;
import cn.com.zennotor.lib.core.http.HttpManager;
import cn.com.zennotor.lib.core.util.FileUtils;
import cn.com.zennotor.lib.core.util.ToastUtil;
import cn.com.zennotor.lib.core.view.CircleImageView;
import cn.com.zennotor.lib.passport.R;
import cn.com.zennotor.lib.passport.model.PlatformDao;
import cn.com.zennotor.lib.passport.model.UserBean;
import cn.com.zennotor.lib.passport.mvp.LoginContract;
import cn.com.zennotor.lib.passport.mvp.LoginPresenterImpl;
import cn.com.zennotor.lib.passport.mvp.VerifyContract;
import cn.com.zennotor.lib.passport.mvp.VerifyPresenterImpl;
import cn.com.zennotor.lib.passport.session.PassportConfig;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.com.zennotor.lib.passport.view.PsEditText;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class SocialAccountBindActivity extends PassportBaseActivity implements
        LoginContract.LoginView,
        VerifyContract.VerifyView {
    PsEditText phoneEditText;
    PsEditText verifyEditText;
    Button submitButton;
    TextView getVerifyText;
    CircleImageView avatarView;

    String avatarUrl;
    String openId;
    String apiRaw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_activity_social_account_bind);
        // Both presenters must exist before initViews wires the listeners. loginPresenter
        // handles the login step, and verifyPresenter handles the code, bind and avatar
        // requests.
        loginPresenter = new LoginPresenterImpl(this);
        verifyPresenter = new VerifyPresenterImpl(this);
        initViews();
        loadPlatformInfo();
    }

    private void initViews() {
        phoneEditText = (PsEditText) findViewById(R.id.et_username);
        verifyEditText = (PsEditText) findViewById(R.id.et_verify);
        submitButton = (Button) findViewById(R.id.btn_submit);
        getVerifyText = (TextView) findViewById(R.id.tv_get_verify);
        avatarView = (CircleImageView) findViewById(R.id.iv_head_portrait);
        submitButton.setOnClickListener(submitListener);
        getVerifyText.setOnClickListener(getVerifyListener);
    }

    private void loadPlatformInfo() {
        PlatformDao platformDao = new PlatformDao(activity);
        String platformName = platformDao.getPlatformName();
        Platform platform = ShareSDK.getPlatform(platformName);
        // With no platform, avatarUrl, openId and apiRaw stay null, and every later reader of them
        // sees null.
        if (platform == null) return;
        PlatformDb db = platform.getDb();
        avatarUrl = db.getUserIcon();
        HttpManager.getInstance(activity).buildRequest(avatarUrl).into(avatarView);
        // openId is sent as openid when binding and reused as the login password in
        // onRegisterDone.
        openId = db.getUserId();
        // apiRaw is sent unchanged as the apiraw field on submit.
        apiRaw = db.exportData();
    }

    @Override
    public void showLoginSuccess(UserBean userBean) {
        // The avatar goes to the server only when no code 1000 has arrived since the last verify
        // request and the platform gave an icon URL. In that case the bean also takes the URL
        // before login stores it.
        if(!avatarUploaded && !TextUtils.isEmpty(avatarUrl)){
            userBean.setAvatar(avatarUrl);
            // avatarTarget reads the token only when its onBitmapLoaded runs, not when this
            // request is made.
            HttpManager.getInstance(getContext()).buildRequest(avatarUrl).into(avatarTarget);
        }
        // The session is stored before the toast and finish, so the caller finds a logged-in user
        // once this screen closes.
        UserManager.getInstance(activity).login(userBean, 2);
        ToastUtil.showText(activity, "登录成功");
        finish();
    }

    @Override
    public void showLoginError(ApiException exception) {
    }

    LoginContract.LoginPresenter loginPresenter;
    VerifyContract.VerifyPresenter verifyPresenter;

    /**
     * This flag is cleared on every verify-code request and set by code 1000, and showLoginSuccess
     * skips the avatar upload while it is true.
     */
    boolean avatarUploaded = false;

    @Override
    public void onRegisterDone() {
        ToastUtil.showText(activity, "绑定成功");
        String type = getIntent().getStringExtra("socialAccountType");
        // The login username is looked up in PassportConfig's params by account type, and a
        // missing key yields null.
        Map<String, String> params = PassportConfig.getInstance().getParams();
        Bundle loginParams = new Bundle();
        loginParams.putString("type", type);
        loginParams.putString("username", params.get(type));
        // The platform user id doubles as the password for the social login.
        loginParams.putString("password", openId);
        loginPresenter.login(loginParams);
    }

    @Override
    public void onAvatarUploaded() {
    }

    @Override
    public void showErrorCode(int errorCode) {
        // The two checks are independent ifs. Code 1000 only marks the avatar as uploaded, and
        // code 11 only cancels the countdown and re-enables requests.
        if (errorCode == 1000) {
            avatarUploaded = true;
        }
        if (errorCode == 11) {
            countdownHandler.removeMessages(countdownMessageId);
            updateCountdownText(-1);
        }
    }

    //计时
    private final int countdownMessageId = 10;
    private final int countdownDelayMillis = 1000; //按间隔时间1000ms发送消息

    boolean canRequestCode = true;

    Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == countdownMessageId) {
                int second = msg.arg1;
                // The label shows one less than the message's count. A chain started at 60 shows
                // 59 down to 0, restores the label at -1, and stops after the message carrying -1.
                updateCountdownText(second - 1);
                if (second - 1 < -1) {
                    countdownHandler.removeMessages(countdownMessageId);
                } else {
                    Message m = countdownHandler.obtainMessage(countdownMessageId);
                    m.arg1 = second - 1;
                    countdownHandler.sendMessageDelayed(m, countdownDelayMillis);
                }
            }
            return false;
        }
    });

    private void updateCountdownText(int secondsLeft) {
        String text;
        int color;
        // Non-negative values show the gray count and block requests. Negative values restore the
        // default red label and allow requests.
        if (secondsLeft >= 0) {
            canRequestCode = false;
            text = String.format("再次获取 %s", secondsLeft);
            color = getResources().getColor(android.R.color.darker_gray);
            getVerifyText.setTextColor(getResources().getColor(android.R.color.darker_gray));
        } else {
            canRequestCode = true;
            text = getString(R.string.ps_register_get_verify);
            color = getResources().getColor(R.color.ps_login_button_red_bg);
        }
        getVerifyText.setText(text);
        getVerifyText.setTextColor(color);
    }

    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle params = new Bundle();
            //type
            params.putString("type", getIntent().getStringExtra("socialAccountType"));
            //手机号
            params.putString("mobile", phoneEditText.getText().toString());
            //验证码
            params.putString("mcode", verifyEditText.getText().toString());
            //本地登陆的第三方id
            params.putString("openid", openId);
            //第三方apiRaw
            params.putString("apiraw", apiRaw);
            // The result comes back through onRegisterDone, which starts the login step, or
            // through showErrorCode.
            verifyPresenter.register(params);
        }
    };

    View.OnClickListener getVerifyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canRequestCode) {
                return;
            }
            canRequestCode = false;
            // Resetting here keeps a code 1000 from an earlier attempt from suppressing the avatar
            // upload of a new attempt.
            avatarUploaded = false;
            String mobile = phoneEditText.getText().toString();
            Bundle params = new Bundle();
            params.putString("mobile", mobile);
            verifyPresenter.requestVerifyCode(params);

            // The first tick carries 60 and arrives one second later. Requests are blocked from the
            // tap on, so a second tap before that tick sends nothing.
            Message m = countdownHandler.obtainMessage(countdownMessageId);
            m.arg1 = 60;
            countdownHandler.sendMessageDelayed(m, countdownDelayMillis);
        }
    };

    Target avatarTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // This encodes the received bitmap to Base64 through FileUtils, passing 80, and
            // uploads it with the current session token as a header.
            String base64Avatar = FileUtils.bitmapToBase64(bitmap, 80);
            Bundle params = new Bundle();
            params.putString("avatar", base64Avatar);
            Bundle headers = new Bundle();
            headers.putString("token", UserManager.getInstance(activity).getToken());
            verifyPresenter.uploadAvatar(headers, params);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }
    };
}
