/*
 * Replacement for the app's library-management REST server, which can't be had here: a small
 * working server on 127.0.0.1 (the JDK's com.sun.net.httpserver and Gson) with the endpoints of
 * api/PelvotecAPI.java, in-memory state seeded from stubs/seed.json (LibraryData holds the rules).
 * Run alone: java ... stubserver.ReplacementServer [port] [seed file]; tests start it in-process.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplacementServer {

    public static final String DEFAULT_SEED = "stubs/seed.json";

    private final HttpServer http;
    private final LibraryData data;
    private final String baseUrl;

    private ReplacementServer(int port, String seedFile) throws IOException {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        data = new LibraryData(seed);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        data.setBaseUrl(baseUrl);
    }

    /** Starts a server on the port (0: a free one) with the seed of stubs/seed.json. */
    public static ReplacementServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public static ReplacementServer start(int port, String seedFile) throws IOException {
        ReplacementServer server = new ReplacementServer(port, seedFile);
        server.http.start();
        return server;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : DEFAULT_SEED);
        System.out.println("Replacement server at " + server.getBaseUrl());
    }

    // ---------------------------------------------------------------- requests

    /** One request: its path (no leading /), query, form fields, uploaded files and headers. */
    static class Request {
        String method;
        String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        HttpExchange exchange;
        Matcher match;

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The token, from oauth_token or Authorization: Bearer. */
        String token() {
            String auth = header("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) return auth.substring(7).trim();
            return query.get("oauth_token");
        }

        int page() {
            try {
                return Integer.parseInt(query.getOrDefault("page", "1"));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        String group(int i) {
            return match.group(i);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Request request = parse(exchange);
            if (request.method.equals("GET") && request.path.startsWith("images/")) {
                body = data.images.get(request.path.substring("images/".length()));
                if (body == null) throw new ApiError(404, "No such image.");
                type = "image/png";
            } else {
                Object answer = route(request);
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            body = e.body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            body = Json.obj("message", "Server error: " + e).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request r = new Request();
        r.exchange = exchange;
        r.method = exchange.getRequestMethod();
        r.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        decodeForm(exchange.getRequestURI().getRawQuery(), r.query);
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = readAll(in);
        }
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(bytes, StandardCharsets.UTF_8), r.form);
        } else if (contentType.startsWith("multipart/form-data")) {
            Multipart.parse(bytes, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), r.form, r.files);
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void decodeForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static boolean is(Request r, String method, String pattern) {
        if (!r.method.equals(method)) return false;
        Matcher m = Pattern.compile(pattern).matcher(r.path);
        if (!m.matches()) return false;
        r.match = m;
        return true;
    }

    // ---------------------------------------------------------------- routes

    private Object route(Request r) {
        // The calls that need no token.
        if (is(r, "POST", "token")) return data.token(r.form);
        if (is(r, "POST", "users/forgot_password")) return data.forgotPassword(r.form.get("email"));
        if (is(r, "GET", "app_builds/checkVersion")) return data.checkVersion(r.query.get("platform"), r.query.get("version"));

        JsonObject user = data.user(r.token());
        if (is(r, "GET", "users/libraries")) return data.userLibraries(user);
        if (is(r, "GET", "users/me")) return data.me(user);
        if (is(r, "POST", "users/photo")) return data.uploadPhoto(user, r.files.get("image"));
        if (is(r, "GET", "libraries/detail/([^/]+)")) return data.libraryDetails(data.library(user, r.group(1)));
        if (is(r, "GET", "search/autoComplete/(\\w+)")) {
            return data.autoComplete(user, r.header("X-LibraryID"), r.group(1), r.query.get("term"));
        }

        JsonObject library = data.library(user, r.header("X-LibraryID"));
        String q = r.query.get("q");
        if (is(r, "GET", "libraries/branches")) return data.branches(library);
        if (is(r, "GET", "medias")) return data.mediaList(library, q, r.page());
        if (is(r, "POST", "medias/smartAdd")) return data.smartAdd(library, r.form);
        if (is(r, "GET", "medias/(\\d+)")) return data.mediaDetails(library, r.group(1));
        if (is(r, "POST", "medias/(\\d+)/coverPhoto")) return data.uploadCover(library, r.group(1), r.files.get("image"));
        if (is(r, "POST", "media_copies")) return data.saveCopy(library, null, r.form);
        if (is(r, "POST", "media_copies/(\\d+)")) return data.saveCopy(library, r.group(1), r.form);
        if (is(r, "GET", "categories")) return data.categories(library, q, r.page());
        if (is(r, "POST", "categories")) return data.saveCategory(library, null, r.form);
        if (is(r, "POST", "categories/(\\d+)")) return data.saveCategory(library, r.group(1), r.form);
        if (is(r, "DELETE", "categories/(\\d+)")) return data.deleteCategory(library, r.group(1));
        if (is(r, "GET", "members")) return data.members(library, q, r.page());
        if (is(r, "POST", "members")) return data.saveMember(library, null, r.form);
        if (is(r, "GET", "members/(\\d+)")) return data.memberDetails(library, r.group(1));
        if (is(r, "POST", "members/(\\d+)")) return data.saveMember(library, r.group(1), r.form);
        if (is(r, "GET", "media_bookings/index/(\\w+)")) {
            return data.bookings(library, r.group(1), q, r.query.get("copy_id"), r.page());
        }
        if (is(r, "POST", "media_bookings")) return data.checkOut(library, r.form);
        if (is(r, "POST", "media_bookings/(\\d+)/checkIn")) return data.checkIn(library, r.group(1), r.form.get("remark"));
        if (is(r, "POST", "media_bookings/(\\d+)")) return data.saveBooking(library, r.group(1), r.form);
        throw new ApiError(404, "No such call: " + r.method + " " + r.path);
    }

    /** multipart/form-data: file parts go to files, text parts to form, by their name. */
    static final class Multipart {
        private Multipart() {
        }

        static void parse(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int partStart = start + delimiter.length + 2; // past the CRLF
                int next = indexOf(body, delimiter, partStart);
                if (next < 0) break;
                byte[] part = Arrays.copyOfRange(body, partStart, next - 2); // less the CRLF before the delimiter
                int split = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
                if (split >= 0) {
                    String headers = new String(part, 0, split, StandardCharsets.ISO_8859_1);
                    byte[] content = Arrays.copyOfRange(part, split + 4, part.length);
                    Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                    if (name.find()) {
                        if (headers.contains("filename=")) files.put(name.group(1), content);
                        else form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
                start = next;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
