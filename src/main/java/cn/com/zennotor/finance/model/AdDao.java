/*
 * Reads and writes AdBean rows grouped by mode, and downloads ad images to local storage.
 * downloadImage first looks up the newest stored mode-2 ad. It reuses that ad's file when the file
 * is still current, and otherwise starts a DownloadTask. On success, the task deletes the old file
 * and mode-2 rows, then saves the new bean with its local path. The static adPictureDownloaded
 * flag is shared with callers and is only ever set to true here.
 */
package cn.com.zennotor.finance.model;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zennotor.finance.config.AppConfig;
import cn.com.zennotor.lib.core.config.StoragePaths;
import cn.com.zennotor.lib.core.http.DownloadTask;
import cn.com.zennotor.lib.core.db.RbDao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AdDao extends RbDao<AdBean> {

    /**
     * Set to true once an up-to-date image exists locally, either reused or freshly downloaded.
     */
    public static boolean adPictureDownloaded;

    public AdDao(Context context) {
        super(context);
    }

    /**
     * Unconditionally returns true.
     */
    public boolean needDownloadImage() {
        return true;
    }

    /**
     * Sorts by _id descending so the first row is the most recently inserted one for that mode.
     * Returns null when nothing matches or the query throws.
     */
    public AdBean getLastAdBean(int mode) {
        List<AdBean> adList = new ArrayList<>();
        try {
            QueryBuilder<AdBean, Long> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("mode", mode);
            queryBuilder.orderBy("_id", false);
            adList = dao.query(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (adList != null && adList.size() > 0) {
            return adList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Removes every row with this mode; an SQLException is printed and swallowed.
     */
    public void deleteByMode(int mode) {
        DeleteBuilder<AdBean, Long> deleteBuilder = dao.deleteBuilder();
        try {
            deleteBuilder.where().eq("mode", mode);
            dao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void downloadImage(final AdBean bean) {
        // Captured before the download starts, so onSuccess later cleans up exactly this older
        // record.
        final AdBean existBean = new AdDao(mContext).getLastAdBean(2);

        bean.setMode(2);

        // 判断图片是否下载过
        final String url = bean.getUrl();
        final String fileName = getFileNameByUrl(bean.getUrl());
        // For example, a URL ending in "/" yields an empty file name, and nothing is downloaded.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) return;

        // Example: stored time 100 and new time 100 with the file present means reuse, no
        // download. A new time of 101 forces a download.
        if (existBean != null && existBean.getTime() >= bean.getTime()) {
            String path = existBean.getImageLocalPath();
            if (!TextUtils.isEmpty(path)) {
                File f = new File(path);
                if (f.exists()) {
                    adPictureDownloaded = true;
                    return;
                }
            }
        }

        final String path = StoragePaths.imageDir + File.separator + AppConfig.appDir + File.separator + fileName;
        DownloadTask task = new DownloadTask(mContext, path, new DownloadTask.DownloadListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(String file, String url) {
                AdDao adDao = new AdDao(mContext);
                // Deletes the old file only when its path differs, since the new download may have
                // been written to the same path.
                if (existBean != null) {
                    String oldPath = existBean.getImageLocalPath();
                    if (!TextUtils.isEmpty(oldPath)) {
                        File f = new File(oldPath);
                        if (f.exists() && !oldPath.equals(path)) {
                            f.delete();
                        }
                    }

                    // Clears all rows of the old mode before saving, so a later getLastAdBean(2)
                    // finds the new bean.
                    adDao.deleteByMode(existBean.getMode());
                }
                bean.setImageLocalPath(path);

                adDao.save(bean, "time");
                adPictureDownloaded = true;
            }

            @Override
            public void onProgress(Integer... values) {
            }

            @Override
            public void onFailed() {

            }
        });
        task.execute(url);
    }

    private String getFileNameByUrl(String url) {
        if (url != null) {
            int index = url.lastIndexOf("/");
            if (url.length() > index) {
                return url.substring(index + 1);
            }
        }

        return null;
    }
}
