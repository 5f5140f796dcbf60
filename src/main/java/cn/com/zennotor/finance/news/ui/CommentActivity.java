/*
 * A comment screen for one article: a web page lists the comments, and a text field sends new ones
 * through CommentPresenter. onCreate builds the page URL from the article id and sets up the
 * WebView and pull-to-refresh. onResume reloads the page and focuses the input when the screen was
 * opened for a new comment. A tap on a link in the page never navigates; its URL is parsed for a
 * comment id, which then goes with the next submission, and the keyboard is raised. The presenter
 * reports back through onCommentPosted and onVisibilityChanged.
 */
package cn.com.zennotor.finance.news.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.presenter.CommentContract;
import cn.com.zennotor.finance.news.presenter.CommentPresenter;
import cn.com.zennotor.finance.ui.FinanceBaseActivity;
import cn.com.zennotor.lib.core.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CommentActivity extends FinanceBaseActivity implements CommentContract.CommentView{

    @BindView(R.id.content)
    EditText content;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.web_view)
    WebView webView;

    private InputMethodManager inputMethodManager;
    private NewsBean news;
    private CommentPresenter commentPresenter;

    /**
     * Null until a page link is tapped, so a first submission passes null. It is never reset here,
     * so later submissions keep the last tapped id.
     */
    private String commentId;
    private String url;
    /**
     * Read from the "newcomment" extra, false when absent; decides whether onResume focuses the
     * input.
     */
    private boolean newComment;

    private String commentText;

    @SuppressWarnings("unused")
    @OnClick(R.id.send)
    void onSendComment() {
        // An empty field only shows a toast and sends nothing.
        if (!TextUtils.isEmpty(content.getText())) {
            submitComment();
        } else {
            ToastUtil.showText(activity, getString(R.string.news_input_cannot_empty));
        }
    }

    @OnClick(R.id.rl_close_page)
    void onClosePage() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        news = getIntent().getParcelableExtra("news");
        // The article id is appended as the whole query string, with no parameter name.
        url = "http://wap.newsportal.example/html/mobile/comments.html?" + news.getArticleid();
        newComment = getIntent().getBooleanExtra("newcomment",false);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setDrawingCacheEnabled(true);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new CommentChromeClient());

        refreshLayout.setColorSchemeResources(R.color.swipe_refresh_1, R.color.swipe_refresh_2,
                R.color.swipe_refresh_3, R.color.swipe_refresh_4);
        refreshLayout.setOnRefreshListener(new RefreshListener());

        commentPresenter = new CommentPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the comment list is reloaded each time the screen comes back to
        // the front.
        if (newComment) {
            content.requestFocus();
        } else {
            content.clearFocus();
        }
        webView.loadUrl(url);
    }

    private void submitComment() {
        commentText = content.getText().toString();
        // Guards again because submitComment re-reads the field.
        if (TextUtils.isEmpty(commentText)) {
            return;
        }
        commentPresenter.submitComment(commentId,content.getText().toString());
    }

    @Override
    public NewsBean getCurrentNewsBean() {
        return news;
    }

    @Override
    public void onCommentPosted() {
        content.setText("");
        inputMethodManager.hideSoftInputFromWindow(content.getWindowToken(),0);
    }

    @Override
    public void onVisibilityChanged(boolean isShow) {
        refreshLayout.setRefreshing(isShow);
    }

    final WebViewClient webViewClient = new WebViewClient() {

        // Takes the text after the last "/" in the decoded URL, splits it on "&" and keeps the
        // value of the first pair: "…/reply/id=42&n=x" gives "42". A segment without "=" is taken
        // whole, since indexOf returns -1 and the substring starts at 0. Any exception leaves
        // commentId as it was.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                String decodeUrl = URLDecoder.decode(url, "utf-8");
                String commentStr = decodeUrl.substring(decodeUrl.lastIndexOf("/")+1);
                String[] params = commentStr.split("&");
                commentId = params[0].substring(params[0].indexOf("=")+1);
                // Focus and keyboard changes are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        content.setFocusable(true);
                        content.requestFocus();
                        inputMethodManager.showSoftInput(content,
                                InputMethodManager.SHOW_FORCED);
                    }
                });
                // Returns true on every path, so the comment page itself never navigates.
                return true;
            } catch (UnsupportedEncodingException e) {
            } catch (Exception e) {
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Stops the spinner after any page load, whether started by a swipe or by onResume.
            refreshLayout.setRefreshing(false);
        }

        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }


	};

	private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh() {
			// A swipe reloads the same comment page; onPageFinished turns the spinner off.
			refreshLayout.setRefreshing(true);
			webView.loadUrl(url);
		}
	}

	private class CommentChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

		}
	}

}
