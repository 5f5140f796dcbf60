/*
 * Lazily created singleton holding passport settings: the invite-page logo and a map keyed by
 * third-party login platform. The invite fragments read the logo from it.
 */
package cn.com.zennotor.lib.passport.session;

import cn.com.zennotor.lib.passport.R;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class PassportConfig {

    private static PassportConfig instance;

    private Map<String, String> params;

    private int logoRes;

    private PassportConfig() {
        // 第三方账号类型（平台名称）对应的登录用户名
        params = new HashMap<>();
        // Each platform name (Sina Weibo, WeChat, QQ) maps to itself, so the map lookup returns
        // the platform name as the login name.
        for (String type : new String[]{SinaWeibo.NAME, Wechat.NAME, QQ.NAME}) {
            params.put(type, type);
        }
        // The default logo, returned by getLogoRes to every invite page.
        logoRes = R.drawable.ps_invite_code_logo;
    }

    public static PassportConfig getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (PassportConfig.class) {
                if (instance == null) instance = new PassportConfig();
            }
        }
        return instance;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
