package com.lanrifen.besoccer;

import android.content.Context;
import android.os.Looper;

import com.dallelor.commonLibs.utils.SettingsStore;
import com.lanrifen.besoccer.futbol.config.AppSettings;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import http.ApiClient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A test's own HTTP server on the loopback address, that ApiClient.baseUrl points at. */
public class TestBackend implements AutoCloseable {
    private final HttpServer server;
    /**
     * Keyed by path, or by path and query. Each value holds the status, then the body.
     */
    private final Map<String, Object[]> routes = new ConcurrentHashMap<>();
    /** Each request's path and query, in arrival order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public TestBackend() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back. A backlog of 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        // A pool of threads, so a slow exchange does not hold up the next request.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // Points ApiClient at this server's /api path.
        ApiClient.baseUrl = url("/api");
    }

    /** Answers a path (with its query, or without to answer any query) with a status and body. */
    public TestBackend on(String path, int status, String body) {
        routes.put(path, new Object[]{status, body});
        return this;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String full = query == null ? path : path + "?" + query;
        requests.add(full);
        // An exact path-and-query route wins over a path-only one: /a?b=1 tries "/a?b=1", then
        // "/a".
        Object[] route = routes.containsKey(full) ? routes.get(full) : routes.get(path);
        // Unrouted requests get a 404 with a JSON error body.
        byte[] body = (route == null ? "{\"code\":\"404\",\"message\":\"not found\"}" : (String) route[1])
                .getBytes(StandardCharsets.UTF_8);
        // body.length counts UTF-8 bytes, which is what the length header needs, not characters.
        exchange.sendResponseHeaders(route == null ? 404 : (Integer) route[0], body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The looper is idled on each pass so callbacks posted by background work run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // A short sleep lets other threads progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met within ten seconds");
    }

    /** Forgets the singletons that outlive one test's application, then stores this config. */
    public static void useConfig(Context context, String json) {
        try {
            // Drops the SettingsStore singleton so it is rebuilt on this context.
            Field store = SettingsStore.class.getDeclaredField("instance");
            store.setAccessible(true);
            store.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // commit, not apply, so the config is on disk before anyone reads it.
        context.getSharedPreferences("appconfigfile", Context.MODE_PRIVATE).edit().putString("appcfg", json).commit();
        // Cleared after storing, so AppSettings next reads the new config.
        AppSettings.clearInstance();
    }
}
