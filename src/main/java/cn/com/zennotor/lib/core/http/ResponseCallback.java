/*
 * Base for request callbacks: subclasses implement onSuccess(T) and may override onSuccess(bean,
 * T) for wrapped replies. By default only failures with code 11 and a non-empty message are shown
 * as a toast.
 */
package cn.com.zennotor.lib.core.http;

import android.text.TextUtils;

import cn.com.zennotor.lib.core.CoreApplication;
import cn.com.zennotor.lib.core.model.CoatInBean;
import cn.com.zennotor.lib.core.util.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResponseCallback<T> {

    public void onFailure(ApiException ae) {
        String msg = ae.getMessage();
        int code = ae.getCode();
        if (code == 11 && !TextUtils.isEmpty(msg)) {
            ToastUtil.show(CoreApplication.getInstance().getApp(), msg);
        }
    }

    public void onSuccess(CoatInBean bean, T result) {
    }

    public abstract void onSuccess(T result);

    /**
     * Reads T from the concrete class's direct superclass, so the callback must be a subclass with
     * a concrete type argument, e.g. new ResponseCallback<String>(){} gives String.class.
     */
    public Type getGeneric() {
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        Type[] types = type.getActualTypeArguments();
        return types[0];
    }
}
