/*
 * Pull-to-refresh base fragment: onViewCreated styles the bound swipe_container and sends each
 * refresh gesture through RefreshListener to the subclass's refreshData.
 */
package cn.com.zennotor.finance.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.lib.core.ui.BaseFragment;
import cn.com.zennotor.lib.core.ui.VisibilityAware;
import cn.com.zennotor.lib.core.view.RbSwipeRefreshLayout;

public abstract class RefreshingFragment extends BaseFragment implements VisibilityAware, RbSwipeRefreshLayout.ChildScrollUpListener {

    @BindView(R.id.swipe_container)
    RbSwipeRefreshLayout swipe_container;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        swipe_container.setColorSchemeResources(R.color.swipe_refresh_1, R.color.swipe_refresh_2, R.color.swipe_refresh_3, R.color.swipe_refresh_4);
        swipe_container.setOnRefreshListener(new RefreshListener());
        // getDeclaredMethod looks only at the concrete class, so a canChildScrollUp inherited from
        // an intermediate class does not register the listener; the exception is swallowed and the
        // layout keeps its default check.
        try {
            // Only subclasses that declare canChildScrollUp() take over the scroll check
            getClass().getDeclaredMethod("canChildScrollUp");
            swipe_container.setChildScrollUpListener(this);
        } catch (NoSuchMethodException ignore) {
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            refreshData();
        }
    }

    /**
     * SwipeRefreshLayout keeps its spinner until setRefreshing(false) is called, so
     * implementations must stop it themselves.
     */
    protected abstract void refreshData();
}
