// Stand-in for the share SDK's WeChat platform cn.sharesdk.wechat.friends.Wechat (not the real SDK):
// only its name, which ShareSDK.getPlatform takes.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
