// Stand-in for the share SDK's cn.sharesdk.wechat.utils.WechatHandlerActivity (not the real SDK):
// the screen WeChat opens in the app. No WeChat app sends messages here, so it closes at once.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** A message WeChat asks the app to open. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** A message WeChat asks the app to show. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
