/*
 * Context provider notified when its component's area is shown or hidden.
 */
package cn.com.zennotor.lib.core.ui;

public interface VisibilityAware extends ContextProvider {
    /**
     * @param visible 该组件区域是否可见
     */
    void onVisibilityChanged(boolean visible);
}
