package cn.com.zennotor.lib.passport.session;

import java.util.Map;

public class PassportConfig {

    private static PassportConfig instance;

    private Map<String, String> params;

    private int logoRes;

    private PassportConfig() {}

    public static PassportConfig getInstance() {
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
