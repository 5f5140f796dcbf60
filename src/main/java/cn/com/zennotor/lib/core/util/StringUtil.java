/*
 * Scans the text once, replacing each escape with its character and copying everything else
 * unchanged.
 */
package cn.com.zennotor.lib.core.util;

public class StringUtil {

    /**
     * 把文本中的Unicode转义（反斜杠、u和四位十六进制数）还原为字符
     */
    public static String decode(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
                try {
                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // 不是转义，原样保留
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
