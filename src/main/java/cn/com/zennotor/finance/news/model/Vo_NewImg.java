/*
 * Holds one picture in several variants, each as a string: the original upload, a middle size, a
 * small size and a crop. NewsBean keeps one as its img and writes it into a parcel through Java
 * serialization, so any field added here must be serializable.
 */
package cn.com.zennotor.finance.news.model;

import cn.com.zennotor.lib.core.model.RbBean;

import java.io.Serializable;

public class Vo_NewImg extends RbBean implements Serializable {
	/**
	 * 原图片
	 */
	private String uploadpic;
	/**
	 * 中图
	 */
	private String middlepic;
	/**
	 * 小图
	 */
	private String littlepic;
	/**
	 * 裁剪
	 */
	private String cutthumb;



	public String getUploadpic() {
		return uploadpic;
	}

	public void setUploadpic(String uploadpic) {
		this.uploadpic = uploadpic;
	}

	public String getMiddlepic() {
		return middlepic;
	}

	public void setMiddlepic(String middlepic) {
		this.middlepic = middlepic;
	}

	public String getLittlepic() {
		return littlepic;
	}

	public void setLittlepic(String littlepic) {
		this.littlepic = littlepic;
	}

	public String getCutthumb() {
		return cutthumb;
	}

	public void setCutthumb(String cutthumb) {
		this.cutthumb = cutthumb;
	}

	private static final long serialVersionUID = 3298917002306917967L;

}
