/*
 * Reads the app's own PackageInfo through getPackageInfo to get the signature string, a short
 * signature tag, and the version name and code. A failed lookup maps to an empty string or 0.
 * getAppSignature, getAppVersion and formatTitle only forward to getSignature, getVersionName and
 * formatText. formatText does text indentation and does not touch the package.
 */
package cn.com.zennotor.lib.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cn.com.zennotor.lib.core.crypto.Md5;

/**
 * 应用签名与版本信息
 */
public class AppSignatureUtil {

    /**
     * 当前应用签名证书的字符串形式；取不到证书时为空串
     */
    @SuppressWarnings("deprecation")
    public static String getSignature(Context context) {
        PackageInfo info = getPackageInfo(context, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        Signature signature = info.signatures[0];
        // Only the first certificate is used; toCharsString gives its bytes as hex characters.
        return signature.toCharsString();
    }

    public static String getAppSignature(Context context) {
        return getSignature(context);
    }

    /**
     * 签名标识：签名MD5的后16位
     */
    public static String getSignatureTag(Context context) {
        // With no signature the empty string is hashed, so every such install gets the same tag.
        return Md5.md5Hex(getSignature(context)).substring(16);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        // Empty only when the lookup fails; versionName itself can still be null if the package
        // declares none.
        return info == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 开头的半角空格换成全角空格，缩进两个汉字宽
     */
    public static String formatText(String text) {
        int n = 0;
        // Example: the two leading spaces in "  abc" give n = 2, so the result is two U+3000
        // characters followed by abc; tabs and inner spaces are kept.
        while (n < text.length() && text.charAt(n) == ' ') {
            n++;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append('\u3000');
        }
        return sb.append(text.substring(n)).toString();
    }

    public static String formatTitle(String title) {
        return formatText(title);
    }

    private static PackageInfo getPackageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
