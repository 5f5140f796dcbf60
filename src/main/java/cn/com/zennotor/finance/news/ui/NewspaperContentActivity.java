/*
 * Shows one e-paper article in the inherited WebView, with a title bar whose artwork depends on
 * the paperType extra. After each page load, injected JavaScript reads the page's meta tags and
 * calls back into JsBridge. JsBridge builds a NewsBean from them, records it as read, and hands it
 * through the handler to the title view on the UI thread. The page can also call JsBridge to open
 * an image pager. Link clicks either stay in this WebView or open a new instance of this activity
 * that keeps the same paperType.
 */
package cn.com.zennotor.finance.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.model.Vo_NewImg;
import cn.com.zennotor.finance.news.view.NewspaperTitleView;
import cn.com.zennotor.finance.ui.WebActivity;
import cn.com.zennotor.lib.core.library.photoview.ui.ImagePagerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 电子报文章页
 */
public class NewspaperContentActivity extends WebActivity {
    int paperType;
    NewspaperTitleView paperTitleView;
    /**
     * 将网页中解析出的文章数据设置到标题栏
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            NewsBean newsBean = (NewsBean) msg.obj;

            paperTitleView.setNewsBean(newsBean);

            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The name "android" must match window.android in the script that onPageLoaded injects.
        webView.addJavascriptInterface(new JsBridge(), "android");

        // A missing extra falls back to paper 1, which uses the default title artwork.
        paperType = getIntent().getIntExtra("paperType", 1);

        int resId = titleResForPaper(paperType);

        paperTitleView = (NewspaperTitleView) titleView;
        paperTitleView.setPaperContentView(webView);
        paperTitleView.getTitleView().setBackgroundResource(resId);
        paperTitleView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected boolean handleUrlLoading(WebView view, String url) {
        // Both branches return true, so the WebView never follows the link on its own. The new
        // instance gets paperType so its title bar matches this one.
        if (openInNewActivity) {
            Intent intent = new Intent(activity, activity.getClass());
            intent.putExtra("url", url);
            intent.putExtra("paperType", paperType);
            activity.startActivity(intent);
            return true;
        } else {
            webView.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onPageLoaded(WebView view, String url) {
        // The script collects every meta tag's property/content pair. title falls back to
        // document.title, while description, url and image fall back to empty strings. It then
        // passes all four to JsBridge.bindNewsInfo.
        String js = "javascript:(function(){var metas = document.getElementsByTagName('meta');var infos={}; " +
                "for (var i = 0; i < metas.length; i++) { var property = metas[i].getAttribute(\"property\");if(property) {infos[property]=metas[i].getAttribute(\"content\")}}" +
                "var title = ''; if(infos.title){title = infos.title}else{title=document.title} " +
                "var description = ''; if(infos.description){description = infos.description} " +
                "var url=''; if(infos.url){url=infos.url} var imageUrl=''; if(infos.image){imageUrl = infos.image}" +
                "window.android.bindNewsInfo(title, description, url, imageUrl); " +
                "})()";
        webView.loadUrl(js);
    }

    /**
     * Maps 2 to 5 to their own artwork; any other value, 1 included, keeps the first one. Example:
     * paperType 4 gives ic_ngjb_title, and 7 gives ic_gxrb_title.
     */
    private int titleResForPaper(int paperId) {
        int titleId = R.drawable.ic_gxrb_title;
        switch (paperId) {
            case 2:
                titleId = R.drawable.ic_ngzb_title;
                break;
            case 3:
                titleId = R.drawable.ic_shb_title;
                break;
            case 4:
                titleId = R.drawable.ic_ngjb_title;
                break;
            case 5:
                titleId = R.drawable.ic_wzrb_title;
                break;
        }
        return titleId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newspager_content;
    }

    class JsBridge {
        @JavascriptInterface
        public void bindNewsInfo(String title, String description, String url, String imageUrl) {
            // JavascriptInterface methods run on a WebView background thread, while WebView.getUrl
            // must run on the UI thread. So the read is posted there, and this thread blocks on
            // get() until it has run. If get() fails, url keeps its empty value.
            if (TextUtils.isEmpty(url)) { // use current page url instead, read on the UI thread
                FutureTask<String> currentUrl = new FutureTask<>(new Callable<String>() {
                    @Override
                    public String call() {
                        return webView.getUrl();
                    }
                });
                runOnUiThread(currentUrl);
                try {
                    url = currentUrl.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This turns a null image url into an empty string before it is stored as the
            // thumbnail.
            if (TextUtils.isEmpty(imageUrl))
                imageUrl = "";

            NewsBean newsBean = new NewsBean();
            newsBean.setTitle(title);
            newsBean.setDescription(description);
            newsBean.setArticlelink(url);
            newsBean.setSharelink(url);
            newsBean.setDisplaystyle("1");
            newsBean.setPaperType(paperType);

            Vo_NewImg img = new Vo_NewImg();
            img.setCutthumb(imageUrl);
            newsBean.setImg(img);

            NewsManager.getInstance(activity).saveReadMark(newsBean, 4);

            // A Message built here runs on the handler's thread, where the title view can be
            // updated.
            Message msg = new Message();
            msg.obj = newsBean;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void openFragment(final String item, final String list) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> urls = new ArrayList<>();
                    int index = 0;
                    // Without a list, the pager shows only the tapped image. Otherwise the
                    // comma-separated urls are shown, starting at the tapped one. If item is not
                    // among them, indexOf gives -1, and that value is passed on unchanged.
                    if (TextUtils.isEmpty(list)) {
                        urls.add(item);
                    } else {
                        for(String s : Arrays.asList(list.split(","))) {
                            urls.add(s);
                        }
                        index = urls.indexOf(item);
                    }
                    Intent intent = new Intent(activity, ImagePagerActivity.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_index", index);
                    activity.startActivity(intent);
                }
            });
        }
    }
}
