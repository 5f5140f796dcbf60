package cn.com.zennotor.lib.core;

/** The smallest concrete CoreApplication, for tests of code that reaches CoreApplication.getInstance(). */
public class CoreTestApp extends CoreApplication {
    @Override
    public String getAppName() {
        return "test";
    }
}
