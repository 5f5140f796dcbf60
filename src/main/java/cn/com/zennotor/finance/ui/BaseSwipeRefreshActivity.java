/*
 * Attaches pull-to-refresh to whatever layout a subclass sets: setContentView finds
 * swipe_container, colours its spinner and routes each pull to reloadData, while visibility
 * changes turn the spinner on or off.
 */
package cn.com.zennotor.finance.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.lib.core.ui.VisibilityAware;
import cn.com.zennotor.lib.core.view.RbSwipeRefreshLayout;

/**
 * swipe刷新基类
 *
 */
public abstract class BaseSwipeRefreshActivity extends FinanceBaseActivity implements
        VisibilityAware, RbSwipeRefreshLayout.ChildScrollUpListener {

    /**
     * Set in setContentView; the layout must hold a swipe_container of this type.
     */
    RbSwipeRefreshLayout swipeLayout;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        swipeLayout = (RbSwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(R.color.swipe_refresh_1, R.color.swipe_refresh_2,
                R.color.swipe_refresh_3, R.color.swipe_refresh_4);
        swipeLayout.setOnRefreshListener(new RefreshListener());

        // only subclasses that declare canChildScrollUp themselves take over the scroll check
        try {
            getClass().getDeclaredMethod("canChildScrollUp");
            swipeLayout.setChildScrollUpListener(BaseSwipeRefreshActivity.this);
        } catch (NoSuchMethodException e) {
            // ignored
        }


    }


    @Override
    public void onVisibilityChanged(boolean visible) {
        swipeLayout.setRefreshing(visible);
    }


    protected abstract void reloadData();


    /**
     * Used only if the concrete class redeclares it, because getDeclaredMethod checks that class
     * alone; merely inheriting this version leaves the listener unset.
     */
    @Override
    public boolean canChildScrollUp() {
        return true;
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            reloadData();
        }
    }
}
