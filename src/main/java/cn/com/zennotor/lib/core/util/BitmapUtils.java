/*
 * Decodes a file in two passes, first the bounds only and then the pixels, at a sample size chosen
 * from those bounds.
 */
package cn.com.zennotor.lib.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * 按目标宽高缩小采样读取图片文件，读不到时为null
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while halving once more still meets both targets. For example, 4000x3000 into
        // 1000x750 gives 2, then 4, and stops before 8, so the image decodes at 1000x750.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
