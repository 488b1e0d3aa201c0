// Stand-in for the operator's sign-in service, which cannot be reached from here: a small HTTP server
// on localhost that answers the sign-in's requests (POST <platform>/api/authenticate, JSON as
// com.orange.authentication.lowLevelApi.impl.AuthenticationRequest writes it). Any login with a
// non-empty password is signed in (as the account's principal holder), with a session cookie made for
// it; an empty password is refused with the server's error form (a WTResponse naming the error). The
// older implicit (USSO) calls are not served (404). OAuth's authorization step (GET oauth/authorize
// with the session cookie) redirects a signed-in session to oauth/callback with an authorization code
// that names the signed-in login (base64url), which the backend stand-in reads as the server would
// redeem it; an unknown session gets no code (401). The sign-in goes to it when the system property
// orange.signin.server holds its address (see LowLevelAuthenticationConfiguration, UssoPlatform,
// OrangeManager).
package com.orange.signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SignInStandIn {
    public static final String PROPERTY = "orange.signin.server";

    private final HttpServer server;
    /** Login of each signed-in session, by its cookie's value. */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    private SignInStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts the stand-in on a free localhost port and points the sign-in at it. */
    public static SignInStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/authenticate", SignInStandIn::authenticate);
        server.createContext("/oauth/authorize", SignInStandIn::authorize);
        server.start();
        System.setProperty(PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return new SignInStandIn(server);
    }

    public void stop() {
        System.clearProperty(PROPERTY);
        server.stop(0);
    }

    private static void authenticate(HttpExchange exchange) throws IOException {
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            String login = request.optString("email", request.optString("msisdn", ""));
            if (login.isEmpty() || request.optString("password", "").isEmpty()) {
                send(exchange, 401, "text/xml", "<WTResponse><error><lostlocation>WRONG_CREDENTIALS</lostlocation></error></WTResponse>");
                return;
            }
            String session = UUID.randomUUID().toString();
            SESSIONS.put(session, login);
            JSONObject cookie = new JSONObject().put("name", "wassup").put("value", session)
                    .put("domain", "127.0.0.1").put("path", "/").put("secure", false);
            JSONObject identity = new JSONObject().put("userId", "standin-" + login.hashCode())
                    .put("displayName", login).put("type", request.has("msisdn") ? 1 : 2).put("level", "principal");
            if (request.has("msisdn")) identity.put("msisdn", login); else identity.put("email", login);
            send(exchange, 200, "application/json", new JSONObject().put("cookie", cookie).put("identity", identity)
                    .put("fingerprint", UUID.nameUUIDFromBytes(login.getBytes(StandardCharsets.UTF_8)).toString()).toString());
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", "bad request");
        }
    }

    private static void authorize(HttpExchange exchange) throws IOException {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        String login = null;
        for (String cookie : cookies == null ? new String[0] : cookies.split(";")) {
            if (cookie.trim().startsWith("wassup=")) {
                login = SESSIONS.get(cookie.trim().substring("wassup=".length()));
            }
        }
        if (login == null) {
            send(exchange, 401, "text/plain", "not signed in");
            return;
        }
        String code = Base64.getUrlEncoder().withoutPadding().encodeToString(login.getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Location", System.getProperty(PROPERTY) + "oauth/callback?code=" + code);
        send(exchange, 302, "text/plain", "");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
