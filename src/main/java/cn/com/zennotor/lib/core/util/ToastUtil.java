/*
 * Every method ends in showToast, which builds and shows the toast at once. show and showText use
 * LENGTH_SHORT, and the resource overload looks up its string first.
 */
package cn.com.zennotor.lib.core.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
