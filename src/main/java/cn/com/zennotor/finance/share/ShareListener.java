package cn.com.zennotor.finance.share;

import cn.sharesdk.framework.Platform;

/**
 * 分享回调：分享前可修改参数，分享完成时通知
 */
public interface ShareListener {
    /** 即将分享到platform，可修改sp */
    void onShareParams(Platform platform, Platform.ShareParams sp);

    /** 分享完成 */
    void onShareComplete(Platform platform);
}
