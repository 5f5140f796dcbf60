/*
 * Base for main-screen tab fragments: the tab title comes from a TabLabel annotation on the
 * concrete subclass, resolved through the App instance at construction, and the host is kept as
 * MainActivity.
 */
package cn.com.zennotor.finance.ui;

import android.content.Context;

import cn.com.zennotor.finance.App;
import cn.com.zennotor.lib.core.ui.BaseFragment;

public class MainTabFragment extends BaseFragment {

    private String title;

    protected MainActivity mainActivity;

    public MainTabFragment() {
        // getClass() is the subclass, so a subclass without the annotation leaves title null.
        TabLabel annotation = getClass().getAnnotation(TabLabel.class);
        if (annotation != null) {
            int tabLabelId = annotation.value();
                this.title = App.getAppInstance().getString(tabLabelId);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when attached to any other activity.
        mainActivity = (MainActivity) context;
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    public String getTitle() {
        return title;
    }

    public void onPrepare() {
    }
}
