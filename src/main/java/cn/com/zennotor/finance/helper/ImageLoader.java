/*
 * Provides one shared Picasso-backed loader that decides per request whether to fetch a remote
 * image or show a bundled default drawable. getInstance builds the instance once, fixing the
 * enabled flag from the network type and the app setting at that moment, and registers it for
 * trim-memory callbacks. onTrimMemory drops the static reference, so the next getInstance builds a
 * new instance and reads the setting again.
 */
package cn.com.zennotor.finance.helper;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.lib.core.cache.TrimMemoryDispatcher;
import cn.com.zennotor.lib.core.cache.TrimMemoryListener;
import cn.com.zennotor.lib.core.util.Logger;
import cn.com.zennotor.lib.core.util.NetworkUtil;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImageLoader implements TrimMemoryListener {
    Context context;
    Picasso picasso;
    boolean enabled;

    ImageLoader(){

    }

    static ImageLoader instance;
    public static ImageLoader getInstance(Context context){
        if(instance == null){
            synchronized (ImageLoader.class){
                if(instance == null) {
                    instance = new ImageLoader();

                    int networkType = NetworkUtil.getNetworkType(context);

                    // 网络类型为2、3、4时按设置决定是否加载图片,其余情况始终加载
                    if (networkType == 2
                            || networkType == 3
                            || networkType == 4) {
                        AppSettings config = AppSettings.getInstance(context);
                        instance.enabled = config.getLoadImageModeBy2G3G();
                    } else {
                        instance.enabled = true;
                    }


                    TrimMemoryDispatcher.getInstance().addListener(instance);
                }
            }
        }

        // Runs on every call, not only on creation, so loadImage checks network state with the
        // most recent caller's context.
        instance.context = context;
        instance.picasso = Picasso.with(context);

        return instance;
    }

    public RequestCreator loadImage(String url){
        Logger.logDebug("MyPicasso", "image.url: " +url);

        RequestCreator request;
        // TextUtils.isEmpty treats null and "" alike, so a missing URL, no network or a disabled
        // flag all give the default drawable and no remote request.
        if(!NetworkUtil.isNetworkAvailable(context) || TextUtils.isEmpty(url) || !isEnabled()) {

            request = picasso.load(R.drawable.default_pre_load_min);
        }else{
            request = picasso.load(url);
            request.placeholder(R.drawable.default_pre_load_min).error(R.drawable.default_pre_load_min);
        }

        return request;
    }

    @Override
    public void onTrimMemory(int level) {
        instance = null;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
