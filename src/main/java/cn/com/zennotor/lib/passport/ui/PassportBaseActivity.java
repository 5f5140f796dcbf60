package cn.com.zennotor.lib.passport.ui;

import cn.com.zennotor.lib.core.ui.BaseActivity;

/**
 * 通行证模块各页面的基类
 */
public class PassportBaseActivity extends BaseActivity {
}
