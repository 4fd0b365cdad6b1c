/*
 * matchResume requires a certified company, meaning its stat is "1". It collects the position of
 * each of the caller's open jobs (stat "0"), skipping any that is empty or "不限". It then walks the
 * CVs newest first within the city prefix and pages those whose position contains one of the
 * collected positions; when none matches, it pages every CV in that city instead. rewardWork and
 * rewardList both start from recommended: the applications whose tjid is the caller, newest first,
 * kept only when their job has is_reward "1". rewardWork groups the candidates by job id in
 * first-seen order, with sum as the group size and stat -1 when a candidate has no interview.
 * rewardList gives one row for each application that has an interview, using the last matching
 * interview row. newestFirst reverses the rows before a stable sort, so rows with equal times come
 * out with the later-inserted row first. pick here fills a missing field with "".
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the Home tab (banners, CVs matching the company's open jobs, hot
 * search labels; CvApi serves the CV search, JobsApi the bounty-job market) and "my rewards": the
 * bounty jobs the caller recommended candidates to (applications whose tjid is the caller) with
 * those candidates and their interviews.
 */
class HomeApi {

    private static final String[] CV_FIELDS = {"resume_id", "name", "headimg", "sex", "position", "education",
            "gzjy", "cont", "min", "max", "ismy", "is_salary"};

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("ad/adList", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> banners = new ArrayList<>();
                for (Map<String, Object> ad : store.findAll("adList", "catid", r.param("catid"))) {
                    banners.add(pick(ad, "img"));
                }
                return banners;
            }
        });

        backend.on("common/hotList", new Backend.Handler() {
            public Object handle(Request r) {
                return store.ref("hotList");
            }
        });

        backend.on("position/matchResume", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                Map<String, Object> company = store.find("company", "user_id", user.get("id"));
                if (company == null || !"1".equals(Store.text(company.get("stat")))) {
                    throw new ApiException("您还未进行公司认证，请前往认证");
                }
                List<String> wanted = new ArrayList<>();
                for (Map<String, Object> job : store.findAll("job", "user_id", user.get("id"))) {
                    String position = Store.text(job.get("position"));
                    if ("0".equals(Store.text(job.get("stat"))) && !position.isEmpty() && !"不限".equals(position)) {
                        wanted.add(position);
                    }
                }
                String city = r.param("code").length() >= 4 ? r.param("code").substring(0, 4) : "";
                List<Map<String, Object>> matching = new ArrayList<>();
                List<Map<String, Object>> latest = new ArrayList<>();
                for (Map<String, Object> cv : newestFirst(store.table("cv"))) {
                    if (Store.text(cv.get("code")).startsWith(city)) {
                        latest.add(cvItem(cv));
                        for (String position : wanted) {
                            if (Store.text(cv.get("position")).contains(position)) {
                                matching.add(cvItem(cv));
                                break;
                            }
                        }
                    }
                }
                return Store.page(matching.isEmpty() ? latest : matching, r.intParam("page", 1));
            }
        });

        backend.on("position/rewardWork", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                Map<String, Map<String, Object>> byJob = new LinkedHashMap<>();
                for (Map<String, Object> application : recommended(store, user)) {
                    Map<String, Object> job = store.find("job", "id", application.get("work_id"));
                    Map<String, Object> item = byJob.get(Store.text(job.get("id")));
                    if (item == null) {
                        item = new LinkedHashMap<>();
                        item.put("work", Store.text(job.get("title")));
                        item.put("company", company(store, job));
                        item.put("reward", (int) number(job.get("reward")));
                        item.put("create_time", Store.text(job.get("create_time")));
                        item.put("list", new ArrayList<Map<String, Object>>());
                        byJob.put(Store.text(job.get("id")), item);
                    }
                    Map<String, Object> candidate = candidate(store, application);
                    Map<String, Object> interview = interview(store, application);
                    candidate.put("create_time", Store.text(application.get("create_time")));
                    candidate.put("istd", Store.text(application.get("work_id")));
                    candidate.put("stat", interview == null ? -1 : (int) number(interview.get("stat")));
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> list = (List<Map<String, Object>>) item.get("list");
                    list.add(candidate);
                    item.put("sum", list.size());
                }
                return Store.page(new ArrayList<>(byJob.values()), r.intParam("page", 1));
            }
        });

        backend.on("position/rewardList", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> application : recommended(store, r.requireUser())) {
                    Map<String, Object> interview = interview(store, application);
                    if (interview != null) {
                        Map<String, Object> job = store.find("job", "id", application.get("work_id"));
                        Map<String, Object> row = candidate(store, application);
                        row.put("stat", (int) number(interview.get("stat")));
                        row.put("work", Store.text(job.get("title")));
                        row.put("company", company(store, job));
                        row.put("reward", Store.text(job.get("reward")));
                        row.put("reward_type", Store.text(job.get("reward_type")));
                        row.put("create_time", Store.text(interview.get("create_time")));
                        rows.add(row);
                    }
                }
                return rows;
            }
        });
    }

    /** The caller's recommendations to bounty jobs (applications with tjid = caller), newest first. */
    private static List<Map<String, Object>> recommended(Store store, Map<String, Object> user) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> application : newestFirst(store.findAll("application", "tjid", user.get("id")))) {
            Map<String, Object> job = store.find("job", "id", application.get("work_id"));
            if (job != null && "1".equals(Store.text(job.get("is_reward")))) {
                found.add(application);
            }
        }
        return found;
    }

    /** The candidate of an application: name, phone, sex and headimg from the CV. */
    private static Map<String, Object> candidate(Store store, Map<String, Object> application) {
        Map<String, Object> cv = store.find("cv", "resume_id", application.get("resume_id"));
        Map<String, Object> candidate = pick(cv == null ? application : cv, "name", "phone", "headimg");
        candidate.put("sex", cv == null ? 0 : (int) number(cv.get("sex")));
        return candidate;
    }

    /** The latest interview of the application's candidate for its job; null when none. */
    private static Map<String, Object> interview(Store store, Map<String, Object> application) {
        Map<String, Object> found = null;
        for (Map<String, Object> interview : store.findAll("interview", "resume_id", application.get("resume_id"))) {
            if (Store.text(interview.get("work_id")).equals(Store.text(application.get("work_id")))) {
                found = interview;
            }
        }
        return found;
    }

    /** A CV as the lists show it (CV of api.md). */
    private static Map<String, Object> cvItem(Map<String, Object> cv) {
        Map<String, Object> item = pick(cv, CV_FIELDS);
        for (String field : new String[]{"sex", "gzjy", "ismy"}) {
            item.put(field, (int) number(cv.get(field)));
        }
        item.put("min", number(cv.get("min")));
        item.put("max", number(cv.get("max")));
        return item;
    }

    /** The full name of the job owner's company. */
    private static String company(Store store, Map<String, Object> job) {
        Map<String, Object> company = store.find("company", "user_id", job.get("user_id"));
        return company == null ? "" : Store.text(company.get("company"));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        Collections.reverse(sorted);
        Collections.sort(sorted, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(number(time(b)), number(time(a)));
            }
        });
        return sorted;
    }

    private static Object time(Map<String, Object> row) {
        return row.containsKey("update_time") ? row.get("update_time") : row.get("create_time");
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String field : fields) {
            item.put(field, row.get(field) == null ? "" : row.get(field));
        }
        return item;
    }

    private static double number(Object value) {
        try {
            return Double.parseDouble(Store.text(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
