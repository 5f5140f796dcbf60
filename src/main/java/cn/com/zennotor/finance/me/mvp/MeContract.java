/*
 * The me screen's view contract, a context plus a callback for the logged-in user.
 */
package cn.com.zennotor.finance.me.mvp;

import cn.com.zennotor.lib.core.ui.ContextProvider;
import cn.com.zennotor.lib.passport.model.UserBean;

public interface MeContract {
    interface MeView extends ContextProvider {
        void showUser(UserBean userBean);
    }
}
