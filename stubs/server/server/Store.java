// The backend replacement's in-memory state (loaded from server/seed.json) and the helpers its areas share.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Store {
    static final long DAY = 86400000L;
    /** All lists and dictionaries, by name (accounts, persons, projects, teams, members, messages, ...). */
    public final JsonObject db;
    /** Uploaded and served files, by path ("/up/3.jpg"). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** token -> account id; every token issued stays valid. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** codeId -> {phone, code}; and the last code sent to each phone. */
    final Map<String, String[]> codes = new ConcurrentHashMap<>();
    public final Map<String, String> lastCode = new ConcurrentHashMap<>();
    private long seq = 1000;

    Store() {
        db = new JsonParser().parse(new InputStreamReader(Store.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> e : db.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                if (!x.isJsonObject() || !x.getAsJsonObject().has("daysAgo")) continue;
                JsonObject o = x.getAsJsonObject();
                long t = now - (long) (o.remove("daysAgo").getAsDouble() * DAY);
                o.addProperty("createDate", t);
                o.addProperty("updateDate", t);
                if (o.has("time")) o.addProperty("time", fmt("yyyy-MM-dd HH:mm:ss", t));
            }
        }
        for (JsonElement p : list("images")) files.put(p.getAsString(), png(p.getAsString().hashCode()));
    }

    /** A plain colored picture for the seed's images (banners, heads, contract templates). */
    static byte[] png(int rgb) {
        try {
            BufferedImage img = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(rgb | 0x404040));
            g.fillRect(0, 0, 240, 120);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    synchronized String id() {
        return String.valueOf(++seq);
    }

    JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    JsonArray where(String list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(list)) if (s(e.getAsJsonObject(), key).equals(value)) out.add(e);
        return out;
    }

    JsonObject person(String card) {
        return card.isEmpty() ? null : find("persons", "idCardNumber", card);
    }

    JsonObject needPerson(String card) {
        JsonObject p = person(card);
        if (p == null) throw new Fail("未找到该人员信息");
        return p;
    }

    JsonObject project(String code) {
        return find("projects", "projectCode", code);
    }

    JsonObject team(String id) {
        return find("teams", "id", id);
    }

    /** The name of entry num in a dictionary ("工种字典数据", "单位", ...). */
    String dictName(String dict, String num) {
        JsonObject d = find(db.getAsJsonObject("dicts").getAsJsonArray(dict), "num", num);
        return d == null ? "" : s(d, "name");
    }

    /** The live (joinStatus 1/2) team memberships of a person. */
    JsonArray memberships(String card) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where("members", "idCardNumber", card)) {
            int js = e.getAsJsonObject().get("joinStatus").getAsInt();
            if (js == 1 || js == 2) out.add(e);
        }
        return out;
    }

    JsonObject account(Req r) {
        return find("accounts", "id", tokens.containsKey(r.token) ? tokens.get(r.token) : "");
    }

    // ---- small helpers ----

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A JSON object from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return com.google.gson.JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive(money((Number) v));
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    /** Integers stay integers; other numbers get at most two decimals. */
    static Number money(Number n) {
        if (n instanceof Integer || n instanceof Long) return n;
        double d = Math.round(n.doubleValue() * 100) / 100.0;
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Number) (long) d : d;
    }

    /** Copy of o with only the named keys (missing ones as ""). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.add(k, o.has(k) ? o.get(k) : new JsonPrimitive(""));
        return out;
    }

    /** The page pageNo/pageSize of a list (the whole list when the client does not page). */
    static JsonArray page(JsonArray all, Req r) {
        int no = r.i("pageNo"), size = r.i("pageSize");
        if (no < 1 || size < 1) return all;
        JsonArray out = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) out.add(all.get(i));
        return out;
    }

    static JsonArray reversed(JsonArray a) {
        JsonArray out = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) out.add(a.get(i));
        return out;
    }

    static String fmt(String pattern, long t) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    static long parseDay(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(s.replace('/', '-')).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /** A failure the client shows: HTTP 200, code 500 and a Chinese message. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }
}
