/*
 * Resolves a Uri to a path string, preferring the media DATA column for content Uris.
 */
package cn.com.zennotor.lib.core.view.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FilePathUtil {

    /**
     * Uri对应的本地文件路径：content Uri取媒体库的DATA列，否则取Uri的路径
     */
    public static String getFilePath(Context context, Uri uri) {
        String path = uri.getPath();
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                // If the provider returns no row or a null value, the Uri's own path is kept; the
                // cursor is closed either way.
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        return path;
    }
}
