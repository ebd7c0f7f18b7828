/*
 * Stand-in (not the real service): the chat service's HTTP API and WebSocket and the data
 * collector's endpoints, which can't be had here. In memory; every answer is computed from what
 * the SDK sent. Tests start it on a free local port; the README starts it on its own. The SDK
 * reaches it through its settings (NConstant / MConstant / the data SDK's ApiConstant).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** One part of the stand-in: answers the requests whose path it knows. */
    public interface Service {
        /** Answers the exchange and returns true, or returns false when the path is not its own. */
        boolean handle(HttpExchange exchange, String path, byte[] body) throws IOException;

        default void stop() {
        }
    }

    private final HttpServer http;
    private final List<Service> services = new ArrayList<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::dispatch);
        http.start();
    }

    /** Starts the stand-in on the port (0: a free one). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public <S extends Service> S add(S service) {
        services.add(service);
        return service;
    }

    public void stop() {
        for (Service s : services) s.stop();
        http.stop(0);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            for (Service s : services) {
                if (s.handle(ex, path, body)) return;
            }
            send(ex, 404, "text/plain", "no such path: " + path);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    public static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Runs the stand-in until stopped: java standin.StandInServer [port]. */
    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8800);
        // each part of the stand-in is added here
        // data collector: -Ddata.appId / -Ddata.appKey name the app; it collects screen touches
        server.add(new DataCollector(System.getProperty("data.appId", "demo-app"), System.getProperty("data.appKey", "demo-key"))
                .rule("log_screen_touch_event", true, 60, 100));
        // before the chat service, which answers every other /api/ path
        server.add(new FaqService());
        ChatService chat = server.add(new ChatService(server.baseUrl()));
        System.out.println("chat socket on " + chat.socketUrl());
        System.out.println("stand-in listening on " + server.baseUrl());
        Thread.currentThread().join();
    }
}
