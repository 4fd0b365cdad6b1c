/*
 * Registers company-side handlers on the Backend. They gather applications through received, which
 * walks the caller's jobs and collects their application rows, and they read or update the
 * caller's interview rows. Dates are compared as text against today's yyyy-MM-dd string and the
 * current yyyy-MM-dd HH:mm:ss string. Marking an interview as hired through position/interviewStat
 * also calls payBounty.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: what a company receives for its jobs. Tables: application (id,
 * resume_id, work_id = a job of the company, user_id = applicant, tjid/tjname = referrer of a
 * bounty job, is_reward, create_time, is_see) and interview (written by position/interviewAdd:
 * user_id = company, getid, resume_id, work_id, work, name, uphone, day, week, his, ms_time,
 * address, phone, cont, stat 0 pending / 1 hired / 2 unsuitable).
 */
class RecruitApi {

    private static final String[] INFO_FIELDS = {"name", "position", "age", "gzjy", "cont", "headimg", "sex",
            "education", "min", "max", "ismy"};
    private static final String[] INTERVIEW_FIELDS = {"id", "name", "day", "week", "his", "address", "phone",
            "uphone", "work", "cont", "stat"};

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("position/receivedResume", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> application : received(store, r.requireUser())) {
                    if (r.has("work_id") && !r.param("work_id").equals(Store.text(application.get("work_id")))) {
                        continue;
                    }
                    Map<String, Object> job = store.find("job", "id", application.get("work_id"));
                    Map<String, Object> item = new LinkedHashMap<>();
                    for (String field : new String[]{"id", "resume_id", "work_id", "create_time", "tjid", "tjname"}) {
                        item.put(field, Store.text(application.get(field)));
                    }
                    item.put("work", job.get("title"));
                    item.put("is_reward", "1".equals(Store.text(application.get("is_reward"))) ? 1 : 0);
                    item.put("info", pick(store.find("cv", "resume_id", application.get("resume_id")), INFO_FIELDS));
                    list.add(item);
                }
                sortBy(list, "create_time", true);
                return Store.page(list, r.intParam("page", 1));
            }
        });

        backend.on("position/resumeNum", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                String today = today();
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                int pending = 0, hired = 0, todays = 0, due = 0;
                for (Map<String, Object> interview : store.findAll("interview", "user_id", user.get("id"))) {
                    String stat = Store.text(interview.get("stat"));
                    hired += "1".equals(stat) ? 1 : 0;
                    todays += today.equals(interview.get("day")) ? 1 : 0;
                    if ("0".equals(stat)) {
                        pending++;
                        due += Store.text(interview.get("ms_time")).compareTo(now) <= 0 ? 1 : 0;
                    }
                }
                int collected = 0;
                for (Map<String, Object> row : store.findAll("collect", "user_id", user.get("id"))) {
                    collected += "1".equals(Store.text(row.get("type"))) ? 1 : 0;
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("td", received(store, user).size());
                data.put("dms", pending);
                data.put("yly", hired);
                data.put("sc", collected);
                data.put("mr", todays);
                data.put("is", due);
                return data;
            }
        });

        backend.on("position/interviewList", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                String type = r.param("type");
                String today = today();
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> interview : store.findAll("interview", "user_id", user.get("id"))) {
                    String day = Store.text(interview.get("day"));
                    Map<String, Object> job = store.find("job", "id", interview.get("work_id"));
                    boolean reward = job != null && "1".equals(Store.text(job.get("is_reward")));
                    if ("2".equals(type) && !day.equals(today) || "3".equals(type) && day.compareTo(today) <= 0
                            || r.has("stat") && !r.param("stat").equals(Store.text(interview.get("stat")))
                            || r.has("is_reward") && r.param("is_reward").equals("1") != reward) {
                        continue;
                    }
                    rows.add(interview);
                }
                sortBy(rows, "ms_time", "1".equals(type));
                return interviews(Store.page(rows, r.intParam("page", 1)));
            }
        });

        backend.on("position/interviewStat", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                Map<String, Object> interview = store.find("interview", "id", r.param("id"));
                if (interview == null || !Store.text(user.get("id")).equals(Store.text(interview.get("user_id")))) {
                    throw new ApiException("面试记录不存在");
                }
                if (!"1".equals(r.param("stat")) && !"2".equals(r.param("stat"))) {
                    throw new ApiException("面试结果不正确");
                }
                if (!"0".equals(Store.text(interview.get("stat")))) {
                    throw new ApiException("该面试已有结果");
                }
                interview.put("stat", Integer.parseInt(r.param("stat")));
                interview.put("enroll_time", String.valueOf(System.currentTimeMillis() / 1000));
                if ("1".equals(r.param("stat"))) {
                    payBounty(store, interview);
                }
                return null;
            }
        });

        backend.on("position/enrollList", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> interview : store.findAll("interview", "user_id", r.requireUser().get("id"))) {
                    if ("1".equals(Store.text(interview.get("stat")))) {
                        rows.add(interview);
                    }
                }
                sortBy(rows, "enroll_time", true);
                return interviews(Store.page(rows, r.intParam("page", 1)));
            }
        });

        backend.on("position/userRewardList", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                String referrerId = r.param("user_id");
                Map<String, Object> referrer = store.find("user", "id", referrerId);
                if (referrer == null) {
                    referrer = store.find("cv", "user_id", referrerId);
                }
                if (referrer == null) {
                    throw new ApiException("推荐人不存在");
                }
                List<Map<String, Object>> delivered = new ArrayList<>();
                List<Map<String, Object>> hired = new ArrayList<>();
                for (Map<String, Object> application : received(store, user)) {
                    if (!referrerId.equals(Store.text(application.get("tjid")))) {
                        continue;
                    }
                    Map<String, Object> item = pick(store.find("cv", "resume_id", application.get("resume_id")),
                            new String[]{"name", "position", "gzjy", "headimg", "sex", "education", "min", "max", "ismy"});
                    item.put("work", store.find("job", "id", application.get("work_id")).get("title"));
                    item.put("create_time", Store.text(application.get("create_time")));
                    item.put("resume_id", Store.text(application.get("resume_id")));
                    item.put("work_id", Store.text(application.get("work_id")));
                    delivered.add(item);
                    for (Map<String, Object> interview : store.findAll("interview", "user_id", user.get("id"))) {
                        if (item.get("resume_id").equals(Store.text(interview.get("resume_id")))
                                && item.get("work_id").equals(Store.text(interview.get("work_id")))
                                && "1".equals(Store.text(interview.get("stat")))) {
                            hired.add(item);
                            break;
                        }
                    }
                }
                sortBy(delivered, "create_time", true);
                Map<String, Object> data = pick(referrer, new String[]{"name", "phone", "headimg"});
                data.put("tdnum", String.valueOf(delivered.size()));
                data.put("lynum", String.valueOf(hired.size()));
                data.put("tdlist", delivered);
                data.put("lylist", hired);
                return data;
            }
        });
    }

    /** Applications to the company's jobs. */
    private static List<Map<String, Object>> received(Store store, Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> job : store.findAll("job", "user_id", user.get("id"))) {
            list.addAll(store.findAll("application", "work_id", job.get("id")));
        }
        return list;
    }

    /** A hire through a referral on a bounty paid at hire (reward_type "0") credits the referrer. */
    private static void payBounty(Store store, Map<String, Object> interview) {
        Map<String, Object> job = store.find("job", "id", interview.get("work_id"));
        if (job == null || !"1".equals(Store.text(job.get("is_reward"))) || !"0".equals(Store.text(job.get("reward_type")))) {
            return;
        }
        for (Map<String, Object> application : store.findAll("application", "work_id", job.get("id"))) {
            Map<String, Object> referrer = store.find("user", "id", application.get("tjid"));
            if (referrer != null && Store.text(application.get("resume_id")).equals(Store.text(interview.get("resume_id")))) {
                long money = number(referrer.get("moneyMy")) + number(job.get("reward"));
                referrer.put("moneyMy", String.valueOf(money));
                return;
            }
        }
    }

    private static List<Map<String, Object>> interviews(List<Map<String, Object>> rows) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> item = pick(row, INTERVIEW_FIELDS);
            item.put("id", Store.text(row.get("id")));
            item.put("stat", (int) number(row.get("stat")));
            list.add(item);
        }
        return list;
    }

    private static void sortBy(List<Map<String, Object>> rows, final String field, final boolean newestFirst) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int order = Store.text(a.get(field)).compareTo(Store.text(b.get(field)));
                return newestFirst ? -order : order;
            }
        });
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static long number(Object value) {
        try {
            return (long) Double.parseDouble(Store.text(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> pick(Map<String, Object> row, String[] fields) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : fields) {
            data.put(field, row == null ? null : row.get(field));
        }
        return data;
    }
}
