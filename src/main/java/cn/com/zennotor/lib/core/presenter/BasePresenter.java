/*
 * Base for presenters tied to one view. The constructor keeps the view and its context, start()
 * calls the overridable onCreate(), and destroy() does nothing unless overridden.
 */
package cn.com.zennotor.lib.core.presenter;

import android.content.Context;

import cn.com.zennotor.lib.core.ui.ContextProvider;

public abstract class BasePresenter<V extends ContextProvider> implements LifecyclePresenter {
    protected V view;
    protected Context context;

    public BasePresenter(V view) {
        this.view = view;
        this.context = view.getContext();
    }

    public void onCreate() {
    }

    @Override
    public void start() {
        onCreate();
    }

    @Override
    public void destroy() {
    }
}
