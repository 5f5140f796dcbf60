/*
 * Static source of message-encryption parameters. getKeyBytes derives a 16-byte key from the first
 * 16 hex digits of the app signature's MD5 and caches it, while CoreApplication checks the last 16
 * digits of the same hash. The other methods build a device tag from the server URL and signature
 * tag, report the network flag, and hold a replaceable default key.
 */
package cn.com.zennotor.lib.core.crypto;

import android.text.TextUtils;

import cn.com.zennotor.lib.core.CoreApplication;
import cn.com.zennotor.lib.core.config.AppInfo;
import cn.com.zennotor.lib.core.util.AppSignatureUtil;

/**
 * 报文加解密的参数设置。
 */
public class CryptoConfig {
    private static byte[] keyBytes;
    private static String defaultKey = "0123456789123456";

    /**
     * 获得默认密钥的字节数据
     * @return 密钥字节数组
     */
    public static byte[] getKeyBytes() {
        if(keyBytes != null) {
            return keyBytes;
        }
        String signMD5 = Md5.md5Hex(AppSignatureUtil.getSignature(CoreApplication.getInstance().getApp()));
        if (TextUtils.isEmpty(signMD5)) {
            AppInfo.getInstance().setNetworkChecked(false);
            // Null is not cached, so the next call tries again.
            return null;
        }
        keyBytes = signMD5.substring(0,16).getBytes();
        return keyBytes;
    }

    /**
     * 获取设备标识
     * @return 串
     */
    public static String getDeviceTag() {
        return String.format("%s_%s", AppInfo.getInstance().getServerUrl(),
                AppSignatureUtil.getSignatureTag(CoreApplication.getInstance().getApp()));
    }

    /**
     * 网络请求验证
     * @return 字符串
     */
    public static String getNetworkFlag() {
        return AppInfo.getInstance().isNetworkChecked() ? "1" : "0";
    }

    /**
     * 获取默认密钥
     * @return 密钥明文
     */
    public static String getDefaultKey() {
        // A null or empty key, e.g. after setDefaultKey(""), falls back to the built-in value on
        // the next read.
        if (TextUtils.isEmpty(defaultKey)) {
            defaultKey = "0123456789123456";
        }
        return defaultKey;
    }

    /**
     * 设置默认密钥。
     * @param key 密钥明文。
     */
    public static void setDefaultKey(String key) {
        defaultKey = key;
    }

}
