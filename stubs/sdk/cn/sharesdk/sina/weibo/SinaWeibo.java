// Stand-in for the share SDK's Weibo platform cn.sharesdk.sina.weibo.SinaWeibo (not the real SDK):
// only its name, which ShareSDK.getPlatform takes.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
