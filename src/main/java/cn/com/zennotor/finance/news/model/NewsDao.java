/*
 * Fetches a news column's list page by page from the server and hands each page to a NewsCallBack.
 * It also has helpers that cache items in the NewsBean table through the inherited ORM DAO.
 * startIndex is the shared paging cursor: requestNews builds each request from it, a reply is
 * accepted only if the cursor has not moved since the request, and the cursor advances by 20 after
 * each accepted page. setStartIndex(0) restarts from the first page. The save helpers post their
 * database work to mHandler with a delay, so that work runs later on the thread whose Looper the
 * handler was built with.
 */
package cn.com.zennotor.finance.news.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.config.ApiClient;
import cn.com.zennotor.finance.news.presenter.MixedNewsContract;
import cn.com.zennotor.lib.core.http.ApiException;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.db.RbDao;
import cn.com.zennotor.lib.core.util.Logger;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NewsDao extends RbDao<NewsBean> {
    private final int CODE_SAVE_TOP_PIC = 1;
    private final int CODE_SAVE_NEWS = 2;
    private Context mContext;
    /**
     * Offset of the next page to request. It changes only through setStartIndex or by 20 after an
     * accepted reply.
     */
    private int startIndex = 0;
    /**
     * Reset to false when a fixed column's first page is requested, and set to true by
     * syncNewsCallback.
     */
    private boolean isServerCallback = false;
    private Handler mHandler;
    ApiClient http = new ApiClient();

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public NewsDao(Context context) {
        super(context);
        this.mContext = context;
        // The handler is bound to the Looper of the thread that constructs the DAO, and the
        // delayed save runnables run on that thread. That thread must therefore have a Looper.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case CODE_SAVE_TOP_PIC:
                        break;
                    case CODE_SAVE_NEWS:
                        NewsCallBack callBack = (NewsCallBack) msg.obj;
                        break;
                }
                return false;
            }
        });
    }

    public interface NewsCallBack {
        /**
         * mustToTop is true only for the first page, which is also the only call that passes a
         * top-picture list. Later pages pass null.
         */
        void onReceiveNews(List<NewsBean> newsList, List<NewsBean> topPicList, boolean mustToTop);
    }

    /**
     * Returns at once when columnBean is null. For example, sortid "7" with startIndex 40 requests
     * /api.php?action=listnews&sortid=7&limit=20&start=40.
     */
    public void requestNews(ColumnBean columnBean, MixedNewsContract.MixedNewsView view, final NewsCallBack callBack) {
        if (columnBean == null) {
            return;
        }
        if (startIndex == 0 && "1".equals(columnBean.getFixed())) {
            isServerCallback = false;
        }

        String city = getSelectCity();
        String format = "/api.php?action=listnews&sortid=%s&limit=%s&start=%s";

        // The page size 20 here must match the step added to startIndex on success.
        String url = String.format(format, columnBean.getSortid(), 20, startIndex);
        // 针对城市栏目添加城市参数
        if (!TextUtils.isEmpty(city) && columnBean.getSortid().compareTo("15") == 0) {
            // Only column "15" gets the city, URL-encoded as UTF-8. If encoding failed, the URL
            // would be sent without the city.
            try {
                url = String.format("%s&city=%s", url, URLEncoder.encode(city, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Snapshot of the cursor, so that onSuccess can tell which page a reply answers.
        final int pageStart = startIndex;
        http.request(url, null, view, new ResponseCallback<ColumnContentBean>() {

            @Override
            public void onSuccess(ColumnContentBean columnContentBean) {
                // A reply for another page than the one now awaited (a page asked for before a
                // refresh, or the same page asked for twice) is dropped.
                if (pageStart != startIndex) {
                    return;
                }
                // The notice item is inserted into this list in place, so the results list must be
                // mutable.
                List<NewsBean> newsList = columnContentBean.getResults();
                if (startIndex == 0) {
                    // 第一页时添加网页通告栏
                    WebNoticeBean configBean = columnContentBean.getConfig();
                    if (configBean != null && "1".equals(configBean.getNoticeEnable())) {
                        // A synthetic item that carries only height (the notice ratio),
                        // articlelink (the notice URL) and displaystyle "4". It is placed at
                        // position 0, ahead of the first news item.
                        NewsBean noticeNews = new NewsBean();
                        noticeNews.setHeight(configBean.getRatio());
                        noticeNews.setArticlelink(configBean.getUrl());
                        noticeNews.setDisplaystyle(String.valueOf(4));
                        newsList.add(0,noticeNews);
                    }
                    List<NewsBean> topPics = columnContentBean.getTopPics();
                    callBack.onReceiveNews(newsList, topPics, true);
                } else {
                    callBack.onReceiveNews(newsList, null, false);
                }
                // Advanced after the callback, so the callback still sees the old value. After
                // page 0, for example, it becomes 20.
                startIndex += 20;
            }

            @Override
            public void onFailure(ApiException e) {
                // A failure leaves startIndex unchanged, so the next request asks for the same
                // page again.
                super.onFailure(e);
                Logger.logDebug("xxx", "e.msg: " + e.getMessage());
            }
        });

    }

    /**
     * Synchronized on the DAO. It forwards the lists and marks isServerCallback only when
     * isServerData is true; otherwise it does nothing.
     */
    private synchronized void syncNewsCallback(NewsCallBack callBack, List<NewsBean> newsBeanList, List<NewsBean> topNewsBeanList, boolean mustToTop, boolean isServerData) {
        if (isServerData) {
            isServerCallback = true;
            callBack.onReceiveNews(newsBeanList, topNewsBeanList, mustToTop);
        }
    }

    private void saveTopPic(final List<NewsBean> newsBeanList) {
        // After 2300 ms, deletes every row flagged isTopPic and saves each given item flagged as a
        // top picture, replacing the whole stored set.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<NewsBean> result = query("isTopPic", true);
                NewsDao.this.delete(result);
                for (NewsBean newsBean : newsBeanList) {
                    newsBean.setTopPic(true);
                    save(newsBean);
                }
            }
        }, 300 + 2000);
    }

    /**
     * After 3000 ms, saves the list as non-top rows. Existing non-top rows are deleted only when
     * there are more than 20, so up to 20 old rows can remain alongside the new ones.
     */
    private void saveNewsBeanLocal(final List<NewsBean> newsBeanList) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String field = "isTopPic";

                List<NewsBean> result = NewsDao.this.query(field, false);

                if (result.size() > 20) {
                    NewsDao.this.delete(result);
                }
                int index = 0;
                // Walks the list backwards so that the last item gets index 0. For [A, B, C], C
                // gets 0, B gets 1 and A gets 2.
                for (int i = newsBeanList.size() - 1; i >= 0; i--, index++) {
                    NewsBean newsBean = newsBeanList.get(i);
                    newsBean.setTopPic(false);
                    newsBean.setIndex(index);
                    NewsDao.this.save(newsBean);
                }
            }
        }, 3000);
    }

    /**
     * Reads non-top rows ordered by index descending, which undoes the reverse numbering: A(2),
     * B(1), C(0) come back as A, B, C. On SQLException the error is printed and an empty list is
     * returned.
     */
    private List<NewsBean> readLocalNewsBeans() {
        List<NewsBean> newsBeanList = new ArrayList<>();
        QueryBuilder<NewsBean, Long> statementBuilder = dao.queryBuilder();
        try {
            statementBuilder.where().eq("isTopPic", false);
            statementBuilder.orderBy("index", false);
            PreparedQuery<NewsBean> preparedQuery = statementBuilder.prepare();
            newsBeanList = dao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return newsBeanList;
    }

    //通过城市code 获取城市name
    private String getSelectCity() {
        // requestNews adds the resolved name to the URL only when it is non-empty.
        String cityCode = AppSettings.getInstance(mContext).getSelectCityCode();
        CityDao cityDao = new CityDao(mContext);
        return cityDao.getCityNameByCode(cityCode);
    }

    /**
     * Returns 3 for position 0 and 2 for any other position.
     */
    private int getCarouselCode(int position) {
        return position == 0 ? 3 : 2;
    }
}
