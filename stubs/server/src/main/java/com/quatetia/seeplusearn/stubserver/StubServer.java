// Replacement for the app's backend server, for runs and tests here: a JDK HttpServer that answers the app's API under
// /api/ (rules and in-memory state in Backend, seeded from seed.json) and serves the pages, covers and media that the
// app fetches itself, all at this server's own address. Start: StubServer.start(host, port) or main(port [address]).
package com.quatetia.seeplusearn.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    private static final Pattern PART_NAME = Pattern.compile("form-data;\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private final String host;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;

    private StubServer(String host, int port) throws IOException {
        this.host = host;
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            backend = new Backend(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on host:port (port 0 picks a free one). */
    public static StubServer start(String host, int port) throws IOException {
        return new StubServer(host, port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's base URL for this server, e.g. http://127.0.0.1:PORT/api/ */
    public String baseUrl() {
        return "http://" + hostPort() + "/api/";
    }

    private String hostPort() {
        return (host.contains(":") ? "[" + host + "]" : host) + ":" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The payment side's word that a private-drama order is paid (there is none here: only a test calls this). */
    public void markOrderPaid(String orderNo) {
        backend.markOrderPaid(orderNo);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 1 ? args[1] : "127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server: " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), hostHeader = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (hostHeader == null || hostHeader.isBlank() ? hostPort() : hostHeader) + "/";
            byte[] out;
            String type = "text/html;charset=utf-8";
            int status = 200;
            try {
                if (path.startsWith("/api/")) {
                    out = api(ex, path.substring(5)).getBytes(StandardCharsets.UTF_8);
                    type = "application/json;charset=utf-8";
                } else {
                    String[] p = path.split("/");
                    String last = p[p.length - 1];
                    if (p.length == 4 && p[1].equals("site") && p[3].equals("search")) {
                        out = text(backend.searchPage(p[2], query(ex.getRequestURI().getRawQuery()).getOrDefault("wd", "")));
                    } else if (p.length == 5 && p[1].equals("site") && p[3].equals("detail")) {
                        out = text(backend.detailPage(p[2], Long.parseLong(p[4])));
                    } else if (p.length == 7 && p[1].equals("site") && p[3].equals("play")) {
                        out = text(backend.playPage(p[2], Long.parseLong(p[4]), Integer.parseInt(p[5]), Integer.parseInt(p[6])));
                    } else if (p.length == 4 && p[1].equals("media") && last.endsWith(".m3u8")) {
                        out = text(playlist(Integer.parseInt(p[2])));
                        type = "application/vnd.apple.mpegurl";
                    } else if (path.equals("/media/silence.mp3")) {
                        out = silentMp3(10);
                        type = "audio/mpeg";
                    } else if (p.length == 3 && p[1].equals("img") && last.endsWith(".png")) {
                        out = png(last);
                        type = "image/png";
                    } else if (p.length == 3 && p[1].equals("page")) {
                        out = text("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + Backend.esc(last) + "</title></head><body><h1>"
                                + Backend.esc(last) + "</h1></body></html>\n");
                    } else {
                        throw new IllegalArgumentException();
                    }
                }
            } catch (Backend.Refusal | IllegalArgumentException e) {
                status = 404;
                out = text("not found: " + path);
            }
            if (type.startsWith("image/") || type.startsWith("audio/")) {
                ex.getResponseHeaders().set("Cache-Control", "max-age=3600");
            } else {
                out = new String(out, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    private String api(HttpExchange ex, String path) throws IOException {
        Map<String, String> headers = new HashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = headers.getOrDefault("content-type", "");
        JsonObject json = new JsonObject();
        Map<String, byte[]> parts = new HashMap<>();
        if (ct.startsWith("multipart/")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            if (b.find()) parts = multipart(body, b.group(1));
        } else if (ct.contains("x-www-form-urlencoded")) {
            query(new String(body, StandardCharsets.UTF_8)).forEach(json::addProperty);
        } else if (body.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) json = e.getAsJsonObject();
            } catch (RuntimeException e) {
                return Backend.GSON.toJson(Backend.m("code", 400, "message", "请求体不是JSON"));
            }
        }
        return backend.call(path, headers, json, parts);
    }

    private static byte[] text(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String q) {
        Map<String, String> out = new HashMap<>();
        if (q == null) return out;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) out.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length, next = indexOf(body, delim, start), head = indexOf(body, gap, start);
            if (next < 0) break;
            if (head > 0 && head < next) {
                Matcher m = PART_NAME.matcher(new String(body, start, head - start, StandardCharsets.UTF_8));
                if (m.find()) parts.put(m.group(1), Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2)));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** An HLS playlist of the given length made of 10-second silent MP3 segments (ExoPlayer's HlsMediaSource plays it). */
    private static String playlist(int seconds) {
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int t = 0; t < seconds; t += 10) b.append("#EXTINF:10.0,\n{base}media/silence.mp3\n");
        return b.append("#EXT-X-ENDLIST\n").toString();
    }

    /** MPEG-1 Layer III, 32 kbit/s, 32 kHz, mono: 144-byte frames of 36 ms whose zero side info decodes to silence. */
    private static byte[] silentMp3(int seconds) {
        int frames = (int) Math.ceil(seconds / 0.036);
        ByteBuffer b = ByteBuffer.allocate(frames * 144);
        for (int f = 0; f < frames; f++) b.put(f * 144, new byte[]{(byte) 0xFF, (byte) 0xFB, 0x18, (byte) 0xC0});
        return b.array();
    }

    /** A plain PNG cover whose colours follow the file name. */
    private static byte[] png(String name) throws IOException {
        boolean wide = name.startsWith("wide") || name.startsWith("banner") || name.startsWith("private");
        int w = wide ? 192 : 96, h = wide ? 108 : 128, c = name.hashCode();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int shade = 255 - y * 96 / h;
                    z.write(((c >> 16) & 0xff) * shade / 255);
                    z.write(((c >> 8) & 0xff) * shade / 255);
                    z.write((c & 0xff) * shade / 255);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.ISO_8859_1));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
