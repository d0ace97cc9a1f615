// Stand-in for the app's backend (which can't be had): its record store, seeded from seed.json, and its uploaded files.
package apistub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Records are JSONObjects with string values, kept per kind; each has a numeric "id". */
final class Store {
    private final Map<String, List<JSONObject>> kinds = new HashMap<>();
    final Path files;
    private int seq;

    /** Loads the seed; a value "@-N" is a time N seconds before now (so seeded tracks and alarms stay recent). */
    Store(Path seed) throws IOException {
        files = Files.createTempDirectory("apistub");
        files.toFile().deleteOnExit();
        try {
            JSONObject s = new JSONObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
            for (Iterator<String> ks = s.keys(); ks.hasNext(); ) {
                String k = ks.next();
                if (k.startsWith("_")) continue;
                JSONArray a = s.getJSONArray(k);
                for (int i = 0; i < a.length(); i++) {
                    JSONObject r = a.getJSONObject(i);
                    for (Iterator<String> fs = r.keys(); fs.hasNext(); ) {
                        String f = fs.next(), v = r.optString(f);
                        r.put(f, v.startsWith("@-") ? "" + (now() - Long.parseLong(v.substring(2))) : v);
                    }
                    all(k).add(r);
                }
            }
        } catch (JSONException e) {
            throw new IOException("bad seed " + seed + ": " + e.getMessage(), e);
        }
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String s(JSONObject r, String k) { return r == null ? "" : r.optString(k, ""); }

    static int num(String v, int dflt) {
        try { return Integer.parseInt(v.trim()); } catch (RuntimeException e) { return dflt; }
    }

    static String date(String pattern, long secs) { return new SimpleDateFormat(pattern).format(new Date(secs * 1000)); }

    List<JSONObject> all(String kind) { return kinds.computeIfAbsent(kind, k -> new ArrayList<>()); }

    List<JSONObject> where(String kind, Predicate<JSONObject> p) {
        return all(kind).stream().filter(p).collect(Collectors.toList());
    }

    JSONObject get(String kind, String id) {
        if (id.isEmpty()) return null;
        for (JSONObject r : all(kind)) if (id.equals(s(r, "id"))) return r;
        return null;
    }

    JSONObject first(String kind, String field, String value) {
        for (JSONObject r : all(kind)) if (!value.isEmpty() && value.equals(s(r, field))) return r;
        return null;
    }

    /** Adds a record made of key/value pairs, with the next free id. */
    JSONObject add(String kind, Object... kv) throws JSONException {
        int max = 0;
        for (JSONObject r : all(kind)) max = Math.max(max, num(s(r, "id"), 0));
        JSONObject r = new JSONObject().put("id", "" + (max + 1));
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], "" + kv[i + 1]);
        all(kind).add(r);
        return r;
    }

    /** Stores an uploaded file; returns its root-relative path, e.g. /uploads/alarmpic/20160520/3.png. */
    synchronized String save(String field, String filename, byte[] data) throws IOException {
        int dot = filename.lastIndexOf('.');
        String path = "/uploads/" + field.toLowerCase() + "/" + date("yyyyMMdd", now()) + "/" + (++seq)
                + (dot >= 0 ? filename.substring(dot).replaceAll("[^.\\w]", "") : "");
        Path f = files.resolve(path.substring(1));
        Files.createDirectories(f.getParent());
        Files.write(f, data);
        return path;
    }

    /** A file saved here, else a placeholder picture for a seeded path (/uploads/seed/...), else null. */
    byte[] file(String path) throws IOException {
        Path f = files.resolve(path.substring(1)).normalize();
        if (f.startsWith(files) && Files.isRegularFile(f)) return Files.readAllBytes(f);
        if (!path.startsWith("/uploads/seed/")) return null;
        int[] colours = {0x4A90D9, 0x5CB85C, 0xF0AD4E, 0xD9534F, 0x8E6BBF, 0x2BB3A6};
        return png(colours[Math.floorMod(path.hashCode(), colours.length)]);
    }

    /** A 64x64 PNG of one solid colour. */
    static byte[] png(int rgb) {
        int w = 64;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0; y < w; y++)
            for (int x = 0; x < w; x++)
                for (int c = 0; c < 3; c++) raw[y * (1 + 3 * w) + 1 + 3 * x + c] = (byte) (rgb >> (16 - 8 * c));
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int n = d.deflate(z);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
        chunk(o, "IDAT", java.util.Arrays.copyOf(z, n));
        chunk(o, "IEND", new byte[0]);
        return o.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        byte[] c = ByteBuffer.allocate(12 + data.length).putInt(data.length).put(t).put(data).putInt((int) crc.getValue()).array();
        o.write(c, 0, c.length);
    }
}
