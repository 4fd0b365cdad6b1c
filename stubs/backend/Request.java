/*
 * Reads the whole body of one HttpExchange at construction and splits it into named text fields
 * and named file uploads: a multipart body is cut at its boundary delimiter, and any other body is
 * parsed as an urlencoded form. The accessors then answer from those maps and turn a missing value
 * or the text "null" into "". The caller's token comes from the authorization header, or else the
 * user_token field. User lookups match that token against the store's "user" table, and
 * requireUser throws ApiException when no row matches.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: one call's form fields (multipart or urlencoded), uploaded files
 * and caller.
 */
public class Request {

    /** An uploaded file part. */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private final Backend backend;
    private final String authorization;
    private final Map<String, List<String>> fields = new LinkedHashMap<>();
    private final Map<String, List<Upload>> files = new LinkedHashMap<>();

    Request(Backend backend, HttpExchange exchange) throws IOException {
        this.backend = backend;
        this.authorization = exchange.getRequestHeaders().getFirst("authorization");
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The field's value; "" when it is missing, empty or the text "null". */
    public String param(String name) {
        List<String> values = fields.get(name);
        String value = values == null ? null : values.get(0);
        return value == null || "null".equals(value) ? "" : value;
    }

    public List<String> params(String name) {
        List<String> values = fields.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    public boolean has(String name) {
        return !param(name).isEmpty();
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public List<Upload> files(String name) {
        List<Upload> list = files.get(name);
        return list == null ? Collections.<Upload>emptyList() : list;
    }

    /** The caller's token: the authorization header, else the user_token field. */
    public String token() {
        if (authorization != null && !authorization.isEmpty() && !"null".equals(authorization)) {
            return authorization;
        }
        return param("user_token");
    }

    /** The logged-in caller, or null when the call carries no known token. */
    public Map<String, Object> user() {
        String token = token();
        return token.isEmpty() ? null : backend.store.find("user", "user_token", token);
    }

    /** The logged-in caller; an unknown token expires the login, no token asks to log in. */
    public Map<String, Object> requireUser() {
        Map<String, Object> user = user();
        if (user == null) {
            if (token().isEmpty()) {
                throw new ApiException("请先登录");
            }
            throw new ApiException(ApiException.TOKEN_INVALID, "登录已失效");
        }
        return user;
    }

    private void add(String name, String value) {
        if (!fields.containsKey(name)) {
            fields.put(name, new ArrayList<String>());
        }
        fields.get(name).add(value);
    }

    private void parseForm(String body) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(decode(name), decode(value));
        }
    }

    /** The app may send values that are not percent-encoded: keep such a value as it came. */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return text;
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = new byte[next - 2 - (headerEnd + 4)];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName == null) {
                add(name, new String(content, StandardCharsets.UTF_8));
            } else {
                if (!files.containsKey(name)) {
                    files.put(name, new ArrayList<Upload>());
                }
                files.get(name).add(new Upload(fileName, content));
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
