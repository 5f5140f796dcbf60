package cn.com.zennotor.lib.core.http;

import android.os.Bundle;

import cn.com.zennotor.lib.core.ui.VisibilityAware;

public interface HttpRequester {

    /**
     * 发送请求
     *
     * @param url      请求的资源入口
     * @param params   请求须要的參数
     * @param loading  请求发起前要显示的视图，请求结束后自己主动关闭
     * @param callback 对请求返回的处理方式
     */
    <T> void request(String url, Object params, VisibilityAware loading, ResponseCallback<T> callback);

    <T> void request(String url, Object params, Bundle bundle, VisibilityAware loading, ResponseCallback<T> callback);
}
