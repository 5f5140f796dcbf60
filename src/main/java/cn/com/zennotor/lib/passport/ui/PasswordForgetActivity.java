/*
 * Forgot-password screen that only inflates its layout; it attaches no listeners or presenter of
 * its own.
 */
package cn.com.zennotor.lib.passport.ui;

import android.os.Bundle;

import cn.com.zennotor.lib.passport.R;

/**
 * 忘记密码页面
 */
public class PasswordForgetActivity extends PassportBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_activity_password_forget);
    }
}
