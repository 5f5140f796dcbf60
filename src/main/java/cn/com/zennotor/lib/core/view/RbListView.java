/*
 * Calls a load-more listener when scrolling settles, once the last visible row has moved at least
 * threshold rows past the row of the previous trigger. onScroll keeps lastVisiblePosition current.
 * onScrollStateChanged compares it with lastStopPosition on every scroll-state change. reset sets
 * that baseline back to row 0.
 */
package cn.com.zennotor.lib.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚动时主动加载更多
 */
public class RbListView extends ListView implements AbsListView.OnScrollListener
{
    // 每滚动多少行触发一次加载
    private int threshold;
    private LoadMoreListener loadMoreListener;
    private int lastStopPosition;
    private int lastVisiblePosition;

    public RbListView(Context context) {
        super(context);
        // The view registers itself as its own scroll listener; a later setOnScrollListener call
        // replaces it and load-more stops firing.
        setOnScrollListener(this);
    }

    public RbListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public RbListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    public void reset() {
        lastStopPosition = 0;
    }

    /**
     * 设置自动加载更多监听器
     * @param threshold 每滚动多少行触发一次加载
     */
    public void setLoadMoreListener(LoadMoreListener listener, int threshold) {
        // Replaces any earlier listener and threshold; lastStopPosition is not reset here, so call
        // reset to measure from row 0 again.
        loadMoreListener = listener;
        this.threshold = threshold;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With a threshold of 10, a trigger at row 10 fires next only once the last visible row
        // reaches 20. Nothing is loaded until a listener is set.
        if (loadMoreListener != null && lastVisiblePosition - lastStopPosition >= threshold) {
            loadMoreListener.onLoadMore();
            lastStopPosition = lastVisiblePosition;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recorded on every scroll callback, so the next state change sees the newest last visible
        // row.
        lastVisiblePosition = getLastVisiblePosition();
    }

    // 加载更多回调
    public interface LoadMoreListener {
        void onLoadMore();
    }
}
