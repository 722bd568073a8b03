// Stand-in for the app's web services and for the outside hosts the code names (the centre locator
// API, the promo image host, the URL shortener). A small local HTTP server on 127.0.0.1:18080 that
// answers from the seed data in stubs/server/data; the app reaches it through R.string.url,
// R.string.image_url and the JVM's http.proxyHost/http.proxyPort. Not part of the app.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    public static final int PORT = 18080;
    private static final Pattern ARG = Pattern.compile("<arg(\\d+)>(.*?)</arg\\1>", Pattern.DOTALL);

    private static HttpServer http;
    private static volatile Services services;
    private static volatile Centres centres;
    private static volatile JSONArray images;
    private static final Map<String, String> shortLinks = new LinkedHashMap<String, String>();

    private StubServer() {
    }

    /** Starts the server once per JVM and returns when it listens. */
    public static void start() {
        call("startHere");
    }

    /** Reloads the seed data, dropping everything stored since (favourites, ratings, goals, activities, short links). */
    public static void reset() {
        call("resetHere");
    }

    /** What addActivities stored for that user and day ({ids, durations, plannerIds}), or null. */
    public static String storedDay(String userId, String date) {
        return (String) call("storedDayHere", userId, date);
    }

    /** The goals SetGoals/setGoals stored since the last reset, as JSON text keyed by user id. */
    public static String goals() {
        return (String) call("goalsHere");
    }

    private static String goalsHere() {
        return services.goals();
    }

    public static void main(String[] args) {
        start();
        System.out.println("Stand-in server listening on http://127.0.0.1:" + PORT + "/");
    }

    // Each Robolectric sandbox loads its own copy of this class; the copy on the system class path
    // (when there is one) holds the single running server.
    private static Object call(String name, String... args) {
        Class<?> c = StubServer.class;
        try {
            c = Class.forName(StubServer.class.getName(), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            // not on the system class path: this copy runs it
        }
        try {
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            Method m = c.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m.invoke(null, (Object[]) args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized void startHere() throws IOException, JSONException {
        if (http != null) {
            return;
        }
        resetHere();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
        http.createContext("/", StubServer::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    private static String storedDayHere(String userId, String date) {
        return services.storedDay(userId, date);
    }

    private static synchronized void resetHere() throws IOException, JSONException {
        File dir = new File(System.getProperty("stubserver.data", "stubs/server/data"));
        services = new Services(read(dir, "users.json"), read(dir, "products.json"), read(dir, "activities.json"));
        centres = new Centres(new JSONObject(read(dir, "centers.json")));
        images = new JSONArray(read(dir, "images.json"));
        synchronized (shortLinks) {
            shortLinks.clear();
        }
    }

    static String read(File dir, String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    // Requests for outside hosts arrive through the proxy setting with an absolute URI; the JDK
    // server parses it, so routing on the path serves both.
    private static void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "" : uri.getPath();
            int rest = path.indexOf("/webservice/rest/");
            byte[] png;
            String link;
            if (rest >= 0) {
                String reply = services.call(path.substring(rest + "/webservice/rest/".length()), args(ex.getRequestBody()));
                if (reply == null) {
                    send(ex, 404, "text/plain", "No such service".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/api/locations")) {
                String reply = centres.find(query(uri.getRawQuery()));
                send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api-create.php")) {
                String raw = uri.getRawQuery();
                if (raw == null || !raw.startsWith("url=") || raw.length() == 4) {
                    send(ex, 400, "text/plain", "Error".getBytes(StandardCharsets.UTF_8));
                } else {
                    String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
                    String shortUrl = "http://" + host + "/" + shorten(decode(raw.substring(4)));
                    send(ex, 200, "text/plain", shortUrl.getBytes(StandardCharsets.UTF_8));
                }
            } else if ((png = image(path)) != null) {
                send(ex, 200, "image/png", png);
            } else if ((link = longLink(path)) != null) {
                ex.getResponseHeaders().set("Location", link);
                send(ex, 301, "text/plain", link.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The {@code <parameters><argN>…</argN></parameters>} body; values arrive raw or HTML-encoded. */
    private static Map<Integer, String> args(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        Map<Integer, String> args = new HashMap<Integer, String>();
        Matcher m = ARG.matcher(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        while (m.find()) {
            args.put(Integer.valueOf(m.group(1)), m.group(2).replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&quot;", "\"").replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&"));
        }
        return args;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String shorten(String url) {
        synchronized (shortLinks) {
            for (Map.Entry<String, String> e : shortLinks.entrySet()) {
                if (e.getValue().equals(url)) {
                    return e.getKey();
                }
            }
            String code = "s" + Integer.toString(1000 + shortLinks.size(), 36);
            shortLinks.put(code, url);
            return code;
        }
    }

    private static String longLink(String path) {
        synchronized (shortLinks) {
            return path.length() > 1 ? shortLinks.get(path.substring(1)) : null;
        }
    }

    /**
     * A placeholder PNG for a path listed in images.json: product images ("products/*-large.png"
     * under /images/, the star a known SKU, coloured by SKU) and the promo images of any host.
     */
    private static byte[] image(String path) throws IOException, JSONException {
        String key = path.startsWith("/images/") ? path.substring("/images/".length()) : path;
        for (int i = 0; i < images.length(); i++) {
            JSONObject img = images.getJSONObject(i);
            String pattern = img.getString("path");
            int star = pattern.indexOf('*');
            String sku = null;
            if (star < 0) {
                if (!pattern.equals(key)) {
                    continue;
                }
            } else {
                String pre = pattern.substring(0, star);
                String post = pattern.substring(star + 1);
                if (!key.startsWith(pre) || !key.endsWith(post) || key.length() <= pre.length() + post.length()
                        || !services.hasSku(sku = key.substring(pre.length(), key.length() - post.length()))) {
                    continue;
                }
            }
            int rgb = sku != null ? 0x404040 | (sku.hashCode() * 0x9E3779B1 & 0xBFBFBF)
                    : Integer.parseInt(img.getString("color").substring(1), 16);
            return png(img.getInt("width"), img.getInt("height"), rgb);
        }
        return null;
    }

    /** A solid RGB PNG with a darker 3-pixel frame. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        int frame = (rgb >> 1) & 0x7F7F7F;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater(9));
        byte[] row = new byte[1 + 3 * w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = x < 3 || y < 3 || x >= w - 3 || y >= h - 3 ? frame : rgb;
                row[1 + 3 * x] = (byte) (c >> 16);
                row[2 + 3 * x] = (byte) (c >> 8);
                row[3 + 3 * x] = (byte) c;
            }
            z.write(row);
        }
        z.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[] {8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
