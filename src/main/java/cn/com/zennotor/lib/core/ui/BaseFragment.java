/*
 * Fragment base that grabs the application, its data map and a log tag at construction, and
 * records the host Context on attach.
 */
package cn.com.zennotor.lib.core.ui;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.com.zennotor.lib.core.CoreApplication;
import cn.com.zennotor.lib.core.model.RbMap;

public class BaseFragment extends Fragment {
    protected Context context;
    protected RbMap dataMap;
    protected String logTag;
    protected CoreApplication app;

    public BaseFragment() {
        logTag = "==GXRB==" + getClass().getSimpleName();
        app = CoreApplication.getInstance();
        dataMap = app.getDataMap();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context stays null until the fragment is attached.
        this.context = context;
    }
}
