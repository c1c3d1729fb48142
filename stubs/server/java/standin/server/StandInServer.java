// Stand-in for the app's backend server: HTTP services, uploads, plain pages and the socket.io hub, on loopback.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private final HttpServer http;
    private final State state;
    private final Map<String, Api.Service> services = new HashMap<>();
    private static StandInServer running;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state = new State("http://127.0.0.1:" + http.getAddress().getPort());
        state.hub = SocketHub.start(state, port == 0 ? 0 : port + 1);
        AuthConfig.register(services);
        (state.home = new HomeSearch(state)).register(services);
        (state.videos = new Videos(state)).register(services);
        (state.live = new Live(state)).register(services);
        (state.lottery = new Lottery(state)).register(services);
        (state.wallet = new Wallet(state)).register(services);
        http.createContext("/api/public/", this::api);
        http.createContext("/upload", this::upload);
        http.createContext("/files/", this::file);
        http.createContext("/page/", this::page);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) {
        try {
            return running = new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tests only: the server started last in this JVM, for its test hooks. */
    public static StandInServer running() {
        return running;
    }

    public String url() {
        return state.url;
    }

    public void stop() {
        http.stop(0);
        state.hub.stop();
        Lottery.stop(state);
    }

    /** Tests only: closes the current round of a lottery kind and draws it now. */
    public void drawNow(String lotteryType) {
        synchronized (state) {
            Lottery.drawNow(state, lotteryType);
        }
    }

    /** Tests only: marks a payment order paid and credits its amount. */
    public boolean markPaid(String orderId) {
        synchronized (state) {
            return Wallet.markPaid(state, orderId);
        }
    }

    /** Tests only: adds coins (the app's unit) to a user's balance. */
    public void topUp(String uid, long coins) {
        synchronized (state) {
            state.addCoin(state.users.get(uid), coins);
        }
    }

    /** Tests only: the id of the newest payment order. */
    public String lastOrder() {
        synchronized (state) {
            return Wallet.lastOrder(state);
        }
    }

    /** Tests only: a user's balance in coins (10 a displayed unit). */
    public long coins(String uid) {
        synchronized (state) {
            return state.coin(state.users.get(uid));
        }
    }

    /** Tests only: the last verification code sent to an account (it is also printed on the console). */
    public String sentCode(String account) {
        synchronized (state) {
            return state.codes.get(account);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server: " + s.url());
        Thread.currentThread().join();
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> p = params(ex, files);
        Api.Service service = services.get(p.getOrDefault("service", ""));
        Api.Reply reply;
        try {
            if (service == null) throw new Api.Fail(1002, "未知服务: " + p.get("service"));
            synchronized (state) {
                reply = service.call(new Api.Req(state, p, files));
            }
        } catch (Api.Fail f) {
            reply = new Api.Reply(f.code, f.getMessage(), new JSONArray());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Api.Reply(1000, "服务出错: " + e, new JSONArray());
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toJson().getBytes(StandardCharsets.UTF_8));
    }

    private void upload(HttpExchange ex) throws IOException {
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> p = params(ex, files);
        String answer;
        synchronized (state) {
            answer = Videos.upload(state, p, files.get("file")).toJSONString();
        }
        send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] b;
        synchronized (state) {
            b = state.files.get(name);
        }
        if (b != null) send(ex, 200, "application/octet-stream", b);
        else if (name.endsWith(".png") || name.endsWith(".jpg")) send(ex, 200, "image/png", PNG);
        else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private void page(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex, null);
        String title = p.getOrDefault("title", ex.getRequestURI().getPath().substring("/page/".length()));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1><p>" + esc(p.getOrDefault("text", "")) + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    /** Query, url-encoded form and multipart fields; multipart file parts go to files when given. */
    private static Map<String, String> params(HttpExchange ex, Map<String, byte[]> files) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p, files);
        else decode(new String(body, StandardCharsets.UTF_8), p);
        return p;
    }

    private static void decode(String q, Map<String, String> p) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            String value = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                if (files != null) files.put(name, bytes);
                p.put(name, "");
            } else {
                p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
