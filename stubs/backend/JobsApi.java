package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: jobs. Table `job` (JOB of api.md; user_id = owner, stat 0 recruiting
 * / 1 closed, times in unix seconds). Posting needs a certified company (company.stat "1",
 * percentage >= 60) and uses up one job-post quota (user.workNum, logged by PayApi.addQuota);
 * editing uses none. Reference data from jobs.json: jobs_info (position/infoList), jobs_cities and
 * jobs_districts (common/searchRegion).
 */
class JobsApi {

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("position/infoList", new Backend.Handler() {
            public Object handle(Request r) {
                return store.ref("jobs_info");
            }
        });

        backend.on("common/searchRegion", new Backend.Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(Request r) {
                if (!r.has("city")) {
                    return store.ref("jobs_cities");
                }
                Object districts = ((Map<String, Object>) store.ref("jobs_districts")).get(r.param("city"));
                return districts == null ? Collections.emptyList() : districts;
            }
        });

        backend.on("position/releaseWork", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                Map<String, Object> company = store.find("company", "user_id", user.get("id"));
                if (company == null || !"1".equals(Store.text(company.get("stat")))) {
                    throw new ApiException("您还未进行公司认证，请前往认证");
                }
                if (number(company.get("percentage")) < 60) {
                    throw new ApiException("您的公司主页信息还不够完善，请先完善公司主页信息吧");
                }
                if (r.param("title").trim().isEmpty()) {
                    throw new ApiException("请填写职位名称");
                }
                if (r.param("cont").trim().isEmpty()) {
                    throw new ApiException("请填写职位描述");
                }
                boolean reward = "1".equals(r.param("is_reward"));
                if (reward) {
                    int money = r.intParam("reward", 0);
                    if (money <= 0 || money % 100 != 0) {
                        throw new ApiException("悬赏金额必须是100的倍数");
                    }
                    int days = r.intParam("reward_type", -1);
                    if (days < 0 || days > 60) {
                        throw new ApiException("请设置入职返现天数");
                    }
                }
                Map<String, Object> job;
                if (r.has("id")) {
                    job = ownJob(store, r.param("id"), user);
                } else {
                    if (number(user.get("workNum")) < 1) {
                        throw new ApiException("您的发布职位权限次数不足，请前往兑换");
                    }
                    job = new LinkedHashMap<>();
                    job.put("user_id", Store.text(user.get("id")));
                    job.put("stat", "0");
                    job.put("create_time", now());
                    store.insert("job", job);
                    PayApi.addQuota(store, user, "0", -1, "发布职位：" + r.param("title").trim());
                }
                job.put("title", r.param("title").trim());
                job.put("position_id", r.has("position_id") ? r.param("position_id") : "0");
                job.put("position", positionName(store, job.get("position_id")));
                for (String field : new String[]{"codes", "add", "address", "cont", "isjz"}) {
                    if (r.has(field)) {
                        job.put(field, r.param(field));
                    }
                }
                boolean negotiable = "1".equals(r.param("ismy"));
                job.put("ismy", negotiable ? "1" : "0");
                job.put("min", negotiable ? "0" : String.valueOf(r.intParam("min", 0)));
                job.put("max", negotiable ? "0" : String.valueOf(r.intParam("max", 0)));
                job.put("is_salary", negotiable ? "0" : r.param("is_salary"));
                job.put("is_urgent", "1".equals(r.param("is_urgent")) ? "1" : "0");
                job.put("is_reward", reward ? "1" : "0");
                job.put("reward", reward ? r.param("reward") : "");
                job.put("reward_type", reward ? r.param("reward_type") : "");
                if (r.has("x") && r.has("y")) {
                    job.put("x", r.param("x"));
                    job.put("y", r.param("y"));
                }
                job.put("experience_id", r.param("experience_id"));
                job.put("experience", listName(store, "experience_list", "experience_id", r.param("experience_id")));
                job.put("education_id", r.param("education_id"));
                job.put("education", listName(store, "education_list", "education_id", r.param("education_id")));
                job.put("update_time", now());
                return null;
            }
        });

        backend.on("position/myWork", new Backend.Handler() {
            public Object handle(Request r) {
                Object owner = r.has("user_id") ? r.param("user_id") : r.requireUser().get("id");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> job : newestFirst(store.findAll("job", "user_id", owner))) {
                    if ((!r.has("stat") || r.param("stat").equals(Store.text(job.get("stat"))))
                            && (!r.has("is_reward") || r.param("is_reward").equals(Store.text(job.get("is_reward"))))) {
                        rows.add(listRow(store, job));
                    }
                }
                return r.has("page") ? Store.page(rows, r.intParam("page", 1)) : rows;
            }
        });

        backend.on("position/updateWork", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> job = ownJob(store, r.param("work_id"), r.requireUser());
                if (!"0".equals(Store.text(job.get("stat")))) {
                    throw new ApiException("职位已关闭，无法刷新");
                }
                job.put("update_time", now());
                return null;
            }
        });

        backend.on("position/closeWork", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> job = ownJob(store, r.param("id"), r.requireUser());
                if (!"0".equals(r.param("stat")) && !"1".equals(r.param("stat"))) {
                    throw new ApiException("职位状态有误");
                }
                job.put("stat", r.param("stat"));
                return null;
            }
        });

        backend.on("position/workInfo", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> job = store.find("job", "id", r.param("work_id"));
                if (job == null) {
                    throw new ApiException("职位不存在");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                for (String field : new String[]{"id", "title", "position_id", "position", "min", "max", "is_salary",
                        "isjz", "add", "codes", "address", "x", "y", "experience", "education_id", "education", "cont",
                        "stat", "is_urgent", "is_reward", "reward", "reward_type", "create_time", "update_time"}) {
                    data.put(field, Store.text(job.get(field)));
                }
                data.put("ismy", number(job.get("ismy")));
                data.put("is", "0");
                Map<String, Object> owner = store.find("user", "id", job.get("user_id"));
                Map<String, Object> company = store.find("company", "user_id", job.get("user_id"));
                Map<String, Object> block = new LinkedHashMap<>();
                block.put("title", company == null ? "" : Store.text(company.get("title")));
                block.put("company", company == null ? "" : Store.text(company.get("company")));
                block.put("numName", company == null ? "" : Store.text(company.get("numName")));
                block.put("typeName", company == null ? "" : Store.text(company.get("typeName")));
                block.put("headimg", owner == null ? "" : Store.text(owner.get("headimg")));
                data.put("company", block);
                return data;
            }
        });

        backend.on("position/searchWork", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> job : newestFirst(store.findAll("job", "stat", "0"))) {
                    String codes = Store.text(job.get("codes"));
                    String city = codes.length() == 6 ? codes.substring(0, 4) + "00" : codes;
                    Map<String, Object> row = listRow(store, job);
                    String keywords = r.param("keywords");
                    if ("1".equals(job.get("is_reward"))
                            && (!r.has("code") || r.param("code").equals(codes) || r.param("code").equals(city))
                            && (!r.has("education_id") || r.param("education_id").equals(job.get("education_id")))
                            && (keywords.isEmpty() || Store.text(row.get("title")).contains(keywords)
                            || Store.text(row.get("company")).contains(keywords))) {
                        found.add(row);
                    }
                }
                if ("reward".equals(r.param("sort"))) {
                    final boolean asc = "asc".equals(r.param("asc")) || "1".equals(r.param("asc"));
                    Collections.sort(found, new Comparator<Map<String, Object>>() {
                        public int compare(Map<String, Object> a, Map<String, Object> b) {
                            int diff = number(a.get("reward")) - number(b.get("reward"));
                            return asc ? diff : -diff;
                        }
                    });
                }
                return Store.page(found, r.intParam("page", 1));
            }
        });
    }

    /** The caller's job with this id; another owner's job is refused. */
    private static Map<String, Object> ownJob(Store store, String id, Map<String, Object> user) {
        Map<String, Object> job = store.find("job", "id", id);
        if (job == null) {
            throw new ApiException("职位不存在");
        }
        if (!Store.text(user.get("id")).equals(Store.text(job.get("user_id")))) {
            throw new ApiException("您无权管理该职位");
        }
        return job;
    }

    /** JOB as the lists read it: numbers for min, max, ismy and stat, the company as its name. */
    private static Map<String, Object> listRow(Store store, Map<String, Object> job) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String field : new String[]{"id", "user_id", "title", "position", "add", "address", "cont", "education",
                "experience", "is_salary", "isjz", "is_urgent", "is_reward", "reward", "reward_type", "create_time",
                "update_time"}) {
            row.put(field, Store.text(job.get(field)));
        }
        row.put("min", number(job.get("min")));
        row.put("max", number(job.get("max")));
        row.put("ismy", number(job.get("ismy")));
        row.put("stat", number(job.get("stat")));
        Map<String, Object> company = store.find("company", "user_id", job.get("user_id"));
        Map<String, Object> owner = store.find("user", "id", job.get("user_id"));
        row.put("company", company == null ? "" : Store.text(company.get("company")));
        row.put("headimg", owner == null ? "" : Store.text(owner.get("headimg")));
        return row;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> jobs) {
        List<Map<String, Object>> sorted = new ArrayList<>(jobs);
        Collections.sort(sorted, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int diff = number(b.get("update_time")) - number(a.get("update_time"));
                return diff != 0 ? diff : number(b.get("id")) - number(a.get("id"));
            }
        });
        return sorted;
    }

    /** The name of a node of the position tree at any level; "不限" for id 0. */
    @SuppressWarnings("unchecked")
    private static String positionName(Store store, Object id) {
        List<Map<String, Object>> level = (List<Map<String, Object>>) ((Map<String, Object>) store.ref("jobs_info")).get("position_list");
        List<Map<String, Object>> pending = new ArrayList<>(level);
        while (!pending.isEmpty()) {
            Map<String, Object> node = pending.remove(0);
            if (Store.text(node.get("id")).equals(Store.text(id))) {
                return Store.text(node.get("catname"));
            }
            if (node.get("catlist") != null) {
                pending.addAll((List<Map<String, Object>>) node.get("catlist"));
            }
        }
        return "不限";
    }

    /** The name of an experience or education entry; "" (shown as 不限) when none matches. */
    @SuppressWarnings("unchecked")
    private static String listName(Store store, String list, String key, String id) {
        for (Map<String, Object> item : (List<Map<String, Object>>) ((Map<String, Object>) store.ref("jobs_info")).get(list)) {
            if (Store.text(item.get(key)).equals(id)) {
                return Store.text(item.get("name"));
            }
        }
        return "";
    }

    private static int number(Object value) {
        try {
            return (int) Double.parseDouble(Store.text(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
