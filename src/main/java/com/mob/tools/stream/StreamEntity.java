/*
 * Base for stream sources that can be turned into Apache HTTP entities. Subclasses supply the raw
 * stream and its total length. toEntity wraps the stream with progress reporting, skips the
 * configured offset and sizes the entity to the remaining bytes, and toBufferedEntity reads that
 * entity fully into memory.
 */
package com.mob.tools.stream;

import java.io.InputStream;

import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.InputStreamEntity;

/**
 * 流式对象，这个对象是一段静态流
 */
public abstract class StreamEntity {

	private long offset;
	private ProgressListener listener;

	/**
	 * 开启流，本质上，通过这个方法获取的就是InputStream对象
	 * @return 输入流
	 */
	protected abstract InputStream openStream();

	/**
	 * 设置流的偏移量。即，这段流从哪个位置开始
	 */
	public void setOffset(long offset) {
		this.offset = offset;
	}

	/**
	 * 监听进度
	 * @param listener 进度监听器
	 */
	public void setProgressListener(ProgressListener listener) {
		this.listener = listener;
	}

	/**
	 * 获取长度
	 * @return 长度
	 */
	protected abstract long getContentLength();

	/**
	 * 获取基本实体，从偏移量处开始读取
	 * @return 输入流实例
	 */
	public InputStreamEntity toEntity() {
		ProgressInputStream pin = new ProgressInputStream(openStream());
		pin.setListener(listener);
		if (offset > 0) {
			// Skipped bytes are not counted by the wrapper, so the listener reports progress
			// measured from the offset.
			pin.skip(offset);
		}
		// E.g. a length of 1000 with an offset of 200 gives a declared length of 800.
		long contentLength = getContentLength() - offset;
		return new InputStreamEntity(pin, contentLength);
	}

	/**
	 * 获取带缓冲的实体
	 * @return 输入流实例
	 */
	public BufferedHttpEntity toBufferedEntity() {
		try {
			return new BufferedHttpEntity(toEntity());
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/** 原样抛出异常，无需声明受检异常 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}

}
