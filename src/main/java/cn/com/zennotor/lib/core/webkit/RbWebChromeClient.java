/*
 * Connects a WebView's page events to the host Activity. It feeds load progress into an optional
 * RbLineProgressBar, shows JavaScript alerts as native dialogs and starts an image picker for file
 * inputs. The picker's callback is stored, so the Activity that receives the result for request
 * code 1 can fetch it through getFilePathCallback. The first time a page reaches 100 percent, a
 * text zoom warning is shown, and a flag in SystemStore keeps it from appearing again.
 */
package cn.com.zennotor.lib.core.webkit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.com.zennotor.lib.core.R;
import cn.com.zennotor.lib.core.config.AppInfo;
import cn.com.zennotor.lib.core.config.SystemStore;
import cn.com.zennotor.lib.core.util.Logger;

public class RbWebChromeClient extends WebChromeClient {
	private Activity activity;
	protected ValueCallback<Uri[]> filePathCallback;				//文件选择回调接口
	
	private RbLineProgressBar progressBar;							//进度条组件

	/* 是否在页面加载完成时检查并显示文字缩放提示框 */
	private boolean showZoomWarning = true;

	public RbWebChromeClient(Activity activity) {
		this.activity = activity;
	}
	
	
	public RbWebChromeClient(Activity activity, RbLineProgressBar progressBar) {
		this.activity = activity;
		this.progressBar = progressBar;
	}


	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		/* 更新显示进度条的值*/
		RbLineProgressBar progressBar = getProgressBar();
		// The bar is optional; without one, only the zoom check runs.
		if(progressBar != null){
			progressBar.setProgress(newProgress);
		}
		
		
		if(showZoomWarning){
			/* 显示文字缩放提示框 */
			if(newProgress == 100){
				SystemStore systemStore = SystemStore.getInstance(activity);
				//先判断是否弹出过文字缩放提示框
				if(!(systemStore.isZoomSettingShown()) && !activity.isFinishing()) {
					new TextZoomWarnDialog(activity).show();
				}
				// The flag is set even when the dialog was skipped, so a finishing Activity also
				// uses up the one-time warning.
				systemStore.setZoomSettingShown(true);
				
			}
		}

	}

	
	@Override
	public boolean onShowFileChooser(WebView webView,
			ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
		// Stored before the picker launches so the result can reach the page later; returning true
		// tells WebView that the request is being handled.
		this.filePathCallback = filePathCallback;
		// Request code 1 is the value the Activity's onActivityResult must match.
		activity.startActivityForResult(Intent.createChooser(createFileChooserIntent(), "Chooser"),
				1);
		return true;
	}
	
	protected Intent createFileChooserIntent(){
		// Subclasses can override this to accept other types; this version picks images from
		// external media.
		Intent i = new Intent(Intent.ACTION_PICK, null);
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return i;
	}

	
	@Override
	public boolean onJsAlert(WebView view, String url, final String message,
			JsResult result) {
		Logger.logDebug("RbWebChromeClient", "onJsAlert:" + message);
		// The dialog is built and shown on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle(activity.getString(AppInfo.getInstance().getAppNameResId())).setMessage(message)
						.setPositiveButton(activity.getString(R.string.rb_confirm), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
			}
		});
		// The alert is confirmed at once, so page script continues without waiting for the user to
		// close the dialog.
		result.confirm();
		return true;
	}
	
	
	
	
	/**
	 * Protected so subclasses can supply a bar that was created elsewhere.
	 */
	protected RbLineProgressBar getProgressBar(){
		return progressBar;
	}

	public ValueCallback<Uri[]> getFilePathCallback() {
		return filePathCallback;
	}

	/**
	 * Lets the Activity clear or replace the stored callback after using it.
	 */
	public void setFilePathCallback(ValueCallback<Uri[]> filePathCallback) {
		this.filePathCallback = filePathCallback;
	}
	
}
