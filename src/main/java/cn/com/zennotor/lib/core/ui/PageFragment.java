/*
 * Page for FragmentSwitchActivity that takes its tag from its ResName value, keeps a reference to
 * the host and carries an untyped data payload.
 */
package cn.com.zennotor.lib.core.ui;

import android.content.Context;

import cn.com.zennotor.lib.core.presenter.ResName;
import cn.com.zennotor.lib.core.util.Logger;

public class PageFragment extends BaseFragment {
    private Object data;
    private String tag;
    protected FragmentSwitchActivity activity;

    public PageFragment() {
        ResName name = getClass().getAnnotation(ResName.class);
        if (name != null) {
            // The tag is the number as text, e.g. value 5 gives "5"; without the annotation it
            // stays null.
            tag = String.valueOf(name.value());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentSwitchActivity or this cast throws.
        activity = (FragmentSwitchActivity) context;
    }

    public void refresh() {
        Logger.logDebug(logTag, "refresh method invoking now");
    }

    public String getPageTag() {
        return tag;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
