// Stands for the app's backend, which can't be had: a small working replacement on 127.0.0.1 that serves
// every endpoint the app calls, computing each reply from its own in-memory state (seeded from server/seed.json).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class LaborServer implements HttpHandler {
    /** The app version the server offers (getVersion); the app's own versionName means "no update". */
    public static String version = System.getProperty("server.version", "1.0.0");
    /** 1 = the offered version is a forced update. */
    public static int versionFlag = Integer.getInteger("server.versionFlag", 0);
    /** Stand-in for the camera: the id card number of the person whose face the next face check sees ("" = by picture). */
    public static String faceSeen = System.getProperty("server.faceSeen", "");

    /** Marks a path an area does not serve. */
    static final JsonElement NO = new JsonPrimitive("no route");
    /** Calls the client sends without a token. */
    private static final List<String> OPEN = Arrays.asList("loginPost", "version/getVersion", "user/private", "sign/sendCode",
            "appPersonnel/register", "appPersonnel/updatePassword", "appPersonnel/validatePerson", "appAccountDetail/updateById");

    public final Store store = new Store();
    private final Area[] areas;
    private HttpServer http;

    interface Area {
        /** The reply's data for path, or NO. */
        JsonElement call(String path, Req r);
    }

    private LaborServer() {
        areas = new Area[]{new Accounts(store), new Teams(store), new Messages(store), new Attendance(store), new WorkSheets(store),
                new PayRolls(store), new Settlements(store), new Recruitment(store), new Personnel(store)};
        store.files.put("/app/labor.apk", new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    }

    public static LaborServer start() {
        return start(8099);
    }

    public static LaborServer start(int port) {
        LaborServer s = new LaborServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.http.createContext("/", s);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("server on 127.0.0.1:" + (args.length > 0 ? args[0] : "8099"));
    }

    /** The last SMS code "sent" to phone (also printed to the log). */
    public String smsCode(String phone) {
        return store.lastCode.get(phone);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        byte[] raw = readAll(ex.getRequestBody());
        if (path.startsWith("files/") && store.files.containsKey(path.substring(5))) {
            byte[] f = store.files.get(path.substring(5));
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : path.endsWith(".png") ? "image/png" : "image/jpeg");
            send(ex, 200, f);
            return;
        }
        if (path.equals("labor_private/" + Store.s(store.db, "privacyPage"))) {
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            send(ex, 200, Store.s(store.db, "privacyHtml").getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.equals("files") || path.startsWith("files/")) {
            send(ex, 404, new byte[0]);
            return;
        }
        String arg = "";
        if (path.startsWith("appAccountDetail/updateById")) {
            arg = path.substring("appAccountDetail/updateById".length()).replace("/", "");
            path = "appAccountDetail/updateById";
        }
        Req r = new Req(path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Authorization"),
                ex.getRequestHeaders().getFirst("Content-Type"), raw);
        if (!arg.isEmpty()) r.q.put("id", arg);
        if (ex.getRequestHeaders().getFirst("Host") != null) r.host = ex.getRequestHeaders().getFirst("Host");
        JsonObject reply = new JsonObject();
        try {
            if (!OPEN.contains(path) && !store.tokens.containsKey(r.token)) throw new Store.Fail("登录已失效，请重新登录");
            JsonElement data = NO;
            for (Area a : areas) if ((data = a.call(path, r)) != NO) break;
            if (data == NO) throw new Store.Fail("接口不存在");
            reply.addProperty("code", 200);
            reply.addProperty("message", "操作成功");
            reply.add("data", data);
            for (String k : r.extra.keySet()) reply.add(k, r.extra.get(k));
        } catch (RuntimeException f) {
            System.out.println("[server] " + path + " -> " + f + " " + r.q + " " + r.body);
            if (!(f instanceof Store.Fail)) f.printStackTrace(System.out);
            reply = new JsonObject();
            reply.addProperty("code", 500);
            reply.addProperty("message", f instanceof Store.Fail ? f.getMessage() : "服务器内部错误");
            if (path.equals("loginPost")) reply.add("data", new JsonObject());
            if (path.equals("appBanner/getBanner")) reply.add("data", new com.google.gson.JsonArray());
            if (path.equals("faceRest/compareFace") || path.endsWith("getAllRecordByProject")) reply.addProperty("data", 0);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] b) throws IOException {
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
