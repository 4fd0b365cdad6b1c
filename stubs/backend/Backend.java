package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's server (the api.php backend, which cannot be reached from here): a small
 * in-memory HTTP server on this machine. Every endpoint answers POST form bodies with
 * {"code", "msg", "data"} where code 0 is success. Each area of the API registers its handlers in
 * its own *Api class; reference data is read from backend/data/*.json. Stored files are
 * served by their path (GET).
 */
public class Backend {

    /** Answers the data of a successful call, or throws {@link ApiException}. */
    public interface Handler {
        Object handle(Request request);
    }

    private static Backend running;

    public final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer server;

    private Backend() {
        AuthApi.register(this);
        SettingApi.register(this);
        CompanyApi.register(this);
        ShareApi.register(this);
        MdcApi.register(this);
        PayApi.register(this);
        JobsApi.register(this);
        CvApi.register(this);
        RecruitApi.register(this);
        HomeApi.register(this);
        MessageApi.register(this);
    }

    /** Starts the server once per process on the given port (0 = a free one) and returns it. */
    public static synchronized Backend start(int port) throws IOException {
        if (running == null) {
            Backend backend = new Backend();
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            backend.server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    running.serve(exchange);
                }
            });
            backend.server.start();
            running = backend;
        }
        return running;
    }

    public static Backend get() {
        return running;
    }

    /** The address to put in front of the endpoint paths (the app's Constants.IPADDRESS). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php/";
    }

    /** Sets the handler of a path and returns the one it replaces. */
    public Handler on(String path, Handler handler) {
        return handlers.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] file;
        synchronized (store) {
            file = store.files.get(path);
        }
        if (file != null) {
            // an uploaded or seeded file, served by its path
            exchange.getResponseHeaders().set("Cache-Control", "no-store");
            exchange.sendResponseHeaders(200, file.length);
            OutputStream out = exchange.getResponseBody();
            out.write(file);
            out.close();
            return;
        }
        Handler handler = path.startsWith("/api.php/") ? handlers.get(path.substring("/api.php/".length())) : null;
        if (handler == null) {
            reply(exchange, 404, "{\"code\":1,\"msg\":\"not found\",\"data\":null}");
            return;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            Request request = new Request(this, exchange);
            Object data;
            synchronized (store) {
                data = handler.handle(request);
            }
            body.put("code", 0);
            body.put("msg", "成功");
            body.put("data", data);
        } catch (ApiException e) {
            body.put("code", e.code);
            body.put("msg", e.getMessage());
            body.put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "{\"code\":1,\"msg\":\"server error\",\"data\":null}");
            return;
        }
        reply(exchange, 200, gson.toJson(body));
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Runs the server alone: java backend.Backend [port]. */
    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening at " + backend.baseUrl());
    }
}
