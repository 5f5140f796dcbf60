/*
 * Base for observable classes: addListener ignores null, wraps each listener in its own
 * WeakReference and appends it, so adding the same listener twice stores two entries.
 */
package cn.com.zennotor.lib.core.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 被观察者基类
 * <p/>
 * 以弱引用持有观察者，观察者只要没有被其他地方引用，就可以被GC回收
 */
public abstract class WeakListeners<L> {

    /**
     * 加入弱引用对象，让观察者可以被顺利GC
     */
    protected List<WeakReference<L>> listeners = new ArrayList<WeakReference<L>>();

    protected WeakListeners() {
    }

    public void addListener(L l) {
        if (l != null) {
            WeakReference<L> weakListener = new WeakReference<L>(l);
            listeners.add(weakListener);
        }
    }
}
