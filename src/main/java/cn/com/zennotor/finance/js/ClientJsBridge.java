/*
 * Exposes the app to JavaScript in a WebView. info returns app and device details as a JSON
 * string. onMenuShare shares a web page through ShareSDK and reports the outcome to the page by
 * calling a named JavaScript function. Both methods carry @JavascriptInterface so that page script
 * can call them.
 */
package cn.com.zennotor.finance.js;

import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.lib.core.config.AppInfo;
import cn.com.zennotor.lib.core.js.JsBridge;
import cn.com.zennotor.lib.core.js.model.ClientInfoBean;
import cn.com.zennotor.lib.core.util.AppSignatureUtil;
import cn.com.zennotor.lib.core.util.DeviceUtils;
import cn.com.zennotor.lib.core.util.Logger;
import cn.com.zennotor.lib.information.StatisticsHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;

import java.util.HashMap;

public class ClientJsBridge extends JsBridge {

	public ClientJsBridge(WebView webview) {
		super(webview);
	}

	/**
	 * 得到客户端信息供WebView使用
	 */
	@Override
	@JavascriptInterface
	public String info() {
		Gson gson = new Gson();
		ClientInfoBean infoBean = new ClientInfoBean();
		infoBean.setApptype("android");
		infoBean.setApiver("1.0");
		infoBean.setAppver(AppSignatureUtil.getVersionName(getContext()));
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		// The resolution is width and height in pixels joined by "*", for example 1080*1920.
		infoBean.setResolution(metrics.widthPixels + "*" + metrics.heightPixels);
		infoBean.setSysver(Build.VERSION.SDK_INT + "");
		infoBean.setUuid(DeviceUtils.getUuid());
		// The theme is the day/night mode integer from AppSettings, turned into a string so that
		// it fits the JSON field.
		infoBean.setTheme(AppSettings.getInstance(getContext()).getDayNightMode() + "");
		return gson.toJson(infoBean);
	}
	
	@Override
	@JavascriptInterface
	public void onMenuShare(String platform, final String title, final String description, final String url, String imageUrl, final String callback) {
		Logger.logDebug("-----", "-----------success: " + callback);
		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams.setTitle(title);
		shareParams.setTitleUrl(url);
		// The share text is the description, then a space, then the page URL, so the link appears
		// even where the platform shows only the text.
		shareParams.setText(description + " " + url);
		shareParams.setImageUrl(imageUrl);
		shareParams.setSite(getContext().getString(AppInfo.getInstance().getAppNameResId()));
		shareParams.setSiteUrl(url);
		shareParams.setUrl(url);
		shareParams.setShareType(Platform.SHARE_WEBPAGE);
		
		Platform sharePlatform = ShareSDK.getPlatform(platform);
		// The listener is set before share() is called, so no outcome is missed. Each outcome
		// calls the page's callback with a status code: 1 for complete, 2 for error and 3 for
		// cancel. The callback must name a global function on the page.
		sharePlatform.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform platform, int action, Throwable err) {
				getWebView().loadUrl("javascript:" + callback + "(2);");
			}
			
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
				// Only completed shares are recorded, under the "praise_article" event, before the
				// page is told.
				StatisticsHelper.trackEvent(getContext(), "praise_article");
				getWebView().loadUrl("javascript:" + callback + "(1);");
			}
			
			@Override
			public void onCancel(Platform platform, int action) {
				getWebView().loadUrl("javascript:" + callback + "(3);");
			}
		});
		sharePlatform.share(shareParams);

	}
}
