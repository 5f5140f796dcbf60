/*
 * Lets a user attach a mobile number to an account. The user requests an SMS code, a 60-second
 * resend countdown runs on the verify label, and the number, code, social account type and session
 * token are submitted to the register presenter. The presenter calls back into onRegisterDone,
 * which returns RESULT_OK and closes the screen, and into showErrorCode, which can end the
 * countdown early. The countdown is one Handler chain that reposts a message every second.
 * canRequestCode is shared between that chain and the verify click listener, and it blocks new
 * requests while the label shows a number.
 */
package cn.com.zennotor.lib.passport.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.zennotor.lib.core.util.ToastUtil;
import cn.com.zennotor.lib.passport.R;
import cn.com.zennotor.lib.passport.mvp.RegisterContract;
import cn.com.zennotor.lib.passport.mvp.RegisterPresenterImpl;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.com.zennotor.lib.passport.view.PsEditText;

public class PhoneUpdateActivity extends PassportBaseActivity implements RegisterContract.RegisterView {
    PsEditText phoneEditText;
    PsEditText verifyEditText;
    Button submitButton;
    TextView getVerifyText;

    RegisterContract.RegisterPresenter phoneUpdatePresenter;
    private final int countdownMessageId = 10;
    private final int countdownDelayMillis = 1000; //按间隔时间1000ms发送消息

    boolean canRequestCode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_activity_phone_update);
        initViews();
        // The listeners attached in initViews read phoneUpdatePresenter only on click, and a click
        // cannot happen before onCreate returns, so assigning it last still leaves it set for the
        // first click.
        phoneUpdatePresenter = new RegisterPresenterImpl(this);
    }

    private void initViews() {
        phoneEditText = (PsEditText) findViewById(R.id.et_username);
        verifyEditText = (PsEditText) findViewById(R.id.et_verify);
        submitButton = (Button) findViewById(R.id.btn_submit);
        getVerifyText = (TextView) findViewById(R.id.tv_get_verify);
        submitButton.setOnClickListener(submitListener);
        getVerifyText.setOnClickListener(getVerifyListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdownHandler.removeMessages(countdownMessageId);
    }

    @Override
    public void onRegisterDone() {
        ToastUtil.showText(activity, "绑定成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showErrorCode(int errorCode) {
        // Code 11 from the presenter drops any pending tick and restores the label, so the user
        // can request a code again at once.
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
                // Each message carries the seconds left, and the label shows one less. Starting
                // from 60, the label reads 59 after one second and 0 after sixty. The message
                // carrying 0 restores the default text and reposts with -1, and that last message
                // reposts nothing because -2 < -1.
                updateCountdownText(second - 1);
                if (second - 1 < -1) {
                    countdownHandler.removeMessages(countdownMessageId);
                } else {
                    Message m = countdownHandler.obtainMessage(countdownMessageId);
                    m.arg1 = second - 1;
                    countdownHandler.sendMessageDelayed(m, countdownDelayMillis);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, and all tick logic
            // lives here.
            return false;
        }
    });

    private void updateCountdownText(int secondsLeft) {
        String text;
        int color;
        // Zero and above means the countdown is still running, so the label shows the number in
        // gray and requests are blocked. Any negative value restores the default text and red
        // color and unblocks requests.
        if(secondsLeft >= 0){
            canRequestCode = false;
            text = String.format("再次获取 %s", secondsLeft);
            color = getResources().getColor(android.R.color.darker_gray);
            getVerifyText.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }else{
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
            // The type is whatever the launching intent put under socialAccountType, and it is
            // null when that extra is absent.
            params.putString("type", getIntent().getStringExtra("socialAccountType"));
            params.putString("mobile", phoneEditText.getText().toString());
            params.putString("mcode", verifyEditText.getText().toString());
            params.putString("token", UserManager.getInstance(activity).getToken());
            phoneUpdatePresenter.register(params);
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
            phoneUpdatePresenter.requestVerifyCode(params);

            // The first tick carries 60 and arrives one second later. Requests are blocked from the
            // tap on, so a second tap before that tick sends nothing.
            Message m = countdownHandler.obtainMessage(countdownMessageId);
            m.arg1 = 60;
            countdownHandler.sendMessageDelayed(m, countdownDelayMillis);
        }
    };
}
