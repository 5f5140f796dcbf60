// Stand-in for the GIF library's pl.droidsonroids.gif.GifImageView (not the real library): a plain
// ImageView, as the library's native decoder can't run here.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
