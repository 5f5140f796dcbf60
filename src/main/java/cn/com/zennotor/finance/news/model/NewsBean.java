/*
 * Models one news list item as an ORMLite table row that can also be passed between Android
 * components as a Parcelable. Fields marked @DatabaseField become columns, while editor, portal,
 * paperType, the four image objects and the pics list live only in memory. NewsDao uses the index
 * and isTopPic columns to keep a local copy of a column's list. writeToParcel and the private
 * Parcel constructor move a fixed subset of fields in one agreed order: image objects go through
 * Java serialization and pics through Vo_NewPic's own Parcelable code. The inner wrappers hold a
 * single item, or a page of items together with the channel's sortid and article count.
 */
package cn.com.zennotor.finance.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.zennotor.lib.core.model.RbBean;
import cn.com.zennotor.lib.core.model.StoreClearable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The table name is left to ORMLite's default, which is derived from the class name.
 */
@DatabaseTable
public class NewsBean extends RbBean implements Parcelable, StoreClearable {
    /**
     * Sort position for cached items. NewsDao numbers saved items from the end of the list, so 0
     * is the last item, and reads them back ordered by this column descending.
     */
    @DatabaseField
    private int index;

    @DatabaseField
    private String articleid;
    @DatabaseField
    private String sortid;
    @DatabaseField
    private String title;
    @DatabaseField
    private String titleshort;
    @DatabaseField
    private String author;
    /**
     * Not annotated, so it is not stored in the table, although it does travel through the parcel.
     */
    private String editor;
    @DatabaseField
    private String location;
    @DatabaseField
    private String description;
    @DatabaseField
    private String movieurl;
    @DatabaseField
    private String humantime;
    @DatabaseField
    private String source;
    @DatabaseField
    private String type;
    @DatabaseField
    private String displaystyle;
    @DatabaseField
    private String articlelink;
    @DatabaseField
    private String position;
    @DatabaseField
    private String shareNum;
    @DatabaseField
    private String cityPush;
    @DatabaseField
    private String commentNum;

    /**
     * Stored and parceled separately from description; the two fields are independent values.
     */
    @DatabaseField
    private String desc;
    @DatabaseField
    private String praise;
    @DatabaseField
    private String sharelink;
    /**
     * None of the image objects or pics are columns. They exist only in memory and in the parcel.
     */
    private Vo_NewImg img;
    private Vo_Banner imgBanner;
    private Vo_BannerThumb bannerBigPic;
    private Vo_TopImg imgTop;
    private List<Vo_NewPic> pics;

    /**
     * ORMLite names the column after the field, and NewsDao queries it by the literal string
     * "isTopPic", so renaming the field would break those queries. True marks rows saved as the
     * top-picture set; false marks rows of the ordinary list.
     */
    @DatabaseField
    private boolean isTopPic;// 是否是热点推荐
    @DatabaseField
    private String json;
    /**
     * For the web-notice item, NewsDao puts the notice config's ratio here, kept as a string.
     */
    @DatabaseField
    private String height;// 宽高比例
    @DatabaseField
    private String openWebNotice;
    @DatabaseField
    private String opentype;
    /**
     * Neither a column nor parceled, so it is lost on both round trips.
     */
    private String portal;

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getPortal() {
        return portal;
    }

    public void setPortal(String portal) {
        this.portal = portal;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSharelink() {
        return sharelink;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    public Vo_TopImg getImgTop() {
        return imgTop;
    }

    public void setImgTop(Vo_TopImg imgTop) {
        this.imgTop = imgTop;
    }

    public Vo_Banner getImgBanner() {
        return imgBanner;
    }

    public void setImgBanner(Vo_Banner imgBanner) {
        this.imgBanner = imgBanner;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDisplaystyle() {
        return displaystyle;
    }

    public void setDisplaystyle(String displaystyle) {
        this.displaystyle = displaystyle;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getTitleshort() {
        return titleshort;
    }

    public void setTitleshort(String titleshort) {
        this.titleshort = titleshort;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getSortid() {
        return sortid;
    }

    public void setSortid(String sortid) {
        this.sortid = sortid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMovieurl() {
        return movieurl;
    }

    public void setMovieurl(String movieurl) {
        this.movieurl = movieurl;
    }

    public String getHumantime() {
        return humantime;
    }

    public void setHumantime(String humantime) {
        this.humantime = humantime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getCityPush() {
        return cityPush;
    }

    public void setCityPush(String cityPush) {
        this.cityPush = cityPush;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getArticlelink() {
        return articlelink;
    }

    public void setArticlelink(String articlelink) {
        this.articlelink = articlelink;
    }

    public Vo_NewImg getImg() {
        return img;
    }

    public void setImg(Vo_NewImg img) {
        this.img = img;
    }

    public List<Vo_NewPic> getPics() {
        return pics;
    }

    public void setPics(List<Vo_NewPic> pics) {
        this.pics = pics;
    }

    /**
     * Neither stored nor parceled, so it comes back as 0 after either round trip.
     */
    private int paperType;

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public boolean isTopPic() {
        return isTopPic;
    }

    public void setTopPic(boolean isTopPic) {
        this.isTopPic = isTopPic;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getOpenWebNotice() {
        return openWebNotice;
    }

    public void setOpenWebNotice(String openWebNotice) {
        this.openWebNotice = openWebNotice;
    }

    public Vo_BannerThumb getBannerBigPic() {
        return bannerBigPic;
    }

    public void setBannerBigPic(Vo_BannerThumb bannerBigPic) {
        this.bannerBigPic = bannerBigPic;
    }


    private static final long serialVersionUID = 3298917002306917967L;

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 21 string fields from articleid to sharelink, then the four image objects by Java
     * serialization, then pics as a list. The private constructor must read them back in exactly
     * this order: a Parcel holds no field names, so any swap would hand values to the wrong
     * fields. index, isTopPic, json, height, openWebNotice, opentype, portal and paperType are not
     * written, so a parceled copy comes back with their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(articleid);
        dest.writeString(sortid);
        dest.writeString(title);
        dest.writeString(titleshort);
        dest.writeString(author);
        dest.writeString(editor);
        dest.writeString(location);
        dest.writeString(description);
        dest.writeString(movieurl);
        dest.writeString(humantime);
        dest.writeString(source);
        dest.writeString(type);
        dest.writeString(displaystyle);
        dest.writeString(articlelink);
        dest.writeString(position);
        dest.writeString(shareNum);
        dest.writeString(cityPush);
        dest.writeString(commentNum);
        dest.writeString(desc);
        dest.writeString(praise);
        dest.writeString(sharelink);

        // Each image class must stay Serializable, because writeSerializable fails on an object
        // that is not.
        dest.writeSerializable(img);
        dest.writeSerializable(imgBanner);
        dest.writeSerializable(bannerBigPic);
        dest.writeSerializable(imgTop);
        // writeList writes each Vo_NewPic through its Parcelable code, tagged so that the reader
        // can find its CREATOR.
        dest.writeList(pics);
    }

    /**
     * Android looks up this field by the exact name CREATOR when rebuilding a NewsBean, or an
     * array of them, from a parcel.
     */
    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel source) {
            return new NewsBean(source);
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };

    /**
     * ORMLite needs this no-argument constructor to build the rows it reads. NewsDao also uses it
     * to create the notice item.
     */
    public NewsBean() {
    }

    /**
     * Reads fields in writeToParcel's order. Fields it does not read keep their Java defaults of
     * null, 0 or false.
     */
    private NewsBean(Parcel parcel) {
        articleid = parcel.readString();
        sortid = parcel.readString();
        title = parcel.readString();
        titleshort = parcel.readString();
        author = parcel.readString();
        editor = parcel.readString();
        location = parcel.readString();
        description = parcel.readString();
        movieurl = parcel.readString();
        humantime = parcel.readString();
        source = parcel.readString();
        type = parcel.readString();
        displaystyle = parcel.readString();
        articlelink = parcel.readString();
        position = parcel.readString();
        shareNum = parcel.readString();
        cityPush = parcel.readString();
        commentNum = parcel.readString();
        desc = parcel.readString();
        praise = parcel.readString();
        sharelink = parcel.readString();

        img = (Vo_NewImg) parcel.readSerializable();
        imgBanner = (Vo_Banner) parcel.readSerializable();
        bannerBigPic = (Vo_BannerThumb) parcel.readSerializable();
        imgTop = (Vo_TopImg) parcel.readSerializable();
        pics = new ArrayList<Vo_NewPic>();
        // NewsBean's class loader is passed so that the Vo_NewPic entries written by writeList can
        // be found and rebuilt. The returned list replaces the one created on the line above.
        pics = parcel.readArrayList(getClass().getClassLoader());
    }


    /**
     * A non-static inner class, so an instance can only be created with an enclosing NewsBean. It
     * holds a single item.
     */
    public class NewsWrapper {
        private NewsBean news;

        public NewsBean getNews() {
            return news;
        }

        public void setNews(NewsBean news) {
            this.news = news;
        }
    }

    /**
     * Holds one page of items with its sortid and an article count kept as text. Like NewsWrapper,
     * it is a non-static inner class.
     */
    public class NewsChannelWrapper {
        private String articlecounts;
        private String sortid;
        private ArrayList<NewsBean> results;

        public String getArticlecounts() {
            return articlecounts;
        }

        public void setArticlecounts(String articlecounts) {
            this.articlecounts = articlecounts;
        }

        public String getSortid() {
            return sortid;
        }

        public void setSortid(String sortid) {
            this.sortid = sortid;
        }

        public ArrayList<NewsBean> getResults() {
            return results;
        }

        public void setResults(ArrayList<NewsBean> results) {
            this.results = results;
        }
    }


    /**
     * One entry of the pics list. It carries several image sizes, the middle size's width and
     * height as strings, a key-picture value, a description and a title. As a static nested
     * Parcelable, it is written and read on its own by the outer list code.
     */
    public static class Vo_NewPic implements Parcelable {

        private String upload_img_url;
        private String middle_img_url;
        private String little_img_url;
        private String middle_img_width;
        private String middle_img_height;
        private String keypic;
        private String description;
        private String pictitle;

        public String getKeypic() {
            return keypic;
        }

        public void setKeypic(String keypic) {
            this.keypic = keypic;
        }

        public String getUpload_img_url() {
            return upload_img_url;
        }

        public void setUpload_img_url(String upload_img_url) {
            this.upload_img_url = upload_img_url;
        }

        public String getMiddle_img_url() {
            return middle_img_url;
        }

        public void setMiddle_img_url(String middle_img_url) {
            this.middle_img_url = middle_img_url;
        }

        public String getLittle_img_url() {
            return little_img_url;
        }

        public void setLittle_img_url(String little_img_url) {
            this.little_img_url = little_img_url;
        }

        public String getMiddle_img_width() {
            return middle_img_width;
        }

        public void setMiddle_img_width(String middle_img_width) {
            this.middle_img_width = middle_img_width;
        }

        public String getMiddle_img_height() {
            return middle_img_height;
        }

        public void setMiddle_img_height(String middle_img_height) {
            this.middle_img_height = middle_img_height;
        }

        public String getPictitle() {
            return pictitle;
        }

        public void setPictitle(String pictitle) {
            this.pictitle = pictitle;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here must match the private constructor field for field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(upload_img_url);
            dest.writeString(middle_img_url);
            dest.writeString(little_img_url);
            dest.writeString(middle_img_width);
            dest.writeString(middle_img_height);
            dest.writeString(keypic);
            dest.writeString(description);
            dest.writeString(pictitle);
        }

        public static final Creator<Vo_NewPic> CREATOR = new Creator<Vo_NewPic>() {
            @Override
            public Vo_NewPic createFromParcel(Parcel source) {
                return new Vo_NewPic(source);
            }

            @Override
            public Vo_NewPic[] newArray(int size) {
                return new Vo_NewPic[size];
            }
        };

        public Vo_NewPic() {
        }

        /**
         * Reads the eight strings in the same order writeToParcel wrote them.
         */
        private Vo_NewPic(Parcel parcel) {
            upload_img_url = parcel.readString();
            middle_img_url = parcel.readString();
            little_img_url = parcel.readString();
            middle_img_width = parcel.readString();
            middle_img_height = parcel.readString();
            keypic = parcel.readString();
            description = parcel.readString();
            pictitle = parcel.readString();
        }

        private static final long serialVersionUID = 3298917002306917967L;
    }

}
