/*
 * Login screen with three ways to finish: username and password submitted through
 * LoginPresenterImpl, a social login from PsSocialLoginView, or a completed registration. Password
 * login stores the user in UserManager before returning. Every route sets RESULT_OK and closes the
 * screen. Forgot-password opens a web page instead of a native screen.
 */
package cn.com.zennotor.lib.passport.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.zennotor.lib.core.http.ApiException;
import cn.com.zennotor.lib.core.ui.BaseActivity;
import cn.com.zennotor.lib.core.ui.RbWebWithTitleActivity;
import cn.com.zennotor.lib.core.util.DeviceUtils;
import cn.com.zennotor.lib.information.StatisticsHelper;
import cn.com.zennotor.lib.passport.R;
import cn.com.zennotor.lib.passport.mvp.LoginContract;
import cn.com.zennotor.lib.passport.mvp.LoginPresenterImpl;
import cn.com.zennotor.lib.passport.model.PlatformDao;
import cn.com.zennotor.lib.passport.model.UserBean;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.com.zennotor.lib.passport.view.PsEditText;
import cn.com.zennotor.lib.passport.view.PsSocialLoginView;

import java.util.HashMap;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    PsEditText usernameEdit;
    PsEditText passwordEdit;
    Button loginButton;
    TextView registerText;
    TextView forgetPasswordText;
    PsSocialLoginView socialLoginView;

    PlatformDao platformDao;
    // 负责登录请求
    LoginContract.LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_activity_login);

        platformDao = new PlatformDao(activity);
        loginPresenter = new LoginPresenterImpl(this);
        initViews();
    }

    private void initViews() {
        socialLoginView = (PsSocialLoginView) findViewById(R.id.view_social_login);
        usernameEdit = (PsEditText) findViewById(R.id.et_username);
        passwordEdit = (PsEditText) findViewById(R.id.et_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        registerText = (TextView) findViewById(R.id.tv_register);
        forgetPasswordText = (TextView) findViewById(R.id.tv_forget_password);

        // Masks the password input; PsEditText wraps an EditText reached through getEditText.
        passwordEdit.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        loginButton.setOnClickListener(new LoginClickListener());
        registerText.setOnClickListener(new RegisterClickListener());
        forgetPasswordText.setOnClickListener(new ForgetPasswordClickListener());
        // Social login hands back a finished UserBean and goes straight to finishWithUser. It
        // skips the UserManager.login call that password login makes.
        socialLoginView.setOnLoginListener(new PsSocialLoginView.OnLoginListener() {
            @Override
            public void onLogin(UserBean userBean) {
                finishWithUser(userBean);
            }
        });
    }

    /**
     * 登录
     */
    private class LoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            String username = usernameEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            bundle.putString("username", username);
            bundle.putString("password", password);
            // The keys username, password and uuid are the request parameters handed to the
            // presenter, with no local check for empty input.
            bundle.putString("uuid", DeviceUtils.getDeviceId());
            // The report is sent on every click, right after the request starts and before any
            // result arrives. Failed attempts are therefore reported too.
            loginPresenter.login(bundle);
            // 上报登录情况
            reportLogin(username);
        }
    }

    /**
     * 注册
     */
    private class RegisterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, RegisterActivity.class);
            // Request code 100 is matched in onActivityResult, where a successful registration
            // closes this screen as well.
            startActivityForResult(intent, 100);
        }
    }

    /**
     * 忘记密码，跳转网页页面
     */
    private class ForgetPasswordClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, RbWebWithTitleActivity.class);
            // The page address and its title are passed as the url and title extras.
            String url = "https://sso.passport.example/lostpwd_phone.php";
            intent.putExtra("title", "忘记密码");
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Override
    public void showLoginSuccess(UserBean userBean) {
        // Saves the user as the logged-in session through UserManager before returning it to the
        // caller.
        UserManager.getInstance(activity).login(userBean, 2);
        finishWithUser(userBean);
    }

    private void finishWithUser(UserBean userBean) {
        // The caller receives the username and avatar in the username and pichead extras.
        Intent intent = new Intent();
        intent.putExtra("username", userBean.getUsername());
        intent.putExtra("pichead", userBean.getAvatar());
        // 返回登陆结果
        setResult(Activity.RESULT_OK, intent);
        // 关闭登陆页面
        finish();
    }

    @Override
    public void showLoginError(ApiException e) {

    }

    /**
     * 上报登录情况
     */
    private void reportLogin(String username) {
        // Sends a user_platform event whose single parameter maps a fixed key to the typed
        // username, even when that username is empty.
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("广西日报", username);
        StatisticsHelper.trackEventWithParams(activity, "user_platform", eventParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration success ends login too, but setResult gets no intent. On this route the
        // caller receives no username or avatar.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
