/*
 * ListView that tells its ScrollListener on every scroll change whether to show a fixed view, and
 * by default shifts item-click positions so they count from the first non-header row.
 */
package cn.com.zennotor.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class FixableListView extends ListView {


    /**
     * setHeaderClickable must run before setOnItemClickListener, since wrapping happens only when
     * the listener is set.
     */
    private boolean headerClickable = false;

    private ScrollListener scrollListener;
    private int fixableHeight;

    public FixableListView(Context context) {
        super(context, null);
    }

    public FixableListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public FixableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (!headerClickable) {
            listener = new HeaderAwareItemClickListener(listener);
        }
        super.setOnItemClickListener(listener);
    }


    /**
     * Overloads the AbsListView setter with this class's own listener type; it must be set before
     * the first scroll change.
     */
    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With fixableHeight 100: first visible position 1 with its top at 80 gives VISIBLE, at
        // 120 INVISIBLE; position 2 or more is always VISIBLE and position 0 always INVISIBLE.
        if ((getFirstVisiblePosition() == 1 && getChildAt(0) != null && getChildAt(0).getTop() <= fixableHeight) || getFirstVisiblePosition() >= 2) {
            scrollListener.onVisibilityChanged(View.VISIBLE);
        } else {
            scrollListener.onVisibilityChanged(View.INVISIBLE);
        }
    }

    public void setHeaderClickable(boolean headerClickable) {
        this.headerClickable = headerClickable;
    }

    /**
     * Compared with the first visible child's top, so it is in pixels.
     */
    public void setFixableViewHeight(int fixableViewHeight) {
        this.fixableHeight = fixableViewHeight;
    }


    public interface ScrollListener {

        void onVisibilityChanged(int visibility);
    }

    private class HeaderAwareItemClickListener implements OnItemClickListener {
        OnItemClickListener delegate;

        private HeaderAwareItemClickListener(OnItemClickListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (delegate != null) {
                int diff = getHeaderViewsCount();
                // Header clicks give negative positions.
                delegate.onItemClick(parent, view, position - diff, id);
            }
        }
    }
}
