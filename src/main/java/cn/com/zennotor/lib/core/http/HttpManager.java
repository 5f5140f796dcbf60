/*
 * Keeps one process-wide helper that builds Picasso image requests. It substitutes a placeholder
 * image when there is no network, no URL, or images are turned off. Whether images are enabled is
 * decided once, when the instance is created. A trim-memory notification drops the instance, so
 * the next getInstance call decides again.
 */
package cn.com.zennotor.lib.core.http;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zennotor.lib.core.cache.TrimMemoryDispatcher;
import cn.com.zennotor.lib.core.cache.TrimMemoryListener;
import cn.com.zennotor.lib.core.config.AppInfo;
import cn.com.zennotor.lib.core.config.FavoriteSettings;
import cn.com.zennotor.lib.core.util.NetworkUtil;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class HttpManager implements TrimMemoryListener {

    static HttpManager instance;

    Picasso client;
    Context context;
    boolean imagesEnabled;
    int placeholderResId;

    HttpManager() {
    }

    public static HttpManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                    instance.placeholderResId = AppInfo.getInstance().getPlaceholderResId();
                    int netType = NetworkUtil.getNetworkType(context.getApplicationContext());
                    // For network types 2, 3 and 4 the flag follows the user's FavoriteSettings
                    // choice for loading images on those networks; any other type enables images.
                    if (netType == 2 || netType == 3 || netType == 4) {
                        FavoriteSettings settings = FavoriteSettings.getInstance(context.getApplicationContext());
                        instance.imagesEnabled = settings.isLoadImageOn2G3G();
                    } else {
                        instance.imagesEnabled = true;
                    }
                    // Registering here lets onTrimMemory discard this instance.
                    TrimMemoryDispatcher.getInstance().addListener(instance);
                }
            }
        }
        // These run on every call, outside the lock, so the latest caller's context supplies the
        // application context and the Picasso instance.
        instance.context = context.getApplicationContext();
        instance.client = Picasso.with(context);
        return instance;
    }

    public RequestCreator buildRequest(String url) {
        if (NetworkUtil.isNetworkAvailable(context) && !TextUtils.isEmpty(url) && isImagesEnabled()) {
            RequestCreator request = client.load(url);
            // The placeholder resource doubles as the error image, so failed loads show the same
            // picture.
            request.placeholder(placeholderResId).error(placeholderResId);
            return request;
        } else {
            return client.load(placeholderResId);
        }
    }

    public boolean isImagesEnabled() {
        return imagesEnabled;
    }

    @Override
    public void onTrimMemory(int level) {
        // Clears the singleton so the next getInstance rebuilds it, re-reading the network type
        // and image setting and registering again.
        instance = null;
    }
}
