/*
 * Registers three request handlers on the shared Backend. Each reads rows from its Store and turns
 * them into maps of text values. The notice and want lists are sorted by create_time compared as
 * text, newest first, and then paged through Store.page, with the page parameter defaulting to 1.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: notices (table notice, for the audience "is"), news categories with
 * their articles (table news), and the job seekers who favourited the caller's jobs (table want:
 * user_id = seeker, work_id = job, status, create_time; written by the seekers' app, so tests put
 * rows there; the seeker's card comes from the cv table).
 */
class MessageApi {

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("article/pushArticle", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> notice : store.findAll("notice", "is", r.param("is"))) {
                    rows.add(pick(notice, "name", "describe", "create_time", "img", "url"));
                }
                newestFirst(rows);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("data", Store.page(rows, r.intParam("page", 1)));
                return data;
            }
        });

        backend.on("article/categorylist", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> categories = new ArrayList<>();
                for (Map<String, Object> category : store.table("news")) {
                    Map<String, Object> row = pick(category, "name");
                    row.put("list", category.get("list") == null ? new ArrayList<>() : category.get("list"));
                    categories.add(row);
                }
                return categories;
            }
        });

        backend.on("user/wantLists", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> rows = new ArrayList<>();
                if (r.token().isEmpty()) {
                    // Asked logged out (the Message tab at a first launch): nobody's page, no error.
                    return rows;
                }
                Map<String, Object> user = r.requireUser();
                for (Map<String, Object> want : store.table("want")) {
                    Map<String, Object> job = store.find("job", "id", want.get("work_id"));
                    if (job == null || !Store.text(job.get("user_id")).equals(Store.text(user.get("id")))) {
                        continue;
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("user_id", Store.text(want.get("user_id")));
                    row.put("work", Store.text(job.get("title")));
                    row.put("status", number(want.get("status")));
                    row.put("create_time", Store.text(want.get("create_time")));
                    row.put("userinfo", seeker(store.find("cv", "user_id", want.get("user_id"))));
                    rows.add(row);
                }
                newestFirst(rows);
                return Store.page(rows, r.intParam("page", 1));
            }
        });
    }

    /** The seeker's card from the CV, or null when the seeker has none. */
    private static Map<String, Object> seeker(Map<String, Object> cv) {
        if (cv == null) {
            return null;
        }
        Map<String, Object> card = pick(cv, "name", "position", "education", "is_salary", "headimg");
        for (String field : new String[]{"gzjy", "min", "max", "ismy", "sex"}) {
            card.put(field, number(cv.get(field)));
        }
        return card;
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> picked = new LinkedHashMap<>();
        for (String field : fields) {
            picked.put(field, Store.text(row.get(field)));
        }
        return picked;
    }

    private static void newestFirst(List<Map<String, Object>> rows) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Store.text(b.get("create_time")).compareTo(Store.text(a.get("create_time")));
            }
        });
    }

    private static int number(Object value) {
        String text = Store.text(value);
        return text.isEmpty() ? 0 : (int) Double.parseDouble(text);
    }
}
