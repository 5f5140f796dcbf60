/*
 * Concatenates several stream sources into one. openStream opens each added source in insertion
 * order and chains them, the length is the sum of their lengths, and the text form joins their
 * texts.
 */
package com.mob.tools.stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 复合流，这里的输入流是进行了拼接的
 */
public class CompositeStreamSource extends StreamEntity {

	private ArrayList<StreamEntity> sources;

	/** 创建一个CompositeStreamSource的对象 */
	public CompositeStreamSource() {
		sources = new ArrayList<StreamEntity>();
	}

	/**
	 * 增加一个输入流
	 * @param stream 需要添加的输入流
	 * @return 当前复合流对象本身
	 */
	public CompositeStreamSource addSource(StreamEntity stream) {
		sources.add(stream);
		return this;
	}

	/**
	 * 生成输入流
	 * @return 拼接后的输入流对象本身
	 */
	protected InputStream openStream() {
		ChainedInputStream stream = new ChainedInputStream();
		for (StreamEntity s : sources) {
			// Every source is opened up front, before any byte is read. If one fails, those
			// already opened are closed before the failure goes on.
			try {
				stream.addStream(s.openStream());
			} catch (Throwable t) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				throw t;
			}
		}
		return stream;
	}

	/**
	 * 获取流长度
	 * @return 流总的字节长度
	 * @see StreamEntity#getContentLength()
	 */
	protected long getContentLength() {
		long count = 0;
		for (StreamEntity s : sources) {
			// E.g. sources of 10 and 25 bytes give 35, and an empty list gives 0.
			count += s.getContentLength();
		}
		return count;
	}

	/**
	 * 获取流的内容
	 * @return 流的字符内容
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (StreamEntity s : sources) {
			sb.append(s.toString());
		}
		return sb.toString();
	}

}
