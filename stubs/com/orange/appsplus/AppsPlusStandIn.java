// Stand-in for the apps-plus catalogue service, which cannot be reached from here: a small HTTP server
// on localhost that holds the catalogue it is given, unchanged (its sections, in the JSON shape the
// service sends and com.orange.essentials.appsplus.manager.AppsPlusParser reads: sections with "items",
// each app with mid, title, link, iconUrl, published...). GET api.php/get answers
// {"children": <the catalogue>}; POST api.php/stats takes a JSON array of stats and answers 200 (400
// when it is no JSON array). AppsPlusManager goes to it when the system property appsplus.server holds
// its address.
package com.orange.appsplus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class AppsPlusStandIn {
    public static final String PROPERTY = "appsplus.server";

    private final HttpServer server;
    private final JSONArray catalogue;

    private AppsPlusStandIn(HttpServer server, JSONArray catalogue) {
        this.server = server;
        this.catalogue = catalogue;
    }

    /** Starts the stand-in with its catalogue on a free localhost port and points apps-plus at it. */
    public static AppsPlusStandIn start(JSONArray catalogue) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AppsPlusStandIn standIn = new AppsPlusStandIn(server, catalogue);
        server.createContext("/api.php/get", standIn::get);
        server.createContext("/api.php/stats", standIn::stats);
        server.start();
        System.setProperty(PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return standIn;
    }

    public void stop() {
        System.clearProperty(PROPERTY);
        server.stop(0);
    }

    private void get(HttpExchange exchange) throws IOException {
        send(exchange, 200, "{\"children\":" + catalogue + "}");
    }

    private void stats(HttpExchange exchange) throws IOException {
        try {
            new JSONArray(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            send(exchange, 200, "{}");
        } catch (JSONException e) {
            send(exchange, 400, "{\"code\":400,\"message\":\"bad stats\"}");
        }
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
