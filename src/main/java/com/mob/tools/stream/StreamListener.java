package com.mob.tools.stream;

import java.io.InputStream;

/**
 * 流监听器
 */
public interface StreamListener {

	/**
	 * 获得输入流时进行回调
	 * @param in 生成的输入流
	 */
	public void onStream(InputStream in);

}
