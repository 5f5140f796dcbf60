/*
 * Process-wide helper for news items: it maps an item's type to a badge drawable, picks which
 * screen opens an article, records read marks and favorites through two DAOs, builds share content
 * and reports portal statistics. getInstance must run before anything else, because it sets the
 * Context that every other method uses. The Gson instance and both DAOs are shared across the
 * read-mark, favorite and share methods. onTrimMemory drops them together with the singleton, so
 * the next getInstance call builds and registers a fresh manager.
 */
package cn.com.zennotor.finance.news.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.me.model.FavoriteBean;
import cn.com.zennotor.finance.me.model.FavoriteDao;
import cn.com.zennotor.finance.me.model.ReadMarkBean;
import cn.com.zennotor.finance.me.model.ReadMarkDao;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.model.Vo_NewImg;
import cn.com.zennotor.finance.news.ui.ArticleActivity;
import cn.com.zennotor.finance.news.ui.ArticleWebActivity;
import cn.com.zennotor.finance.share.ShareContent;
import cn.com.zennotor.finance.ui.WebActivity;
import cn.com.zennotor.lib.core.cache.TrimMemoryDispatcher;
import cn.com.zennotor.lib.core.cache.TrimMemoryListener;
import cn.com.zennotor.lib.information.StatisticsHelper;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 资讯管理类
 * 用于处理资讯相关操作
 */
public class NewsManager implements TrimMemoryListener {

    private static NewsManager instance;
    /**
     * Replaced on every getInstance call, so it always holds the Context passed most recently. It
     * is used to start activities, read string resources and report statistics.
     */
    private Context context;

    NewsManager(Context context) {
        this.context = context;
        readMarkDao = new ReadMarkDao(context);
        favoriteDao = new FavoriteDao(context);
    }

    public static NewsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NewsManager.class) {
                if (instance == null) {
                    instance = new NewsManager(context);
                    // Registration happens only when a new instance is created, so repeated
                    // getInstance calls add no duplicate listener.
                    TrimMemoryDispatcher.getInstance().addListener(instance);
                }
            }
        }
        instance.context = context;
        return instance;
    }

    /**
     * Any type not listed below returns 0, meaning no badge. The type must be non-null, because a
     * switch on a null String throws NullPointerException.
     */
    public int getTypeIcon(NewsBean item) {
        String type = item.getType();
        int resId = 0;
        switch (type) {
            case "rolling":
                resId = R.drawable.news_type_gundong_transparent;
                break;
            case "advance":
                resId = R.drawable.news_type_yugao_transparent;
                break;
            case "project":
                resId = R.drawable.news_type_zhuanti_transparent;
                break;
            case "live":
                resId = R.drawable.news_type_zhibo_transparent;
                break;
            case "living":
                resId = R.drawable.news_type_zhibozhong_transparent;
                break;
            case "lookback":
                resId = R.drawable.news_type_huigu_transparent;
                break;
            case "ad":
                resId = R.drawable.news_type_ad_transparent;
                break;
            case "tg":
                resId = R.drawable.news_type_tuiguang_transparent;
                break;
            case "shoufa":
                resId = R.drawable.news_type_shoufa_transparent;
                break;
        }
        return resId;
    }

    public void openArticle(NewsBean item) {
        Intent intent = new Intent();
        // The portal extra is put before the branch, so every target screen receives it for
        // trackPortalAccess.
        intent.putExtra("portal", item.getPortal());
        // An opentype of "custom" goes to WebActivity with only the link. Otherwise the link's
        // docid parameter decides: a link ending in ?docid=123 opens ArticleActivity, and a link
        // without docid opens ArticleWebActivity. Both of those receive the link and the whole
        // item.
        if ("custom".equals(item.getOpentype())) {
            intent.setClass(context, WebActivity.class);
            intent.putExtra("url", item.getArticlelink());
            context.startActivity(intent);
        } else {
            String url = item.getArticlelink();
            String docId = getDocId(url);
            if (TextUtils.isEmpty(docId)) {
                intent.setClass(context, ArticleWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("news", item);

            } else {
                intent.setClass(context, ArticleActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("news", item);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Returns null when the link has no docid query parameter, and openArticle treats that as a
     * plain web article.
     */
    public String getDocId(String url) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter("docid");
    }

    private Gson gson = new Gson();
    ReadMarkDao readMarkDao;

    /**
     * An existing mark is looked up by link and updated in place only for articleType 4; every
     * other type starts from a fresh bean. In both cases the id, title, link, type, current time
     * and a JSON snapshot of the item are refreshed before saving.
     */
    public void saveReadMark(
            NewsBean news,
            int articleType) {
        ReadMarkBean readMarkBean = null;
        if (articleType == 4) {
            String url = news.getArticlelink();
            readMarkBean = readMarkDao.querySingle("url", url);
        }
        if (readMarkBean == null) {
            readMarkBean = new ReadMarkBean();
        }
        readMarkBean.setArticleId(news.getArticleid());
        readMarkBean.setArticleTitle(news.getTitle());
        readMarkBean.setType(articleType);
        readMarkBean.setUrl(news.getArticlelink());
        readMarkBean.setTime(System.currentTimeMillis());
        readMarkBean.setJson(gson.toJson(news));
        // kind 4 (newspaper pages) has no article id: its marks are keyed by the link they are looked up by
        readMarkDao.save(readMarkBean, articleType == 4 ? "url" : "articleId");
    }

    /**
     * For articleType 4 the id is the article link and is matched against the url column; for any
     * other type it is matched against articleId. Any matching record counts as read.
     */
    public boolean isRead(String id, int articleType) {
        boolean isRead = false;
        ReadMarkBean readMarkBean;
        if (articleType == 4) {
            readMarkBean = readMarkDao.querySingle("url", id);
        } else {
            readMarkBean = readMarkDao.querySingle("articleId", id);
        }
        if (readMarkBean != null) {
            isRead = true;
        }
        return isRead;
    }

    FavoriteDao favoriteDao;

    public boolean isFavorite(String id, int articleType) {
        return favoriteDao.isFavorite(id, articleType);
    }

    /**
     * Looks up the favorite by link for type 4 and by article id otherwise. If none exists, a
     * record with a JSON snapshot is saved, a click event is tracked and true is returned. If one
     * exists, it is deleted and false is returned, so the result is always the new favorite state.
     */
    public boolean toggleFavorite(NewsBean news, int articleType) {
        FavoriteBean favoriteBean;
        if (articleType == 4) {
            String url = news.getArticlelink();
            favoriteBean = favoriteDao.querySingle("url", url);
        } else {
            String id = news.getArticleid();
            favoriteBean = favoriteDao.querySingle("articleId", id);
        }
        boolean isFavorite = true;
        if (favoriteBean == null) {
            favoriteBean = new FavoriteBean();
            favoriteBean.setArticleTitle(news.getTitle());
            favoriteBean.setArticleId(news.getArticleid());
            favoriteBean.setUrl(news.getArticlelink());
            favoriteBean.setType(articleType);
            favoriteBean.setTime(System.currentTimeMillis());
            favoriteBean.setJson(gson.toJson(news));
            favoriteDao.save(favoriteBean);
            StatisticsHelper.trackEvent(context, "click_fav_list");
        } else {
            isFavorite = false;
            favoriteDao.delete(favoriteBean);
        }
        return isFavorite;
    }


    /**
     * Uses the item's uploaded picture, falling back to a fixed logo when there is no image object
     * or its picture is empty. The share link fills the link, target, source and share-link
     * fields, and the content is the title, a space, then the link. prepare runs only after every
     * field is set.
     */
    public ShareContent createShareInfo(NewsBean news) {
        String imageUrl = "";
        Vo_NewImg img = news.getImg();
        if (img != null) {
            imageUrl = img.getUploadpic();
        }
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "http://www.portal.example/images/share_logo.jpg";
        }
        ShareContent shareContent = new ShareContent();
        String shareLink = news.getSharelink();
        shareContent.setShareLink(shareLink);
        shareContent.setTitle(news.getTitle());
        shareContent.setLink(shareLink);
        shareContent.setContent(news.getTitle() + " " + shareLink);
        shareContent.setImageUrl(imageUrl);
        shareContent.setTargetUrl(shareLink);
        shareContent.setShareText(context.getString(R.string.share));
        shareContent.setAppName(context.getString(R.string.app_name));
        shareContent.setSource(shareLink);
        shareContent.prepare();
        return shareContent;
    }

    /**
     * Nothing is reported when the intent is null or its portal extra is missing or empty.
     */
    public void trackPortalAccess(Intent intent) {
        if (intent == null) {
            return;
        }
        String portal = intent.getStringExtra("portal");
        if(TextUtils.isEmpty(portal)){
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("portal", portal);
        StatisticsHelper.trackEventWithParams(context, "article_access_portal", params);
    }
    @Override
    public void onTrimMemory(int level) {
        gson = null;
        readMarkDao = null;
        favoriteDao = null;
        instance = null;
    }
}
