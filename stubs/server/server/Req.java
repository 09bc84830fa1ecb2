// One request to the backend replacement: query, JSON body (lenient: the client's hand-built bodies are
// not escaped), form fields and multipart parts, read by key whichever way the client sent them.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Req {
    final String path;
    final String token;
    final Map<String, String> q = new HashMap<>();
    JsonObject body = new JsonObject();
    final List<String> fileNames = new ArrayList<>();
    final List<byte[]> files = new ArrayList<>();
    /** Top-level keys to add to the reply besides code/message/data (the token on login). */
    final JsonObject extra = new JsonObject();
    String host = "127.0.0.1:8099";

    private static final Pattern PAIR = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"(.*?)\"(?=\\s*,\\s*\"\\w+\"\\s*:|\\s*}\\s*$)", Pattern.DOTALL);

    Req(String path, String query, String auth, String type, byte[] raw) {
        this.path = path;
        String t = auth == null ? "" : auth.trim();
        token = t.startsWith("Bearer") ? t.substring(6).trim() : t;
        form(query);
        String text = new String(raw, StandardCharsets.UTF_8);
        if (type != null && type.startsWith("multipart/")) multipart(raw, type.substring(type.indexOf("boundary=") + 9));
        else if (type != null && type.startsWith("application/x-www-form-urlencoded")) form(text);
        else if (text.trim().startsWith("{")) json(text);
    }

    private void form(String s) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void json(String text) {
        try {
            JsonReader r = new JsonReader(new StringReader(text));
            r.setLenient(true);
            body = new JsonParser().parse(r).getAsJsonObject();
        } catch (Exception e) {
            Matcher m = PAIR.matcher(text.trim());
            while (m.find()) body.addProperty(m.group(1), m.group(2));
        }
    }

    private void multipart(byte[] raw, String boundary) {
        byte[] sep = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(raw, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(raw, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                fileNames.add(file.group(1));
                files.add(content);
            } else if (name.find()) {
                q.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The first non-empty value under any of the keys (query, form or JSON body). */
    String s(String... keys) {
        for (String k : keys) {
            String v = q.get(k);
            if (v == null && body.has(k) && body.get(k).isJsonPrimitive()) v = body.get(k).getAsString();
            if (v != null && !v.isEmpty()) return v;
        }
        return "";
    }

    int i(String... keys) {
        try {
            return (int) Double.parseDouble(s(keys));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    double d(String... keys) {
        try {
            return Double.parseDouble(s(keys));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    JsonArray arr(String key) {
        JsonElement e = body.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The person the call is about: the id card number (type taken as given). */
    String card() {
        return s("idCardNumber");
    }
}
