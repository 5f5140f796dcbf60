// Stand-in for the share SDK's cn.sharesdk.wechat.utils.WXAppExtendObject (not the real SDK):
// app data carried in a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
