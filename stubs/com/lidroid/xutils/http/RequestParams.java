// Stand-in for xUtils 2 (not served by any registry): request parameters, written as a query, a form or multipart/form-data.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Only body parameters are kept; xUtils's RequestParams also takes query-string parameters and
 * headers.
 */
public class RequestParams {
    private final List<String[]> fields = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();

    public void addBodyParameter(String name, String value) { fields.add(new String[]{name, value}); }

    public void addBodyParameter(String name, File file) { files.add(new Object[]{name, file}); }

    /** The text fields as name=value&amp;... (UTF-8, URL-encoded). */
    public String toQuery() {
        StringBuilder sb = new StringBuilder();
        for (String[] f : fields) {
            if (sb.length() > 0) sb.append('&');
            sb.append(enc(f[0])).append('=').append(enc(f[1]));
        }
        return sb.toString();
    }

    /** Writes the body: a url-encoded form, or multipart/form-data when a file was added. */
    public void writeTo(HttpURLConnection c) throws IOException {
        c.setDoOutput(true);
        if (files.isEmpty()) {
            byte[] b = toQuery().getBytes(StandardCharsets.UTF_8);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            c.setFixedLengthStreamingMode(b.length);
            try (OutputStream o = c.getOutputStream()) { o.write(b); }
            return;
        }
        String boundary = "----xu" + Long.toHexString(System.nanoTime());
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream o = c.getOutputStream()) {
            for (String[] f : fields)
                write(o, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n"
                        + (f[1] == null ? "" : f[1]) + "\r\n");
            for (Object[] f : files) {
                File file = (File) f[1];
                write(o, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                Files.copy(file.toPath(), o);
                write(o, "\r\n");
            }
            write(o, "--" + boundary + "--\r\n");
        }
    }

    private static void write(OutputStream o, String s) throws IOException { o.write(s.getBytes(StandardCharsets.UTF_8)); }

    private static String enc(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
