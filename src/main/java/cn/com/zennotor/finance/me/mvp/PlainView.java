/*
 * A view contract with no methods of its own beyond ContextProvider.
 */
package cn.com.zennotor.finance.me.mvp;

import cn.com.zennotor.lib.core.ui.ContextProvider;

public interface PlainView extends ContextProvider{
}
