/*
 * The two lifecycle calls, start and destroy, that every presenter implements.
 */
package cn.com.zennotor.lib.core.presenter;

public interface LifecyclePresenter {
    void start();

    void destroy();
}
