/*
 * Collects the parts of a web-page share through setters, several of which are aliases writing the
 * same field, so whichever call comes last wins. prepare() copies the current values into a
 * ShareParams. show() lists the platforms in a dialog titled with the comment. The tapped platform
 * gets those params after the listener has had a chance to edit them. prepare() must run before a
 * platform is picked, and setters called after it take effect only on the next prepare().
 */
package cn.com.zennotor.finance.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

/**
 * 分享内容：设置各项后调用prepare()生成分享参数，show()弹出平台列表，选中平台后经ShareSDK分享为网页
 */
public class ShareContent {
    /** 可选的分享平台 */
    static final String[] PLATFORMS = {Wechat.NAME, SinaWeibo.NAME, QQ.NAME};

    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;
    /**
     * Null until prepare() runs; share passes it as is to the listener and the platform.
     */
    private Platform.ShareParams shareParams;
    private ShareListener listener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    /** 标题链接 */
    public void setLink(String link) {
        this.titleUrl = link;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** 分享正文 */
    public void setContent(String content) {
        this.text = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** 分享出去的网页链接 */
    public void setShareLink(String shareLink) {
        this.url = shareLink;
    }

    public void setTargetUrl(String targetUrl) {
        this.url = targetUrl;
    }

    /** 平台列表的标题 */
    public void setComment(String comment) {
        // Used only as the dialog title; it is not copied into the share parameters.
        this.comment = comment;
    }

    public void setShareText(String shareText) {
        this.comment = shareText;
    }

    public void setSite(String site) {
        this.site = site;
    }

    /** 来源名称 */
    public void setAppName(String appName) {
        this.site = appName;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** 来源链接 */
    public void setSource(String source) {
        this.siteUrl = source;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /** 各项设置完后生成分享参数 */
    public void prepare() {
        // A fresh object each time, so edits a listener made to the previous one are not carried
        // over.
        shareParams = new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setTitleUrl(titleUrl);
        shareParams.setText(text);
        shareParams.setImageUrl(imageUrl);
        shareParams.setUrl(url);
        shareParams.setSite(site);
        shareParams.setSiteUrl(siteUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
    }

    /** 弹出平台列表，选中即分享 */
    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(comment)
                .setItems(PLATFORMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index, matching the order of PLATFORMS.
                        share(ShareSDK.getPlatform(PLATFORMS[which]));
                    }
                })
                .show();
    }

    void share(final Platform platform) {
        if (listener != null) {
            // The listener edits the same object that is shared just below, so its changes apply
            // to this share.
            listener.onShareParams(platform, shareParams);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> data) {
                if (listener != null) {
                    // Only completion is reported to the listener; errors and cancels are dropped.
                    listener.onShareComplete(p);
                }
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
            }

            @Override
            public void onCancel(Platform p, int action) {
            }
        });
        platform.share(shareParams);
    }
}
