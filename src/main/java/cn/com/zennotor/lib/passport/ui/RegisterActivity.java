/*
 * Registers a new account by mobile number. The user asks for an SMS code, enters it with a
 * password typed twice, ticks the protocol checkbox and submits. Submission builds a Bundle of
 * fields, and validateInput checks and trims it before it reaches the sign-up presenter. The
 * presenter answers through onRegisterDone, which returns the entered phone number to the caller
 * as the username extra, or through showErrorCode. A one-second Handler chain counts down the
 * resend label, and canRequestCode is shared between that chain and the verify click listener.
 */
package cn.com.zennotor.lib.passport.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennotor.lib.core.ui.BaseActivity;
import cn.com.zennotor.lib.core.util.DeviceUtils;
import cn.com.zennotor.lib.core.util.ToastUtil;
import cn.com.zennotor.lib.passport.R;
import cn.com.zennotor.lib.passport.mvp.SignUpContract;
import cn.com.zennotor.lib.passport.mvp.SignUpPresenterImpl;
import cn.com.zennotor.lib.passport.view.PsEditText;

public class RegisterActivity extends BaseActivity implements SignUpContract.SignUpView {
    PsEditText phoneEditText;
    PsEditText verifyEditText;
    Button submitButton;
    TextView getVerifyText;
    CheckBox agreeCheckBox;
    PsEditText passwordEditText;
    PsEditText surePasswordEditText;

    SignUpContract.SignUpPresenter registerPresenter;
    private final int countdownMessageId = 10;
    private final int countdownDelayMillis = 1000; //按间隔时间1000ms发送消息

    boolean canRequestCode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_activity_register);
        // The presenter is created before initViews. Either order works because the listeners only
        // touch it on click.
        registerPresenter = new SignUpPresenterImpl(this);
        initViews();
    }

    private void initViews() {
        phoneEditText = (PsEditText) findViewById(R.id.et_username);
        verifyEditText = (PsEditText) findViewById(R.id.et_verify);
        submitButton = (Button) findViewById(R.id.btn_submit);
        getVerifyText = (TextView) findViewById(R.id.tv_get_verify);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree_protocol);
        passwordEditText = (PsEditText) findViewById(R.id.et_password);
        surePasswordEditText = (PsEditText) findViewById(R.id.et_password_sure);
        // Both password fields mask their input through the inner EditText of PsEditText.
        passwordEditText.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        surePasswordEditText.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        submitButton.setOnClickListener(submitListener);
        getVerifyText.setOnClickListener(getVerifyListener);
    }

    /**
     * 验证密码
     *
     * @param params 参数
     * @return 是否合法
     */
    private boolean validateInput(Bundle params) {
        // The checks run in order and stop at the first failure, each with its own toast: empty,
        // then length, then match. For example "abc12" fails on its length of 5, while a
        // 16-character password equal to surePassword passes.
        String password = params.getString("password");
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showText(activity, "密码不能为空");
            return false;
        }
        int length = password.length();
        // Length is counted in Java chars and the range is inclusive, so 6 and 16 pass while 5 and
        // 17 fail.
        if (!(length >= 6 && length <= 16)) {
            Toast.makeText(this, "密码请使用6~16位字符", Toast.LENGTH_SHORT).show();
            return false;
        }
        //验证2次密码是否相同
        if (!password.equals(params.getString("surePassword"))) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        //去掉参数
        params.remove("surePassword");
        return true;
    }

    @Override
    public void onRegisterDone() {
        ToastUtil.showText(activity, "注册成功");
        // The username is read from the field when the callback runs, not when the request was
        // sent.
        String user = phoneEditText.getText().toString();
        Intent data = new Intent();
        data.putExtra("username", user);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void showErrorCode(int errorCode) {
        // Code 11 drops any pending tick and restores the label, so the user can request a code
        // again.
        if (errorCode == 11) {
            countdownHandler.removeMessages(countdownMessageId);
            updateCountdownText(-1);
        }
    }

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
        // Non-negative values keep the countdown showing in gray and block requests. Negative
        // values restore the default red label and allow requests again.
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
            // The checkbox gate runs before any field is read, so nothing is validated or sent
            // until the box is ticked.
            if (!agreeCheckBox.isChecked()) {
                ToastUtil.showText(activity, "请认真阅读相关协议");
                return;
            }
            Bundle params = new Bundle();
            // Unlike the bind screens, which take the type from the intent, this screen sends a
            // fixed type string.
            params.putString("type", "4");
            params.putString("mobile", phoneEditText.getText().toString());
            params.putString("mcode", verifyEditText.getText().toString());
            params.putString("uuid", DeviceUtils.getDeviceId());
            // The time is sent as whole seconds since the epoch, written as a string.
            params.putString("time", System.currentTimeMillis() / 1000 + "");
            params.putString("password", passwordEditText.getText().toString());
            params.putString("surePassword", surePasswordEditText.getText().toString());
            if (validateInput(params)) {
                registerPresenter.register(params);
            }
        }
    };

    View.OnClickListener getVerifyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canRequestCode) {
                return;
            }
            canRequestCode = false;
            String mobile = phoneEditText.getText().toString();
            Bundle params = new Bundle();
            params.putString("mobile", mobile);
            params.putString("uuid", DeviceUtils.getDeviceId());
            // Here the time is milliseconds since the epoch, not seconds as in the submit request.
            params.putString("time", System.currentTimeMillis() + "");
            registerPresenter.requestVerifyCode(params);

            // The first tick carries 60 and arrives one second later. Requests are blocked from the
            // tap on, so a second tap before that tick sends nothing.
            Message m = countdownHandler.obtainMessage(countdownMessageId);
            m.arg1 = 60;
            countdownHandler.sendMessageDelayed(m, countdownDelayMillis);
        }
    };
}
