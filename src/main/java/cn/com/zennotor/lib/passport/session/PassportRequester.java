/*
 * Passport HTTP client on top of OkHttpRequester that fixes the base URL and routes the
 * four-argument request through the five-argument one.
 */
package cn.com.zennotor.lib.passport.session;

import cn.com.zennotor.lib.core.http.OkHttpRequester;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.ui.VisibilityAware;

public class PassportRequester extends OkHttpRequester {

    @Override
    public String getBaseUrl() {
        return "https://www.news.example";
    }

    /**
     * 通行证接口的请求与返回都带报文外层（CoatOutBean/CoatInBean），返回码由外层校验
     */
    @Override
    public <T> void request(String url, Object params, VisibilityAware loading, ResponseCallback<T> callback) {
        // Passes null as the extra third argument, so every passport call goes through the same
        // overload.
        request(url, params, null, loading, callback);
    }

}
