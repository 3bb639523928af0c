/*
 * Stand-in for the real backend of the app (which can't be had): a small in-memory server on a
 * loopback port, built on the JDK's com.sun.net.httpserver and Gson. It answers every endpoint of
 * net/ApiService.java from stored state (Backend), plus the app configuration, banners, plain HTML
 * pages and placeholder images. Every reply is HTTP 200 with the envelope
 * {resultCode, msg, time, ssid?, data:{pagenum, pagetotal, list}}.
 * resultCode 200 = success, 401 = session invalid (user/*, pay/*, api/user/info, api/api/upload
 * without a valid ssid), 400 = any other refusal (msg says why), 404 = unknown path.
 * SMS codes are printed on System.out as "[SMS] <mobile> <type> <code>".
 * Used by the tests and the start in-process: new StubServer().start(0) returns the base URL.
 */
package com.melletec.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {
    public static final int OK = 200, SESSION_INVALID = 401, REFUSED = 400, NOT_FOUND = 404;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private String baseUrl;
    private final Backend backend = new Backend(this);

    /** Starts on 127.0.0.1:port (0 = a free port) and returns the base URL "http://127.0.0.1:PORT/". */
    public synchronized String start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        System.out.println("[StubServer] listening on " + baseUrl);
        return baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The state and the operator actions (SMS inbox, loan review, payment confirmation, clock). */
    public Backend backend() {
        return backend;
    }

    public static void main(String[] args) throws Exception {
        new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    // ---- request / reply ----

    /** One request: path without the leading slash, query and form fields, JSON body, multipart files. */
    static class Req {
        String path;
        final Map<String, String> params = new HashMap<>();
        JsonObject json = new JsonObject();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileTypes = new HashMap<>();
        Backend.User user;

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** An object member of the JSON body; an empty object when absent. */
        JsonObject obj(String key) {
            JsonElement e = json.get(key);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    /** What a handler answers: the payload of data.list plus envelope extras. */
    static class Reply {
        Object list;
        String msg = "操作成功";
        String ssid;
        int pagenum, pagetotal;

        Reply(Object list) {
            this.list = list;
        }

        Reply msg(String m) {
            msg = m;
            return this;
        }
    }

    /** A refusal: becomes resultCode/msg with no data. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(REFUSED, msg);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            String path = ex.getRequestURI().getPath();
            r.path = path.startsWith("/") ? path.substring(1) : path;
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/json") && body.length > 0) {
                JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.json = e.getAsJsonObject();
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            } else if (type.startsWith("multipart/")) {
                parseMultipart(body, type, r);
            }
            if (r.path.startsWith("page/") || r.path.startsWith("img/") || r.path.startsWith("files/")) {
                serveContent(ex, r);
            } else {
                send(ex, "application/json; charset=UTF-8", api(r).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, "application/json; charset=UTF-8", envelope(500, "服务器错误", null).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String api(Req r) throws Exception {
        synchronized (backend) {
            try {
                Reply reply = backend.call(r);
                JsonObject env = envelope(OK, reply.msg, reply.ssid);
                JsonObject data = new JsonObject();
                data.addProperty("pagenum", reply.pagenum);
                data.addProperty("pagetotal", reply.pagetotal);
                data.add("list", GSON.toJsonTree(reply.list));
                env.add("data", data);
                return GSON.toJson(env);
            } catch (Fail f) {
                return GSON.toJson(envelope(f.code, f.getMessage(), null));
            }
        }
    }

    private JsonObject envelope(int code, String msg, String ssid) {
        JsonObject env = new JsonObject();
        env.addProperty("resultCode", code);
        env.addProperty("msg", msg);
        env.addProperty("time", String.valueOf(backend.now()));
        if (ssid != null) env.addProperty("ssid", ssid);
        return env;
    }

    private void serveContent(HttpExchange ex, Req r) throws IOException {
        if (r.path.startsWith("img/")) {
            send(ex, "image/png", png(r.path));
            return;
        }
        byte[] file;
        String html;
        synchronized (backend) {
            file = r.path.startsWith("files/") ? backend.file(r.path) : null;
            html = file == null ? backend.page(r) : null;
        }
        if (file != null) {
            send(ex, backend.fileType(r.path), file);
        } else {
            send(ex, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A small solid placeholder PNG, its colour taken from the path so different images differ. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body on its boundary; each part's name="..." keys its bytes. */
    static void parseMultipart(byte[] body, String type, Req r) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "");
        if (boundary.contains(";")) boundary = boundary.substring(0, boundary.indexOf(';'));
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, crlf2, start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                byte[] data = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                int ct = head.toLowerCase().indexOf("content-type:");
                r.files.put(name, data);
                r.fileTypes.put(name, ct < 0 ? "application/octet-stream" : head.substring(ct + 13).split("\r\n")[0].trim());
            }
            pos = next;
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
