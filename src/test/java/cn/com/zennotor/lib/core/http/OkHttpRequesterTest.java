/*
 * Runs the HTTP requester against a JDK HttpServer on a loopback port. Each test sets answer to
 * build the reply from the decoded form, sends a plain post or an enveloped request, and reads the
 * callback's result through outcome. The server handler thread fills the shared form and hits, and
 * the test thread reads them after await, which idles the main looper while it waits. Global
 * settings that a test changes are reset after it.
 */
package cn.com.zennotor.lib.core.http;

import android.os.Bundle;
import android.os.Looper;

import cn.com.zennotor.lib.core.CoreTestApp;
import cn.com.zennotor.lib.core.config.AppInfo;
import cn.com.zennotor.lib.core.crypto.AesCipher;
import cn.com.zennotor.lib.core.crypto.CryptoConfig;
import cn.com.zennotor.lib.core.util.DeviceUtils;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class OkHttpRequesterTest {

    private HttpServer server;
    private String url;
    /**
     * The server handler writes into this map. Entries stay across requests in the same test
     * unless an answer clears them.
     */
    private final Map<String, String> form = new HashMap<>();
    /**
     * This is volatile because the test thread assigns it and the server thread reads it.
     */
    private volatile Function<Map<String, String>, String> answer;
    private final AtomicReference<Object> outcome = new AtomicReference<>();
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the real port is read back into url after
        // start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Decodes the url-encoded body into form; the limit of 2 on split keeps any '=' inside
            // a value.
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            byte[] out = answer.apply(form).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void stopServer() {
        server.stop(0);
        AppInfo.getInstance().setNetworkChecked(false);
        // Both settings are global, so resetting them keeps one test's key and network flag out of
        // the next test.
        CryptoConfig.setDefaultKey(null);
    }

    private ResponseCallback<Map<String, String>> callback() {
        return new ResponseCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                outcome.set(result);
            }

            @Override
            public void onFailure(ApiException ae) {
                outcome.set(ae.getCode() + ":" + ae.getMessage());
            }
        };
    }

    private Object await() throws InterruptedException {
        // Polls up to 500 times at 20 ms each, about 10 seconds, and idles the main looper each
        // round so that posted callbacks run.
        for (int i = 0; i < 500 && outcome.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getAndSet(null) empties the slot, so a second await in the same test waits for a new
        // result.
        return outcome.getAndSet(null);
    }

    private static Bundle params(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void plainPostSendsTheFormAndParsesTheReply() throws Exception {
        // The reply echoes the sent name and the uuid that the requester adds, so a non-ASCII
        // value must survive the round trip.
        answer = f -> "{\"name\":\"" + f.get("name") + "\",\"uuid\":\"" + f.get("uuid") + "\"}";
        new OkHttpRequester().post(url, params("name", "新闻"), null, callback());
        Map<String, String> result = (Map<String, String>) await();
        assertEquals("新闻", result.get("name"));
        assertEquals(DeviceUtils.getUuid(), result.get("uuid"));
    }

    @Test
    public void envelopedRequestIsEncryptedBothWays() throws Exception {
        AppInfo.getInstance().setNetworkChecked(true);
        // The server side decrypts with the same key bytes and the iv from the form, then encrypts
        // its reply under nextIv.
        byte[] key = CryptoConfig.getKeyBytes();
        String nextIv = "abcdef0123456789";
        answer = f -> {
            try {
                JSONObject data = new JSONObject(AesCipher.decryptString(f.get("data"), key, f.get("iv").getBytes()));
                String reply = "{\"echo\":\"" + data.getString("q") + "\",\"uuid\":\"" + data.getString("uuid") + "\"}";
                return new JSONObject().put("code", "1").put("msg", "ok").put("iv", nextIv)
                        .put("data", AesCipher.encryptString(reply, key, nextIv.getBytes())).toString();
            } catch (Exception e) {
                return "{}";
            }
        };
        new OkHttpRequester().request(url, params("q", "广西"), null, callback());
        Map<String, String> result = (Map<String, String>) await();
        // enc=1 marks the enveloped request, and the ciphertext must not contain the plain value.
        assertEquals("1", form.get("enc"));
        assertFalse(form.get("data").contains("广西"));
        assertEquals("广西", result.get("echo"));
        assertEquals(DeviceUtils.getUuid(), result.get("uuid"));
        // After the reply is handled, the iv it carried is expected as the default key.
        assertEquals(nextIv, CryptoConfig.getDefaultKey());
    }

    @Test
    public void refusedOrUnreadableEnvelopeEndsInOnFailure() throws Exception {
        // An envelope with code 0 is expected as failure code 11 with the server's msg. A reply
        // that is not JSON is expected as -9 with no message.
        answer = f -> "{\"code\":\"0\",\"msg\":\"用户名或密码错误\",\"iv\":\"0123456789123456\"}";
        new OkHttpRequester().request(url, params("username", "a"), null, callback());
        assertEquals("11:用户名或密码错误", await());

        answer = f -> "<html>busy</html>";
        new OkHttpRequester().request(url, params("username", "a"), null, callback());
        assertEquals("-9:null", await());
    }

    @Test
    public void eachRequestOnOneRequesterKeepsItsOwnEnvelopeMode() throws Exception {
        answer = f -> {
            String reply = f.containsKey("enc")
                    ? "{\"code\":\"1\",\"iv\":\"0123456789123456\",\"data\":\"{\\\"k\\\":\\\"wrapped\\\"}\"}"
                    : "{\"k\":\"plain\"}";
            // Clearing is needed because form is shared. Without it, enc from the first request
            // would still be present for the second, and both would get the enveloped reply.
            f.clear();
            return reply;
        };
        AtomicReference<Object> wrapped = new AtomicReference<>();
        OkHttpRequester requester = new OkHttpRequester();
        requester.request(url, params("q", "a"), null, new ResponseCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                wrapped.set(result.get("k"));
            }
        });
        // Both calls share one requester. The plain post reports through callback() and the
        // enveloped one through wrapped, so each result is checked against the mode it was sent
        // in.
        requester.post(url, params("name", "b"), null, callback());
        assertEquals("plain", ((Map<String, String>) await()).get("k"));
        for (int i = 0; i < 500 && wrapped.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("wrapped", wrapped.get());
    }

    @Test
    public void paramsThatCannotBeSentFailWithoutARequest() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("name", null);
        // A null value makes the call fail with -10, and hits staying at 0 shows that no request
        // reached the server.
        new OkHttpRequester().request(url, map, null, false, callback());
        assertEquals("-10:null", await());
        assertEquals(0, hits.get());
    }
}
