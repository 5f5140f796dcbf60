/*
 * Ad record persisted through OrmLite, holding an image URL, target link, countdown, local image
 * path, a time value and a mode. AdDao filters rows by mode and compares the time value to decide
 * whether a stored image can be reused.
 */
package cn.com.zennotor.finance.model;

import cn.com.zennotor.lib.core.model.RbBean;
import cn.com.zennotor.lib.core.model.StoreClearable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class AdBean extends RbBean implements StoreClearable, Serializable {

    /**
     * Freshness stamp: AdDao skips a download when the stored ad's time is greater than or equal
     * to the new ad's time and its local file still exists.
     */
    @DatabaseField
    private long time;
    /**
     * 广告图片的url
     */
    @DatabaseField
    private String url;
    /**
     * 广告链接
     */
    @DatabaseField
    private String link;
    /**
     * 广告倒计时时间
     */
    @DatabaseField
    private int countdown;
    /**
     * 广告图片本地保存的文件
     */
    @DatabaseField
    private String imageLocalPath;

    /**
     * Query and delete key in AdDao; downloadImage always sets it to 2 before storing.
     */
    @DatabaseField
    private int mode;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Non-static inner class, so an instance can only be created through an enclosing AdBean; it
     * pairs an ad with a start-page ad.
     */
    public class AdBeanWrapper {
        private AdBean ad;
        private AdBean startPage;

        public AdBean getAd() {
            return ad;
        }

        public void setAd(AdBean ad) {
            this.ad = ad;
        }

        public AdBean getStartPage() {
            return startPage;
        }

        public void setStartPage(AdBean startPage) {
            this.startPage = startPage;
        }
    }

}
