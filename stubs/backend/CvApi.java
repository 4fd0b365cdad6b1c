package backend;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: job seekers' CVs (seed table `cv` of data/cv.json, keyed resume_id,
 * with the seeker's user_id), what a company does with them and the seekers' moments. Tables:
 * collect (user_id = company, resume_id, type 1 collected), chat_contact (user_id = company,
 * resume_id, getid: the first contact uses one resumeNum), interview (INTERVIEW of api.md with
 * user_id = company, getid = seeker, resume_id, work_id, ms_time, stat 0), trend (moments: user_id,
 * cont, thumbs, create_time), trend_zan (trend_id, user_id) and trend_user (user_id, remark, bg).
 * Seed rows give days_ago instead of a time; attachments (cv_files) are served by path.
 */
class CvApi {

    private static final String[] LIST_FIELDS = {"resume_id", "name", "headimg", "sex", "position", "education",
            "gzjy", "cont", "min", "max", "ismy", "is_salary"};
    private static final String[] DETAIL_FIELDS = {"user_id", "resume_id", "name", "headimg", "sex", "age",
            "positionName", "position", "city", "gzjy", "education", "job_status", "cont", "isjz", "min", "max",
            "ismy", "is_salary", "word", "skill", "experienceList", "educationList"};

    static void register(final Backend backend) {
        final Store store = backend.store;
        long now = System.currentTimeMillis() / 1000;
        for (Map<String, Object> cv : store.table("cv")) {
            cv.put("update_time", now - 86400 * number(cv.remove("days_ago")));
        }
        for (Map<String, Object> trend : store.table("trend")) {
            trend.put("create_time", String.valueOf(now - 86400 * number(trend.remove("days_ago"))));
        }
        Object files = store.ref("cv_files");
        if (files instanceof Map) {
            for (Map.Entry<?, ?> file : ((Map<?, ?>) files).entrySet()) {
                store.files.put((String) file.getKey(), ((String) file.getValue()).getBytes(StandardCharsets.UTF_8));
            }
        }

        backend.on("position/resumeSearch", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> cvs = new ArrayList<>(store.table("cv"));
                Collections.sort(cvs, new Comparator<Map<String, Object>>() {
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return Long.compare(number(b.get("update_time")), number(a.get("update_time")));
                    }
                });
                List<String> codes = r.has("codes") ? Arrays.asList(r.param("codes").split(",")) : null;
                String city = r.param("code").length() >= 4 ? r.param("code").substring(0, 4) : "";
                long since = r.has("day") ? System.currentTimeMillis() / 1000 - 86400 * r.intParam("day", 0) : 0;
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> cv : cvs) {
                    String code = Store.text(cv.get("code"));
                    if ((codes != null ? !codes.contains(code) : !code.startsWith(city))
                            || !matches(cv, r.param("keywords"))
                            || r.has("education_id") && !r.param("education_id").equals(Store.text(cv.get("education_id")))
                            || r.has("experience_id") && !r.param("experience_id").equals(Store.text(cv.get("experience_id")))
                            || r.has("isjz") && !r.param("isjz").equals(Store.text(cv.get("isjz")))
                            || r.has("min") && (number(cv.get("ismy")) == 1 || number(cv.get("max")) < r.intParam("min", 0))
                            || r.has("max") && (number(cv.get("ismy")) == 1 || number(cv.get("min")) > r.intParam("max", 0))
                            || number(cv.get("update_time")) < since) {
                        continue;
                    }
                    found.add(pick(cv, LIST_FIELDS));
                }
                return Store.page(found, r.intParam("page", 1));
            }
        });

        backend.on("position/resumeInfo", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> cv = cv(store, r.param("resume_id"));
                Map<String, Object> user = r.user();
                Map<String, Object> data = pick(cv, DETAIL_FIELDS);
                boolean contacted = user != null && contact(store, user, cv) != null;
                data.put("isgt", contacted ? "1" : "0");
                data.put("phone", contacted ? cv.get("phone") : "");
                data.put("issc", user == null ? "" : issc(store, user, cv));
                Map<String, Object> application = user == null ? null : application(store, user, cv);
                data.put("istd", application == null ? "0" : Store.text(application.get("work_id")));
                data.put("update_time", cv.get("update_time"));
                return data;
            }
        });

        backend.on("user/headimgName", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> cv = store.find("cv", "user_id", r.param("user_id"));
                if (cv == null) {
                    throw new ApiException("该用户还没有简历");
                }
                return pick(cv, new String[]{"headimg", "name", "resume_id"});
            }
        });

        backend.on("user/chatAdd", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                Map<String, Object> cv = cv(store, r.param("resume_id"));
                if (contact(store, user, cv) == null) {
                    if (number(user.get("resumeNum")) < 1) {
                        throw new ApiException("您的沟通简历权限次数不足，请前往兑换");
                    }
                    PayApi.addQuota(store, user, "1", -1, "沟通简历：" + cv.get("name"));
                    Map<String, Object> row = relation(user, cv);
                    row.put("getid", cv.get("user_id"));
                    store.insert("chat_contact", row);
                }
                return null;
            }
        });

        backend.on("user/seeStatus", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> application = store.find("application", "id", r.param("id"));
                if (application == null || ownJob(store, r.requireUser(), application.get("work_id")) == null) {
                    throw new ApiException("应聘记录不存在");
                }
                application.put("is_see", 1);
                return null;
            }
        });

        backend.on("position/scWork", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                Map<String, Object> cv = cv(store, r.param("resume_id"));
                Map<String, Object> row = collected(store, user, cv);
                if (row == null) {
                    row = store.insert("collect", relation(user, cv));
                }
                row.put("type", r.has("type") ? r.param("type") : "1");
                row.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
                return null;
            }
        });

        backend.on("position/delSc", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> row = collected(store, r.requireUser(), cv(store, r.param("resume_id")));
                if (row == null) {
                    throw new ApiException("该简历未收藏");
                }
                store.table("collect").remove(row);
                return null;
            }
        });

        backend.on("position/scList", new Backend.Handler() {
            public Object handle(Request r) {
                String type = r.has("type") ? r.param("type") : "1";
                List<Map<String, Object>> list = new ArrayList<>();
                Map<String, Object> user = r.requireUser();
                for (Map<String, Object> row : store.findAll("collect", "user_id", user.get("id"))) {
                    Map<String, Object> cv = store.find("cv", "resume_id", row.get("resume_id"));
                    if (cv == null || !type.equals(row.get("type"))) {
                        continue;
                    }
                    // a row opens the CV as a received application (tagId = id): give the application, if any
                    Map<String, Object> application = application(store, user, cv);
                    Map<String, Object> job = application == null ? null : store.find("job", "id", application.get("work_id"));
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", application == null ? "" : application.get("id"));
                    item.put("resume_id", row.get("resume_id"));
                    item.put("work_id", job == null ? "" : job.get("id"));
                    item.put("work", job == null ? "" : job.get("title"));
                    item.put("create_time", row.get("create_time"));
                    item.put("is_reward", 0);
                    item.put("info", pick(cv, new String[]{"name", "position", "age", "gzjy", "cont", "headimg", "sex",
                            "education", "min", "max", "ismy"}));
                    list.add(0, item);
                }
                return Store.page(list, r.intParam("page", 1));
            }
        });

        backend.on("position/userWorkList", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> job : store.findAll("job", "user_id", r.requireUser().get("id"))) {
                    if ("0".equals(Store.text(job.get("stat")))) {
                        list.add(pick(job, new String[]{"id", "title"}));
                    }
                }
                return list;
            }
        });

        backend.on("position/interviewAdd", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                Map<String, Object> cv = store.find("cv", "user_id", r.param("getid"));
                if (cv == null) {
                    throw new ApiException("未找到该求职者");
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    if (format.parse(r.param("ms_time")).getTime() <= System.currentTimeMillis()) {
                        throw new ApiException("不能选择当前之前的时间");
                    }
                } catch (ParseException e) {
                    throw new ApiException("请选择面试时间");
                }
                if (!r.has("address")) {
                    throw new ApiException("请填写面试地点");
                }
                if (!r.has("phone")) {
                    throw new ApiException("请填写联系方式");
                }
                if (r.has("work_id") && ownJob(store, user, r.param("work_id")) == null) {
                    throw new ApiException("面试职位不存在");
                }
                Map<String, Object> row = relation(user, cv);
                row.put("getid", cv.get("user_id"));
                row.put("name", cv.get("name"));
                row.put("uphone", cv.get("phone"));
                for (String field : new String[]{"day", "week", "his", "ms_time", "address", "phone", "cont", "work_id", "work"}) {
                    row.put(field, r.param(field));
                }
                row.put("stat", 0);
                store.insert("interview", row);
                return null;
            }
        });

        backend.on("trend/trend_list", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.user();
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> trend : store.findAll("trend", "user_id", r.param("user_id"))) {
                    Map<String, Object> item = pick(trend, new String[]{"id", "cont", "thumbs", "create_time"});
                    List<Map<String, Object>> zans = store.findAll("trend_zan", "trend_id", trend.get("id"));
                    item.put("zan", zans.size());
                    item.put("iszan", user != null && zan(store, user, trend) != null ? 1 : 0);
                    list.add(0, item);
                }
                return Store.page(list, r.intParam("page", 1));
            }
        });

        backend.on("trend/getRemark", new Backend.Handler() {
            public Object handle(Request r) {
                String userId = r.param("user_id");
                Map<String, Object> owner = store.find("cv", "user_id", userId);
                if (owner == null) {
                    owner = store.find("user", "id", userId);
                }
                if (owner == null) {
                    throw new ApiException("用户不存在");
                }
                Map<String, Object> page = store.find("trend_user", "user_id", userId);
                Map<String, Object> data = pick(owner, new String[]{"name", "headimg"});
                data.put("remark", page == null ? "" : page.get("remark"));
                data.put("bg", page == null ? "" : page.get("bg"));
                return data;
            }
        });

        backend.on("trend/userRemark", new Backend.Handler() {
            public Object handle(Request r) {
                trendUser(store, r.requireUser()).put("remark", r.param("remark"));
                return null;
            }
        });

        backend.on("trend/uploadImg", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                List<Request.Upload> files = r.files("image");
                if (files.isEmpty()) {
                    throw new ApiException("请选择要上传的图片");
                }
                String path = store.saveFile(files.get(0).fileName, files.get(0).bytes);
                trendUser(store, user).put("bg", path);
                return Collections.singletonMap("bg", path);
            }
        });

        backend.on("trend/trendAdd", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                if (!r.has("cont") && !r.has("thumbs")) {
                    throw new ApiException("发布的动态不能为空");
                }
                Map<String, Object> trend = new LinkedHashMap<>();
                trend.put("user_id", user.get("id"));
                trend.put("cont", r.param("cont"));
                trend.put("thumbs", r.param("thumbs"));
                trend.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
                store.insert("trend", trend);
                return null;
            }
        });

        backend.on("trend/delTrend", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> trend = trend(store, r.param("id"));
                if (!Store.text(r.requireUser().get("id")).equals(Store.text(trend.get("user_id")))) {
                    throw new ApiException("只能删除自己的动态");
                }
                store.table("trend").remove(trend);
                store.table("trend_zan").removeAll(store.findAll("trend_zan", "trend_id", trend.get("id")));
                return null;
            }
        });

        backend.on("trend/zan", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                Map<String, Object> trend = trend(store, r.param("id"));
                if (zan(store, user, trend) == null) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("trend_id", trend.get("id"));
                    row.put("user_id", user.get("id"));
                    store.insert("trend_zan", row);
                }
                return null;
            }
        });

        backend.on("trend/cancelZan", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                store.table("trend_zan").remove(zan(store, user, trend(store, r.param("id"))));
                return null;
            }
        });
    }

    private static boolean matches(Map<String, Object> cv, String keywords) {
        for (String field : new String[]{"name", "position", "positionName", "skill", "cont"}) {
            if (Store.text(cv.get(field)).contains(keywords)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> cv(Store store, String resumeId) {
        Map<String, Object> cv = store.find("cv", "resume_id", resumeId);
        if (cv == null) {
            throw new ApiException("简历不存在");
        }
        return cv;
    }

    private static Map<String, Object> trend(Store store, String id) {
        Map<String, Object> trend = store.find("trend", "id", id);
        if (trend == null) {
            throw new ApiException("该动态已删除");
        }
        return trend;
    }

    private static Map<String, Object> trendUser(Store store, Map<String, Object> user) {
        Map<String, Object> page = store.find("trend_user", "user_id", user.get("id"));
        if (page == null) {
            page = new LinkedHashMap<>();
            page.put("user_id", user.get("id"));
            store.table("trend_user").add(page);
        }
        return page;
    }

    private static Map<String, Object> relation(Map<String, Object> user, Map<String, Object> cv) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", user.get("id"));
        row.put("resume_id", cv.get("resume_id"));
        row.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        return row;
    }

    /** The row of a table that links this company to this CV (or this user to this moment). */
    private static Map<String, Object> link(Store store, String table, String field, Map<String, Object> user, Object value) {
        for (Map<String, Object> row : store.findAll(table, "user_id", user.get("id"))) {
            if (Store.text(value).equals(Store.text(row.get(field)))) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> contact(Store store, Map<String, Object> user, Map<String, Object> cv) {
        return link(store, "chat_contact", "resume_id", user, cv.get("resume_id"));
    }

    private static Map<String, Object> collected(Store store, Map<String, Object> user, Map<String, Object> cv) {
        return link(store, "collect", "resume_id", user, cv.get("resume_id"));
    }

    private static Map<String, Object> zan(Store store, Map<String, Object> user, Map<String, Object> trend) {
        return link(store, "trend_zan", "trend_id", user, trend.get("id"));
    }

    /** "1" collected, else "3" hired or "2" invited to an interview, else "". */
    private static String issc(Store store, Map<String, Object> user, Map<String, Object> cv) {
        Map<String, Object> row = collected(store, user, cv);
        if (row != null) {
            return Store.text(row.get("type"));
        }
        String issc = "";
        for (Map<String, Object> interview : store.findAll("interview", "resume_id", cv.get("resume_id"))) {
            if (Store.text(user.get("id")).equals(Store.text(interview.get("user_id")))) {
                issc = "1".equals(Store.text(interview.get("stat"))) ? "3" : issc.isEmpty() ? "2" : issc;
            }
        }
        return issc;
    }

    /** This CV's application to one of the caller's jobs, or null. */
    private static Map<String, Object> application(Store store, Map<String, Object> user, Map<String, Object> cv) {
        for (Map<String, Object> application : store.findAll("application", "resume_id", cv.get("resume_id"))) {
            if (ownJob(store, user, application.get("work_id")) != null) {
                return application;
            }
        }
        return null;
    }

    private static Map<String, Object> ownJob(Store store, Map<String, Object> user, Object id) {
        Map<String, Object> job = store.find("job", "id", id);
        return job != null && Store.text(user.get("id")).equals(Store.text(job.get("user_id"))) ? job : null;
    }

    private static Map<String, Object> pick(Map<String, Object> row, String[] fields) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : fields) {
            data.put(field, row.get(field));
        }
        return data;
    }

    static long number(Object value) {
        try {
            return (long) Double.parseDouble(Store.text(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
