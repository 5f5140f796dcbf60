/*
 * Sets the social-account list binding layout as its content when created, then runs initViews,
 * which adds no listeners or view lookups.
 */
package cn.com.zennotor.lib.passport.ui;

import android.os.Bundle;

import cn.com.zennotor.lib.passport.R;

public class SocialAccountListBindActivity extends PassportBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_activity_social_account_list_bind);
        initViews();
    }

    private void initViews() {

    }
}
