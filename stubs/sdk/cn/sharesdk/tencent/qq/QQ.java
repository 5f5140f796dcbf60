// Stand-in for the share SDK's QQ platform cn.sharesdk.tencent.qq.QQ (not the real SDK):
// only its name, which ShareSDK.getPlatform takes.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
