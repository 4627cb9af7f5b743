// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One request to a proc: its form fields and uploaded files. Bodies are
 * application/x-www-form-urlencoded (UTF-8) or multipart/form-data; query-string fields are read too.
 * Uploaded files are written at once to target/uploads/<stored> and served as GET /uploads/<stored>.
 */
public class Request {

    public static final Path UPLOADS = Paths.get("target", "uploads");
    private static final AtomicInteger COUNTER = new AtomicInteger();

    /** One uploaded file: form field name, the client's file name, the bytes, the stored name. */
    public static class FileItem {
        public final String field;
        public final String fileName;
        public final byte[] bytes;
        /** Name under target/uploads/; the app's URL for it is the base URL + "uploads/" + stored. */
        public String stored;

        FileItem(String field, String fileName, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public final String proc;
    public final Map<String, String> fields = new LinkedHashMap<>();
    public final List<FileItem> files = new ArrayList<>();

    public Request(String proc) {
        this.proc = proc;
    }

    /** The field's value, or null when it was not sent. */
    public String get(String name) {
        return fields.get(name);
    }

    /** The field's value, or "" when it was not sent. */
    public String text(String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }

    /** Builds the request from the query string, the Content-Type and the body. */
    public static Request parse(String proc, String query, String contentType, byte[] body) throws IOException {
        Request req = new Request(proc);
        if (query != null) {
            req.parseForm(query);
        }
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            req.parseMultipart(boundary(contentType), body);
        } else if (body.length > 0) {
            req.parseForm(new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private void parseForm(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                String b = part.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    private void parseMultipart(String boundary, byte[] body) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) throws IOException {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int dataStart = headerEnd + 4;
        if (headerEnd < 0 || headerEnd > end) {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            dataStart = headerEnd + 2;
            if (headerEnd < 0 || headerEnd > end) {
                return;
            }
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        for (String line : headers.split("\r?\n")) {
            if (line.toLowerCase().startsWith("content-disposition:")) {
                name = param(line, "name");
                fileName = param(line, "filename");
            }
        }
        if (name == null) {
            return;
        }
        byte[] data = new byte[Math.max(0, end - dataStart)];
        System.arraycopy(body, dataStart, data, 0, data.length);
        if (fileName == null) {
            fields.put(name, new String(data, StandardCharsets.UTF_8));
        } else {
            FileItem item = new FileItem(name, fileName, data);
            item.stored = save(fileName, data);
            files.add(item);
        }
    }

    /** Writes the bytes to target/uploads/ under a new unique name and returns that name. */
    public static String save(String fileName, byte[] data) throws IOException {
        String safe = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        if (safe.isEmpty() || safe.startsWith(".")) {
            safe = "file" + safe;
        }
        String stored = System.currentTimeMillis() + "_" + COUNTER.incrementAndGet() + "_" + safe;
        Files.createDirectories(UPLOADS);
        Files.write(UPLOADS.resolve(stored), data);
        return stored;
    }

    private static String param(String line, String key) {
        for (String part : line.split(";")) {
            part = part.trim();
            if (part.startsWith(key + "=")) {
                String value = part.substring(key.length() + 1);
                if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] body, int i) {
        if (i < body.length && body[i] == '\r') {
            i++;
        }
        if (i < body.length && body[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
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
