/*
 * Supplies a Context; BaseActivity implements it by returning itself.
 */
package cn.com.zennotor.lib.core.ui;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
