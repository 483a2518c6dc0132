package com.evdanix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP servers (ketang, classbbs, bang, api, ucapi, tu, list …), which
 * can't be had here. A JDK HttpServer on 127.0.0.1 only. State lives in memory, seeded from one
 * data file (stubs/stubserver-data.json); each answer is computed from the request and that state.
 * Requests arrive as BASE/&lt;original host&gt;/&lt;path&gt; (see {@link StubServerSetting}) or,
 * for paths the app writes from the host root, as BASE/&lt;path&gt;; endpoints are keyed by the
 * path without the host. Answers use the app's envelope: {"state":0,"stateInfo":…,"resInfo":…}.
 * The endpoints are registered by the Stub*Endpoints classes beside this one.
 */
public class StubServer {
    public static final String DATA_FILE = "stubs/stubserver-data.json";

    /** One endpoint: computes the answer (usually an envelope from {@link #ok}/{@link #fail}). */
    public interface Endpoint {
        Object answer(Request request);
    }

    /** What the app sent: the original host (if kept), the path without it, and all parameters. */
    public static class Request {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();

        public String get(String... names) {
            for (String name : names) {
                String value = params.get(name);
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
            return null;
        }

        public long getLong(long fallback, String... names) {
            String value = get(names);
            try {
                return value == null ? fallback : Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final String dataFile;
    private HttpServer http;
    private ExecutorService executor;
    /** The in-memory state; endpoints read and change it under the server's lock. */
    JsonObject data;
    /** SMS codes "sent" by the login endpoints, by phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** The paths asked for since the last reset, in order ("GET path"), for the start runner and tests. */
    private final List<String> requests = new ArrayList<>();

    public StubServer(String dataFile) {
        this.dataFile = dataFile;
        reset();
        StubStartEndpoints.register(this);
        StubLoginEndpoints.register(this);
        StubContentEndpoints.register(this);
        StubListeningEndpoints.register(this);
        StubForumEndpoints.register(this);
        StubMediaEndpoints.register(this);
        StubCommunityEndpoints.register(this);
        StubScreensEndpoints.register(this);
        StubTabsEndpoints.register(this);
        StubEssayEndpoints.register(this);
        StubSpeakingEndpoints.register(this);
        StubKjEndpoints.register(this);
        StubHomeEndpoints.register(this);
        StubWordsEndpoints.register(this);
        StubCet6Endpoints.register(this);
        StubAppEndpoints.register(this);
        StubQbankEndpoints.register(this);
        StubQbankReportEndpoints.register(this);
        StubQbankAiReportEndpoints.register(this);
    }

    /** Starts a server on 127.0.0.1 on a free port, seeded from {@link #DATA_FILE}. */
    public static StubServer start() {
        StubServer server = new StubServer(System.getProperty("cet.stub.data", DATA_FILE));
        server.listen();
        return server;
    }

    public synchronized void listen() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: cannot listen on 127.0.0.1", e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        // Started from a daemon thread, so that its dispatcher thread is a daemon too and a run
        // that never stops the server still ends.
        Thread starter = new Thread(http::start, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** Back to the seed in the data file. */
    public synchronized void reset() {
        smsCodes.clear();
        requests.clear();
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(new File(dataFile).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stub server: cannot read " + new File(dataFile).getAbsolutePath(), e);
        }
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The last SMS code the login endpoints "sent" to that phone and that is not used yet, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Registers an endpoint under its path without host, e.g. "commodity/commodityListForEnglish". */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first object of the named list whose field equals the value (compared as text). */
    public synchronized JsonObject find(String list, String field, String value) {
        for (JsonElement element : list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (value != null && item.has(field) && value.equals(item.get(field).getAsString())) {
                return item;
            }
        }
        return null;
    }

    /** The next free id of the named list (one more than its largest "id"). */
    public synchronized long nextId(String list) {
        long max = 0;
        for (JsonElement element : list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("id")) {
                max = Math.max(max, item.get("id").getAsLong());
            }
        }
        return max + 1;
    }

    public static JsonObject ok(Object resInfo) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("state", 0);
        envelope.addProperty("stateInfo", "success");
        envelope.add("resInfo", resInfo instanceof JsonElement ? (JsonElement) resInfo : GSON.toJsonTree(resInfo));
        return envelope;
    }

    public static JsonObject fail(int state, String stateInfo) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("state", state);
        envelope.addProperty("stateInfo", stateInfo);
        envelope.add("resInfo", null);
        return envelope;
    }

    /** Answers a request as the server would (also used without HTTP). */
    public synchronized Object answer(Request request) {
        // A base URL's own path (e.g. "duibaApp/" of the bang host) is dropped segment by segment
        // until an endpoint matches.
        // A path whose last segment is an id (e.g. "share/s-t/12") matches "share/s-t/{id}", with
        // the segment as the parameter "{id}".
        for (String path = request.path; ; path = path.substring(path.indexOf('/') + 1)) {
            Endpoint endpoint = endpoints.get(path);
            int last = path.lastIndexOf('/');
            if (endpoint == null && last > 0 && endpoints.containsKey(path.substring(0, last) + "/{id}")) {
                endpoint = endpoints.get(path.substring(0, last) + "/{id}");
                request.params.put("{id}", path.substring(last + 1));
            }
            if (endpoint != null) {
                return endpoint.answer(request);
            }
            if (path.indexOf('/') < 0) {
                return null;
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        path = path.startsWith("/") ? path.substring(1) : path;
        int slash = path.indexOf('/');
        String first = slash < 0 ? path : path.substring(0, slash);
        if (first.contains(".") && !endpoints.containsKey(path)) {
            request.host = first;
            path = slash < 0 ? "" : path.substring(slash + 1);
        }
        request.path = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8);
        if (type != null && type.contains("json") && text.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                request.params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else if (type != null && type.contains("json") && text.trim().startsWith("[")) {
            request.params.put("body", text);
        } else if (type != null && type.contains("multipart/") && type.contains("boundary=")) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request.params);
        } else if (type == null || type.contains("x-www-form-urlencoded")) {
            parseForm(text, request.params);
        }
        synchronized (this) {
            requests.add(request.method + " " + request.path);
        }
        Object answer;
        int status = 200;
        try {
            answer = answer(request);
            if (answer == null) {
                status = 404;
                answer = fail(404, "stub server: no endpoint " + request.path);
                System.out.println("STUB SERVER: no endpoint for " + request.method + " " + exchange.getRequestURI());
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = fail(500, "stub server: " + e);
            e.printStackTrace(System.out);
        }
        // A file's bytes (a PDF, a word's sound) go out as they are; any other answer as JSON.
        byte[] out = answer instanceof byte[] ? (byte[]) answer : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /**
     * The parts of a multipart body (read byte for byte as ISO-8859-1 text); a file part answers "file" under its
     * name, its bytes as text under name + ".data" and, one char a byte, under name + ".bytes".
     */
    private static void parseMultipart(String text, String boundary, Map<String, String> into) {
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(split + 4);
            value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
            boolean file = part.substring(0, split).contains("filename=");
            String utf8 = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            into.put(name, file ? "file" : utf8);
            if (file) {
                into.put(name + ".data", utf8);
                into.put(name + ".bytes", value);
            }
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
}
