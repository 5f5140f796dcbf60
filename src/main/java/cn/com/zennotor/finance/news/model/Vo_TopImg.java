/*
 * Describes the top-recommendation picture of a news item. It has the same original, middle, small
 * and crop variants as Vo_NewImg, plus a top crop, with width and height kept as strings. It does
 * not extend RbBean. NewsBean keeps it as imgTop and writes it into a parcel by Java
 * serialization.
 */
package cn.com.zennotor.finance.news.model;

import java.io.Serializable;

public class Vo_TopImg implements Serializable {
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
    /**
     * 顶部推荐
     */
    private String cuttop;
    /**
     * 宽
     */
    private String width;
    /**
     * 高
     */
    private String height;

    public String getUploadpic() {
        return uploadpic;
    }

    public void setUploadpic(String uploadpic) {
        this.uploadpic = uploadpic;
    }

    public String getCuttop() {
        return cuttop;
    }

    public void setCuttop(String cuttop) {
        this.cuttop = cuttop;
    }

    /**
     * Width and height are strings, so callers must parse them before doing arithmetic, and a
     * missing value is null rather than 0.
     */
    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getLittlepic() {
        return littlepic;
    }

    public void setLittlepic(String littlepic) {
        this.littlepic = littlepic;
    }

    public String getMiddlepic() {
        return middlepic;
    }

    public void setMiddlepic(String middlepic) {
        this.middlepic = middlepic;
    }

    public String getCutthumb() {
        return cutthumb;
    }

    public void setCutthumb(String cutthumb) {
        this.cutthumb = cutthumb;
    }

    private static final long serialVersionUID = 3298917002306917967L;
}
