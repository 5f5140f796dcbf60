package com.mob.tools.stream;

import org.apache.http.HttpResponse;

/**
 * 请求过程中响应的回调
 */
public interface ResponseListener {

	/**
	 * 当服务器响应时的回调
	 * @param res 请求响应的数据
	 */
	public void onResponse(HttpResponse res);

}
