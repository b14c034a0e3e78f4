// Stand-in for the app's back-end web server (the version check of MenuActivity and the VPN
// server list and ad unit ids of Fetch_Service), which cannot be had. It answers from its own
// data file, stubs/api-data.json (relative to the project root), read again on every request.
package com.zennolix.abc_privacy.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * GET /version?version_code=N answers {"update_app":N&lt;latest,"force_update":N&lt;min supported};
 * GET /servers answers {"servers":[...]}; GET /ads answers the three ad unit ids.
 */
public class ApiServer {
    static final Path DATA_FILE = Paths.get("stubs", "api-data.json");

    /** Starts the server on the loopback address and the given port (0 picks a free one). */
    public static HttpServer start(int port) throws IOException {
        return start(port, DATA_FILE);
    }

    /** The same, answering from the given data file instead of stubs/api-data.json. */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, dataFile));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, Path dataFile) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "{\"error\":\"method not allowed\"}");
            return;
        }
        try {
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
            switch (exchange.getRequestURI().getPath()) {
                case "/version":
                    version(exchange, data);
                    break;
                case "/servers":
                    JsonObject servers = new JsonObject();
                    servers.add("servers", data.getAsJsonArray("servers"));
                    send(exchange, 200, servers.toString());
                    break;
                case "/ads":
                    send(exchange, 200, data.getAsJsonObject("ads").toString());
                    break;
                default:
                    send(exchange, 404, "{\"error\":\"not found\"}");
            }
        } catch (IOException | RuntimeException e) {
            // The data file is missing, unreadable or lacks a key.
            send(exchange, 500, "{\"error\":\"bad data file\"}");
        }
    }

    private static void version(HttpExchange exchange, JsonObject data) throws IOException {
        String versionCode = queryParameter(exchange.getRequestURI().getRawQuery(), "version_code");
        int version;
        try {
            version = Integer.parseInt(versionCode);
        } catch (NumberFormatException e) {
            send(exchange, 400, "{\"error\":\"version_code must be a number\"}");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("update_app", version < data.get("latest_version_code").getAsInt());
        answer.addProperty("force_update", version < data.get("min_supported_version_code").getAsInt());
        send(exchange, 200, answer.toString());
    }

    private static String queryParameter(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
