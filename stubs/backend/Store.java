package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the in-memory data. Tables are lists of rows (maps of JSON
 * fields); reference data and seed rows come from backend/data/*.json, one file per area.
 */
public class Store {

    private static final String[] DATA_FILES = {"auth", "company", "jobs", "cv", "money", "share", "home", "message"};

    private final Map<String, Object> data = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    /** Uploaded files by the server-relative path handed back to the app. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    Store() {
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        for (String name : DATA_FILES) {
            InputStream in = Store.class.getResourceAsStream("data/" + name + ".json");
            if (in != null) {
                Map<String, Object> content = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Object>>() {
                        }.getType());
                data.putAll(content);
            }
        }
    }

    /** The rows of a table (created empty on first use); the list itself may be changed. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> table(String name) {
        Object rows = data.get(name);
        if (rows == null) {
            rows = new ArrayList<Map<String, Object>>();
            data.put(name, rows);
        }
        return (List<Map<String, Object>>) rows;
    }

    /** Reference data as read from the data files. */
    public Object ref(String name) {
        return data.get(name);
    }

    /** The first row whose field, as text, equals value; null when none. */
    public Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> rows = findAll(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<Map<String, Object>> findAll(String table, String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (text(row.get(field)).equals(text(value))) {
                found.add(row);
            }
        }
        return found;
    }

    /** Adds a row, giving it the next numeric id (as text) unless it has one. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        if (row.get("id") == null) {
            int max = ids.containsKey(table) ? ids.get(table) : 0;
            for (Map<String, Object> existing : table(table)) {
                try {
                    max = Math.max(max, Integer.parseInt(text(existing.get("id"))));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers do not take part in numbering
                }
            }
            ids.put(table, max + 1);
            row.put("id", String.valueOf(max + 1));
        }
        table(table).add(row);
        return row;
    }

    /** Keeps an uploaded file and returns its server-relative path. */
    public String saveFile(String fileName, byte[] bytes) {
        String path = "/uploads/" + (files.size() + 1) + "_" + fileName;
        files.put(path, bytes);
        return path;
    }

    /** A value as text: null is "", whole numbers have no decimals. */
    public static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Double && (Double) value == Math.floor((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    /** One page (1-based) of a list, 10 rows a page. */
    public static <T> List<T> page(List<T> rows, int page) {
        int from = Math.max(0, (page - 1) * 10);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + 10, rows.size())));
    }
}
