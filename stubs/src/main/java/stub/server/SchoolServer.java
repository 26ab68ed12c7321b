/*
 * Stand-in for the school's API server, which can't be had. A small HTTP server on the loopback
 * interface that answers the endpoints the app's jobs call (ShopApis), computing every answer
 * from the request and the state it keeps (SchoolState, seeded from /server/seed.json; the sign-in
 * service is LoginService). The app reaches it by setting the system property api.server to
 * http://127.0.0.1:<port>: its HTTP client then sends every request here with path and query
 * unchanged, so routes match on the ending of the path.
 *
 * Envelope: {"key": 0, "message": ...} plus the payload under "data" or "response", as the bean
 * of each call reads it. key 0 is success; 401 means the token is missing or unknown on a call
 * that needs a signed-in user; 400 is the "card usable, bind it without an address" answer of
 * checkCardNo; other refusals use key 1 and a message for the user.
 *
 * Run: java stub.server.SchoolServer [port] (default 18080). Tests: SchoolServer.start(0), port(),
 * lastSmsCode(phone), captchaCode(graphicState), liveViews(channelId), stop().
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.SchoolState.Address;
import stub.server.SchoolState.Answer;
import stub.server.SchoolState.Banner;
import stub.server.SchoolState.Card;
import stub.server.SchoolState.Chapter;
import stub.server.SchoolState.Comment;
import stub.server.SchoolState.Course;
import stub.server.SchoolState.Lesson;
import stub.server.SchoolState.Province;
import stub.server.SchoolState.Subject;
import stub.server.SchoolState.Tag;
import stub.server.SchoolState.Teacher;
import stub.server.SchoolState.Upload;
import stub.server.SchoolState.User;
import stub.server.SchoolState.Watch;

public final class SchoolServer {

    /** Key of the answer to a call that needs a signed-in user and got no valid token. */
    public static final int KEY_TOKEN_INVALID = 401;
    static final String TOKEN_MESSAGE = "登录已失效，请重新登录";

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Gson GSON = new Gson();

    interface Handler {
        Object handle(Req r, Matcher m) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** A file part of a multipart request. */
    static final class Part {
        final String name, fileName, contentType;
        final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** An answer that is not JSON (files, pages). */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request: query, form and JSON fields, file parts, headers. */
    static final class Req {
        HttpExchange ex;
        String method, path, base;
        final Map<String, String> params = new HashMap<>();
        JsonObject json;
        final List<Part> files = new ArrayList<>();

        /** A field from the query or form, else the JSON body, else a header (login calls). */
        String arg(String name) {
            String v = params.get(name);
            if (v == null && json != null && json.has(name) && json.get(name).isJsonPrimitive()) {
                v = json.get(name).getAsString();
            }
            if (v == null) v = ex.getRequestHeaders().getFirst(name);
            return v;
        }

        boolean has(String name) {
            return arg(name) != null;
        }

        int intArg(String name, int def) {
            String v = arg(name);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Paging fields, also when they come nested as {"pageInfo": {...}}. */
        int pageArg(String name, int def) {
            if (json != null && json.has("pageInfo") && json.get("pageInfo").isJsonObject()) {
                JsonElement e = json.getAsJsonObject("pageInfo").get(name);
                if (e != null && e.isJsonPrimitive()) return e.getAsInt();
            }
            return intArg(name, def);
        }
    }

    private final SchoolState state = SchoolState.load();
    /** The video cloud's live API and its channel state (chat history, microphone, users). */
    final LiveCloud live = new LiveCloud();
    private final LoginService login = new LoginService();
    private final Map<String, String> wxTokens = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private ChatServer chat;

    private SchoolServer() {
        routes();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        SchoolServer s = start(port);
        System.out.println("[school-server] listening on http://127.0.0.1:" + s.port()
                + " (run the app with -Dapi.server=http://127.0.0.1:" + s.port() + " -Dchat.server=" + s.chat.url() + ")");
    }

    /** Starts a server with fresh seed state on the loopback interface; port 0 takes a free port. */
    public static SchoolServer start(int port) throws IOException {
        SchoolServer s = new SchoolServer();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::serve);
        s.server.start();
        // the live chat room's server, on a free port that the app reads from chat.server
        s.chat = new ChatServer(s.live);
        s.chat.start(0);
        System.setProperty("chat.server", s.chat.url());
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value to give the app's api.server property. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        chat.stop();
    }

    /** The last SMS code issued for a phone (what the user would read in the SMS), or null. */
    public String lastSmsCode(String phone) {
        return login.lastSmsCode(phone);
    }

    /** The code drawn in the captcha image of a graphicState, while it is valid, or null. */
    public String captchaCode(String graphicState) {
        return login.captchaCode(graphicState);
    }

    /** How many view reports the live cloud counted for a channel. */
    public int liveViews(String channelId) {
        return live.views(channelId);
    }

    // ---------------------------------------------------------------- routes

    void on(String method, String pathEnd, Handler h) {
        routes.add(new Route(method, Pattern.compile(pathEnd + "$"), h));
    }

    private void routes() {
        // sign-in service
        on("POST", "/api/loginauth/security", this::security);
        on("POST", "/api/loginauth/graphic", this::graphic);
        on("POST", "/api/loginauth/messageCode", this::messageCode);
        on("POST", "/api/loginauth/login", this::passwordLogin);
        on("POST", "/api/loginauth/smsLogin", this::smsLogin);
        on("POST", "/api/loginauth/registered", this::register);
        on("POST", "/api/loginauth/retrievePassword", this::retrievePassword);
        on("POST", "/v/user/sendCommonCode", this::sendCommonCode);
        on("POST", "/v/user/getFindPwdCode", this::findPwdCode);
        on("POST", "/v/user/wechatOAuthLogin", this::wechatLogin);
        on("GET", "/sns/oauth2/access_token", this::wxAccessToken);
        on("GET", "/sns/userinfo", this::wxUserInfo);
        // user
        on("GET", "/api/learning/ext/user/userInfo", this::userInfo);
        on("PATCH", "/api/learning/ext/user", this::editUser);
        on("PATCH", "/api/learning/ext/user/avatar", this::avatar);
        on("PATCH", "/api/learning/ext/user/password", this::modifyPassword);
        on("GET", "/api/learning/ext/user/collectionAndRecord", this::mineData);
        on("GET", "/v/user/queryUserAddrPage", this::addressPage);
        on("POST", "/v/user/editUserAddr", this::editAddress);
        on("POST", "/v/user/delUserAddr", this::deleteAddress);
        on("POST", "/v/base/queryProvince", this::provinces);
        on("POST", "/v/base/querySchoolCollege", this::schools);
        on("POST", "/v/user/checkCardNo", this::checkCard);
        on("POST", "/v/user/bindCard", this::bindCard);
        on("POST", "/v/userCourse/getUserCourse", this::userCourses);
        // study home
        on("GET", "/api/learning/ext/course/subject", this::subjects);
        on("GET", "/api/learning/ext/course/studyInfo/(\\d+)", this::studyInfo);
        on("GET", "/api/learning/ext/course/lastCoursePlay/(\\d+)/(\\d+)", this::lastCourse);
        on("POST", "/api/learning/ext/course/liveCourseList", (r, m) -> courseList(r, 1));
        on("POST", "/api/learning/ext/course/recordedCourseList", (r, m) -> courseList(r, 2));
        on("GET", "/v/learnSysCourse/oppenModule", this::openModule);
        on("GET", "/v/index/queryNavMenu", this::navMenu);
        on("GET", "/v/material/playerBanner", this::banner);
        on("GET", "/v/version/android\\.ver", this::versionRecord);
        on("GET", "/api/learning/ext/version/android", this::version);
        // course details
        on("GET", "/api/learning/ext/courseDetails/courseDirectory/(\\d+)", (r, m) -> directory(r, m, false));
        on("GET", "/api/learning/ext/courseDetails/courseLevelDirectory/(\\d+)", (r, m) -> directory(r, m, true));
        on("GET", "/api/learning/ext/courseDetails/play/(\\d+)", this::play);
        on("GET", "/api/learning/ext/courseDetails/roomTime/(\\d+)", this::roomTime);
        on("GET", "/api/learning/ext/courseDetails/courseAttach/(\\d+)", this::attachment);
        on("GET", "/api/learning/ext/courseDetails/collectionCourse/(\\d+)", this::collectStatus);
        on("PATCH", "/api/learning/ext/courseDetails/collection/(\\d+)", this::collect);
        on("GET", "/api/learning/ext/courseDetails/practiceAfterClass/(\\d+)", this::practice);
        on("GET", "/v/course/getLiveRefer", this::liveRefer);
        on("POST", "/v/learnSysCourse/saveWatchTime", this::saveWatchTime);
        on("POST", "/v/learnSysCourse/saveLeaveLiveTime", this::saveLeaveTime);
        on("POST", "/v/userCourse/consult", this::consult);
        // comments and questions
        on("GET", "/v/learnSys/comment/tags", this::commentTags);
        on("GET", "/v/learnSys/comment/query", this::comments);
        on("POST", "/v/learnSys/comment/add", this::addComment);
        on("POST", "/v/userCourse/addComment", this::addCourseComment);
        on("GET", "/v/learnSys/queryAnswer/selectQueries", this::searchQuestions);
        on("GET", "/v/learnSys/queryAnswer/queryByOrigin", this::questionPage);
        on("POST", "/v/learnSys/queryAnswer/upload", this::uploadPictures);
        on("POST", "/v/learnSys/queryAnswer/add", this::addQuestion);
        // files and pages the answers link to
        on("GET", "/files/(.+)", this::file);
        on("GET", "/page/course/(\\d+)", this::coursePage);
        live.routes(this);
        new VideoCloud(state).routes(this);
    }

    // ---------------------------------------------------------------- plumbing

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        String path = ex.getRequestURI().getPath();
        try {
            Req r = parse(ex);
            Route route = null;
            Matcher match = null;
            boolean pathKnown = false;
            for (Route rt : routes) {
                Matcher m = rt.path.matcher(path);
                if (m.find()) {
                    pathKnown = true;
                    if (rt.method.equals(r.method)) {
                        route = rt;
                        match = m;
                        break;
                    }
                }
            }
            if (route == null) {
                status = pathKnown ? 405 : 404;
                out = fail(status, pathKnown ? "请求方法不支持" : "接口不存在");
            } else {
                synchronized (state) {
                    out = route.handler.handle(r, match);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = fail(500, "服务器错误：" + e);
        }
        byte[] bytes;
        String type;
        if (out instanceof Raw) {
            Raw raw = (Raw) out;
            status = raw.status;
            type = raw.contentType;
            bytes = raw.bytes;
        } else {
            type = "application/json;charset=UTF-8";
            bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        }
        Object key = out instanceof Map ? ((Map<?, ?>) out).get("key") : null;
        System.out.println("[school-server] " + ex.getRequestMethod() + " " + path + " -> " + status
                + (key != null ? " key " + key : ""));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
        }
        ex.close();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (b.find()) parseMultipart(body, b.group(1), r);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.contains("json") || text.startsWith("{")) {
                JsonElement e = new JsonParser().parse(text);
                if (e.isJsonObject()) r.json = e.getAsJsonObject();
            } else {
                parseForm(text, r.params);
            }
        }
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, blank, start);
            if (headEnd < 0) break;
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = headerParam(head, "name"), fileName = headerParam(head, "filename");
            Matcher ct = Pattern.compile("(?im)^content-type:\\s*(.+)$").matcher(head);
            String contentType = ct.find() ? ct.group(1).trim() : "application/octet-stream";
            if (fileName != null) {
                r.files.add(new Part(name, fileName, contentType, content));
            } else if (name != null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String param) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + param + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(String message) {
        return obj("key", 0, "message", message);
    }

    /** Success with the payload under "data" (beans extending ObjectResponseV2). */
    static Map<String, Object> data(String message, Object data) {
        return obj("key", 0, "message", message, "data", data);
    }

    /** Success with the payload under "response" (beans that read the "response" field). */
    static Map<String, Object> response(String message, Object response) {
        return obj("key", 0, "message", message, "response", response);
    }

    static Map<String, Object> fail(int key, String message) {
        return obj("key", key, "message", message);
    }

    static Map<String, Object> refuse(String message) {
        return fail(1, message);
    }

    private static Map<String, Object> tokenError() {
        return fail(KEY_TOKEN_INVALID, TOKEN_MESSAGE);
    }

    /** The signed-in user: token from the "token" header, else from a "token" field. */
    User user(Req r) {
        Integer id = login.userOf(r.ex.getRequestHeaders().getFirst("token"));
        if (id == null) id = login.userOf(r.params.get("token"));
        if (id == null && r.json != null && r.json.has("token") && r.json.get("token").isJsonPrimitive()) {
            id = login.userOf(r.json.get("token").getAsString());
        }
        return id == null ? null : state.user(id);
    }

    static String abs(Req r, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path;
        return r.base + path;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, Object> page(List<?> all, int pageNum, int size) {
        if (size <= 0) size = 10;
        if (pageNum < 1) pageNum = 1;
        int from = Math.min((pageNum - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        List<Object> content = new ArrayList<>(all.subList(from, to));
        return obj("content", content, "number", pageNum, "size", size, "numberOfElements", content.size(),
                "totalElements", all.size(), "totalPages", Math.max(1, (all.size() + size - 1) / size));
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- sign-in service

    private Object security(Req r, Matcher m) throws Exception {
        String[] key = login.newKey();
        return data("获取成功", obj("security", key[1], "state", key[0]));
    }

    private Object graphic(Req r, Matcher m) throws Exception {
        String[] captcha = login.newCaptcha();
        return data("获取成功", obj("image", captcha[1], "graphicState", captcha[0]));
    }

    private Object messageCode(Req r, Matcher m) {
        String phone = r.arg("phone");
        int type = r.intArg("type", -1);
        if (blank(phone) || !PHONE.matcher(phone.trim()).matches()) return refuse("手机号格式错误");
        phone = phone.trim();
        if (type < LoginService.SMS_REGISTER || type > LoginService.SMS_FIND_BACK) return refuse("验证码类型错误");
        String captcha = login.captchaCode(r.arg("graphicState"));
        String typed = r.arg("graphicCode");
        if (captcha == null) return refuse("图形验证码已过期，请点击图片刷新");
        if (typed == null || !captcha.equalsIgnoreCase(typed.trim())) return refuse("图形验证码错误");
        boolean registered = state.userByMobile(phone) != null;
        if (type == LoginService.SMS_REGISTER && registered) return refuse("该手机号已注册，请直接登录");
        if (type != LoginService.SMS_REGISTER && !registered) return refuse("该手机号未注册");
        login.checkCaptcha(r.arg("graphicState"), typed);
        login.sendSms(phone, type);
        return ok("验证码已发送");
    }

    /** Decrypts one field sent under the given key; null when it does not decrypt. */
    private static String password(PrivateKey key, Req r, String field) {
        return LoginService.decrypt(key, r.arg(field));
    }

    private Object passwordLogin(Req r, Matcher m) {
        String phone = r.arg("phone");
        PrivateKey key = login.useKey(r.arg("state"));
        if (key == null) return refuse("安全密钥已失效，请重试");
        if (blank(phone)) return refuse("账号不能为空");
        String pwd = password(key, r, "password");
        if (pwd == null) return refuse("密码解析失败，请重试");
        User u = state.userByMobile(phone.trim());
        if (u == null) return refuse("该账号未注册");
        if (!u.password.equals(pwd)) return refuse("账号或密码错误");
        return data("登录成功", obj("accessToken", login.newToken(u.id)));
    }

    private Object smsLogin(Req r, Matcher m) {
        String phone = r.arg("phone");
        if (blank(phone)) return refuse("手机号不能为空");
        User u = state.userByMobile(phone.trim());
        if (u == null) return refuse("该手机号未注册");
        String code = r.arg("code");
        if (!login.useSms(u.mobile, LoginService.SMS_LOGIN, code) && !login.useSms(u.mobile, LoginService.SMS_COMMON, code)) {
            return refuse("验证码错误或已过期");
        }
        return data("登录成功", obj("accessToken", login.newToken(u.id)));
    }

    private Object register(Req r, Matcher m) {
        String phone = r.arg("phone");
        PrivateKey key = login.useKey(r.arg("state"));
        if (key == null) return refuse("安全密钥已失效，请重试");
        if (blank(phone) || !PHONE.matcher(phone.trim()).matches()) return refuse("手机号格式错误");
        phone = phone.trim();
        if (state.userByMobile(phone) != null) return refuse("该手机号已注册，请直接登录");
        String pwd = password(key, r, "password");
        if (pwd == null) return refuse("密码解析失败，请重试");
        if (pwd.length() < 6) return refuse("密码至少 6 位");
        if (!login.useSms(phone, LoginService.SMS_REGISTER, r.arg("code"))) return refuse("验证码错误或已过期");
        User u = new User();
        u.id = state.newId();
        u.mobile = phone;
        u.password = pwd;
        u.nickName = phone;
        u.joinedAt = now();
        state.users.add(u);
        return data("注册成功", String.valueOf(u.id));
    }

    private Object retrievePassword(Req r, Matcher m) {
        String phone = r.arg("phone");
        PrivateKey key = login.useKey(r.arg("state"));
        if (key == null) return refuse("安全密钥已失效，请重试");
        User u = blank(phone) ? null : state.userByMobile(phone.trim());
        if (u == null) return refuse("该手机号未注册");
        String pwd = password(key, r, "password");
        if (pwd == null) return refuse("密码解析失败，请重试");
        if (pwd.length() < 6) return refuse("密码至少 6 位");
        String code = r.arg("code");
        if (!login.useSms(u.mobile, LoginService.SMS_FIND_BACK, code) && !login.useSms(u.mobile, LoginService.SMS_COMMON, code)) {
            return refuse("验证码错误或已过期");
        }
        u.password = pwd;
        return ok("密码已重置，请使用新密码登录");
    }

    private Object sendCommonCode(Req r, Matcher m) {
        String mobile = r.arg("mobile");
        if (blank(mobile) || !PHONE.matcher(mobile.trim()).matches()) return refuse("手机号格式错误");
        if (!login.checkAnyCaptcha(r.arg("secCode"))) return refuse("安全码错误");
        login.sendSms(mobile.trim(), LoginService.SMS_COMMON);
        return ok("验证码已发送");
    }

    private Object findPwdCode(Req r, Matcher m) {
        String mobile = r.has("mobile") ? r.arg("mobile") : r.arg("phone");
        User u = blank(mobile) ? null : state.userByMobile(mobile.trim());
        if (u == null) return refuse("该手机号未注册");
        String code = r.arg("code");
        if (!login.peekSms(u.mobile, LoginService.SMS_FIND_BACK, code) && !login.peekSms(u.mobile, LoginService.SMS_COMMON, code)) {
            return refuse("验证码错误或已过期");
        }
        return ok("验证成功");
    }

    /** v/user/wechatOAuthLogin: code is the WeChat openid; only an openid bound to a user signs in. */
    private Object wechatLogin(Req r, Matcher m) {
        String openid = r.arg("code");
        if (blank(openid)) return refuse("微信授权失败");
        Integer userId = state.wechatBindings.get(openid);
        if (userId == null) return refuse("该微信号未绑定账号，请先使用手机号登录");
        return data("登录成功", obj("accessToken", login.newToken(userId)));
    }

    /** Stand-in for WeChat's sns/oauth2/access_token: the openid is derived from the code. */
    private Object wxAccessToken(Req r, Matcher m) throws Exception {
        String code = r.arg("code");
        if (blank(code)) return obj("errcode", 40029, "errmsg", "invalid code");
        // The openid is "o" plus the first 27 hex digits of the code's SHA-256, so one code always
        // maps to one openid. WeChat instead gives a fixed openid per user and app, whatever the
        // code.
        String openid = "o" + sha256(code).substring(0, 27);
        String token = sha256(code + System.nanoTime()).substring(0, 40);
        // Issued tokens are kept for the life of the server and never removed, so they do not
        // lapse after the 7200 seconds this answer announces, as WeChat's access tokens do.
        wxTokens.put(token, openid);
        return obj("access_token", token, "expires_in", 7200, "refresh_token", sha256(token).substring(0, 40),
                "openid", openid, "scope", "snsapi_userinfo", "unionid", "u" + openid.substring(1));
    }

    /** Stand-in for WeChat's sns/userinfo: answers for a token it issued and its openid. */
    private Object wxUserInfo(Req r, Matcher m) {
        // Like WeChat's sns/userinfo, this answers only for an access_token it issued and the
        // openid that token belongs to. The profile is built from the openid alone: sex 0, empty
        // province and city, and an avatar path on this server.
        String openid = wxTokens.get(r.arg("access_token"));
        if (openid == null || !openid.equals(r.arg("openid"))) return obj("errcode", 40001, "errmsg", "invalid credential");
        return obj("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4), "sex", 0,
                "province", "", "city", "", "country", "CN", "headimgurl", r.base + "/files/wechat/" + openid + ".png",
                "privilege", new ArrayList<>(), "unionid", "u" + openid.substring(1));
    }

    private static String sha256(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder b = new StringBuilder();
        for (byte x : d) {
            b.append(String.format("%02x", x));
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- user

    private Map<String, Object> userJson(Req r, User u) {
        return obj("id", u.id, "nickName", u.nickName, "avatar", abs(r, u.avatar), "mobile", u.mobile,
                "email", u.email, "graduationYear", u.graduationYear, "attendSchool", u.attendSchool,
                "professional", u.professional, "intentionSchool", u.intentionSchool,
                "intentionProfessional", u.intentionProfessional);
    }

    private Object userInfo(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        return data("获取成功", userJson(r, u));
    }

    private Object editUser(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        if (r.has("nickName") && blank(r.arg("nickName"))) return refuse("昵称不可为空");
        String mobile = r.arg("mobile");
        if (mobile != null && !mobile.trim().equals(u.mobile)) {
            if (!PHONE.matcher(mobile.trim()).matches()) return refuse("手机号格式错误");
            if (state.userByMobile(mobile.trim()) != null) return refuse("该手机号已被使用");
            u.mobile = mobile.trim();
        }
        if (r.has("nickName")) u.nickName = r.arg("nickName").trim();
        if (r.has("email")) u.email = r.arg("email");
        if (r.has("graduationYear")) u.graduationYear = r.arg("graduationYear");
        if (r.has("attendSchool")) u.attendSchool = r.arg("attendSchool");
        if (r.has("professional")) u.professional = r.arg("professional");
        if (r.has("intentionSchool")) u.intentionSchool = r.arg("intentionSchool");
        if (r.has("intentionProfessional")) u.intentionProfessional = r.arg("intentionProfessional");
        return ok("修改成功");
    }

    private Object avatar(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        if (r.files.isEmpty() || r.files.get(0).bytes.length == 0) return refuse("请选择图片");
        u.avatar = store("avatar", r.files.get(0));
        return data("上传成功", abs(r, u.avatar));
    }

    /** Keeps an uploaded file; returns the path it is served under. */
    private String store(String folder, Part p) {
        String name = p.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/files/" + folder + "/" + state.newId() + "-" + (name.isEmpty() ? "file" : name);
        state.uploads.put(path, new Upload(p.contentType, p.bytes));
        return path;
    }

    private Object modifyPassword(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        PrivateKey key = login.useKey(r.arg("state"));
        if (key == null) return refuse("安全密钥已失效，请重试");
        String old = password(key, r, "oldPassword");
        String pwd = password(key, r, "newPassword");
        String again = password(key, r, "newAffirmPassword");
        if (old == null || pwd == null || again == null) return refuse("密码解析失败，请重试");
        if (!u.password.equals(old)) return refuse("原密码错误");
        if (!pwd.equals(again)) return refuse("新密码输入不一致");
        if (pwd.length() < 6) return refuse("新密码至少 6 位");
        if (pwd.equals(old)) return refuse("新密码不能与原密码相同");
        u.password = pwd;
        return ok("密码修改成功");
    }

    private Object mineData(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        return data("获取成功", obj("collectionNum", u.collects.size(), "studyRecordNum", u.watch.size()));
    }

    private static Map<String, Object> addressJson(Address a) {
        StringBuilder area = new StringBuilder();
        for (String part : new String[]{a.province, a.city, a.area}) {
            if (blank(part)) continue;
            if (area.length() > 0) area.append(',');
            area.append(part);
        }
        return obj("id", a.id, "acceptName", a.acceptName, "mobile", a.mobile, "area", area.toString(),
                "address", a.address, "isDefault", a.isDefault);
    }

    private Object addressPage(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        List<Address> list = state.addresses(u);
        Collections.sort(list, new Comparator<Address>() {
            @Override
            public int compare(Address a, Address b) {
                return a.isDefault != b.isDefault ? b.isDefault - a.isDefault : b.id - a.id;
            }
        });
        List<Object> json = new ArrayList<>();
        for (Address a : list) {
            json.add(addressJson(a));
        }
        return response("获取成功", page(json, r.intArg("pageNum", 1), r.intArg("pageSize", 10)));
    }

    private Object editAddress(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        if (blank(r.arg("acceptName"))) return refuse("请输入收货人姓名");
        if (blank(r.arg("province"))) return refuse("请选择省市区");
        if (blank(r.arg("address"))) return refuse("请填写详细地址");
        String mobile = r.arg("mobile");
        if (blank(mobile) || !PHONE.matcher(mobile.trim()).matches()) return refuse("请输入正确的手机号码");
        Address a;
        boolean adding = blank(r.arg("id"));
        if (adding) {
            a = new Address();
            a.id = state.newId();
            a.userId = u.id;
        } else {
            a = state.address(u, r.intArg("id", -1));
            if (a == null) return refuse("地址不存在");
        }
        a.acceptName = r.arg("acceptName").trim();
        a.province = r.arg("province").trim();
        a.city = blank(r.arg("city")) ? "" : r.arg("city").trim();
        a.area = blank(r.arg("area")) ? "" : r.arg("area").trim();
        a.address = r.arg("address").trim();
        a.mobile = mobile.trim();
        a.isDefault = "1".equals(r.arg("isDefault")) || state.addresses(u).isEmpty() ? 1 : 0;
        if (a.isDefault == 1) {
            for (Address other : state.addresses(u)) {
                if (other != a) other.isDefault = 0;
            }
        }
        if (adding) state.addresses.add(a);
        return ok(adding ? "添加成功" : "修改成功");
    }

    private Object deleteAddress(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        Address a = state.address(u, r.intArg("addrId", -1));
        if (a == null) return refuse("地址不存在");
        state.addresses.remove(a);
        List<Address> rest = state.addresses(u);
        if (a.isDefault == 1 && !rest.isEmpty()) rest.get(0).isDefault = 1;
        return ok("删除成功");
    }

    private Object provinces(Req r, Matcher m) {
        List<Object> list = new ArrayList<>();
        for (Province p : state.provinces) {
            list.add(obj("id", p.id, "title", p.title));
        }
        return response("获取成功", list);
    }

    private Object schools(Req r, Matcher m) {
        int id = r.intArg("provinceId", -1);
        for (Province p : state.provinces) {
            if (p.id == id) {
                List<Object> list = new ArrayList<>();
                for (String s : p.schools) {
                    list.add(obj("title", s));
                }
                return response("获取成功", list);
            }
        }
        return refuse("省份不存在");
    }

    /** Why a card cannot be bound by this user, or null. */
    private String cardRefusal(User u, Card c) {
        if (c == null) return "学习卡不存在，请检查卡号";
        if (c.boundTo != null) return c.boundTo == u.id ? "该学习卡已绑定到您的账号" : "该学习卡已被使用";
        if (u.courses.contains(c.courseId)) return "您已开通该课程，无需重复绑定";
        return null;
    }

    private Object checkCard(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        if (blank(r.arg("cardNo"))) return refuse("卡号不能为空");
        Card c = state.card(r.arg("cardNo").trim());
        String refusal = cardRefusal(u, c);
        if (refusal != null) return refuse(refusal);
        // 0: the card comes with printed materials, so an address is picked before binding;
        // 400: nothing to send, the app binds at once.
        return c.needAddress ? ok("学习卡可用，请选择教材收货地址") : fail(400, "学习卡可用");
    }

    private Object bindCard(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        if (blank(r.arg("cardNo"))) return refuse("卡号不能为空");
        Card c = state.card(r.arg("cardNo").trim());
        String refusal = cardRefusal(u, c);
        if (refusal != null) return refuse(refusal);
        Address a = null;
        if (c.needAddress) {
            a = blank(r.arg("addrId")) ? null : state.address(u, r.intArg("addrId", -1));
            if (a == null) return refuse("请选择教材收货地址");
        }
        c.boundTo = u.id;
        c.addressId = a == null ? null : a.id;
        u.courses.add(c.courseId);
        u.coursesSince.put(c.courseId, now());
        return ok("绑定成功，已开通《" + state.course(c.courseId).title + "》");
    }

    private Object userCourses(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        List<Object> list = new ArrayList<>();
        for (int courseId : u.courses) {
            Course c = state.course(courseId);
            List<Lesson> lessons = SchoolState.lessons(c);
            int watched = 0, owners = 0;
            Long firstLive = null;
            List<Object> lessonList = new ArrayList<>();
            Map<String, Object> attach = null;
            for (Lesson l : lessons) {
                if (state.watch(u, l.id, false) != null) watched++;
                if (l.cid != null && (firstLive == null || l.liveStart < firstLive)) firstLive = l.liveStart;
                lessonList.add(obj("id", l.id, "title", l.title));
                if (attach == null && l.attach != null) {
                    attach = obj("id", l.id, "courseId", c.id, "kechengId", l.id,
                            "attachPath", abs(r, "/files/attach/" + l.attach), "addTime", l.createTime);
                }
            }
            for (User other : state.users) {
                if (other.courses.contains(courseId)) owners++;
            }
            list.add(obj("id", c.id, "courseId", c.id, "title", c.title, "imgUrl", abs(r, c.imgUrl),
                    "addTime", SchoolState.time(u.coursesSince.get(courseId)), "kaikeTime", firstLive == null ? null : SchoolState.time(firstLive),
                    "userCount", owners, "kechengCount", lessons.size(),
                    "per", lessons.isEmpty() ? 0 : watched * 100 / lessons.size(), "kechengList", lessonList,
                    "isQqlive", 0, "attach", attach));
        }
        return response("获取成功", page(list, r.intArg("pageNo", r.intArg("pageNum", 1)), r.intArg("pageSize", 10)));
    }

    // ---------------------------------------------------------------- study home

    private Object subjects(Req r, Matcher m) {
        List<Object> list = new ArrayList<>();
        for (Subject s : state.subjects) {
            list.add(obj("id", s.id, "title", s.title));
        }
        return data("获取成功", list);
    }

    private Object studyInfo(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        Subject s = state.subject(Integer.parseInt(m.group(1)));
        if (s == null) return refuse("科目不存在");
        List<Lesson> lessons = state.lessonsOfSubject(s.id);
        int learned = 0, papers = 0;
        long seconds = 0;
        for (Lesson l : lessons) {
            Watch w = state.watch(u, l.id, false);
            if (w != null) {
                learned++;
                seconds += w.seconds;
            }
            if (l.paperId != null) papers++;
        }
        return data("获取成功", obj("title", s.title,
                "schduleProcess", lessons.isEmpty() ? 0 : learned * 100 / lessons.size(),
                "learnedCourse", learned, "totalCourse", lessons.size(),
                "joinDay", (int) ((now() - u.joinedAt) / SchoolState.DAY) + 1,
                "testCount", papers, "totalHours", (int) (seconds / 3600)));
    }

    /** playMethod 1 is live, 2 recorded (the app maps its tabs to these before sending). */
    private Object lastCourse(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        int subjectId = Integer.parseInt(m.group(1)), playMethod = Integer.parseInt(m.group(2));
        Watch last = null;
        Lesson lastLesson = null;
        for (Watch w : u.watch) {
            Lesson l = state.lesson(w.lessonId);
            if (l != null && l.course.subjectId == subjectId && l.course.playMethod == playMethod
                    && (last == null || w.lastAt > last.lastAt)) {
                last = w;
                lastLesson = l;
            }
        }
        if (lastLesson == null) return ok("暂无学习记录");
        return data("获取成功", obj("courseId", lastLesson.id, "title", lastLesson.title));
    }

    private String teacherNames(Course c) {
        StringBuilder b = new StringBuilder();
        for (int id : c.teachers) {
            Teacher t = state.teacher(id);
            if (t == null) continue;
            if (b.length() > 0) b.append('、');
            b.append(t.pseudonym);
        }
        return b.toString();
    }

    private String teacherName(Lesson l) {
        Teacher t = state.teacher(l.teacher);
        return t == null ? teacherNames(l.course) : t.pseudonym;
    }

    /** liveCourseList (playMethod 1) lists live lessons, recordedCourseList (2) recorded courses. */
    private Object courseList(Req r, int playMethod) {
        int subjectId = r.intArg("subjectId", 0);
        if (state.subject(subjectId) == null) return refuse("科目不存在");
        final long now = now();
        List<Object> list = new ArrayList<>();
        if (playMethod == 1) {
            List<Lesson> lessons = new ArrayList<>();
            for (Course c : state.courses) {
                if (c.subjectId == subjectId && c.playMethod == 1) lessons.addAll(SchoolState.lessons(c));
            }
            // live now first, then the coming ones (soonest first), then the ended (latest first)
            Collections.sort(lessons, new Comparator<Lesson>() {
                @Override
                public int compare(Lesson a, Lesson b) {
                    int ra = rank(a), rb = rank(b);
                    if (ra != rb) return ra - rb;
                    return ra == 2 ? Long.compare(b.liveStart, a.liveStart) : Long.compare(a.liveStart, b.liveStart);
                }

                private int rank(Lesson l) {
                    int s = SchoolState.liveState(l, now);
                    return s == 1 ? 0 : s == 0 ? 1 : 2;
                }
            });
            for (Lesson l : lessons) {
                // list states: 1 not started, 2 live, 3 ended, 4 ended with a recording
                int listState = SchoolState.liveState(l, now) + 1;
                list.add(obj("courseId", l.id, "title", l.title, "firstTitle", l.course.title,
                        "url", abs(r, l.course.imgUrl), "state", listState, "liveTime", SchoolState.time(l.liveStart),
                        "teacher", teacherName(l), "number", SchoolState.lessons(l.course).size()));
            }
        } else {
            for (Course c : state.courses) {
                if (c.subjectId != subjectId || c.playMethod != 2) continue;
                List<Lesson> lessons = SchoolState.lessons(c);
                if (lessons.isEmpty()) continue;
                list.add(obj("courseId", lessons.get(0).id, "title", c.title, "firstTitle", lessons.get(0).title,
                        "url", abs(r, c.imgUrl), "state", 0, "teacher", teacherNames(c), "number", lessons.size()));
            }
        }
        int pageNum = r.pageArg("pageNum", 1), size = r.pageArg("pageSize", 10);
        @SuppressWarnings("unchecked")
        List<Object> content = (List<Object>) page(list, pageNum, size).get("content");
        return data("获取成功", content);
    }

    /** Flags of the study tools the user can open: plan, questions, materials, exercises. */
    private Object openModule(Req r, Matcher m) {
        User u = user(r);
        boolean data = false, exam = false, any = false;
        if (u != null) {
            for (Course c : state.courses) {
                if (!c.free && !u.courses.contains(c.id)) continue;
                for (Lesson l : SchoolState.lessons(c)) {
                    any = true;
                    data |= l.attach != null;
                    exam |= l.paperId != null;
                }
            }
        }
        return response("获取成功", obj("plan", u != null && !u.courses.isEmpty(), "questions", any,
                "data", data, "exam", exam));
    }

    private Object navMenu(Req r, Matcher m) {
        List<Object> menus = new ArrayList<>();
        for (Subject s : state.subjects) {
            List<Object> children = new ArrayList<>();
            for (Course c : state.courses) {
                if (c.subjectId == s.id) children.add(obj("title", c.title, "categoryUrl", r.base + "/page/course/" + c.id));
            }
            menus.add(obj("title", s.title, "imgUrl", r.base + "/files/menu/" + s.id + ".png", "children", children));
        }
        return response("获取成功", menus);
    }

    private Object banner(Req r, Matcher m) {
        if (state.banners.isEmpty()) return ok("暂无轮播图");
        Banner b = state.banners.get((int) ((now() / 60_000L) % state.banners.size()));
        return response("获取成功", obj("title", b.title, "imgUrl", abs(r, b.imgUrl), "linkUrl", abs(r, b.linkUrl)));
    }

    private Object versionRecord(Req r, Matcher m) {
        SchoolState.Version v = state.version;
        return response("获取成功", obj("code", v.code, "name", v.name, "url", abs(r, v.file), "content", v.content));
    }

    private Object version(Req r, Matcher m) {
        SchoolState.Version v = state.version;
        return data("获取成功", obj("code", v.code, "url", abs(r, v.file)));
    }

    // ---------------------------------------------------------------- course details

    private Map<String, Object> lessonJson(Req r, Lesson l, long now) {
        Teacher t = state.teacher(l.teacher);
        return obj("courseId", l.id, "title", l.title, "cid", l.cid, "videoId", l.videoId,
                "imgUrl", t == null ? abs(r, l.course.imgUrl) : abs(r, t.avatar), "teacherName", teacherName(l),
                "createTime", l.createTime, "liveTime", l.cid == null ? null : SchoolState.time(l.liveStart),
                "liveState", l.cid == null ? 3 : SchoolState.liveState(l, now));
    }

    /**
     * The directory of the course a lesson (or course) id belongs to. The level directory of a
     * course with customLevel 2 is the course with its lessons; otherwise, and always for
     * courseDirectory, it lists the chapters, each with its lessons.
     */
    private Object directory(Req r, Matcher m, boolean level) {
        int id = Integer.parseInt(m.group(1));
        Lesson lesson = state.lesson(id);
        Course c = lesson != null ? lesson.course : state.course(id);
        if (c == null) return refuse("课程不存在");
        long now = now();
        List<Object> teachers = new ArrayList<>();
        for (int tid : c.teachers) {
            Teacher t = state.teacher(tid);
            if (t != null) teachers.add(obj("pseudonym", t.pseudonym, "introduction", t.introduction, "avatar", abs(r, t.avatar)));
        }
        List<Object> courseList = new ArrayList<>();
        if (level && c.customLevel == 2) {
            for (Lesson l : SchoolState.lessons(c)) {
                courseList.add(lessonJson(r, l, now));
            }
        } else {
            for (Chapter ch : c.chapters) {
                List<Object> lessons = new ArrayList<>();
                for (Lesson l : ch.lessons) {
                    lessons.add(lessonJson(r, l, now));
                }
                courseList.add(obj("title", ch.title, "customLevel", 2, "courseList", lessons));
            }
        }
        return data("获取成功", obj("title", c.title, "customLevel", level ? c.customLevel : 1,
                "courseList", courseList, "teacherList", teachers));
    }

    private Object play(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        Lesson l = state.lesson(Integer.parseInt(m.group(1)));
        if (l == null) return refuse("课程不存在");
        if (!state.canWatch(u, l)) return refuse("您还没有开通该课程");
        long now = now();
        int liveState = l.cid == null ? 3 : SchoolState.liveState(l, now);
        if (liveState == 0) return refuse("直播尚未开始，开始时间 " + SchoolState.time(l.liveStart));
        if (liveState == 2) return refuse("直播已结束，回放暂未生成");
        Watch w = state.watch(u, l.id, true);
        w.lastAt = now;
        return data("获取成功", obj("courseTableId", l.id, "title", l.title, "vid", l.videoId,
                "channelId", liveState == 1 ? l.cid : null, "playMethod", l.course.playMethod, "liveState", liveState));
    }

    private Object roomTime(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        Lesson l = state.lesson(Integer.parseInt(m.group(1)));
        if (l == null || l.cid == null) return refuse("该课程不是直播课");
        if (!state.canWatch(u, l)) return refuse("您还没有开通该课程");
        long now = now();
        int liveState = SchoolState.liveState(l, now);
        if (liveState == 1) {
            Watch w = state.watch(u, l.id, true);
            w.enteredAt = now;
            w.lastAt = now;
        }
        return data("获取成功", obj("courseTableId", l.id, "channelId", l.cid, "liveState", liveState,
                "startTime", SchoolState.time(l.liveStart),
                "endTime", SchoolState.time(l.liveStart + l.durationMinutes * SchoolState.MINUTE),
                "serverTime", SchoolState.time(now),
                "remainSeconds", Math.max(0, (l.liveStart - now) / 1000)));
    }

    /** The handout of a lesson, or of a course: its first lesson's handout (the answer holds one file). */
    private Object attachment(Req r, Matcher m) {
        int id = Integer.parseInt(m.group(1));
        Lesson l = state.lesson(id);
        Course c = l != null ? l.course : state.course(id);
        if (c == null) return refuse("课程不存在");
        String attach = l != null ? l.attach : null;
        if (l == null) {
            for (Lesson cl : SchoolState.lessons(c)) {
                if (attach == null) attach = cl.attach;
            }
        }
        if (attach == null) return ok("该课程暂无讲义");
        return data("获取成功", obj("fileName", attach, "path", r.base + "/files/attach/" + attach));
    }

    private Object collectStatus(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        int id = Integer.parseInt(m.group(1));
        if (state.lesson(id) == null) return refuse("课程不存在");
        return data("获取成功", obj("state", u.collects.contains(id) ? 1 : 0, "favNum", state.favNum(id)));
    }

    private Object collect(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        int id = Integer.parseInt(m.group(1));
        if (state.lesson(id) == null) return refuse("课程不存在");
        if (u.collects.remove(id)) return data("已取消收藏", "0");
        u.collects.add(id);
        return data("收藏成功", "1");
    }

    private Object practice(Req r, Matcher m) {
        Lesson l = state.lesson(Integer.parseInt(m.group(1)));
        if (l == null) return refuse("课程不存在");
        return l.paperId == null ? ok("该课程没有课后练习") : data("获取成功", l.paperId);
    }

    private Object liveRefer(Req r, Matcher m) {
        Lesson l = state.lesson(r.intArg("kechengId", -1));
        if (l == null) return refuse("课程不存在");
        return response("获取成功", obj("title", l.title,
                "liveTime", l.cid == null ? l.createTime : SchoolState.time(l.liveStart), "teacher", teacherName(l)));
    }

    private Object saveWatchTime(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        Lesson l = state.lesson(r.intArg("kechengId", -1));
        if (l == null) return refuse("课程不存在");
        if (!state.canWatch(u, l)) return refuse("您还没有开通该课程");
        int seconds = r.intArg("watchSeconds", -1);
        if (seconds < 0) return refuse("观看时长错误");
        Watch w = state.watch(u, l.id, true);
        w.seconds += seconds;
        w.lastAt = now();
        return ok("保存成功");
    }

    /** Leaving a live room adds the time since roomTime let the user in. */
    private Object saveLeaveTime(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        Lesson l = state.lesson(r.intArg("kechengId", -1));
        if (l == null) return refuse("课程不存在");
        Watch w = state.watch(u, l.id, true);
        long now = now();
        if (w.enteredAt > 0) {
            w.seconds += (now - w.enteredAt) / 1000;
            w.enteredAt = 0;
        }
        w.lastAt = now;
        return ok("保存成功");
    }

    private Object consult(Req r, Matcher m) {
        int id = r.intArg("courseId", -1);
        Lesson l = state.lesson(id);
        Course c = l != null ? l.course : state.course(id);
        if (c == null) return refuse("课程不存在");
        return response("获取成功", r.base + "/page/course/" + c.id);
    }

    /** A small page about a course (consult and menu links point here). */
    private Object coursePage(Req r, Matcher m) {
        Course c = state.course(Integer.parseInt(m.group(1)));
        if (c == null) return new Raw(404, "text/html;charset=UTF-8", "<h1>课程不存在</h1>".getBytes(StandardCharsets.UTF_8));
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(c.title).append("</title></head><body><h1>").append(c.title).append("</h1><p>主讲：")
                .append(teacherNames(c)).append("</p><ol>");
        for (Lesson l : SchoolState.lessons(c)) {
            b.append("<li>").append(l.title).append("</li>");
        }
        b.append("</ol><p>").append(c.free ? "免费课程" : "学习卡开通").append("</p></body></html>");
        return new Raw(200, "text/html;charset=UTF-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- comments and questions

    private String displayName(int userId) {
        User u = state.user(userId);
        return u == null ? "学员" : blank(u.nickName) ? u.mobile : u.nickName;
    }

    private String avatarPath(int userId) {
        User u = state.user(userId);
        return u == null ? null : u.avatar;
    }

    private Map<String, Object> commentJson(Comment c) {
        Tag t = state.tag(c.tagId);
        return obj("id", c.id, "userName", displayName(c.userId), "avatar", avatarPath(c.userId), "content", c.content,
                "tagName", t == null ? null : t.title, "addTime", SchoolState.time(c.time));
    }

    private Object commentTags(Req r, Matcher m) {
        List<Object> list = new ArrayList<>();
        for (Tag t : state.commentTags) {
            list.add(obj("id", t.id, "title", t.title, "selected", false));
        }
        return response("获取成功", list);
    }

    /** Comments of a lesson (originId, or kechengId as VideoPresenter sends it), newest first. */
    private Object comments(Req r, Matcher m) {
        int originId = r.intArg("originId", r.intArg("kechengId", -1));
        int parentId = r.intArg("parentId", 0);
        List<Comment> found = new ArrayList<>();
        for (Comment c : state.comments) {
            if (c.originId == originId && c.parentId == parentId) found.add(c);
        }
        Collections.sort(found, new Comparator<Comment>() {
            @Override
            public int compare(Comment a, Comment b) {
                return a.time != b.time ? Long.compare(b.time, a.time) : b.id - a.id;
            }
        });
        List<Object> json = new ArrayList<>();
        for (Comment c : found) {
            json.add(commentJson(c));
        }
        return response("获取成功", page(json, r.intArg("pageNum", 1), r.intArg("pageSize", 10)));
    }

    private Comment newComment(User u, Lesson l, String content) {
        Comment c = new Comment();
        c.id = state.newId();
        c.userId = u.id;
        c.originId = l.id;
        c.subjectId = l.course.subjectId;
        c.content = content.trim();
        c.time = now();
        state.comments.add(c);
        return c;
    }

    private Object addComment(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        Lesson l = state.lesson(r.intArg("originId", -1));
        if (l == null) return refuse("课程不存在");
        if (blank(r.arg("content"))) return refuse("评论内容不能为空");
        int tagId = r.intArg("tagId", 0);
        if (tagId != 0 && state.tag(tagId) == null) return refuse("评论标签不存在");
        Comment c = newComment(u, l, r.arg("content"));
        c.type = r.intArg("type", 0);
        c.parentId = r.intArg("parentId", 0);
        c.tagId = tagId;
        return ok("评论成功");
    }

    private Object addCourseComment(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        Lesson l = state.lesson(r.intArg("kechengId", -1));
        if (l == null) return refuse("课程不存在");
        if (blank(r.arg("content"))) return refuse("评论内容不能为空");
        return response("评论成功", commentJson(newComment(u, l, r.arg("content"))));
    }

    /** Questions already asked on a lesson whose text contains the keyword (all when empty). */
    private Object searchQuestions(Req r, Matcher m) {
        int lessonId = r.intArg("kechengId", -1);
        String keyword = r.arg("keyword") == null ? "" : r.arg("keyword").trim().toLowerCase();
        List<Object> list = new ArrayList<>();
        for (Answer a : state.answers) {
            if (a.originId == lessonId && a.content.toLowerCase().contains(keyword)) {
                list.add(obj("id", a.id, "content", a.content));
            }
        }
        return response("获取成功", list);
    }

    private Object questionPage(Req r, Matcher m) {
        int originId = r.intArg("originId", -1), type = r.intArg("questionType", 0);
        List<Answer> found = new ArrayList<>();
        for (Answer a : state.answers) {
            if (a.originId == originId && (type == 0 || a.questionType == type)) found.add(a);
        }
        Collections.sort(found, new Comparator<Answer>() {
            @Override
            public int compare(Answer a, Answer b) {
                return a.time != b.time ? Long.compare(b.time, a.time) : b.id - a.id;
            }
        });
        List<Object> json = new ArrayList<>();
        for (Answer a : found) {
            List<Object> attach = new ArrayList<>();
            for (String p : a.attach) {
                attach.add(obj("attachPath", p));
            }
            json.add(obj("id", a.id, "userName", displayName(a.userId), "avatar", avatarPath(a.userId),
                    "content", a.content, "addTime", SchoolState.time(a.time), "isReply", a.reply == null ? 0 : 1,
                    "replyContent", a.reply, "attachList", attach));
        }
        return response("获取成功", page(json, r.intArg("pageNum", 1), r.intArg("pageSize", 10)));
    }

    private Object uploadPictures(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        List<String> paths = new ArrayList<>();
        for (Part p : r.files) {
            if (p.bytes.length > 0) paths.add(store("upload", p));
        }
        if (paths.isEmpty()) return refuse("请选择图片");
        return response("上传成功", paths);
    }

    private Object addQuestion(Req r, Matcher m) {
        User u = user(r);
        if (u == null) return tokenError();
        if (blank(r.arg("content"))) return refuse("提问内容不能为空");
        Lesson l = state.lesson(r.intArg("originId", -1));
        if (l == null) return refuse("课程不存在");
        Answer a = new Answer();
        a.id = state.newId();
        a.userId = u.id;
        a.originId = l.id;
        a.questionType = r.intArg("questionType", 1);
        a.subjectId = r.intArg("subjectId", l.course.subjectId);
        a.content = r.arg("content").trim();
        a.time = now();
        if (r.json != null && r.json.has("pathList") && r.json.get("pathList").isJsonArray()) {
            for (JsonElement e : r.json.getAsJsonArray("pathList")) {
                a.attach.add(e.getAsString());
            }
        }
        state.answers.add(a);
        return ok("提问成功");
    }

    // ---------------------------------------------------------------- files

    /**
     * Uploaded files, then the files shipped in /server/files/; an image path nothing else holds
     * gets a plain placeholder picture in a colour taken from the path.
     */
    private Object file(Req r, Matcher m) throws IOException {
        String path = "/files/" + m.group(1);
        Upload up = state.uploads.get(path);
        if (up != null) return new Raw(200, up.contentType, up.bytes);
        if (!path.contains("..")) {
            InputStream in = SchoolServer.class.getResourceAsStream("/server" + path);
            if (in != null) {
                try {
                    return new Raw(200, contentType(path), readAll(in));
                } finally {
                    in.close();
                }
            }
        }
        if (path.matches("(?i).*\\.(png|jpe?g)$")) return new Raw(200, "image/png", placeholder(path));
        return new Raw(404, "text/plain;charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".pdf")) return "application/pdf";
        if (p.endsWith(".txt")) return "text/plain;charset=UTF-8";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    private static byte[] placeholder(String path) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        int h = path.hashCode();
        g.setColor(new java.awt.Color(96 + (h & 0x7F), 96 + ((h >> 8) & 0x7F), 96 + ((h >> 16) & 0x7F)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
