/*
 * Reads a list of streams one after another as if they were a single stream. An index marks the
 * current stream; when that stream reports end of stream the index moves on, and once it passes
 * the last stream every read returns -1. Skipping always throws, so calling toEntity with a
 * positive offset on a source built on this stream throws as well.
 */
package com.mob.tools.stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 连接性流，这是一种流对象。即，调用此流的read系列的方法，实际读的是后面拼接的流
 */
public class ChainedInputStream extends InputStream {

	private ArrayList<InputStream> streams;
	/**
	 * Position of the stream currently being read; it only ever increases.
	 */
	private int index;

	ChainedInputStream() {
		streams = new ArrayList<InputStream>();
	}

	/**
	 * 是否为空
	 * @return true | false
	 */
	private boolean isEmpty() {
		if (streams == null || streams.size() <= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 添加一个段的流
	 * @param stream 输入流
	 */
	public void addStream(InputStream stream) {
		streams.add(stream);
	}

	/**
	 * 获取可用的字符数
	 * @return 可用的字符数
	 * @see InputStream#available() 
	 */
	public int available() throws IOException {
		if (isEmpty() || index >= streams.size()) {
			return 0;
		}
		// Reports only the current stream's count, not the total across the remaining streams.
		return streams.get(index).available();
	}

	/**
	 * 关闭流
	 * @see InputStream#close()
	 */
	public void close() throws IOException {
		// Closes every stream, including ones already exhausted or not yet reached.
		for (InputStream s : streams) {
			s.close();
		}
	}

	/**
	 * 读单个字符
	 * @see InputStream#read()
	 */
	public int read() throws IOException {
		if (isEmpty() || index >= streams.size()) {
			return -1;
		}
		int read = -1;
		do {
			read = streams.get(index).read();
			if (read >= 0) {
				return read;
			}
			// Streams already at their end are passed over within the same call, so an empty
			// stream in the middle never produces a false end.
			index ++;
		} while (index < streams.size());
		return read;
	}

	/**
	 * 读流
	 * @see InputStream#read(byte[], int, int) 
	 */
	public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
		if (isEmpty() || index >= streams.size()) {
			return -1;
		}
		int read = -1;
		do {
			// One call never spans two streams: if only 3 bytes are left in the current stream, a
			// request for 10 returns 3.
			read = streams.get(index).read(buffer, byteOffset, byteCount);
			if (read >= 0) {
				return read;
			}
			index ++;
		} while (index < streams.size());
		return read;
	}

	/**
	 * 跳过字符数，这个地方抛出一个IOException
	 * @see InputStream#skip(long)
	 */
	public long skip(long byteCount) throws IOException {
		throw new IOException();
	}

}
