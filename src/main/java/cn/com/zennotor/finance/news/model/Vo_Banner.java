/*
 * Holds three cropped-thumbnail strings for a banner. It is Serializable because NewsBean writes
 * it into a parcel with writeSerializable, so every field must stay serializable, as these strings
 * are.
 */
package cn.com.zennotor.finance.news.model;

import java.io.Serializable;

public class Vo_Banner implements Serializable {

	private String cutthumb1;
	private String cutthumb2;
	private String cutthumb3;

	public String getCutthumb1() {
		return cutthumb1;
	}

	public void setCutthumb1(String cutthumb1) {
		this.cutthumb1 = cutthumb1;
	}

	public String getCutthumb2() {
		return cutthumb2;
	}

	public void setCutthumb2(String cutthumb2) {
		this.cutthumb2 = cutthumb2;
	}

	public String getCutthumb3() {
		return cutthumb3;
	}

	public void setCutthumb3(String cutthumb3) {
		this.cutthumb3 = cutthumb3;
	}

	private static final long serialVersionUID = 3298917002306917967L;

}
