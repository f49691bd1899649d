// A stand-in for the company's QA server (qa-portal.example and techpack.example), which cannot be
// had here. It serves the /qasrv API the app calls, from its own copy of seed.json: it checks HTTP
// Basic credentials, filters by last-modified, assigns auditors, keeps uploaded zips and reports,
// marks reported audits submitted and serves tech-pack PDFs. It speaks HTTPS, as the server does:
// the app reaches it as its HTTPS proxy (https.proxyHost/https.proxyPort at port()), which answers
// CONNECT and relays the bytes to an HttpsServer on another 127.0.0.1 port. The key and certificate
// (for qa-portal.example, pdf-host.example and techpack.example) are in target/qaserver.p12, made by
// keytool in the build (pom.xml), which the tests' JVM trusts; the qaserver.keystore property may
// name another such file (password "qaserver").
package qaserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final char[] PASSWORD = "qaserver".toCharArray();

    private final HttpsServer server;
    private final ServerSocket tunnel;
    private final JsonObject data;
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final List<String> reports = new ArrayList<>();

    private StubServer(HttpsServer server, ServerSocket tunnel) {
        this.server = server;
        this.tunnel = tunnel;
        this.data = loadSeed();
        // audits name their auditor, auditor in charge and vendor by user code; resolve them once
        for (JsonElement e : data.getAsJsonArray("audits")) {
            JsonObject audit = e.getAsJsonObject();
            for (String key : new String[]{"auditor", "auditorIncharge", "vendor"}) {
                audit.add(key, publicUser(userByCode(audit.get(key).getAsString())));
            }
        }
    }

    /** Starts a server whose proxy port is on 127.0.0.1; port 0 picks a free one. */
    public static StubServer start(int port) {
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            StubServer stub = new StubServer(https, new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1")));
            https.createContext("/", stub::handle);
            https.start();
            daemon(stub::acceptTunnels);
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The port of the proxy, to give as https.proxyPort. */
    public int port() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        close(tunnel);
        server.stop(0);
    }

    /** Uploaded zips by audit id (taken from the file name "<auditId>.zip"). */
    public synchronized Map<String, byte[]> uploads() {
        return new LinkedHashMap<>(uploads);
    }

    /** The JSON bodies of the accepted reports, in the order they came. */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** A copy of the audit as the server now holds it (status, auditor, lastModified...), or null. */
    public synchronized JsonObject audit(String auditId) {
        JsonObject audit = find("audits", "auditId", auditId);
        return audit == null ? null : audit.deepCopy();
    }

    /** A copy of the seeded user with that user name, or null. */
    public synchronized JsonObject user(String userName) {
        JsonObject user = find("users", "userName", userName);
        return user == null ? null : user.deepCopy();
    }

    public static void main(String[] args) {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(stub.port());
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("qaserver.keystore", "target/qaserver.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keyManagers.getKeyManagers(), null, null);
            return ssl;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Takes each connection to the proxy port until stop() closes it. */
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                daemon(() -> connect(client));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Answers "CONNECT host:port" with 200, then relays the bytes both ways to the HTTPS server. */
    private void connect(Socket client) {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    throw new IOException("Connection closed in the request head");
                }
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
                close(client);
                return;
            }
            Socket https = new Socket("127.0.0.1", server.getAddress().getPort());
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            daemon(() -> relay(https, client));
            relay(client, https);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies from one socket to the other until either ends, then closes both. */
    private static void relay(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other direction closed the sockets
        } finally {
            close(from);
            close(to);
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "qaserver-proxy");
        thread.setDaemon(true);
        thread.start();
    }

    private static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static JsonObject loadSeed() {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("qaserver/seed.json is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/qasrv/")) {
                send(ex, 404, status("404", "Not found"));
                return;
            }
            path = path.substring("/qasrv".length());
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                if (method.equals("POST") && path.equals("/user/forgotpwd")) {
                    forgotPassword(ex, body);
                    return;
                }
                JsonObject caller = authenticate(ex.getRequestHeaders().getFirst("Authorization"));
                if (caller == null) {
                    ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"qasrv\"");
                    send(ex, 401, status("401", "Unauthorized"));
                    return;
                }
                route(ex, method, path, body, caller);
            }
        } catch (NumberFormatException e) {
            send(ex, 400, status("400", "Bad number: " + e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, status("500", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String method, String path, byte[] body, JsonObject caller)
            throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String[] parts = path.split("/");
        if (method.equals("GET") && path.equals("/user")) {
            send(ex, 200, publicUser(caller));
        } else if (method.equals("GET") && path.equals("/user/role")) {
            send(ex, 200, select("users", u -> u.get("role").getAsString().equals(query.get("role"))));
        } else if (method.equals("GET") && path.equals("/audit/qa/assign")) {
            assign(ex, query.get("audit_id"), query.get("auditor_code"));
        } else if (method.equals("GET") && path.equals("/audit")) {
            long since = since(query.get("last-modified"));
            send(ex, 200, select("audits", a -> a.get("lastModified").getAsLong() > since && maySee(caller, a)));
        } else if (method.equals("GET") && path.equals("/defecttype")) {
            send(ex, 200, modifiedAfter("defectTypes", "modifiedDate", since(query.get("last-modified"))));
        } else if (method.equals("GET") && path.equals("/audit/aql")) {
            send(ex, 200, modifiedAfter("aql", "modifiedOn", since(query.get("lastmodified"))));
        } else if (method.equals("GET") && parts.length == 4 && path.startsWith("/brands/modified/")) {
            send(ex, 200, modifiedAfter("brands", "modifiedOn", Long.parseLong(parts[3])));
        } else if (method.equals("GET") && parts.length == 4 && path.startsWith("/category/modified/")) {
            send(ex, 200, modifiedAfter("categories", "modifiedOn", Long.parseLong(parts[3])));
        } else if (method.equals("POST") && path.equals("/audit/imagesupload")) {
            upload(ex, body);
        } else if (method.equals("POST") && path.equals("/audit/report")) {
            report(ex, body);
        } else if (method.equals("GET") && parts.length == 6 && path.startsWith("/techpack/document/")) {
            techPack(ex, parts[3], parts[4], parts[5]);
        } else {
            send(ex, 404, status("404", "Not found"));
        }
    }

    /**
     * No mail is sent here: the reply only names the seeded user's email address, and an unknown
     * or missing userName gives status FAILURE with HTTP 200.
     */
    private void forgotPassword(HttpExchange ex, byte[] body) throws IOException {
        JsonElement name = parse(body).getAsJsonObject().get("userName");
        JsonObject user = name == null || name.isJsonNull() ? null : find("users", "userName", name.getAsString());
        if (user == null) {
            send(ex, 200, status("FAILURE", "Unknown user"));
        } else {
            send(ex, 200, status("SUCCESS", "A password reset mail was sent to " + user.get("email").getAsString()));
        }
    }

    private void assign(HttpExchange ex, String auditId, String auditorCode) throws IOException {
        JsonObject audit = find("audits", "auditId", auditId);
        JsonObject auditor = userByCode(auditorCode);
        if (audit == null || auditor == null || !auditor.get("role").getAsString().equals("AUDITOR")) {
            send(ex, 200, status("404", "FAILED"));
            return;
        }
        audit.add("auditor", publicUser(auditor));
        audit.addProperty("lastModified", nextModified());
        send(ex, 200, status("200", "SUCCESS"));
    }

    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            send(ex, 400, status("400", "Expected multipart/form-data"));
            return;
        }
        String boundary = type.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        Part file = null;
        for (Part part : parts(body, boundary)) {
            if ("file".equals(part.name)) {
                file = part;
            }
        }
        String name = file == null || file.fileName == null ? "" : file.fileName.replaceAll(".*[/\\\\]", "");
        String auditId = name.endsWith(".zip") ? name.substring(0, name.length() - 4) : null;
        if (auditId == null || find("audits", "auditId", auditId) == null) {
            send(ex, 400, status("400", "Expected part \"file\" named <auditId>.zip of a known audit"));
            return;
        }
        uploads.put(auditId, file.content);
        send(ex, 200, status("200", "SUCCESS"));
    }

    private void report(HttpExchange ex, byte[] body) throws IOException {
        JsonObject report = parse(body).getAsJsonObject();
        String auditId = null;
        for (String list : new String[]{"results", "defects", "factoryImages", "stylecodes"}) {
            if (auditId == null && report.get(list) instanceof JsonArray) {
                for (JsonElement e : report.getAsJsonArray(list)) {
                    JsonElement id = e.getAsJsonObject().get("auditId");
                    if (auditId == null && id != null && !id.isJsonNull()) {
                        auditId = id.getAsString();
                    }
                }
            }
        }
        JsonObject audit = find("audits", "auditId", auditId);
        if (audit == null) {
            send(ex, 400, status("400", "Unknown audit " + auditId));
            return;
        }
        reports.add(new String(body, StandardCharsets.UTF_8));
        audit.addProperty("status", 1);
        audit.addProperty("lastModified", nextModified());
        send(ex, 200, status("200", "SUCCESS"));
    }

    private void techPack(HttpExchange ex, String vendor, String factory, String goldSeal) throws IOException {
        JsonElement text = data.getAsJsonObject("techPacks").get(goldSeal);
        boolean known = select("audits", a -> a.get("goldSealNo").getAsString().equals(goldSeal)
                && a.getAsJsonObject("vendor").get("code").getAsString().equals(vendor)
                && a.getAsJsonObject("factory").get("code").getAsString().equals(factory)).size() > 0;
        if (text == null || !known) {
            send(ex, 404, status("404", "No tech pack for " + vendor + "/" + factory + "/" + goldSeal));
            return;
        }
        List<String> lines = new ArrayList<>();
        for (JsonElement line : text.getAsJsonArray()) {
            lines.add(line.getAsString());
        }
        send(ex, 200, "application/pdf", Pdf.onePage(lines));
    }

    private JsonObject authenticate(String header) {
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = pair.indexOf(':');
        JsonObject user = colon < 0 ? null : find("users", "userName", pair.substring(0, colon));
        return user != null && user.get("password").getAsString().equals(pair.substring(colon + 1)) ? user : null;
    }

    /** An AUDITOR sees the audits they are the auditor of; ADMIN and AUDITORINCHARGE see all. */
    private static boolean maySee(JsonObject caller, JsonObject audit) {
        String role = caller.get("role").getAsString();
        if (role.equals("ADMIN") || role.equals("AUDITORINCHARGE")) {
            return true;
        }
        return role.equals("AUDITOR")
                && audit.getAsJsonObject("auditor").get("userName").equals(caller.get("userName"));
    }

    private JsonArray select(String list, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(list.equals("users") ? publicUser(e.getAsJsonObject()) : e.deepCopy());
            }
        }
        return out;
    }

    private JsonArray modifiedAfter(String list, String field, long since) {
        return select(list, o -> o.get(field).getAsLong() > since);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (value != null && v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userByCode(String code) {
        return find("users", "code", code);
    }

    /** A user as other users get to see it: without the password. */
    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** A lastModified later than every audit's, and not before now. */
    private long nextModified() {
        long max = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("audits")) {
            max = Math.max(max, e.getAsJsonObject().get("lastModified").getAsLong() + 1);
        }
        return max;
    }

    private static long since(String value) {
        return value == null ? 0 : Long.parseLong(value);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return out;
    }

    private static JsonElement parse(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
    }

    private static JsonObject status(String code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        return status;
    }

    private static void send(HttpExchange ex, int code, JsonElement json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One part of a multipart/form-data body. */
    private static class Part {
        String name;
        String fileName;
        byte[] content;
    }

    /** Splits a multipart body on "--boundary" lines; each part is headers, a blank line, content. */
    private static List<Part> parts(byte[] body, String boundary) {
        List<Part> out = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headersEnd = indexOf(body, blank, start);
            int end = headersEnd < 0 ? -1 : indexOf(body, next, headersEnd + blank.length);
            if (end < 0) {
                break;
            }
            Part part = new Part();
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                }
            }
            part.content = Arrays.copyOfRange(body, headersEnd + blank.length, end);
            out.add(part);
            at = end + 2;
        }
        return out;
    }

    /** The value of name="..." in a header line, or null. */
    private static String attribute(String line, String name) {
        for (String piece : line.split(";")) {
            String[] kv = piece.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equalsIgnoreCase(name)) {
                return kv[1].replaceAll("^\"|\"$", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
