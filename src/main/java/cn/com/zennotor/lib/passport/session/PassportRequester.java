package cn.com.zennotor.lib.passport.session;

import cn.com.zennotor.lib.core.http.OkHttpRequester;

public class PassportRequester extends OkHttpRequester {

    @Override
    public String getBaseUrl() {
        return "https://www.news.example";
    }

}
