/*
 * Draws the view's bitmap drawable as a circle. onDraw takes the bitmap, crops its centred square
 * and scales that square to the view's width. It then masks the square with a filled circle and
 * draws the result from the top-left corner. The paint field is shared: toCircle sets
 * anti-aliasing, colour and a transfer mode on it, and onDraw resets it before the final draw so
 * the mask mode does not apply to the output. With no drawable the default image view drawing
 * runs, and otherwise the drawable is expected to be a BitmapDrawable.
 */
package cn.com.zennotor.lib.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CircleImageView extends AppCompatImageView {
    private Paint paint = new Paint();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scales uniformly by view width over bitmap width, with height following the same ratio; e.g.
     * a 200px square in a 100px-wide view gets ratio 0.5 and becomes 100x100.
     */
    private Bitmap scaleToWidth(Bitmap srcBitmap) {
        int width = getWidth();
        float ratio = width / (float)srcBitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
    }

    /**
     * Takes the largest centred square: for a 300x200 bitmap the side is 200 and the crop starts
     * at x=50, y=0, before being scaled to the view width.
     */
    private Bitmap cropToSquare(Bitmap srcBitmap) {
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        int sideLength = width > height ? height : width;
        Bitmap newBitmap = Bitmap.createBitmap(srcBitmap,
                (width - sideLength) / 2, (height - sideLength) / 2,
                sideLength, sideLength, null, false);
        return scaleToWidth(newBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }

        Bitmap bitmap = cropToSquare(((BitmapDrawable)drawable).getBitmap());
        bitmap = toCircle(bitmap, 14);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.reset();
        canvas.drawBitmap(bitmap, src, src, paint);
    }

    /**
     * The circle's radius is half the bitmap width, centred at (radius, radius), which fills the
     * bitmap exactly when it is square, as the output of cropToSquare is.
     */
    private Bitmap toCircle(Bitmap bitmap, int pixels) {
        Bitmap target = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(target);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);

        // Clears the target to transparent so pixels outside the circle stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);

        int radius = bitmap.getWidth() / 2;
        canvas.drawCircle(radius, radius, radius, paint);

        // SRC_IN keeps the source bitmap only where the circle was drawn, which gives the circular
        // crop.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return target;
    }

}
