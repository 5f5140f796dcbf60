/*
 * Holds a single cropped-thumbnail string for NewsBean's bannerBigPic. It is Serializable so that
 * NewsBean can write it into a parcel.
 */
package cn.com.zennotor.finance.news.model;

import java.io.Serializable;

public class Vo_BannerThumb implements Serializable {

	private String cutthumb;

	public String getCutthumb() {
		return cutthumb;
	}

	public void setCutthumb(String cutthumb) {
		this.cutthumb = cutthumb;
	}

	private static final long serialVersionUID = 3298917002306917967L;

}
