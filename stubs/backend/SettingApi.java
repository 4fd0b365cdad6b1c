package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend stand-in: feedback (user/suggestAdd) and CV reports (user/reportAdd), kept
 * in the tables `feedback` and `report`. Both take anonymous callers (the app sends them without
 * a login gate); a known caller is recorded.
 */
class SettingApi {

    static void register(final Backend backend) {
        backend.on("user/suggestAdd", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> row = row(r, "请输入反馈内容");
                backend.store.insert("feedback", row);
                return null;
            }
        });
        backend.on("user/reportAdd", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> row = row(r, "请输入举报原因");
                String resumeId = r.param("resume_id");
                if (resumeId.isEmpty() || backend.store.find("cv", "resume_id", resumeId) == null) {
                    throw new ApiException("举报的简历不存在");
                }
                row.put("resume_id", resumeId);
                backend.store.insert("report", row);
                return null;
            }
        });
    }

    private static Map<String, Object> row(Request r, String emptyMessage) {
        Map<String, Object> user = r.token().isEmpty() ? null : r.requireUser();
        String cont = r.param("cont").trim();
        if (cont.isEmpty()) {
            throw new ApiException(emptyMessage);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", user == null ? "" : user.get("id"));
        row.put("cont", cont);
        row.put("create_time", System.currentTimeMillis() / 1000);
        return row;
    }
}
