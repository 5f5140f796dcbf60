// Stand-in for the GIF library's pl.droidsonroids.gif.GifDrawable (not the real library): the
// library's native decoder can't run here, so it shows the GIF file's first frame, decoded with
// BitmapFactory, without animation.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(String filePath) throws IOException {
        super(null, firstFrame(filePath));
    }

    /** Throws IOException when the file can't be read or is no GIF. */
    private static Bitmap firstFrame(String filePath) throws IOException {
        byte[] header = new byte[3];
        InputStream in = new FileInputStream(filePath);
        try {
            if (in.read(header) != header.length || header[0] != 'G' || header[1] != 'I' || header[2] != 'F') {
                throw new IOException("Not a GIF file: " + filePath);
            }
        } finally {
            in.close();
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            throw new IOException("Can't decode " + filePath);
        }
        return bitmap;
    }
}
