/*
 * Sends POST requests through one shared OkHttp client and delivers the outcome to
 * ResponseCallback objects through a static Handler. request builds a form-encoded or multipart
 * body from a Bundle, Map or plain object and enqueues the call. The OkHttp callback packs the
 * result into a Message, what 3 for a body and what 4 for an error. handleMessage hides the
 * loading view and turns that Message into onSuccess or onFailure. The interface request overloads
 * first wrap parameters into an encrypted CoatOutBean, whose replies parseBean decrypts; Gson, the
 * client, the handler, the counter and CryptoConfig's default key are static state shared by all
 * instances.
 */
package cn.com.zennotor.lib.core.http;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.zennotor.lib.core.config.AppInfo;
import cn.com.zennotor.lib.core.config.StoragePaths;
import cn.com.zennotor.lib.core.crypto.AesCipher;
import cn.com.zennotor.lib.core.crypto.CryptoConfig;
import cn.com.zennotor.lib.core.model.CoatInBean;
import cn.com.zennotor.lib.core.model.CoatOutBean;
import cn.com.zennotor.lib.core.ui.VisibilityAware;
import cn.com.zennotor.lib.core.util.DeviceUtils;
import cn.com.zennotor.lib.core.util.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpRequester implements HttpRequester {

    /**
     * Shared by request encoding and response parsing across all instances.
     */
    private static Gson gson = new Gson();
    /**
     * Built once by the first constructor call; later instances and DownloadTask reuse it, so the
     * first instance's getProxy decides the proxy for everyone.
     */
    private static OkHttpClient client;
    /**
     * Used only to label log lines; buildFormBody reads requestCounter - 1 to tag its log with the
     * id request just took.
     */
    private static int requestCounter;
    /**
     * Created when the class loads, so it is bound to that thread's Looper; every callback and
     * loading-view update runs there.
     */
    private static Handler handler = new Handler(new Handler.Callback() {

        @Override
        public synchronized boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            RequestHolder holder = (RequestHolder) msg.obj;
            ResponseCallback callback = holder.getCallback();
            VisibilityAware loading = holder.getLoading();
            // The loading view is hidden before any branch, so it closes on success, failure and
            // unknown codes alike.
            if (loading != null) {
                loading.onVisibilityChanged(false);
            }
            String json;
            switch (msg.what) {
                // result
                case 3:
                    // A body arrived with a 2xx status. TypedCallback replies are a plain JSON
                    // envelope, replies to CoatOutBean requests are an encrypted CoatInBean
                    // envelope, and all others are parsed directly.
                    json = data.getString("result");
                    Object obj = null;
                    CoatInBean bean = null;
                    boolean hasCoatData = data.getBoolean("hasCoatData");
                    // An empty object fails with -9, and a msgid other than "1" fails with 11 and
                    // the server's msg. Otherwise the "result" string becomes the payload. A break
                    // here leaves the whole switch. A missing key throws JSONException, which is
                    // only logged, so parsing continues with the whole body.
                    if (callback instanceof TypedCallback) {
                        try {
                            JSONObject response = new JSONObject(json);
                            if (response.length() == 0) {
                                callback.onFailure(new ApiException(-9));
                                break;
                            } else if (!String.valueOf(1).equals(response.getString("msgid"))) {
                                String errorMsg = response.getString("msg");
                                callback.onFailure(new ApiException(11, errorMsg));
                                break;
                            } else {
                                json = response.getString("result");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (hasCoatData) {
                        bean = parseBean(json);
                        if (bean == null) {
                            callback.onFailure(new ApiException(-9));
                            break;
                        } else if (!String.valueOf(1).equals(bean.getCode())) {
                            String errorMsg = bean.getMsg();
                            ApiException apiException = new ApiException(11, errorMsg);
                            apiException.setBean(bean);
                            callback.onFailure(apiException);
                            break;
                        } else {
                            json = bean.getData();
                        }
                    }
                    // The target type comes from the callback's type argument. For String the
                    // payload is delivered without Gson, e.g. new ResponseCallback<String>(){}
                    // receives the raw or decrypted text.
                    Type type = callback.getGeneric();
                    if (type.equals(String.class)) {
                        callback.onSuccess(json);
                        break;
                    }
                    // A syntax error leaves obj null, so the bad text is appended to network.txt
                    // in the log directory and the request then fails with code 10 below.
                    try {
                        obj = gson.fromJson(json, type);
                    } catch (JsonSyntaxException e) {
                        String errorMsg = e.getMessage();
                        Logger.logDebug("==GXRB==RbHttp", errorMsg);
                        File file = new File(StoragePaths.logDir + File.separator + "network.txt");
                        String s = "Json解析出错：" + json;
                        Logger.appendToFile(file, s);
                    }

                    // Gson also yields null for an empty payload, which likewise fails with 10.
                    if (obj == null) {
                        callback.onFailure(new ApiException(10));
                        break;
                    } else {
                        // Wrapped replies get both onSuccess variants, the bean-aware one first;
                        // other replies get only onSuccess(result).
                        if (bean != null) {
                            callback.onSuccess(bean, obj);
                        }
                        callback.onSuccess(obj);
                        break;
                    }

                // error
                case 4:
                    // -10 is sent when the body cannot be built or the call fails; 11 is sent for
                    // a non-2xx status and carries the HTTP status message. Any other arg1 reaches
                    // no callback.
                    int code = msg.arg1;
                    switch (code) {
                        case -10:
                            callback.onFailure(new ApiException(-10));
                            break;
                        case 11:
                            json = msg.getData().getString("msg");
                            ApiException ae = new ApiException(11, json);
                            callback.onFailure(ae);
                            break;
                    }
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    /**
     * Prefixed to every url; it is empty here, so callers pass full URLs unless a subclass
     * overrides getBaseUrl.
     */
    private String baseUrl = "";

    public OkHttpRequester() {
        initClient();
    }

    private void initClient() {
        if (client == null) {
            // Timeouts are 20 s to connect and 15 s each for read and write.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(20L, TimeUnit.SECONDS)
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .writeTimeout(15L, TimeUnit.SECONDS);
            Proxy proxy = getProxy();
            if (proxy != null) {
                builder.proxy(proxy);
            }
            client = builder.build();
        }
    }

    /**
     * Returns null on any Gson failure or null result, which the handler reports as -9. The
     * reply's iv becomes CryptoConfig's default key, the IV later used by encodeData and
     * buildOutBean. Data is decrypted only when AppInfo.isNetworkChecked() is true, and if
     * decryption throws it is kept as received.
     */
    private static CoatInBean parseBean(String json) {
        CoatInBean bean;
        try {
            bean = gson.fromJson(json, CoatInBean.class);
        } catch (Exception e) {
            return null;
        }
        if (bean == null) {
            return null;
        }
        String iv = bean.getIv();
        CryptoConfig.setDefaultKey(iv);
        String data = bean.getData();
        if (data != null) {
            try {
                byte[] key = CryptoConfig.getKeyBytes();
                AppInfo config = AppInfo.getInstance();
                data = config.isNetworkChecked() ? AesCipher.decryptString(data, key, CryptoConfig.getDefaultKey().getBytes()) : data;
                bean.setData(data);
                Logger.logDebug("==GXRB==RbHttp", "onResponse.result.cleartext：" + bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Passes a null loading view; like every entry point here, this ends in a POST.
     */
    public <T> void get(String url, ResponseCallback<T> callback) {
        get(url, null, callback);
    }

    /**
     * Sends a form-encoded POST with an empty Bundle and no CoatOutBean wrapping, so the reply is
     * not decrypted.
     */
    public <T> void get(String url, VisibilityAware loading, ResponseCallback<T> callback) {
        post(url, null, loading, callback);
    }

    /**
     * Sends params as given, with no CoatOutBean wrapping or encryption.
     */
    public <T> void post(String url, Object params, VisibilityAware loading, ResponseCallback<T> callback) {
        request(url, params, loading, true, callback);
    }

    /**
     * Core sender. The loading view is shown immediately and hidden by the handler, and the
     * callback always runs on the handler's thread.
     */
    public <T> void request(String url, Object params, final VisibilityAware loading, boolean formEncoded, final ResponseCallback<T> callback) {
        final RequestHolder holder = new RequestHolder();
        holder.setCallback(callback);
        if (loading != null) {
            loading.onVisibilityChanged(true);
            holder.setLoading(loading);
        }

        // Not synchronized; it only labels log lines.
        final int requestId = requestCounter++;
        url = getBaseUrl() + url;
        Logger.logDebug("==GXRB==RbHttp", String.format("url[%s]: %s", requestId, url));

        Request.Builder builder = new Request.Builder();
        // Null params become an empty Bundle, so the body still carries uuid and, if set, branch.
        if (params == null) {
            params = new Bundle();
        }

        // Only CoatOutBean params tell the handler to treat the reply as an encrypted envelope.
        final boolean hasCoatData = params instanceof CoatOutBean;

        try {
            RequestBody body = buildFormBody(params, formEncoded);
            builder.post(body);
        } catch (Exception e) {
            e.printStackTrace();
            // Building the body can throw, e.g. ClassCastException for a non-String field in the
            // reflection path. This is reported as error -10 through the handler, and no call is
            // made.
            handler.sendMessage(handler.obtainMessage(4, -10, 0, holder));
            return;
        }

        Request request = builder.url(url).build();

        // There is one Message per request, filled in by whichever OkHttp callback fires and then
        // sent once.
        final Message message = new Message();
        message.obj = holder;

        Callback httpCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed or cancelled call is reported as -10 without detail.
                message.what = 4;
                message.arg1 = -10;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On a 2xx status the whole body is read as text here, on OkHttp's thread, so the
                // handler only deals with a String.
                if (response.isSuccessful()) {
                    message.what = 3;
                    Bundle data = new Bundle();
                    String result = response.body().string();
                    Logger.logDebug("==GXRB==RbHttp", String.format("onResponse.result[%s]: %s", requestId, result));
                    data.putString("result", result);
                    data.putBoolean("hasCoatData", hasCoatData);
                    message.setData(data);
                    handler.sendMessage(message);
                } else {
                    // On a non-2xx status only the HTTP status message is forwarded, as error 11,
                    // so the default onFailure shows it as a toast when it is non-empty.
                    String msg = response.message();
                    Logger.logDebug("==GXRB==RbHttp", String.format("response.is.not.successful.msg[%s]: %s", requestId, msg));
                    Bundle data = new Bundle();
                    data.putString("msg", msg);
                    message.what = 4;
                    message.arg1 = 11;
                    message.setData(data);
                    handler.sendMessage(message);
                }
            }
        };

        client.newCall(request).enqueue(httpCallback);
    }

    /**
     * Unlike the four-argument post, this wraps params, with no extras, into a CoatOutBean before
     * sending.
     */
    public <T> void post(String url, Object params, VisibilityAware loading, boolean formEncoded, ResponseCallback<T> callback) {
        request(url, params, null, loading, formEncoded, callback);
    }

    /**
     * Interface entry point: form-encoded and wrapped, through the five-argument post.
     */
    @Override
    public <T> void request(String url, Object params, VisibilityAware loading, ResponseCallback<T> callback) {
        post(url, params, loading, true, callback);
    }

    @Override
    public <T> void request(String url, Object params, Bundle extras, VisibilityAware loading, ResponseCallback<T> callback) {
        request(url, params, extras, loading, true, callback);
    }

    /**
     * Wraps params and extras into a CoatOutBean and sends it, so the reply is handled as an
     * encrypted envelope.
     */
    public <T> void request(String url, Object params, Bundle extras, VisibilityAware loading, boolean formEncoded, ResponseCallback<T> callback) {
        CoatOutBean bean = buildOutBean(params, extras);
        request(url, bean, loading, formEncoded, callback);
    }

    /**
     * 数据打包
     */
    private CoatOutBean buildOutBean(Object data, Bundle extras) {
        CoatOutBean bean = new CoatOutBean();
        bean.setAppname(CryptoConfig.getDeviceTag());
        bean.setEnc(CryptoConfig.getNetworkFlag());
        // This is the same default key that encodeData uses as the IV, and parseBean replaces it
        // with each reply's iv.
        bean.setIv(CryptoConfig.getDefaultKey());
        String encoded = encodeData(data);
        bean.setData(encoded);
        // Extras go into open as plain JSON text, without encryption.
        if (extras != null) {
            JSONObject open = bundleToJson(extras);
            bean.setOpen(open.toString());
        }
        return bean;
    }

    /**
     * 将传入的数据（Bundle或Bean）转为JSON字符串，并按配置进行加密
     */
    private String encodeData(Object data) {
        String cleartext;
        if (data == null) { // a request without parameters still sends uuid and time
            data = new Bundle();
        }
        // Only String values survive bundleToJson. uuid and time are then added, overwriting any
        // keys of the same name; time is in seconds, e.g. 12345678 ms gives "12345".
        if (data instanceof Bundle) {
            JSONObject json = bundleToJson((Bundle) data);
            try {
                json.put("uuid", DeviceUtils.getUuid());
                json.put("time", String.valueOf(System.currentTimeMillis() / 1000));
                data = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                data = null;
            }
            cleartext = (String) data;
        } else {
            // Any other object gets uuid and time set by reflection and is then serialized with
            // Gson.
            data = addUuidAndTime(data);
            cleartext = gson.toJson(data);
        }
        Logger.logDebug("==GXRB==RbHttp", "params.data.cleartext: " + cleartext);
        // Encrypts only when AppInfo.isNetworkChecked() is true, using CryptoConfig's key bytes
        // and the default key's bytes as the IV. On any exception the text is returned
        // unencrypted.
        try {
            byte[] key = CryptoConfig.getKeyBytes();
            AppInfo config = AppInfo.getInstance();
            cleartext = config.isNetworkChecked() ? AesCipher.encryptString(cleartext, key, CryptoConfig.getDefaultKey().getBytes()) : cleartext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cleartext;
    }

    /**
     * Copies entries with getString, so non-String values read as null; org.json's put removes a
     * key given null, so those entries are dropped.
     */
    private JSONObject bundleToJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        Set<String> keys = bundle.keySet();
        try {
            for (String key : keys) {
                json.put(key, bundle.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 为参数对象填入UUID和时间戳（若存在对应字段）
     */
    private Object addUuidAndTime(Object obj) {
        // Only fields declared on the object's own class are looked up, not inherited ones. A
        // missing uuid field also skips time, because the exception leaves the block; a missing
        // time field keeps the uuid already set. Both fields must accept a String.
        Class clazz = obj.getClass();
        try {
            Field uuid = clazz.getDeclaredField("uuid");
            uuid.setAccessible(true);
            uuid.set(obj, DeviceUtils.getUuid());

            Field time = clazz.getDeclaredField("time");
            time.setAccessible(true);
            time.set(obj, String.valueOf(System.currentTimeMillis() / 1000));
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * For plain objects every declared field is read by reflection and cast to String, so a
     * non-String field throws, and request reports that as -10.
     */
    private RequestBody buildFormBody(Object params, boolean formEncoded) throws IllegalAccessException {
        Logger.logDebug("==GXRB==RbHttp", String.format("params[%s]: %s", requestCounter - 1, params.toString()));
        String branch = AppInfo.getInstance().getAppKey();
        if (formEncoded) {
            FormBody.Builder builder = new FormBody.Builder();
            if (params instanceof Bundle) {
                Bundle bundle = (Bundle) params;
                Set<String> keySet = bundle.keySet();
                for (String key : keySet) {
                    String value = bundle.getString(key);
                    if (value != null) {
                        builder.add(key, value);
                    }
                }
            } else {
                Field[] fields = params.getClass().getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    String key = field.getName();
                    String value = (String) field.get(params);
                    if (value != null) {
                        builder.add(key, value);
                    }
                }
            }
            // branch is the app key and is added only when it is non-empty.
            if (!TextUtils.isEmpty(branch)) {
                builder.add("branch", branch);
            }
            // uuid is always appended, even if params already contained one, so the form may carry
            // that key twice.
            builder.add("uuid", DeviceUtils.getUuid());

            return builder.build();
        } else {
            // The multipart path is the one that can carry File uploads, through the Map branch.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            if (params instanceof Bundle) {
                Bundle bundle = (Bundle) params;
                Set<String> keySet = bundle.keySet();
                for (String key : keySet) {
                    String value = bundle.getString(key);
                    if (value != null) {
                        builder.addFormDataPart(key, value);
                    }
                }
            } else if (params instanceof Map) {
                Map map = (Map) params;
                Set<String> keySet = map.keySet();
                for (String key : keySet) {
                    Object obj = map.get(key);
                    if (!(obj instanceof File)) {
                        builder.addFormDataPart(key, obj.toString());
                    } else {
                        File file = (File) obj;
                        String contentType = null;
                        if (map.containsKey("Content-Type")) {
                            contentType = (String) map.get("Content-Type");
                        }
                        if (TextUtils.isEmpty(contentType)) {
                            contentType = "application/octet-stream";
                        }
                        builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse(contentType), file));
                    }
                }
            } else {
                Field[] fields = params.getClass().getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    String key = field.getName();
                    String value = (String) field.get(params);
                    if (value != null) {
                        builder.addFormDataPart(key, value);
                    }
                }
            }
            if (!TextUtils.isEmpty(branch)) {
                builder.addFormDataPart("branch", branch);
            }
            builder.addFormDataPart("uuid", DeviceUtils.getUuid());

            return builder.build();
        }
    }

    /**
     * The shared static client; DownloadTask uses it for synchronous downloads.
     */
    public OkHttpClient getClient() {
        return client;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Subclasses may return a proxy; it is read only when the shared client is first built.
     */
    protected Proxy getProxy() {
        return null;
    }

    /**
     * Carries the callback and the optional loading view from request to the handler in
     * Message.obj.
     */
    private class RequestHolder {
        private ResponseCallback callback;
        private VisibilityAware loading;

        public ResponseCallback getCallback() {
            return callback;
        }

        public void setCallback(ResponseCallback callback) {
            this.callback = callback;
        }

        public VisibilityAware getLoading() {
            return loading;
        }

        public void setLoading(VisibilityAware loading) {
            this.loading = loading;
        }
    }
}
