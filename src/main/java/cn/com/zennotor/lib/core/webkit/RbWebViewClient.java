/*
 * Base WebViewClient that a subclass completes by supplying the progress bar and, optionally, by
 * handling custom URL schemes. It shows the bar when a page starts loading and hides it when
 * loading finishes; making the bar visible also re-arms its completion animation. An SSL error
 * opens a non-cancelable dialog whose message names the kind of error. URLs not starting with http
 * are handed to the system as ACTION_VIEW intents, and handleCustomScheme is called when launching
 * that intent throws.
 */
package cn.com.zennotor.lib.core.webkit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.zennotor.lib.core.R;

public abstract class RbWebViewClient extends WebViewClient {
	private Activity activity;
	
	
	public RbWebViewClient(Activity activity){
		this.activity = activity;
	}
	
	
	/*
	 * ssl证书出错时，停止访问并提示用户，取消时关闭页面
	 */
	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler,
			SslError error) {
		 AlertDialog dialog = new AlertDialog.Builder(activity).create();
		 String message = activity.getString(R.string.rb_ssl_certificate_error_msg);
		    // Starts from a generic message and replaces it for the four known error kinds; any
		    // other kind keeps the generic text.
		    switch (error.getPrimaryError()) {
		        case SslError.SSL_NOTYETVALID:
		        	message = activity.getString(R.string.rb_ssl_certificate_not_yet_valid);
		            break;
		        case SslError.SSL_EXPIRED:
		        	message = activity.getString(R.string.rb_ssl_certificate_has_expired);
		            break;
		        case SslError.SSL_IDMISMATCH:
		        	message = activity.getString(R.string.rb_ssl_certificate_host_not_match);
		        	break;
		        case SslError.SSL_UNTRUSTED:
		        	message = activity.getString(R.string.rb_ssl_certificate_not_trust);
		            break;
		        default:
		            break;
		    }
		    // The follow-up prompt is appended to every message, whichever kind was matched.
		    message += activity.getString(R.string.rb_ssl_certificate_to_go_on);

		    dialog.setTitle(activity.getString(R.string.rb_ssl_certificate_error));
		    dialog.setMessage(message);
		    // Non-cancelable, so the dialog closes only through a button, and the handler is
		    // answered there.
		    dialog.setCancelable(false);
		    dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.rb_go_on), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					handler.cancel();
					
				}
			});
		    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.rb_cancel), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancels the load and closes the Activity that hosts the WebView.
					handler.cancel();
					activity.finish();
					
				}
			});
		    dialog.show();
	}

	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
		RbLineProgressBar progressBar = getProgressBar();
		if(progressBar != null){
			// Making the bar visible also sets its animationPending flag, so each page load can
			// end with the fade animation.
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		
		RbLineProgressBar progressBar = getProgressBar();
		if(progressBar != null){
			progressBar.setVisibility(View.GONE);
		}
		
	}





	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Any URL starting with http, including https, keeps the default handling.
		if (url.startsWith("http")) {
			return super.shouldOverrideUrlLoading(view, url);
		} else {

			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// NEW_TASK allows the start from the WebView's context, which may not be an
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				view.getContext().startActivity(intent);
			} catch (Exception e) {
				//不支持scheme，则交由子类处理
				if(!handleCustomScheme(view, url)){
					e.printStackTrace();
				}
				
			}

			// Returns true in every non-http case, so WebView never tries to load these URLs
			// itself.
			return true;
		}
	}
	
	
	/**
	 * 返回进度条对象
	 * @return
	 */
	protected abstract RbLineProgressBar getProgressBar();
	
	
	/**
	 * 处理自定义scheme协议，开发在子类中重写该方法
	 * @param view
	 * @param url
	 * @return true:表示协议被拦截处理，没有交系统处理
	 */
	protected boolean handleCustomScheme(WebView view, String url){
		// By default every URL is declined.
		return false;
	}

}
