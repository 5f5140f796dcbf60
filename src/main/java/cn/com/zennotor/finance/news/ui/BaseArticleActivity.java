/*
 * Base screen for an article shown in a WebView; it reads the NewsBean passed under the intent
 * extra "news". Once the layout is set, it hooks the web view's scrolling to hide or show the
 * article toolbar. It also exposes two objects to page scripts: one opens the tapped picture in an
 * image pager, and the other shares through ShareSDK. Each resume reports the visit to NewsManager
 * with the starting intent.
 */
package cn.com.zennotor.finance.news.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.view.ArticleToolbar;
import cn.com.zennotor.finance.ui.WebViewActivity;
import cn.com.zennotor.lib.core.library.photoview.ui.ImagePagerActivity;
import cn.com.zennotor.lib.core.util.DensityUtil;
import cn.com.zennotor.lib.core.webkit.RbWebView;
import cn.com.zennotor.lib.information.StatisticsHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class BaseArticleActivity extends WebViewActivity {

    private int scrollOffset;
    private int touchSlopPx;
    private int hideThresholdPx;

    protected NewsBean news;

    protected ArticleToolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        news = getIntent().getParcelableExtra("news");
    }

    @Override
    public void setContentView(int layoutResID) {
        // The super call comes first so the layout is inflated before findViewById and the web
        // view are used below.
        super.setContentView(layoutResID);

        RbWebView rbWebView = (RbWebView) webView;
        rbWebView.setOnScrollChangedCallback(new ScrollListener());
        rbWebView.addJavascriptInterface(new ImageJsInterface(activity), "expandImgInterface");
        // Page scripts reach these objects as window.expandImgInterface and window.JsShare; only
        // their @JavascriptInterface methods are callable.
        rbWebView.addJavascriptInterface(new ShareJsInterface(), "JsShare");

        toolbar = (ArticleToolbar) findViewById(R.id.article_toolbar);
        // Toolbar hiding only starts past a third of the screen height, e.g. 640 px on a 1920 px
        // tall screen; 8 dp, which is 24 px at density 3, is the least step that changes it.
        hideThresholdPx = activity.getResources().getDisplayMetrics().heightPixels / 3;
        touchSlopPx = DensityUtil.dpToPx(activity, 8.0F);
    }

    // Hides the toolbar while scrolling down past a third of the screen and shows it again when scrolling up
    private class ScrollListener implements RbWebView.OnScrollChangedCallback {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // With a 640 px threshold and a 24 px step, the toolbar stays visible while
            // scrollOffset is 640 or less. Above it, an oldt of 30 hides the toolbar, -30 shows
            // it, and 10 leaves it as it is.
            scrollOffset += t;
            if (scrollOffset > hideThresholdPx) {
                if (oldt > touchSlopPx) {
                    toolbar.setVisibility(View.GONE);
                } else if (oldt < -touchSlopPx) {
                    toolbar.setVisibility(View.VISIBLE);
                }
            } else {
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    public class ShareJsInterface {
        @JavascriptInterface
        public void openShare(String platform, String title, String content, String url, String imgs) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(title);
            sp.setTitleUrl(url);
            // The text gets the url appended after a space, while the title link, site link and
            // page link all use the same url.
            sp.setText(content + " " + url);

            sp.setImageUrl(imgs);
            sp.setSite(activity.getString(R.string.app_name));
            sp.setSiteUrl(url);
            sp.setUrl(url);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            // 进行分享
            Platform pf = ShareSDK.getPlatform(platform);
            pf.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // Only a completed share is counted, under the "praise_article" event; errors
                    // and cancels do nothing.
                    StatisticsHelper.trackEvent(activity, "praise_article");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {}

                @Override
                public void onCancel(Platform platform, int i) {}
            });
            pf.share(sp);
        }
    }

    public class ImageJsInterface {
        private Activity activity;

        public ImageJsInterface(Context context) {
            this.activity = (Activity) context;
        }

        @JavascriptInterface
        public void openFragment(final String curImageUrl, final String allImageUrls, String bodyHtml, final int imgCount) {
            // Bridge calls arrive off the UI thread, so the intent is built and the pager started
            // on it.
            BaseArticleActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ImageJsInterface.this.activity, ImagePagerActivity.class);
                    ArrayList<String> allUrls = new ArrayList<>();
                    int current = 0;
                    // An imgCount of 1 shows just the tapped image. A count of 2 uses the comma
                    // list when present, e.g. "a,b,c" with "b" tapped gives index 1. Any other
                    // count sends an empty list with index 0.
                    switch (imgCount) {
                        case 1:
                            allUrls.add(curImageUrl);
                            current = 0;
                            break;
                        case 2:
                            if (TextUtils.isEmpty(allImageUrls)) {
                                allUrls.add(curImageUrl);
                                current = 0;
                            } else {
                                for (String s : Arrays.asList(allImageUrls.split(","))) {
                                    allUrls.add(s);
                                }
                                // A tapped url absent from the list gives -1, which is passed on
                                // as the index.
                                current = allUrls.indexOf(curImageUrl);
                            }
                            break;
                    }

                    intent.putExtra("image_urls", allUrls);
                    intent.putExtra("image_index", current);

                    ImageJsInterface.this.activity.startActivity(intent);
                }
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first start, with the intent the screen was opened
        // with.
        NewsManager.getInstance(activity).trackPortalAccess(getIntent());
    }

    public NewsBean getNews() {
        return news;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
