package cn.com.zennotor.lib.core.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports each scroll step to a callback: the change since the last step (dx, dy)
 * and the previous scroll position (oldl, oldt).
 */
public class RbWebView extends WebView {
    private OnScrollChangedCallback onScrollChangedCallback;

    public RbWebView(Context context) {
        super(context);
    }

    public RbWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScrollChanged(l - oldl, t - oldt, oldl, oldt);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    public interface OnScrollChangedCallback {
        void onScrollChanged(int dx, int dy, int oldl, int oldt);
    }
}
