/*
 * Subclasses the OkHttp requester so every request uses the base address held in AppConfig.
 */
package cn.com.zennotor.finance.config;

import cn.com.zennotor.lib.core.http.OkHttpRequester;

public class ApiClient extends OkHttpRequester {
    @Override
    public String getBaseUrl() {
        return AppConfig.baseUrl;
    }
}
