// Stand-in for the app's servers, which can't be had here: the app API (http://www.api-server.example:8080:
// /initapi.php, /api.php and /php/api/index.php?action=listnews, /json/interface/jsonContent.php, shareCount.php,
// weather.php, feedback.php, leaders.php), the passport API (https://www.news.example/json/interface/api/?m=user&c=...),
// the comment API (https://comments.example/usercenter/comment/savecomment.do, replycomment.do), the social login
// (https://passport.example/usercenter/platformlogin.do), the comments page (http://wap.newsportal.example), the
// plain image hosts (start ad, newspaper covers, share logo, pictures, avatars) and the update file that init.json
// names. Data: stubs/server/data/*.json.
// Reached by settings only: the hosts file stubs/server/hosts names every host, the JDK trusts the key made at build
// time (target/standin). Run alone: mvn -B -q test-compile exec:exec@standin
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    /** The ports the app's URLs name: the app API, the plain hosts, the HTTPS hosts. */
    static final int API_PORT = 8080, HTTP_PORT = 80, HTTPS_PORT = 443;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject init = read("init.json").getAsJsonObject();
    private final JsonArray articles = read("articles.json").getAsJsonArray();
    private final JsonObject notices = read("notices.json").getAsJsonObject();
    private final JsonArray cities = read("cities.json").getAsJsonArray();
    private final JsonArray leaders = read("leaders.json").getAsJsonArray();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();   // token -> uid
    private final Map<String, String> codes = new HashMap<>();    // mobile -> verify code
    private final Map<String, JsonArray> comments = new HashMap<>(); // article id -> comments
    private final Map<String, Integer> shares = new HashMap<>();  // "aid|to" -> count
    private final Map<String, byte[]> files = new HashMap<>();    // path -> uploaded or drawn image
    private final List<JsonObject> feedback = new ArrayList<>();
    private final String aesKey = System.getProperty("standin.aesKey");
    private int nextId = 1000;
    private static final File DATA = new File("stubs/server/data");

    /** Replies with {code != "1", msg} in the envelope, or {code, msg} to a plain caller. */
    static class Fail extends Exception {
        Fail(String msg) {
            super(msg);
        }
    }

    public static void main(String[] args) throws Exception {
        new StandInServer().listen(new File("target/standin/server.p12"));
        System.out.println("stand-in server ready on ports " + API_PORT + ", " + HTTP_PORT + " and " + HTTPS_PORT);
        if (args.length > 0 && args[0].equals("--with-parent")) {
            // started by launch(): ends when the parent's end of stdin closes
            while (System.in.read() >= 0) {
            }
            System.exit(0);
        }
        Thread.currentThread().join();
    }

    /**
     * Starts the server in its own process (unless one already answers), waits until it answers and returns the
     * process, to be ended with destroy(); null when a server was already up. Its output goes to target/standin/server.log.
     */
    public static Process launch() throws Exception {
        // the server of the test class before may still answer for a moment after its destroy()
        for (int i = 0; i < 20 && answers(); i++) Thread.sleep(100);
        if (answers()) return null;
        File log = new File("target/standin/server.log");
        log.getParentFile().mkdirs();
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), StandInServer.class.getName(), "--with-parent")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
        for (int i = 0; i < 300 && !answers(); i++) {
            if (!process.isAlive()) throw new IllegalStateException("stand-in server ended, see " + log);
            Thread.sleep(100);
        }
        return process;
    }

    private static boolean answers() {
        for (int port : new int[]{API_PORT, HTTP_PORT, HTTPS_PORT}) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 500);
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    StandInServer() throws Exception {
        for (JsonElement e : read("users.json").getAsJsonArray()) {
            JsonObject user = e.getAsJsonObject();
            user.addProperty("password", hash(str(user, "password")));
            users.put(str(user, "uid"), user);
        }
    }

    void listen(File keyStore) throws Exception {
        if (!keyStore.isFile()) throw new IllegalStateException(keyStore + " is missing: run mvn test-compile first");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), HTTPS_PORT), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        List<HttpServer> servers = new ArrayList<>();
        servers.add(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), API_PORT), 50));
        servers.add(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), HTTP_PORT), 50));
        servers.add(https);
        for (HttpServer server : servers) {
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            parseForm(query, p);
            parseForm(new String(readAll(ex), StandardCharsets.UTF_8), p);
            boolean coat = p.containsKey("enc") && p.containsKey("data");
            String iv = p.get("iv");
            byte[] body;
            String type = "application/json; charset=utf-8";
            int status = 200;
            synchronized (this) {
                Object result;
                try {
                    if (coat) unwrap(p);
                    result = route(path, query, p);
                } catch (Fail f) {
                    result = f;
                }
                if (result instanceof byte[]) {
                    body = (byte[]) result;
                    type = path.endsWith(".html") ? "text/html; charset=utf-8"
                            : imageFormat(path) == null ? "application/vnd.android.package-archive" : "image/" + imageFormat(path);
                } else if (result == null) {
                    status = 404;
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                    type = "text/plain";
                } else {
                    body = reply(result, coat, "1".equals(p.get("enc")), iv).getBytes(StandardCharsets.UTF_8);
                }
            }
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path
                    + (query == null ? "" : "?" + query) + " -> " + status);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        }
    }

    private Object route(String path, String query, Map<String, String> p) throws Exception {
        switch (path) {
            case "/initapi.php":
                JsonObject reply = init.deepCopy();
                JsonArray city = new JsonArray();
                for (JsonElement e : cities) {
                    JsonObject c = new JsonObject();
                    c.add("cityId", e.getAsJsonObject().get("cityId"));
                    c.add("cityName", e.getAsJsonObject().get("cityName"));
                    city.add(c);
                }
                reply.add("city", city);
                return reply;
            case "/api.php":
            case "/php/api/index.php":
                if (!"listnews".equals(p.get("action"))) throw new Fail("unknown action");
                return listNews(p);
            case "/json/interface/jsonContent.php":
                JsonObject wrapper = new JsonObject();
                wrapper.add("news", article(p.get("articleid")));
                return wrapper;
            case "/json/interface/shareCount.php":
                return shareCount(p.get("aid"), p.get("to"));
            case "/json/interface/weather.php":
                JsonObject c = find(cities, "area", p.get("area"));
                return c == null ? new JsonObject() : c.get("weather");
            case "/json/interface/leaders.php":
                JsonArray body = new JsonArray();
                for (JsonElement e : leaders) {
                    if (str(e.getAsJsonObject(), "city").equals(p.get("city"))) body.add(e);
                }
                JsonObject list = new JsonObject();
                list.add("body", body);
                return list;
            case "/json/interface/feedback.php":
                return feedback(p);
            case "/json/interface/api/":
                if (!"user".equals(p.get("m"))) throw new Fail("unknown module");
                return passport(p.getOrDefault("c", ""), p);
            case "/usercenter/comment/savecomment.do":
                return comment(p, null);
            case "/usercenter/comment/replycomment.do":
                return comment(p, p.get("commentId"));
            case "/usercenter/platformlogin.do":
                return platformLogin(p);
            case "/html/mobile/comments.html":
                return commentsPage(query);
        }
        if (files.containsKey(path)) return files.get(path);
        if (path.equals(URI.create(str(init.getAsJsonObject("appUpgrade"), "filePath")).getPath())) {
            return "stand-in update file, not an APK".getBytes(StandardCharsets.UTF_8);
        }
        // Any path ending in .jpg, .jpeg, .png or .gif that was neither uploaded nor served before
        // gets a freshly drawn solid-colour picture. That picture is kept in files, so the same
        // path then returns the same bytes. A real image host would instead send its stored file,
        // or answer not-found for a path it does not hold.
        if (imageFormat(path) != null) {
            files.put(path, placeholder(path));
            return files.get(path);
        }
        return null;
    }

    // ---- news

    private JsonObject listNews(Map<String, String> p) {
        String sortid = p.get("sortid"), keyword = p.get("keyword"), flag = p.get("flag"), city = p.get("city");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : articles) {
            JsonObject a = e.getAsJsonObject();
            if ((sortid == null || sortid.equals(str(a, "sortid")))
                    && (keyword == null || str(a, "title").contains(keyword) || str(a, "description").contains(keyword))
                    && (flag == null || flag.equals(str(a, "flag")))
                    && (city == null || city.equals(str(a, "location")))) {
                hits.add(a);
            }
        }
        int start = number(p.get("start"), 0), limit = number(p.get("limit"), 20);
        JsonArray results = new JsonArray(), topPics = new JsonArray();
        for (int i = start; i < Math.min(hits.size(), start + limit); i++) results.add(hits.get(i));
        JsonObject reply = new JsonObject();
        reply.addProperty("sortid", sortid);
        reply.addProperty("articlecounts", String.valueOf(hits.size()));
        reply.add("results", results);
        if (start == 0 && sortid != null) {
            for (JsonObject a : hits) {
                if (a.has("imgTop")) topPics.add(a);
            }
            reply.add("topPics", topPics);
            reply.add("config", notices.get(sortid));
        }
        return reply;
    }

    private JsonElement article(String id) {
        JsonObject a = find(articles, "articleid", id);
        return a == null ? JsonNull.INSTANCE : a;
    }

    private JsonObject shareCount(String aid, String to) {
        JsonObject a = find(articles, "articleid", aid), reply = new JsonObject();
        if (a == null || to == null) {
            reply.addProperty("msgid", "0");
            return reply;
        }
        shares.merge(aid + "|" + to, 1, Integer::sum);
        a.addProperty("shareNum", String.valueOf(number(str(a, "shareNum"), 0) + 1));
        reply.addProperty("msgid", "1");
        reply.addProperty("shareNum", str(a, "shareNum"));
        reply.addProperty("targetNum", String.valueOf(shares.get(aid + "|" + to)));
        return reply;
    }

    private JsonObject feedback(Map<String, String> p) throws Fail {
        JsonObject item = GSON.toJsonTree(p).getAsJsonObject();
        if (str(item, "content").trim().isEmpty()) throw new Fail("请填写反馈内容");
        item.addProperty("time", System.currentTimeMillis() / 1000);
        feedback.add(item);
        System.out.println("feedback #" + feedback.size() + ": " + item);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.addProperty("msg", "感谢您的反馈");
        return reply;
    }

    // ---- accounts

    private Object passport(String action, Map<String, String> p) throws Exception {
        JsonObject user;
        switch (action) {
            case "mcode":
                String mobile = required(p, "mobile");
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("verify code for " + mobile + ": " + code);
                user = find(users.values(), "mobile", mobile);
                JsonObject back = new JsonObject();
                back.addProperty("exists_mobile", user == null ? "0" : "1");
                back.addProperty("exists_avatar", user == null || str(user, "avatar").isEmpty() ? "0" : "1");
                if ("1".equals(p.get("bug"))) back.addProperty("mcode", code);
                return back;
            case "register":
                mobile = required(p, "mobile");
                if (!required(p, "mcode").equals(codes.get(mobile))) throw new Fail("验证码错误");
                codes.remove(mobile);
                user = find(users.values(), "mobile", mobile);
                // with a session's token, the number goes to that account
                JsonObject owner = users.get(tokens.get(p.get("token")));
                if (owner != null && user != null && user != owner) throw new Fail("该手机号已被其他账号使用");
                if (owner != null) user = owner;
                if (user != null && p.get("openid") == null && p.get("password") != null) throw new Fail("该手机号已注册");
                if (user == null) user = newUser(mobile, mobile, "");
                user.addProperty("mobile", mobile);
                if (p.get("password") != null) user.addProperty("password", hash(p.get("password")));
                if (p.get("openid") != null) bind(user, p.get("type"), p.get("openid"));
                JsonObject registered = publicUser(user);
                registered.addProperty("token", token(user));
                return registered;
            case "login":
                String name = required(p, "username"), password = required(p, "password");
                user = null;
                for (JsonObject u : users.values()) {
                    if ((name.equals(str(u, "username")) || name.equals(str(u, "mobile"))) && hash(password).equals(str(u, "password"))
                            || p.get("type") != null && bound(u, p.get("type"), password)) {
                        user = u;
                    }
                }
                if (user == null) throw new Fail("用户名或密码错误");
                JsonObject login = new JsonObject();
                login.add("user", publicUser(user));
                login.addProperty("token", token(user));
                return login;
            case "info":
                user = userOf(p);
                JsonObject info = new JsonObject();
                info.add("user", publicUser(user));
                info.addProperty("token", p.get("token"));
                info.addProperty("time", System.currentTimeMillis() / 1000);
                return info;
            case "edtpsw":
                user = userOf(p);
                if (!hash(required(p, "oldpassword")).equals(str(user, "password"))) throw new Fail("原密码错误");
                user.addProperty("password", hash(required(p, "password")));
                return publicUser(user);
            case "edtsex":
            case "edtbirthday":
            case "edtnickname":
                user = userOf(p);
                String field = action.substring(3);
                user.addProperty(field, required(p, field));
                return publicUser(user);
            case "edtusername":
                user = userOf(p);
                name = required(p, "username");
                int left = number(str(user, "username_count"), 0);
                if (left <= 0) throw new Fail("用户名不能再修改");
                JsonObject holder = find(users.values(), "username", name);
                if (holder != null && holder != user) throw new Fail("该用户名已被使用");
                user.addProperty("username", name);
                user.addProperty("username_count", String.valueOf(left - 1));
                return publicUser(user);
            case "edtavatar":
                user = userOf(p);
                byte[] image = Base64.getMimeDecoder().decode(required(p, "avatar"));
                String path = "/uploads/avatar/" + str(user, "uid") + "_" + (++nextId) + ".jpg";
                files.put(path, image);
                user.addProperty("avatar", "https://www.news.example" + path);
                JsonObject avatar = new JsonObject();
                avatar.addProperty("avatar", str(user, "avatar"));
                return avatar;
        }
        throw new Fail("不支持的操作：" + action);
    }

    private JsonObject platformLogin(Map<String, String> p) throws Fail {
        String type = required(p, "wbType"), openid = required(p, "relatedAccount");
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (bound(u, type, openid)) user = u;
        }
        if (user == null) {
            user = newUser(type + "_" + openid, String.valueOf(p.getOrDefault("wbName", "")), String.valueOf(p.getOrDefault("pichead", "")));
            bind(user, type, openid);
        }
        JsonObject reply = publicUser(user);
        reply.addProperty("token", token(user));
        return reply;
    }

    private JsonObject newUser(String username, String nickname, String avatar) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(++nextId));
        user.addProperty("username", username);
        user.addProperty("nickname", nickname);
        user.addProperty("avatar", avatar);
        user.addProperty("sex", "0");
        user.addProperty("username_count", "0");
        users.put(str(user, "uid"), user);
        return user;
    }

    private void bind(JsonObject user, String type, String openid) {
        if (!user.has("social")) user.add("social", new JsonObject());
        user.getAsJsonObject("social").addProperty(String.valueOf(type), openid);
    }

    private boolean bound(JsonObject user, String type, String openid) {
        return user.has("social") && openid.equals(str(user.getAsJsonObject("social"), type));
    }

    private String token(JsonObject user) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        tokens.put(token, str(user, "uid"));
        return token;
    }

    private JsonObject userOf(Map<String, String> p) throws Fail {
        String uid = tokens.get(p.get("token"));
        if (uid == null) throw new Fail("登录已失效，请重新登录");
        return users.get(uid);
    }

    /** The user as the app sees it: without the password hash and social bindings, the birthday (kept in seconds) as yyyy-MM-dd. */
    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("social");
        String birthday = str(user, "birthday");
        if (birthday.matches("\\d+")) {
            copy.addProperty("birthday", new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(birthday) * 1000)));
        }
        return copy;
    }

    // ---- comments

    private JsonObject comment(Map<String, String> p, String replyTo) {
        JsonObject reply = new JsonObject();
        String uid = tokens.get(p.get("accesstoken"));
        JsonObject a = find(articles, "articleid", p.get("articleId"));
        String content = p.getOrDefault("content", "").trim(), error = null;
        JsonArray list = comments.computeIfAbsent(String.valueOf(p.get("articleId")), k -> new JsonArray());
        JsonObject target = replyTo == null ? null : find(list, "id", replyTo);
        if (uid == null) error = "1|请先登录";
        else if (a == null) error = "2|文章不存在";
        else if (content.isEmpty()) error = "3|评论内容不能为空";
        else if (replyTo != null && target == null) error = "4|评论不存在";
        if (error != null) {
            reply.addProperty("errCode", error.substring(0, 1));
            reply.addProperty("errMsg", error.substring(2));
            return reply;
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(++nextId));
        item.addProperty("username", str(users.get(uid), "nickname").isEmpty() ? str(users.get(uid), "username") : str(users.get(uid), "nickname"));
        item.addProperty("content", content);
        item.addProperty("time", System.currentTimeMillis() / 1000);
        if (target == null) {
            item.add("replies", new JsonArray());
            list.add(item);
            a.addProperty("commentNum", String.valueOf(number(str(a, "commentNum"), 0) + 1));
        } else {
            target.getAsJsonArray("replies").add(item);
        }
        reply.addProperty("errCode", "0");
        reply.addProperty("errMsg", replyTo == null ? "评论成功" : "回复成功");
        return reply;
    }

    /** The page CommentActivity shows: each comment links to "reply/id=<comment id>". */
    private byte[] commentsPage(String articleId) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>评论</title></head><body>");
        for (JsonElement e : comments.getOrDefault(String.valueOf(articleId), new JsonArray())) {
            JsonObject c = e.getAsJsonObject();
            html.append("<div><p><b>").append(escape(str(c, "username"))).append("</b> ").append(escape(str(c, "content")))
                    .append(" <a href=\"reply/id=").append(str(c, "id")).append("\">回复</a></p>");
            for (JsonElement r : c.getAsJsonArray("replies")) {
                html.append("<p>&nbsp;&nbsp;<b>").append(escape(str(r.getAsJsonObject(), "username"))).append("</b> ")
                        .append(escape(str(r.getAsJsonObject(), "content"))).append("</p>");
            }
            html.append("</div>");
        }
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---- envelope (CoatOutBean in, CoatInBean out) and helpers

    /** Takes the request's data (AES/CBC/PKCS5 + Base64 when enc is "1", IV = its iv) and open JSON as parameters. */
    private void unwrap(Map<String, String> p) throws Fail {
        String data = p.get("data");
        if ("1".equals(p.get("enc"))) {
            try {
                data = new String(aes(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(data), p.get("iv")), StandardCharsets.UTF_8);
            } catch (Exception e) {
                System.out.println("cannot decrypt: " + e);
                throw new Fail("数据解密失败");
            }
        }
        for (String json : new String[]{data, p.get("open")}) {
            if (json == null || json.isEmpty()) continue;
            for (Map.Entry<String, JsonElement> e : GSON.fromJson(json, JsonObject.class).entrySet()) {
                JsonElement v = e.getValue();
                if (!v.isJsonNull()) p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

    private String reply(Object result, boolean coat, boolean encrypt, String requestIv) throws Exception {
        boolean failed = result instanceof Fail;
        if (!coat) {
            if (!failed) return GSON.toJson((JsonElement) result);
            JsonObject error = new JsonObject();
            error.addProperty("code", "0");
            error.addProperty("msg", ((Fail) result).getMessage());
            return GSON.toJson(error);
        }
        JsonObject out = new JsonObject();
        String iv = randomKey();
        out.addProperty("code", failed ? "0" : "1");
        out.addProperty("msg", failed ? ((Fail) result).getMessage() : "成功");
        out.addProperty("iv", iv);
        if (!failed) {
            String data = GSON.toJson((JsonElement) result);
            out.addProperty("data", encrypt ? Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), iv)) : data);
        }
        return GSON.toJson(out);
    }

    private byte[] aes(int mode, byte[] input, String iv) throws Exception {
        if (aesKey == null || aesKey.length() != 16) throw new IllegalStateException("-Dstandin.aesKey (16 characters) is not set");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(input);
    }

    private static String randomKey() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) key.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return key.toString();
    }

    /** A small solid image in a colour taken from the path, so pictures tell apart. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 80; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, imageFormat(path), out);
        return out.toByteArray();
    }

    private static String imageFormat(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "jpeg";
        if (lower.endsWith(".png")) return "png";
        return lower.endsWith(".gif") ? "gif" : null;
    }

    private static JsonObject find(Iterable<? extends JsonElement> list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String required(Map<String, String> p, String key) throws Fail {
        String value = p.get(key);
        if (value == null || value.isEmpty()) throw new Fail("缺少参数：" + key);
        return value;
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String hash(String password) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!value.isEmpty()) p.put(key, value);
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static JsonElement read(String name) {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(new File(DATA, name)), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, JsonElement.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + new File(DATA, name), e);
        }
    }
}
