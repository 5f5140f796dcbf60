/*
 * Pairs an image name and an explanation with a Vo_NewImg holding the image's size variants.
 * Serializing this object also serializes the nested pic, which requires Vo_NewImg to be
 * Serializable, as it is declared.
 */
package cn.com.zennotor.finance.news.model;

import java.io.Serializable;

public class Vo_Img implements Serializable {

	private String imgname;

	private String explain;

	private Vo_NewImg pic;

	public String getImgname() {
		return imgname;
	}

	public void setImgname(String imgname) {
		this.imgname = imgname;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public Vo_NewImg getPic() {
		return pic;
	}

	public void setPic(Vo_NewImg pic) {
		this.pic = pic;
	}

	private static final long serialVersionUID = 3298917002306917967L;

}
