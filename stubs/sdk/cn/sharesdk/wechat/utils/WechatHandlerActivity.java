// Stand-in for the share SDK's cn.sharesdk.wechat.utils.WechatHandlerActivity (not the real SDK):
// the screen WeChat opens in the app. The request comes in the Intent that opens it: extra
// EXTRA_REQUEST ("show" to show a message, anything else to open one) and the app data in
// EXTRA_EXT_INFO. It is handed to the handler as a WXMediaMessage, then the screen closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final String EXTRA_REQUEST = "wx_request";
    public static final String EXTRA_EXT_INFO = "wx_ext_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String request = intent.getStringExtra(EXTRA_REQUEST);
        if (request != null) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = object;
            if ("show".equals(request)) {
                onShowMessageFromWXReq(msg);
            } else {
                onGetMessageFromWXReq(msg);
            }
        }
        finish();
    }

    /** A message WeChat asks the app to open. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** A message WeChat asks the app to show. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
