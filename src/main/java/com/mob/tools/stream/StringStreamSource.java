/*
 * Collects text by appending strings and serves it as a stream of its UTF-8 bytes. Each call to
 * openStream or getContentLength encodes the current text anew, so text appended after an entity
 * is created is not reflected in that entity.
 */
package com.mob.tools.stream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 采用字符串的方式进行输入。这类对象适用于输入流的数据内容是字符串，或者直接用字符串进行来读取的
 */
public class StringStreamSource extends StreamEntity {

	private StringBuilder buffer;

	/**
	 * 构造方法
	 */
	public StringStreamSource() {
		buffer = new StringBuilder();
	}

	/**
	 * 添加文本内容到缓存
	 * @param text 文本内容
	 * @return 文本流对象
	 */
	public StringStreamSource appendText(String text) {
		buffer.append(text);
		return this;
	}

	/**
	 * 获取输入流，本质仍然是采用ByteArrayInputStream
	 * @return 输入流
	 */
	protected InputStream openStream() {
		try {
			byte[] bytes = buffer.toString().getBytes("utf-8");
			return new ByteArrayInputStream(bytes);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * 获取utf-8编码下的字节长度
	 */
	protected long getContentLength() {
		try {
			// Counts encoded bytes, not characters; e.g. a single é counts as 2.
			return buffer.toString().getBytes("utf-8").length;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * 获取流的字符串描述形式
	 * @return 流的文本内容
	 */
	public String toString() {
		return buffer.toString();
	}

	/** 原样抛出异常，无需声明受检异常 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}

}
