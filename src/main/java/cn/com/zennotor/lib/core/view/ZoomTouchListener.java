/*
 * Counts pointers on a view. When a finger lifts and leaves one down, it compares the finger
 * spacing at that moment with the spacing recorded when a finger last went down, and reports the
 * ratio to a ZoomListener. onTouch always returns false, so events are never consumed.
 */
package cn.com.zennotor.lib.core.view;

import android.view.MotionEvent;
import android.view.View;

public class ZoomTouchListener implements View.OnTouchListener {
    private int pointerCount = 0;
    float spacing;
    ZoomListener zoomListener;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Masking strips the pointer index, so POINTER_DOWN and POINTER_UP match for any finger.
        switch(motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                break;
            case MotionEvent.ACTION_UP:
                pointerCount = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Spacing is measured from the first two pointers in the event, before the count
                // rises.
                spacing = calcSpacing(motionEvent);
                pointerCount++;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                // Only the lift that leaves one finger is compared, using both fingers' positions
                // at that moment.
                if (pointerCount == 1) {
                    float newSpacing = calcSpacing(motionEvent);
                    // A change of more than 1px either way is reported, e.g. spacing 100 to 150
                    // gives ratio 1.5; once the first branch updates spacing, the second test
                    // compares against the new value and cannot also fire.
                    if (newSpacing > spacing + 1) {
                        notifyZoom(newSpacing / spacing);
                        spacing = newSpacing;
                    }
                    if (newSpacing < spacing - 1) {
                        notifyZoom(newSpacing / spacing);
                        spacing = newSpacing;
                    }
                }
                break;
        }
        return false;
    }

    private void notifyZoom(float ratio) {
        if (zoomListener != null) {
            zoomListener.onZoom(ratio);
        }
    }

    private float calcSpacing(MotionEvent motionEvent) {
        // Uses pointer indices 0 and 1, so the event needs at least two pointers.
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    public void setZoomListener(ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    public interface ZoomListener {
        void onZoom(float ratio);
    }
}
