// Stand-in for the app's API server, which is not here. It listens where CallUrls.HOST points (this
// machine), serves Index.getIndexData, Prod.gethotList, Prod.getList and Prod.getDetail from
// api-data.json beside it, refuses a request whose sign does not match, and answers logo urls with
// one placeholder image (logo.png) and page urls with a plain page.
package com.example.yxphd.stubs;

import com.example.yxphd.net.CallUrls;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class ApiServer {
    /** The secret that the app signs with. */
    public static final String DEFAULT_SECRET = "YOUR_SIGN_SECRET";
    public static final int PAGE_SIZE = 10;

    private final String secret;
    private final JsonObject db;
    private final byte[] logo;
    private HttpServer server;

    public ApiServer(String secret) throws IOException {
        this.secret = secret;
        String data = new String(read(ApiServer.class.getResourceAsStream("/api-data.json")), StandardCharsets.UTF_8);
        db = JsonParser.parseString(data.replace("{host}", CallUrls.HOST)).getAsJsonObject();
        logo = read(ApiServer.class.getResourceAsStream("/logo.png"));
    }

    public ApiServer start() throws IOException {
        URI host = URI.create(CallUrls.HOST);
        server = HttpServer.create(new InetSocketAddress(host.getHost(), host.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/logo/")) {
            send(exchange, 200, "image/png", logo);
        } else if (path.startsWith("/page/")) {
            send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h1>" + path.substring(6)
                    + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            Map<String, String> params = new TreeMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            JsonObject reply = new JsonObject();
            int ret = answer(params, reply);
            reply.addProperty("ret", ret);
            reply.addProperty("msg", ret == 200 ? "" : "refused");
            send(exchange, ret, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Puts data into reply and returns the status: 200, or 403 for a bad sign, 400 or 404. */
    private int answer(Map<String, String> params, JsonObject reply) {
        String sign = params.remove("sign");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            signed.append(param.getKey()).append(param.getValue());
        }
        if (sign == null || !sign.equals(md5(signed.append(secret).toString()))) {
            return 403;
        }
        JsonObject data = new JsonObject();
        try {
            switch (String.valueOf(params.get("service"))) {
                case "Index.getIndexData":
                    if (!knownApp(params)) {
                        return 404;
                    }
                    data.add("classify", db.get("classify"));
                    data.add("focus", db.get("focus"));
                    break;
                case "Prod.gethotList":
                    if (!knownApp(params)) {
                        return 404;
                    }
                    page(data, "hot", "true", required(params, "page"));
                    break;
                case "Prod.getList":
                    page(data, "classify", required(params, "classify_id"), required(params, "page"));
                    break;
                case "Prod.getDetail":
                    JsonArray found = products("id", required(params, "id"));
                    if (found.size() == 0) {
                        return 404;
                    }
                    data.add("sqtj", found.get(0).getAsJsonObject().get("sqtj"));
                    data.add("sxzl", found.get(0).getAsJsonObject().get("sxzl"));
                    break;
                default:
                    return 404;
            }
        } catch (IllegalArgumentException e) {
            // a missing parameter, or a page that is not a number
            return 400;
        }
        reply.add("data", data);
        return 200;
    }

    private boolean knownApp(Map<String, String> params) {
        return db.getAsJsonArray("product_ids").contains(new JsonPrimitive(required(params, "product_id")));
    }

    /** Puts into data one page (1 = the first) of the products whose key has value, and the number of pages. */
    private void page(JsonObject data, String key, String value, String page) {
        int number = Integer.parseInt(page);
        JsonArray matching = products(key, value);
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (number - 1) * PAGE_SIZE); i < Math.min(matching.size(), number * PAGE_SIZE); i++) {
            list.add(matching.get(i));
        }
        data.addProperty("total", (matching.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.add("list", list);
    }

    /** The products whose key has value, in the data file's order. */
    private JsonArray products(String key, String value) {
        JsonArray matching = new JsonArray();
        for (JsonElement product : db.getAsJsonArray("products")) {
            if (product.getAsJsonObject().get(key).getAsString().equals(value)) {
                matching.add(product);
            }
        }
        return matching;
    }

    private static String required(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing " + name);
        }
        return value;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
