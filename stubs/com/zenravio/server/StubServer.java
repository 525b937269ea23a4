// Stand-in for the program's server and Renren's login, profile and upload; "{base}" in the data file becomes url().
package com.zenravio.server;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * An HTTP server on 127.0.0.1 that answers from its data file, serves the images beside it under
 * /img/NAME, and keeps the query and body of every request by path.
 */
public final class StubServer {

    private static final byte[] OK = "{\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8);

    private final HttpServer server;

    private final File dir;

    private final Map<String, List<String>> received = new HashMap<String, List<String>>();

    private JSONObject data;

    private StubServer(HttpServer server, File dir) {
        this.server = server;
        this.dir = dir;
    }

    /**
     * Port 0 takes any free port.
     */
    public static StubServer start(int port, File dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer stub = new StubServer(server, dataFile.getAbsoluteFile().getParentFile());
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        try {
            stub.data = new JSONObject(text.replace("{base}", stub.url()));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The query strings and bodies sent to a path such as "/lifetips/favorite/add", in order.
     */
    public List<String> received(String path) {
        synchronized (received) {
            return new ArrayList<String>(received.getOrDefault(path, new ArrayList<String>()));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String sent = query == null ? body : body.isEmpty() ? query : query + "&" + body;
        synchronized (received) {
            received.computeIfAbsent(path, key -> new ArrayList<String>()).add(sent);
        }
        Map<String, String> params = parse(sent);
        String type = "application/json; charset=utf-8";
        byte[] answer = null;
        try {
            switch (path) {
            case "/lifetips/feed":
                answer = bytes(data.getJSONArray("feed").toString());
                break;
            case "/lifetips/ads":
                answer = bytes(data.getJSONArray("ads").toString());
                break;
            case "/lifetips/push":
                JSONObject item = data.getJSONObject("push").optJSONObject(params.get("type"));
                answer = bytes(item == null ? "{}" : item.toString());
                break;
            case "/lifetips/favorite/add":
            case "/lifetips/favorite/cancel":
            case "/lifetips/share/report":
            case "/lifetips/sync":
            // Upload answers ok without reading the token or the file, whereas Renren's own upload
            // needs a valid access token.
            case "/renren/upload":
                answer = OK;
                break;
            case "/renren/profile":
                // Any non-empty access_token passes here, whereas Renren accepts only a token it
                // issued that has not yet expired.
                if (params.get("access_token") == null || params.get("access_token").isEmpty()) {
                    reply(exchange, 401, type, new byte[0]);
                    return;
                }
                // The name is the fixed one from the data file's renren object whoever the token
                // belongs to, unlike Renren, which answers with the profile of the token's owner.
                answer = bytes(new JSONObject().put("name", data.getJSONObject("renren").getString("name")).toString());
                break;
            case "/renren/login":
                // Signs in at once: sends the browser to its redirect_uri with a new token.
                exchange.getResponseHeaders().set("Location", params.get("redirect_uri") + "#access_token="
                        + UUID.randomUUID() + "&expires_in=" + data.getJSONObject("renren").getString("expires_in"));
                // Unlike Renren, no sign-in page is shown and client_id is ignored; expires_in is
                // the fixed value from the data file.
                reply(exchange, 302, type, new byte[0]);
                return;
            default:
                File image = new File(dir, new File(path).getName());
                if (path.startsWith("/img/") && image.isFile()) {
                    answer = Files.readAllBytes(image.toPath());
                    type = "image/" + path.substring(path.lastIndexOf('.') + 1);
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        reply(exchange, answer == null ? 404 : 200, type, answer == null ? new byte[0] : answer);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static Map<String, String> parse(String sent) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : sent.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
