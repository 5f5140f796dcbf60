/*
 * Supplies a file's contents as a stream source. setPath must be called first; after that,
 * openStream opens a fresh FileInputStream on each call, and the content length is the file's size
 * at the moment it is asked for.
 */
package com.mob.tools.stream;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 文件的输入流
 */
public class FileStreamSource extends StreamEntity {

	/** 文件对象 */
	private File file;

	/**
	 * 创建InputStream对象
	 * @return 输入流对象
	 */
	protected InputStream openStream() {
		try {
			return new FileInputStream(file);
		} catch(Throwable t) {
			// A missing or unreadable file surfaces as the original exception, thrown unchecked.
			throw sneakyThrow(t);
		}
	}

	/**
	 * 设置文件路径
	 * @param path 文件的绝对路径
	 */
	public void setPath(String path) {
		file = new File(path);
	}

	/**
	 * 获取资源的字节数长度
	 * @return 字节总数
	 */
	protected long getContentLength() {
		return file.length();
	}

	/**
	 * 获取文件的路径描述
	 * @return 文件的绝对路径
	 */
	public String toString() {
		return file.toString();
	}

	/** 原样抛出异常，无需声明受检异常 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}

}
