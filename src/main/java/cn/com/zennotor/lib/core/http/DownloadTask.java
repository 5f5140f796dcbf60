/*
 * Downloads one URL to a local file on a background thread, using the shared OkHttp client. It
 * reports percentage progress and the final outcome to an optional DownloadListener.
 * doInBackground streams the body into savePath and returns one of three result codes.
 * onPostExecute maps that code on the main thread to onSuccess, onCancel or onFailed, and
 * onCancelled sends cancellation through the same path.
 */
package cn.com.zennotor.lib.core.http;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Request;

import android.content.Context;
import android.os.AsyncTask;

import cn.com.zennotor.lib.core.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadTask extends AsyncTask<String, Integer, Integer> {
    private final String TAG = "RbDownloadTask";

    /**
     * These codes are returned by doInBackground and switched on in onPostExecute.
     */
    private final int RESULT_SUCCESS = 0;
    private final int RESULT_CANCELLED = 1;
    private final int RESULT_FAILED = -1;

    private Context context;
    private DownloadListener listener;
    private String savePath;
    /**
     * Set from the first execute argument and passed back as the source in onSuccess.
     */
    private String url;

    public DownloadTask(Context context, String savePath, DownloadListener listener) {
        this.context = context;
        this.savePath = savePath;
        this.listener = listener;
    }

    /**
     * 实现下载文件的操作
     */
    @Override
    protected Integer doInBackground(String... params) {
        // Only the first argument is used, so execute must be given at least one URL.
        url = params[0];
        Logger.logDebug(TAG, "即将下载文件: " + url);
        Request request = new Request.Builder().url(url).build();
        Response response = null;
        try {
            // Runs the call synchronously on this worker thread; constructing OkHttpRequester
            // builds the shared client if it does not exist yet. An IOException leaves response
            // null, which ends in RESULT_FAILED.
            response = new OkHttpRequester().getClient().newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response != null) {
            // Any status above 300 counts as failure, and the body is closed before returning.
            if (response.code() > 300) {
                response.body().close();
                Logger.logDebug(TAG, "Response error code: " + response.code());
                return RESULT_FAILED;
            }
            ResponseBody body = response.body();
            // contentLength is -1 when the size is unknown, and then no progress is published.
            long length = body.contentLength();
            InputStream is = null;
            FileOutputStream fos = null;
            int progress;
            long total = 0;
            try {
                File file = new File(savePath);
                File dir = file.getParentFile();
                // Creates missing parent directories so FileOutputStream can open the target path.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                fos = new FileOutputStream(file);
                is = body.byteStream();

                int len;
                byte[] buff = new byte[1024 * 4];
                while ((len = is.read(buff)) != -1) {
                    // Cancellation is checked before each 4 KB chunk is written; bytes already
                    // written stay in the file at savePath.
                    if (isCancelled()) {
                        is.close();
                        return RESULT_CANCELLED;
                    }
                    fos.write(buff, 0, len);

                    total += len;
                    if (length > 0) {
                        // Percentage of bytes received, e.g. 2048 of 8192 bytes gives 25. total is
                        // a long, so total * 100 does not overflow for large files.
                        progress = (int) (total * 100 / length);
                        publishProgress(progress);
                    }
                }
                return RESULT_SUCCESS;
            } catch (IOException e) {
                e.printStackTrace();
                return RESULT_FAILED;
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (response.body() != null) {
                    response.body().close();
                }
            }
        } else {
            return RESULT_FAILED;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // Progress values are forwarded unchanged on the main thread.
        if (listener != null) {
            listener.onProgress(values);
        }
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        switch (integer) {
            case RESULT_SUCCESS:
                Logger.logDebug(TAG, "文件成功下载：" + savePath);
                if (listener != null) {
                    listener.onSuccess(url, savePath);
                }
                break;
            case RESULT_CANCELLED:
                Logger.logDebug(TAG, "onPostExecute: 文件下载取消");
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case RESULT_FAILED:
                Logger.logDebug(TAG, "onPostExecute: 文件下载出错");
                if (listener != null) {
                    listener.onFailed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 取消的任务不会回调onPostExecute，在此通知取消
     */
    @Override
    protected void onCancelled(Integer integer) {
        // Whatever the worker returned is ignored here, so the listener always receives onCancel.
        onPostExecute(RESULT_CANCELLED);
    }

    /**
     * Callbacks arrive on the main thread; onSuccess receives the URL and the path the file was
     * saved to.
     */
    public interface DownloadListener {

        public void onProgress(Integer... values);

        public void onSuccess(String source, String target);
        public void onFailed();
        public void onCancel();
    }
}
