/*
 * Wraps another input stream and counts the bytes actually read from it, reporting the running
 * total to an optional listener after every successful read. All other stream operations pass
 * straight through to the wrapped stream. Reset also sets the count back to zero, so the total
 * restarts from zero rather than from the marked position.
 */
package com.mob.tools.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * 监听进度的输入流
 */
public class ProgressInputStream extends InputStream {
	
	private InputStream source;
	/**
	 * Running total of bytes returned by read calls since construction or the last reset.
	 */
	private long bytesRead;
	private ProgressListener listener;

	/**
	 * 创建一个InputStream的对象
	 * @param source 原始的输入流
	 */
	public ProgressInputStream(InputStream source) {
		this.source = source;
	}

	/**
	 * 设置对数据读取的进度监听器
	 * @param listener 监听器
	 */
	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public int available() throws IOException {
		return source.available();
	}
	
	@Override
	public void close() throws IOException {
		source.close();
	}
	
	@Override
	public void mark(int readlimit) {
		source.mark(readlimit);
	}
	
	@Override
	public boolean markSupported() {
		return source.markSupported();
	}
	
	@Override
	public int read() throws IOException {
		int read = source.read();
		// A negative result means end of stream, so it is neither counted nor reported.
		if (read >= 0) {
			bytesRead ++;
			if (listener != null) {
				listener.onProgress(bytesRead);
			}
		}
		return read;
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
		int read = source.read(buffer, byteOffset, byteCount);
		// A result of zero or -1 leaves the total unchanged and fires no callback; e.g. reads of
		// 4096 then 1000 bytes report 4096 then 5096.
		if (read > 0) {
			bytesRead += read;
			if (listener != null) {
				listener.onProgress(bytesRead);
			}
		}
		return read;
	}
	
	@Override
	public synchronized void reset() throws IOException {
		source.reset();
		bytesRead = 0;
	}
	
	@Override
	public long skip(long byteCount) {
		try {
			// Skipped bytes are not added to the count and trigger no callback.
			return source.skip(byteCount);
		} catch (Throwable t) {
			// The source's checked IOException is rethrown as it is, because this override
			// declares none.
			throw sneakyThrow(t);
		}
	}

	/** 原样抛出异常，无需声明受检异常 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
	
}
