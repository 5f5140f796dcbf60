// Stand-in for the share SDK's cn.sharesdk.wechat.utils.WXMediaMessage (not the real SDK).
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
