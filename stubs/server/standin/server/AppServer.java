/*
 * Stand-in of the app's own HTTP API server (replaces the back end behind the base URL literal in
 * http/BaseHttpManager.kt, "https://api.example/api/toc/parent/"). It runs in-process on 127.0.0.1
 * on a free port, started by tests and by the start command, and sets the system property
 * "hbbqm.api.base" to its base URL. It answers exactly the paths of ApiService, MainApi and SyncApi
 * with the ResponseInfo envelope {"code":"00000","msg":..,"data":..}, from data.json beside this
 * file, and keeps users, tokens, babies, answers, feedback, orders and voices in memory.
 * Fields the app encrypts (phone, code, one-key token, baby name and birthday) are opaque strings.
 * Payments are never made here: stories, orders and VIP stay unpaid unless a test calls setPaid or
 * setVipLevel. The reader SDK's book sign (ella/getSign) is answered for a logged-in user; it grants no
 * membership (a members' book still opens in try mode).
 * Images, audio, video and pages it names are tiny placeholders it makes and serves under /files/.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * serve() takes every request: /files/ paths get uploaded bytes, or placeholders made on first
 * request and then cached, while API paths under PREFIX are looked up in open or authed, checked
 * against methods, counted and answered under the server's lock. answer() maps x-token to a User
 * when the token is known, unexpired and its user still exists, and otherwise answers 10100,
 * except common/getConfig, which then runs with no user. ApiError carries coded failures, other
 * runtime exceptions become 10001, and every envelope goes out with HTTP 200. Answers are kept per
 * baby: the one x-baby names, else the first.
 */
public final class AppServer {
    public static final String PREFIX = "/api/toc/parent/";
    public static final String BASE_PROPERTY = "hbbqm.api.base";
    static final String OK = "00000", TOKEN_INVALID = "10100";
    /** The app keeps an access token for the calendar day it got it (MMKV "token_<date>"), so it lives a day. */
    static final long ACCESS_TTL_MS = 24 * 3600_000L;
    /** Birthday changes a baby is allowed per year; modifyCount is what is left of them. */
    static final int BIRTHDAY_CHANGES_PER_YEAR = 3;

    private final HttpServer http;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final Map<Long, JsonObject> stories = new LinkedHashMap<>();
    private final Map<Long, List<JsonObject>> questions = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Object[]> accessTokens = new HashMap<>(); // token -> {phone, expiry}
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> operatorTokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> requestCounts = new HashMap<>();
    private final Map<String, String> lastHeaders = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 1000;

    static final class User {
        final String phone;
        final List<JsonObject> babies = new ArrayList<>();
        final Map<Long, List<JsonObject>> answers = new HashMap<>(); // baby code -> submissions
        final Set<Long> paidStories = new HashSet<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> feedback = new ArrayList<>();
        final Set<Integer> readMessages = new HashSet<>();
        final List<JsonObject> voices = new ArrayList<>();
        final Map<String, List<JsonObject>> voiceSegments = new HashMap<>(); // taskId -> segments
        int vipLevel;

        User(String phone) { this.phone = phone; }
    }

    /** An answer with a non-success code; the envelope carries it with no data. */
    static final class ApiError extends Exception {
        final String code;

        ApiError(String code, String msg) { super(msg); this.code = code; }
    }

    interface Route { JsonElement handle(Call c) throws ApiError; }

    /** One request as the routes see it. */
    final class Call {
        final JsonObject body;
        final byte[] raw;
        final String contentType;
        User user;

        Call(byte[] raw, String contentType) {
            this.raw = raw;
            this.contentType = contentType == null ? "" : contentType;
            JsonObject b = new JsonObject();
            if (raw.length > 0 && !this.contentType.startsWith("multipart/")) {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) b = e.getAsJsonObject();
            }
            body = b;
        }

        String str(String key) throws ApiError {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) throw new ApiError("10001", "缺少参数 " + key);
            return e.getAsString();
        }

        long num(String key) throws ApiError {
            try { return Long.parseLong(str(key).replaceAll("\\.0+$", "")); }
            catch (NumberFormatException e) { throw new ApiError("10001", "参数错误 " + key); }
        }

        /** The baby named by x-baby, else the user's first baby. */
        JsonObject baby() throws ApiError {
            String h = lastHeaders.getOrDefault("x-baby", "-1");
            for (JsonObject b : user.babies) if (b.get("code").getAsString().equals(h)) return b;
            if (user.babies.isEmpty()) throw new ApiError("10200", "请先添加宝贝");
            return user.babies.get(0);
        }

        List<JsonObject> answers() throws ApiError {
            return user.answers.computeIfAbsent(baby().get("code").getAsLong(), k -> new ArrayList<>());
        }
    }

    private final Map<String, Route> open = new HashMap<>();   // MainApi: no token
    private final Map<String, Route> authed = new HashMap<>(); // ApiService, SyncApi: x-token

    private AppServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
        data = JsonParser.parseString(loadData().replace("@files/", "http://127.0.0.1:"
                + http.getAddress().getPort() + "/files/")).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("stories")) {
            JsonObject s = e.getAsJsonObject();
            stories.put(s.get("id").getAsLong(), s);
            questions.put(s.get("id").getAsLong(), questionsOf(s));
        }
        routes();
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-standin-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts on 127.0.0.1 on a free port and points the app at it (system property hbbqm.api.base). */
    public static AppServer start() {
        try {
            AppServer s = new AppServer();
            s.http.start();
            System.setProperty(BASE_PROPERTY, s.base);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static AppServer shared;

    /** One server for all tests of a run: the app's HttpManager keeps the base URL it read first. */
    public static synchronized AppServer shared() {
        if (shared == null) shared = start();
        return shared;
    }

    /** http://127.0.0.1:port/api/toc/parent/ (ends with "/", as Retrofit's relative paths need). */
    public String baseUrl() { return base; }

    /** URL of a placeholder file this server serves, e.g. fileUrl("cover.png"). */
    public String fileUrl(String name) { return base.replace(PREFIX, "/files/") + name; }

    public void stop() {
        http.stop(0);
        if (base.equals(System.getProperty(BASE_PROPERTY))) System.clearProperty(BASE_PROPERTY);
    }

    /** Makes a user with one baby (unless it has one) and returns a refresh token for auto-login. */
    public synchronized String issueRefreshToken(String phone) {
        if (user(phone).babies.isEmpty()) addBaby(phone, "小宝");
        String t = "rt-" + UUID.randomUUID();
        refreshTokens.put(t, phone);
        return t;
    }

    /** Test-only: gives the user one more baby (the app's own save needs the hidden key). */
    public synchronized void addBaby(String phone, String name) {
        JsonObject b = new JsonObject();
        b.addProperty("babyName", name);
        b.addProperty("babySex", true);
        b.addProperty("babyBirthday", LocalDate.now().minusYears(5).toString());
        b.addProperty("relateType", 2);
        b.addProperty("avatar", fileUrl("avatar1.png"));
        b.addProperty("code", ++nextId);
        b.addProperty("modifyCount", BIRTHDAY_CHANGES_PER_YEAR);
        user(phone).babies.add(b);
    }

    /** The SMS code last sent to this phone value (what the user would read), or null. */
    public synchronized String lastSmsCode(String phone) { return smsCodes.get(phone); }

    /** Test-only: marks a story as bought by this user (a paid order is recorded). */
    public synchronized void setPaid(String phone, long storyId) {
        User u = user(phone);
        u.paidStories.add(storyId);
        u.orders.add(order(stories.get(storyId), 1));
    }

    /** Test-only: sets the user's membership level (2 or more is VIP). */
    public synchronized void setVipLevel(String phone, int level) { user(phone).vipLevel = level; }

    /** Lets every access token of this user run out; its refresh tokens stay valid. */
    public synchronized void expireTokens(String phone) {
        for (Object[] v : accessTokens.values()) if (v[0].equals(phone)) v[1] = 0L;
    }

    /** Moves this user's access tokens on in their life by so many hours, as if that time had passed. */
    public synchronized void ageTokens(String phone, int hours) {
        for (Object[] v : accessTokens.values()) if (v[0].equals(phone)) v[1] = (Long) v[1] - hours * 3600_000L;
    }

    /** Tells the server which phone an operator (one-key login) SDK token stands for. */
    public synchronized void registerOperatorToken(String token, String phone) { operatorTokens.put(token, phone); }

    public synchronized List<JsonObject> babiesOf(String phone) { return copy(user(phone).babies); }

    public synchronized List<JsonObject> feedbackOf(String phone) { return copy(user(phone).feedback); }

    public synchronized List<JsonObject> voicesOf(String phone) { return copy(user(phone).voices); }

    /** How many requests reached a path relative to the base URL, e.g. "sms/send/code". */
    public synchronized int requestCount(String path) { return requestCounts.getOrDefault(path, 0); }

    /** A header (lower-case name, e.g. "x-baby", "x-token") of the last API request. */
    public synchronized String lastHeader(String name) { return lastHeaders.get(name); }

    private static List<JsonObject> copy(List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) r.add(o.deepCopy());
        return r;
    }

    private String loadData() throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("data.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return Files.readString(Path.of("stubs/server/standin/server/data.json"));
    }

    private List<JsonObject> questionsOf(JsonObject story) {
        JsonObject sets = data.getAsJsonObject("questionSets");
        Map<Integer, JsonObject> full = new LinkedHashMap<>();
        for (JsonElement e : sets.getAsJsonArray("full")) full.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement e : sets.getAsJsonArray(story.get("questionSet").getAsString()))
            picked.add(e.isJsonObject() ? e.getAsJsonObject() : full.get(e.getAsInt()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : picked) {
            JsonObject o = q.deepCopy();
            o.addProperty("id", story.get("id").getAsLong() * 100 + q.get("id").getAsLong());
            o.addProperty("questionStructure", gson.toJson(q.get("questionStructure")));
            out.add(o);
        }
        return out;
    }

    private User user(String phone) { return users.computeIfAbsent(phone, User::new); }

    private JsonObject tokens(String phone) {
        user(phone);
        String access = "at-" + UUID.randomUUID();
        accessTokens.put(access, new Object[]{phone, System.currentTimeMillis() + ACCESS_TTL_MS});
        String refresh = "rt-" + UUID.randomUUID();
        refreshTokens.put(refresh, phone);
        return login(access, refresh, phone);
    }

    private JsonObject login(String access, String refresh, String phone) {
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", access);
        o.addProperty("improvingFlag", user(phone).babies.isEmpty());
        o.addProperty("refreshToken", refresh);
        return o;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] f = file(path.substring("/files/".length()));
                if (f == null) { ex.sendResponseHeaders(404, -1); return; }
                ex.getResponseHeaders().set("Content-Type", mime(path));
                send(ex, 200, f);
                return;
            }
            byte[] raw = ex.getRequestBody().readAllBytes();
            String out;
            synchronized (this) {
                String p = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : null;
                Route r = p == null ? null : open.containsKey(p) ? open.get(p) : authed.get(p);
                if (r == null) { ex.sendResponseHeaders(404, -1); return; }
                if (!ex.getRequestMethod().equals(methods.get(p))) { ex.sendResponseHeaders(405, -1); return; }
                requestCounts.merge(p, 1, Integer::sum);
                lastHeaders.clear();
                ex.getRequestHeaders().forEach((k, v) -> lastHeaders.put(k.toLowerCase(), v.get(0)));
                out = answer(p, r, raw, ex.getRequestHeaders().getFirst("Content-Type"));
            }
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            send(ex, 200, out.getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(String p, Route r, byte[] raw, String contentType) {
        JsonObject env = new JsonObject();
        try {
            Call c = new Call(raw, contentType);
            if (authed.containsKey(p)) {
                Object[] s = accessTokens.get(lastHeaders.getOrDefault("x-token", ""));
                boolean valid = s != null && (Long) s[1] > System.currentTimeMillis() && users.containsKey((String) s[0]);
                if (valid) c.user = users.get((String) s[0]);
                else if (!p.equals("common/getConfig")) throw new ApiError(TOKEN_INVALID, "登录已失效，请重新登录");
            }
            JsonElement d = r.handle(c);
            env.addProperty("code", OK);
            env.addProperty("msg", "success");
            if (d != null && !d.isJsonNull()) env.add("data", d);
        } catch (ApiError e) {
            env.addProperty("code", e.code);
            env.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            env.addProperty("code", "10001");
            env.addProperty("msg", "参数错误: " + e.getMessage());
        }
        return gson.toJson(env);
    }

    private static void send(HttpExchange ex, int status, byte[] b) throws IOException {
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    private final Map<String, String> methods = new HashMap<>();

    private void get(String p, Route r) { methods.put(p, "GET"); authed.put(p, r); }

    private void post(String p, Route r) { methods.put(p, "POST"); authed.put(p, r); }

    private void openPost(String p, Route r) { methods.put(p, "POST"); open.put(p, r); }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // MainApi (no x-token)
        openPost("common/getVersion", c -> {
            JsonObject v = data.getAsJsonObject("version").deepCopy();
            v.addProperty("updateStatus", digits(v.get("newVersionNo").getAsString()) > digits(c.str("appVersionNo")));
            return v;
        });
        methods.put("common/flash", "GET");
        open.put("common/flash", c -> data.get("splash"));
        openPost("sms/send/code", c -> {
            String phone = c.str("phone");
            smsCodes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
            return null;
        });
        openPost("login/sms/code/new", c -> {
            String phone = c.str("phone");
            if (!c.str("code").equals(smsCodes.get(phone))) throw new ApiError("10002", "验证码错误");
            smsCodes.remove(phone);
            return tokens(phone);
        });
        openPost("login/refresh/token", c -> {
            String refresh = c.str("value");
            String phone = refreshTokens.get(refresh);
            if (phone == null || !users.containsKey(phone)) throw new ApiError(TOKEN_INVALID, "登录已失效，请重新登录");
            String access = "at-" + UUID.randomUUID();
            accessTokens.put(access, new Object[]{phone, System.currentTimeMillis() + ACCESS_TTL_MS});
            return login(access, refresh, phone);
        });
        openPost("login/getUserPhoneByToken", c -> {
            String phone = operatorTokens.get(c.str("token"));
            if (phone == null) throw new ApiError("10003", "本机号码获取失败");
            return new JsonPrimitive(phone);
        });
        openPost("login/self", c -> tokens(c.str("token")));

        // ApiService (x-token, x-baby)
        get("common/getConfig", c -> data.get("config"));
        // The reader API's request signature for a book (JSON text with the app's appKey), for a logged-in user.
        post("ella/getSign", c -> {
            JsonObject sign = new JsonObject();
            sign.addProperty("appKey", "hbbqm");
            sign.addProperty("bookCode", c.body.has("bookCode") ? c.body.get("bookCode").getAsString() : "");
            return new JsonPrimitive(sign.toString());
        });
        get("baby/info", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject b : c.user.babies) {
                JsonObject o = b.deepCopy();
                o.addProperty("readStoryCnt", storiesRead(c.user.answers.get(b.get("code").getAsLong())).size());
                a.add(o);
            }
            return a;
        });
        post("baby/save/new", c -> {
            JsonArray saved = new JsonArray();
            for (JsonElement e : c.body.getAsJsonArray("babyList")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject b = null;
                if (in.has("code") && !in.get("code").isJsonNull()) {
                    for (JsonObject x : c.user.babies) if (x.get("code").getAsLong() == in.get("code").getAsLong()) b = x;
                    if (b == null) throw new ApiError("10201", "宝贝不存在");
                    if (in.has("babyBirthday") && !in.get("babyBirthday").isJsonNull() && !in.get("babyBirthday").equals(b.get("babyBirthday"))) {
                        if (b.get("modifyCount").getAsInt() <= 0) throw new ApiError("10202", "今年修改宝宝年龄的次数已用完");
                        b.addProperty("modifyCount", b.get("modifyCount").getAsInt() - 1);
                    }
                } else {
                    b = new JsonObject();
                    b.addProperty("code", ++nextId);
                    b.addProperty("modifyCount", BIRTHDAY_CHANGES_PER_YEAR);
                    b.addProperty("avatar", fileUrl("avatar1.png"));
                    c.user.babies.add(b);
                }
                for (String k : new String[]{"babyName", "babySex", "babyBirthday", "relateType", "avatar"})
                    if (in.has(k) && !in.get(k).isJsonNull()) b.add(k, in.get(k));
                saved.add(b.deepCopy());
            }
            return saved;
        });
        get("baby/relation", c -> data.get("relations"));
        post("baby/delete", c -> {
            long code = c.num("code");
            if (!c.user.babies.removeIf(b -> b.get("code").getAsLong() == code)) throw new ApiError("10201", "宝贝不存在");
            c.user.answers.remove(code);
            return null;
        });
        get("usr/identity", c -> new JsonPrimitive(c.user.vipLevel));
        get("usr/destroy", c -> {
            users.remove(c.user.phone);
            accessTokens.values().removeIf(v -> v[0].equals(c.user.phone));
            refreshTokens.values().removeIf(v -> v.equals(c.user.phone));
            return null;
        });
        post("usr/feedback/save", c -> {
            if (c.str("content").isBlank()) throw new ApiError("10001", "反馈内容不能为空");
            JsonObject f = c.body.deepCopy();
            f.addProperty("time", now("yyyy-MM-dd HH:mm"));
            c.user.feedback.add(f);
            return null;
        });
        post("usr/feedback/selectType", c -> data.get("feedbackTypes"));
        get("help/list", c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("help")) {
                JsonObject g = new JsonObject();
                g.add("title", e.getAsJsonObject().get("title"));
                JsonArray qs = new JsonArray();
                for (JsonElement q : e.getAsJsonObject().getAsJsonArray("questions")) qs.add(pick(q.getAsJsonObject(), "id", "question"));
                g.add("questions", qs);
                a.add(g);
            }
            return a;
        });
        post("help/info", c -> {
            long id = c.num("id");
            for (JsonElement e : data.getAsJsonArray("help"))
                for (JsonElement q : e.getAsJsonObject().getAsJsonArray("questions"))
                    if (q.getAsJsonObject().get("id").getAsLong() == id) return pick(q.getAsJsonObject(), "answer", "question", "updateTime");
            throw new ApiError("10404", "内容不存在");
        });
        post("msg/page", c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("messages")) {
                JsonObject m = pick(e.getAsJsonObject(), "id", "sendTime", "title", "icon");
                m.addProperty("readFlag", c.user.readMessages.contains(m.get("id").getAsInt()));
                a.add(m);
            }
            return page(a, c);
        });
        post("msg/info", c -> {
            JsonObject m = byId(data.getAsJsonArray("messages"), c.num("id"));
            c.user.readMessages.add(m.get("id").getAsInt());
            return pick(m, "content", "sendTime", "title");
        });
        get("course/getLevelList", c -> data.get("levels"));
        post("course/getAlbumList", c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("albums"))
                if (e.getAsJsonObject().get("levelId").getAsLong() == c.num("levelId"))
                    a.add(pick(e.getAsJsonObject(), "id", "albumName", "coverImgUrl", "albumIntroduce"));
            return a;
        });
        post("course/getStoryList", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject s : stories.values())
                if (s.get("albumId").getAsLong() == c.num("albumId"))
                    a.add(pick(s, "id", "storyName", "iconImgUrl", "coverImgUrl", "introduceUrl", "storyIntroduce", "freezeFlag",
                            "questionCoverUrl", "productCode", "expId", "price", "needVipLevel"));
            return a;
        });
        get("course/link", c -> data.get("links"));
        post("course/getQuestionList", c -> {
            JsonObject s = story(c);
            Map<Long, JsonObject> last = latest(c.answers());
            JsonObject info = new JsonObject();
            info.addProperty("buyFlag", c.user.vipLevel < s.get("needVipLevel").getAsInt() && !c.user.paidStories.contains(s.get("id").getAsLong()));
            info.add("price", s.get("price"));
            info.add("type", s.get("readerType"));
            JsonArray qs = new JsonArray();
            for (JsonObject q : questions.get(s.get("id").getAsLong())) {
                JsonObject o = pick(q, "answerType", "id", "questionAudio", "questionIntroduce", "questionName", "questionStructure", "questionType");
                JsonObject a = last.get(q.get("id").getAsLong());
                o.add("tof", a == null ? JsonNull.INSTANCE : a.get("tof"));
                o.addProperty("unlock", true);
                qs.add(o);
            }
            info.add("questions", qs);
            return info;
        });
        post("course/getPracticeRecord", c -> {
            JsonObject s = story(c);
            Map<Long, JsonObject> last = latest(c.answers());
            JsonArray a = new JsonArray();
            for (JsonObject q : questions.get(s.get("id").getAsLong())) {
                int type = q.get("questionType").getAsInt();
                if (type == 1 || type == 2 || type == 14) continue; // the report covers the games only
                JsonObject r = pick(q, "questionName", "questionType");
                JsonObject ans = last.get(q.get("id").getAsLong());
                if (ans != null) r.add("tof", ans.get("tof"));
                a.add(r);
            }
            return a;
        });
        post("course/practice", c -> {
            JsonObject s = story(c);
            long qid = c.num("questionId");
            if (questions.get(s.get("id").getAsLong()).stream().noneMatch(q -> q.get("id").getAsLong() == qid))
                throw new ApiError("10404", "题目不存在");
            JsonObject a = c.body.deepCopy();
            a.addProperty("tof", c.body.has("tof") && c.body.get("tof").getAsBoolean());
            a.addProperty("time", System.currentTimeMillis());
            c.answers().add(a);
            return null;
        });
        post("course/answer/read/list", c -> {
            story(c);
            JsonObject a = latest(c.answers()).get(c.num("questionId"));
            return a != null && a.has("readList") ? a.get("readList") : new JsonArray();
        });
        post("more/tags", c -> data.get("tags"));
        post("more/tag/stories", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject s : stories.values()) if (s.get("tagId").getAsString().equals(c.str("id"))) a.add(moreStory(s));
            return a;
        });
        post("more/tag/stories/search", c -> {
            JsonArray a = new JsonArray();
            String kw = c.str("value").trim().toLowerCase();
            for (JsonObject s : stories.values())
                if (!kw.isEmpty() && s.get("storyName").getAsString().toLowerCase().contains(kw)) a.add(moreStory(s));
            return a;
        });
        get("study/week/info", c -> {
            List<JsonObject> answers = c.answers();
            JsonArray days = new JsonArray();
            Set<Long> weekStories = new HashSet<>();
            int weekQuestions = 0;
            long ms = 0;
            for (int i = 6; i >= 0; i--) {
                String day = LocalDate.now().minusDays(i).toString();
                Set<Long> read = new HashSet<>();
                for (JsonObject a : answers)
                    if (day(a).equals(day)) {
                        read.add(a.get("storyId").getAsLong());
                        weekQuestions++;
                        ms += a.has("duration") ? a.get("duration").getAsLong() : 0;
                    }
                weekStories.addAll(read);
                JsonObject d = new JsonObject();
                d.addProperty("dayStr", day);
                d.addProperty("readStoryCnt", read.size());
                days.add(d);
            }
            JsonObject w = new JsonObject();
            w.add("dailyStoryList", days);
            w.addProperty("totalQuestionCnt", weekQuestions);
            w.addProperty("totalStoryCnt", weekStories.size());
            w.addProperty("totalStudyHours", Math.round(ms / 36_000.0) / 100f);
            return w;
        });
        get("baby/info/study", c -> {
            JsonObject b = c.baby();
            Map<Long, JsonObject> last = latest(c.answers());
            int stars = 0;
            Set<Long> starred = new HashSet<>();
            for (JsonObject a : last.values()) {
                stars += a.get("tof").getAsBoolean() ? 3 : 1;
                starred.add(a.get("storyId").getAsLong());
            }
            JsonObject s = new JsonObject();
            s.add("avatar", b.get("avatar"));
            String age = age(b);
            s.addProperty("babyAge", age);
            s.add("babyBirthday", b.get("babyBirthday"));
            s.add("babyName", b.get("babyName"));
            s.add("babySex", b.get("babySex"));
            s.addProperty("leftStarCnt", stars);
            s.addProperty("phone", c.user.phone);
            s.addProperty("readStoryCnt", storiesRead(c.answers()).size());
            s.add("relateType", b.get("relateType"));
            s.addProperty("starStoryCnt", starred.size());
            s.addProperty("studyLevel", age.isEmpty() ? 1 : Integer.parseInt(age) <= 5 ? 1 : Integer.parseInt(age) <= 7 ? 2 : 3);
            s.addProperty("unreadMsgCnt", data.getAsJsonArray("messages").size() - c.user.readMessages.size());
            return s;
        });
        get("study/record/progress", c -> {
            Set<String> days = new HashSet<>();
            for (JsonObject a : c.answers()) days.add(day(a));
            JsonObject p = new JsonObject();
            p.addProperty("readStoryCnt", storiesRead(c.answers()).size());
            p.addProperty("studyDays", days.size());
            return p;
        });
        post("study/record/page", c -> {
            List<JsonObject> answers = c.answers();
            Map<Long, JsonObject> byStory = new LinkedHashMap<>();
            for (int i = answers.size() - 1; i >= 0; i--) byStory.putIfAbsent(answers.get(i).get("storyId").getAsLong(), answers.get(i));
            Map<Long, JsonObject> last = latest(answers);
            JsonArray a = new JsonArray();
            for (JsonObject ans : byStory.values()) {
                JsonObject s = stories.get(ans.get("storyId").getAsLong());
                if (s == null) continue;
                JsonObject q = null;
                boolean complete = true;
                for (JsonObject x : questions.get(s.get("id").getAsLong())) {
                    if (x.get("id").getAsLong() == ans.get("questionId").getAsLong()) q = x;
                    complete &= last.containsKey(x.get("id").getAsLong());
                }
                JsonObject p = pick(s, "albumId", "coverImgUrl", "freezeFlag", "storyName");
                p.add("storyId", s.get("id"));
                p.addProperty("lastAnswerTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ans.get("time").getAsLong())));
                p.addProperty("lastQuesId", ans.get("questionId").getAsLong());
                p.add("lastQuesName", q.get("questionName"));
                p.addProperty("readStoryFlag", complete);
                a.add(p);
            }
            return page(a, c);
        });
        post("prod/list/member", c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("buyFlag", c.user.vipLevel >= 2);
                a.add(g);
            }
            return a;
        });
        post("pay/orderPay", c -> {
            JsonObject o = order(c.body.has("id") ? stories.get(c.num("id")) : null, 0);
            c.user.orders.add(o);
            return new JsonPrimitive("<html><head><meta charset=\"utf-8\"></head><body><p>订单 " + o.get("orderNo").getAsString()
                    + " 待支付</p><p>本地服务不提供支付。</p></body></html>");
        });
        post("order/query/storyResult", c -> new JsonPrimitive(c.user.paidStories.contains(c.num("id"))));
        post("order/page", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : c.user.orders) a.add(o.deepCopy());
            return page(a, c);
        });
        post("upload/fastdfs", this::upload);
        post("voc/audio/upload", this::upload);
        post("voc/addTask", c -> {
            JsonObject v = new JsonObject();
            v.addProperty("avatar", c.str("avatar"));
            v.addProperty("createTime", now("yyyy-MM-dd HH:mm"));
            v.addProperty("id", (int) ++nextId);
            v.addProperty("name", c.str("voiceName"));
            v.addProperty("sex", c.num("sex"));
            v.addProperty("state", -1); // not trained yet (未完成); 0 is a failed training
            v.addProperty("taskId", "task" + nextId);
            c.user.voices.add(v);
            List<JsonObject> segs = new ArrayList<>();
            int n = 0;
            for (JsonElement t : data.getAsJsonArray("voiceTexts")) {
                JsonObject s = new JsonObject();
                s.addProperty("id", "task" + nextId + "-" + ++n);
                s.addProperty("segId", n);
                s.add("segText", t);
                segs.add(s);
            }
            c.user.voiceSegments.put("task" + nextId, segs);
            return v.get("taskId");
        });
        post("voc/content/allText", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject s : segments(c, c.str("id"))) {
                a.add(s.deepCopy());
                if (s.has("status") && s.get("status").getAsInt() == 2) s.addProperty("status", 1); // checked on the next poll
            }
            return a;
        });
        post("voc/audio/addAudio", c -> {
            for (JsonObject s : segments(c, c.str("taskId")))
                if (s.get("id").getAsString().equals(c.str("voiceBaseId"))) {
                    s.addProperty("audioUrl", c.str("audioUrl"));
                    s.addProperty("status", 2);
                    return s.get("id");
                }
            throw new ApiError("10404", "文本不存在");
        });
        post("voc/train/start", c -> {
            for (JsonObject s : segments(c, c.str("taskId")))
                if (!s.has("audioUrl")) throw new ApiError("10401", "还有未录制的文本");
            for (JsonObject v : c.user.voices) if (v.get("taskId").getAsString().equals(c.str("taskId"))) v.addProperty("state", 1);
            return null;
        });
        post("voc/list", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject v : c.user.voices) a.add(v.deepCopy());
            return a;
        });
        post("voc/delete", c -> {
            String id = c.str("id");
            if (!c.user.voices.removeIf(v -> v.get("id").getAsString().equals(id) || v.get("taskId").getAsString().equals(id)))
                throw new ApiError("10404", "音色不存在");
            return null;
        });

        // SyncApi
        post("course/book/tts/personal", c -> {
            long voiceId = c.num("voiceId"), bookId = c.num("bookId");
            for (JsonObject v : c.user.voices)
                if (v.get("id").getAsLong() == voiceId && v.get("state").getAsInt() == 1) {
                    JsonObject a = new JsonObject();
                    JsonArray audio = new JsonArray();
                    // one clip per subtitle of the book (question id = story id * 100 + the set's id), in reading order
                    int clips = 0;
                    for (JsonElement e : data.getAsJsonObject("questionSets").getAsJsonArray("full")) {
                        JsonObject q = e.getAsJsonObject();
                        if (q.get("id").getAsLong() == bookId % 100 && q.get("questionStructure").getAsJsonObject().has("content"))
                            for (JsonElement page : q.getAsJsonObject("questionStructure").getAsJsonArray("content"))
                                clips += page.getAsJsonObject().getAsJsonArray("subtitles").size();
                    }
                    for (int i = 1; i <= Math.max(clips, 1); i++) audio.add(fileUrl("tts_" + voiceId + "_" + bookId + "_" + i + ".mp3"));
                    a.add("audio_cn", audio);
                    a.add("icon", v.get("avatar"));
                    a.add("lable", v.get("name"));
                    a.add("name", v.get("name"));
                    return a;
                }
            throw new ApiError("10404", "音色不可用");
        });
    }

    // ---------------------------------------------------------------- helpers of the endpoints

    private JsonObject story(Call c) throws ApiError {
        JsonObject s = stories.get(c.num("storyId"));
        if (s == null || (c.body.has("albumId") && s.get("albumId").getAsLong() != c.num("albumId")))
            throw new ApiError("10404", "故事不存在");
        return s;
    }

    private static Map<Long, JsonObject> latest(List<JsonObject> answers) {
        Map<Long, JsonObject> m = new LinkedHashMap<>();
        if (answers != null) for (JsonObject a : answers) m.put(a.get("questionId").getAsLong(), a);
        return m;
    }

    private static Set<Long> storiesRead(List<JsonObject> answers) {
        Set<Long> s = new LinkedHashSet<>();
        if (answers != null) for (JsonObject a : answers) s.add(a.get("storyId").getAsLong());
        return s;
    }

    private static String day(JsonObject answer) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(answer.get("time").getAsLong()));
    }

    private static String now(String pattern) { return new SimpleDateFormat(pattern).format(new Date()); }

    /** Whole years from a plain yyyy-MM-dd birthday; "" when the value is not one (e.g. encrypted). */
    private static String age(JsonObject baby) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(baby.get("babyBirthday").getAsString()), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static long digits(String version) {
        String d = version.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Long.parseLong(d);
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k));
        return o;
    }

    private static JsonObject byId(JsonArray a, long id) throws ApiError {
        for (JsonElement e : a) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        throw new ApiError("10404", "内容不存在");
    }

    /** {"result":[..],"totalCount":n,"totalPage":n} for pageIndex (from 1) and pageSize. */
    private static JsonObject page(JsonArray all, Call c) throws ApiError {
        long index = Math.max(1, c.num("pageIndex")), size = Math.max(1, c.num("pageSize"));
        JsonArray r = new JsonArray();
        for (long i = (index - 1) * size; i < all.size() && i < index * size; i++) r.add(all.get((int) i));
        JsonObject o = new JsonObject();
        o.add("result", r);
        o.addProperty("totalCount", all.size());
        o.addProperty("totalPage", (all.size() + size - 1) / size);
        return o;
    }

    private static JsonObject moreStory(JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("storyId", s.get("id").getAsString());
        o.add("storyName", s.get("storyName"));
        o.add("coverImgUrl", s.get("coverImgUrl"));
        o.addProperty("storyPrice", s.get("price").getAsString());
        o.addProperty("albumId", s.get("albumId").getAsString());
        o.addProperty("needVipLevel", s.get("needVipLevel").getAsString());
        o.add("language", s.get("language"));
        o.add("freezeFlag", s.get("freezeFlag"));
        o.add("productCode", s.get("productCode"));
        o.add("expId", s.get("expId"));
        return o;
    }

    /** An order for a story (or a membership when story is null); state 0 unpaid, 1 paid. */
    private JsonObject order(JsonObject story, int state) {
        JsonObject o = new JsonObject();
        o.addProperty("buyType", story == null ? 2 : 1);
        o.addProperty("createTime", now("yyyy-MM-dd HH:mm"));
        o.addProperty("iconUrl", story == null ? fileUrl("goods_month.png") : story.get("iconImgUrl").getAsString());
        o.addProperty("name", story == null ? "会员" : story.get("storyName").getAsString());
        o.addProperty("orderNo", "NO" + System.currentTimeMillis() + (++nextId));
        o.addProperty("payAmount", story == null ? 0 : story.get("price").getAsInt());
        o.addProperty("payType", 1);
        o.addProperty("state", state);
        o.addProperty("validPeriod", "永久");
        return o;
    }

    private List<JsonObject> segments(Call c, String taskId) throws ApiError {
        List<JsonObject> s = c.user.voiceSegments.get(taskId);
        if (s == null) throw new ApiError("10404", "任务不存在");
        return s;
    }

    /** Multipart upload, one part "file": stores the bytes and answers the URL they are served at. */
    private JsonElement upload(Call c) throws ApiError {
        int b = c.contentType.indexOf("boundary=");
        if (b < 0) throw new ApiError("10001", "需要 multipart/form-data");
        String boundary = "--" + c.contentType.substring(b + 9).replace("\"", "").split(";")[0];
        String body = new String(c.raw, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            String name = "up" + (++nextId) + "-" + (m.find() ? m.group(1).replaceAll("[^A-Za-z0-9._-]", "_") : "file");
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            return new JsonPrimitive(fileUrl(name));
        }
        throw new ApiError("10001", "缺少文件");
    }

    // ---------------------------------------------------------------- placeholder files

    private synchronized byte[] file(String name) {
        byte[] f = files.get(name);
        if (f != null) return f;
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        try {
            f = switch (ext) {
                case "png", "jpg", "jpeg", "webp", "gif" -> png(name.hashCode());
                case "mp3", "m4a", "aac", "wav" -> mp3();
                case "mp4" -> new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
                case "html" -> ("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
                        + "</h1><p>Placeholder page of the local stand-in server.</p></body></html>").getBytes(StandardCharsets.UTF_8);
                case "apk" -> new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                default -> null;
            };
        } catch (IOException e) {
            return null;
        }
        if (f != null) files.put(name, f);
        return f;
    }

    /** A 64x64 PNG in four colours taken from the name, one per quadrant, so that the pieces of a picture differ. */
    private static byte[] png(int seed) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int a = 0x404040 | (seed & 0xBFBFBF);
        int[] quadrant = {a, a ^ 0x7F7F00, a ^ 0x007F7F, a ^ 0x7F7F7F};
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, quadrant[(y < 32 ? 0 : 2) + (x < 32 ? 0 : 1)]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Eight silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono), about 0.2 s. */
    private static byte[] mp3() {
        byte[] f = new byte[417 * 8];
        for (int i = 0; i < 8; i++) {
            f[i * 417] = (byte) 0xFF;
            f[i * 417 + 1] = (byte) 0xFB;
            f[i * 417 + 2] = (byte) 0x90;
            f[i * 417 + 3] = (byte) 0xC4;
        }
        return f;
    }

    private static String mime(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".html")) return "text/html;charset=utf-8";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }
}
