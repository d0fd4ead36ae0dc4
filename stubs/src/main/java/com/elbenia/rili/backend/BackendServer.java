package com.elbenia.rili.backend;

import com.elbenia.rili.AppConfig;
import com.elbenia.rili.bean.EventItem;
import com.elbenia.rili.controller.ResultCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server: a small HTTP server on this machine's loopback, at the
 * port of AppConfig.apiUrl. It answers the endpoints the app posts to from the data it stores (a
 * seed file under backend/ and what the requests add), in the envelope ResultCallback reads:
 * {status, message, data}. A failure carries the message the screens show. The web pages the app
 * opens (app/shareExt/...) it answers as plain HTML built from the same data; a page about the user
 * without a userId in its address is of the user of the app's latest request, as a session would
 * give it.
 */
public class BackendServer {

    /** One endpoint: the request's form parameters in, the answer's data out. */
    public interface Endpoint {
        JSONObject answer(Map<String, String> params) throws Exception;
    }

    /** A failure answer, with the message the screens show. */
    public static class Failure extends Exception {
        public Failure(String message) {
            super(message);
        }
    }

    /** One web page: the address's query parameters in, the page out. */
    public interface Page {
        String html(Map<String, String> params) throws Exception;
    }

    private static BackendServer running;
    private static final String PAGES = "app/shareExt/";
    private final Map<String, Page> pages = new HashMap<>();
    private volatile String sessionUserId = "";
    private final FateEndpoints fates;

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final JSONArray dreams;
    private static final String FILES = "files/";
    /** Stored files (uploads), by key. */
    final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private final WishEndpoints wishes;
    /** The users, by id, as the app's Friends reads them. */
    final Map<String, JSONObject> users = new java.util.LinkedHashMap<>();
    /** The statistics events recorded, each the parameters it came with. */
    public final List<Map<String, String>> statistics = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** The orders submitted, oldest first, each as kept: orderId, payWay, userId, itemId, itemName, fee, itemParam. */
    public final List<JSONObject> orders = Collections.synchronizedList(new ArrayList<JSONObject>());

    /**
     * Starts the server, or returns the one already running.
     */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = new BackendServer(URI.create(AppConfig.apiUrl).getPort());
        }
        return running;
    }

    private BackendServer(int port) throws IOException {
        try {
            dreams = new JSONArray(readSeed("dreams.json"));
            JSONArray userArray = new JSONArray(readSeed("users.json"));
            for (int i = 0; i < userArray.length(); i++) {
                users.put(userArray.getJSONObject(i).getString("userId"), userArray.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        endpoints.put("dream/searchDream", this::searchDream);
        endpoints.put("dream/searchDreamForId", this::searchDreamForId);
        endpoints.put("app/statistics/addStatistics", params -> {
            statistics.add(params);
            return new JSONObject();
        });
        new FriendsEndpoints(this);
        wishes = new WishEndpoints(this);
        try {
            new DailyEndpoints(this, new JSONArray(readSeed("dailies.json")), new JSONArray(readSeed("markets.json")));
            new TestEndpoints(this, new JSONObject(readSeed("tests.json")));
            new PostEndpoints(this, new JSONObject(readSeed("posts.json")));
            fates = new FateEndpoints(this, new JSONObject(readSeed("fates.json")));
        } catch (Exception e) {
            throw new IOException(e);
        }
        registerPage("about", params -> html("关于我们", "<p>口袋神婆：黄历运势、择吉、测字手相、解梦、测试，和好友聊天。</p>"));
        registerPage("share", this::sharePage);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * A master answers the reading dtId, as a try or a test does it: answerType 0 text, 1 a
     * picture, 2 audio; content is the text, or the picture's or the audio's address.
     */
    public void answer(String dtId, int answerType, String content) throws Exception {
        synchronized (this) {
            wishes.answer(dtId, answerType, content);
        }
    }

    void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    void registerPage(String name, Page page) {
        pages.put(name, page);
    }

    /** A plain HTML page with its title. */
    static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
    }

    /** The id of the user a page is about: the one its address names, or the session's. */
    String pageUserId(Map<String, String> params) throws Failure {
        String userId = params.containsKey("userId") ? params.get("userId") : sessionUserId;
        if (!users.containsKey(userId)) {
            throw new Failure("没有这个用户");
        }
        return userId;
    }

    /** The user a request names under key, which must exist. */
    JSONObject user(Map<String, String> params, String key) throws Failure {
        JSONObject user = users.get(param(params, key));
        if (user == null) {
            throw new Failure("没有这个用户");
        }
        return user;
    }

    private static String readSeed(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith(FILES)) {
            serveFile(exchange, path.substring(FILES.length() - 1));
            return;
        }
        if (path.startsWith(PAGES)) {
            servePage(exchange, path.substring(PAGES.length()));
            return;
        }
        JSONObject reply = new JSONObject();
        try {
            byte[] request = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = type != null && type.startsWith("multipart/form-data")
                    ? parseMultipart(request, type.substring(type.indexOf("boundary=") + "boundary=".length()))
                    : parseForm(new String(request, StandardCharsets.UTF_8));
            if (params.containsKey("userId")) {
                sessionUserId = params.get("userId");
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                throw new Failure("没有这个接口：" + path);
            }
            JSONObject data;
            synchronized (this) {
                data = endpoint.answer(params);
            }
            reply.put(ResultCallback.KEY_STATUS, ResultCallback.STATUS_OK);
            reply.put(ResultCallback.KEY_DATA, data);
        } catch (Exception e) {
            try {
                reply.put(ResultCallback.KEY_STATUS, 1);
                reply.put(ResultCallback.KEY_MESSAGE, e instanceof Failure ? e.getMessage() : "服务器出错了");
            } catch (JSONException ignored) {
                // the keys and values are plain
            }
        }
        send(exchange, 200, "application/json", reply.toString());
    }

    private void servePage(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        try {
            Page page = pages.get(name);
            if (page == null) {
                throw new Failure("没有这个页面：" + name);
            }
            String html;
            synchronized (this) {
                html = page.html(parseForm(query == null ? "" : query));
            }
            send(exchange, 200, "text/html", html);
        } catch (Exception e) {
            send(exchange, 404, "text/html", html("出错了", e instanceof Failure ? e.getMessage() : "服务器出错了"));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The shared item: whose share it is, the reading item, and the good day with its purpose, as the address names them. */
    private String sharePage(Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        if (params.containsKey("userId")) {
            body.append("<p>").append(user(params, "userId").getString("nickName")).append("的分享</p>");
        }
        if (params.containsKey("itemId")) {
            body.append("<p>").append(fates.item(params).getString("itemName")).append("</p>");
        }
        if (params.containsKey("shareDate")) {
            int purpose = Integer.parseInt(param(params, "dateType"));
            body.append("<p>").append(param(params, "shareDate"))
                    .append(purpose < 0 ? "" : " 宜" + EventItem.ALIAS_LIST.get(purpose)).append("</p>");
        }
        return html("口袋神婆", body.toString());
    }

    /**
     * Stores a file (a picture or audio for an answer, say) and returns the address it is
     * served at.
     */
    public String storeFile(String key, byte[] bytes) {
        files.put(key, bytes);
        return fileUrl(key);
    }

    /** The address at which a stored file is served. */
    String fileUrl(String key) {
        return AppConfig.apiUrl + FILES + (key.startsWith("/") ? key.substring(1) : key);
    }

    private void serveFile(HttpExchange exchange, String key) throws IOException {
        byte[] file = files.get(key);
        exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (file != null) {
                out.write(file);
            }
        }
    }

    /**
     * A multipart form: its text parts as parameters; each file part is stored, and the
     * parameter holds its key.
     */
    private Map<String, String> parseMultipart(byte[] body, String boundary) throws IOException {
        Map<String, String> params = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] value = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                String key = "/multipart/" + files.size();
                files.put(key, value);
                params.put(name.group(1), key);
            } else {
                params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    static String param(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /** The dreams whose content holds the keyword. */
    private JSONObject searchDream(Map<String, String> params) throws JSONException {
        String keyWord = param(params, "keyWord").trim();
        JSONArray found = new JSONArray();
        for (int i = 0; i < dreams.length(); i++) {
            JSONObject dream = dreams.getJSONObject(i);
            if (!keyWord.isEmpty() && dream.getString("content").contains(keyWord)) {
                found.put(new JSONObject().put("dreamId", dream.getString("dreamId")).put("content", dream.getString("content")));
            }
        }
        return new JSONObject().put("dreams", found);
    }

    private JSONObject searchDreamForId(Map<String, String> params) throws Exception {
        String dreamId = param(params, "dreamId");
        for (int i = 0; i < dreams.length(); i++) {
            if (dreams.getJSONObject(i).getString("dreamId").equals(dreamId)) {
                return dreams.getJSONObject(i);
            }
        }
        throw new Failure("没有找到这个梦境");
    }
}
