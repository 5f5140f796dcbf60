/*
 * Computes the MD5 digest of a string's bytes in the platform default charset and returns it as 32
 * uppercase hex digits.
 */
package cn.com.zennotor.lib.core.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @ClassName Md5
 * @Description 基于JDK的MD5加密实现
 */
public class Md5 {
    /**
     * 对应用内容进行MD5(16进制)编码取得摘要
     *
     * @param s 而被编码的参数文本
     * @return 返回转换为十六进制的MD5字符串，如果取不到MD5算法则抛出RuntimeException
     */
    public static String md5Hex(String s) {

        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F',};

        byte[] strTemp = s.getBytes();
        MessageDigest mdTemp;
        try {
            mdTemp = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new RuntimeException("找不到MD5算法！");
        }
        mdTemp.update(strTemp);
        byte[] md = mdTemp.digest();
        // MD5 digests are 16 bytes, so j is 16 and str holds 32 chars.
        int j = md.length;
        char str[] = new char[j * 2];
        int k = 0;
        for (int i = 0; i < j; i++) {
            byte byte0 = md[i];
            // The byte becomes a sign-extended int, so the mask after the shift keeps only the
            // high nibble; 0xAB (-85) gives 0xA, then 0xB, written "AB".
            str[k++] = hexDigits[byte0 >>> 4 & 0xf];
            str[k++] = hexDigits[byte0 & 0xf];
        }

        return new String(str);
    }
}
