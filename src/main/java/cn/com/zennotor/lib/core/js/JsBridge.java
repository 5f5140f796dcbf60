/*
 * Exposes a small script API to pages shown in a WebView: methods marked @JavascriptInterface
 * become callable from page script once the bridge is registered. info and network answer with
 * JSON strings that Gson builds from bean objects, and openImageBrower hands a list of image URLs
 * to ImagePagerActivity. The context is taken from the WebView once, in the constructor, and every
 * call shares it; openImageBrower requires that context to be an Activity.
 */
package cn.com.zennotor.lib.core.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.com.zennotor.lib.core.config.FavoriteSettings;
import cn.com.zennotor.lib.core.js.model.ClientInfoBean;
import cn.com.zennotor.lib.core.js.model.NetworkBean;
import cn.com.zennotor.lib.core.library.photoview.ui.ImagePagerActivity;
import cn.com.zennotor.lib.core.util.AppSignatureUtil;
import cn.com.zennotor.lib.core.util.DeviceUtils;
import cn.com.zennotor.lib.core.util.NetworkUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

public class JsBridge {

    protected WebView webView;
    protected Context context;

    public JsBridge(WebView webView) {
        this.webView = webView;
        this.context = webView.getContext();
    }

    /**
     * Builds a ClientInfoBean and serializes it, so the page receives keys named after the bean's
     * fields; resolution is width*height in pixels, for example "1080*1920".
     */
    @JavascriptInterface
    public String info() {
        Gson gson = new Gson();
        ClientInfoBean client = new ClientInfoBean();
        client.setApptype("android");
        client.setApiver("1.0");
        client.setAppver(AppSignatureUtil.getAppVersion(getContext()));

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        client.setResolution(metrics.widthPixels + "*" + metrics.heightPixels);
        client.setSysver(String.valueOf(Build.VERSION.SDK_INT));
        client.setUuid(DeviceUtils.getUuid());
        client.setTheme(String.valueOf(FavoriteSettings.getInstance(getContext()).getDayNightMode()));
        return gson.toJson(client);
    }

    @JavascriptInterface
    public String network() {
        Gson gson = new Gson();
        NetworkBean network = new NetworkBean();
        network.setType(NetworkUtil.getNetworkType(context));
        network.setIp(NetworkUtil.getIpAddress());
        return gson.toJson(network);
    }

    /**
     * Script calls arrive off the main thread, so the intent is built and started inside
     * runOnUiThread; the cast fails unless the WebView's context is an Activity.
     */
    @JavascriptInterface
    public void openImageBrower(final String urls, final String currentUrl) {
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, ImagePagerActivity.class);
                ArrayList<String> images = new ArrayList<String>();
                int index = 0;
                // With no list, the viewer shows currentUrl alone at index 0.
                if (TextUtils.isEmpty(urls)) {
                    images.add(currentUrl);
                } else {
                    // urls is comma-separated; for "a.jpg,b.jpg,c.jpg" with currentUrl "b.jpg" the
                    // index is 1, and it is -1 when currentUrl is not in the list.
                    for (String url : Arrays.asList(urls.split(","))) {
                        images.add(url);
                    }
                    index = images.indexOf(currentUrl);
                }
                intent.putExtra("image_urls", images);
                intent.putExtra("image_index", index);
                context.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public String getUserInfo() {
        return null;
    }

    public void onMenuShare(String title, String desc, String link, String imgUrl, String type, String dataUrl) {
    }

    public Context getContext() {
        return context;
    }

    public WebView getWebView() {
        return webView;
    }

}
