/*
 * Fetches the initialization payload over ApiClient, passes it to the caller, then caches the bean
 * and its config in the application's shared data map.
 */
package cn.com.zennotor.finance.model;

import cn.com.zennotor.finance.App;
import cn.com.zennotor.finance.config.ApiClient;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.model.RbMap;

public class InitializationDao {
    public void requestInitial(final IInitialBack back) {
        ApiClient api = new ApiClient();
        // Fixed request path with constant query parameters.
        String url = "/initapi.php?branch=2&apptype=1";
        api.get(url, new ResponseCallback<InitializationBean>() {
            @Override
            public void onSuccess(InitializationBean bean) {
                // The callback runs before the map is updated, so code inside onInitialBack that
                // reads the data map still sees the previous entries.
                back.onInitialBack(bean);

                RbMap map = App.getInstance().getDataMap();
                InitialConfigBean config = bean.getConfig();
                // A null config leaves any earlier config entry in the map untouched.
                if (config != null) {
                    map.put("key_initialization_config", config);
                }
                map.put("key_initialization_bean", bean);
            }
        });
    }

    public interface IInitialBack {
        void onInitialBack(InitializationBean bean);
    }
}
