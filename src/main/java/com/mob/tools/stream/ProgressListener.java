package com.mob.tools.stream;

/**
 * 进度监听器
 */
public interface ProgressListener {

	/**
	 * 当进度更新时回调
	 * @param byteCount 已经读取输入流的字节数
	 */
	public void onProgress(long byteCount);

}
