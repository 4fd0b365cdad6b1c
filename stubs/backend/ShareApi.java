/*
 * Registers route handlers on the backend that read and change rows in the store's user, company,
 * job, area_agent and area_agent_apply tables and its reference data. Invitees are the user rows
 * whose tjid matches the caller's invitation code, ignoring case, sorted newest first by
 * create_time; team widens this breadth-first and skips repeats. Agent income walks up each team
 * member's inviter chain, capped at the user count. It counts the member only when the first agent
 * reached is the caller and the member registered at or after agent_time. List routes return
 * 10-row pages through Store.page.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: invite QR code, invitees (users whose tjid is the caller's invite
 * code) and the team below them, share income, promotion agents, area agents and the region tree.
 * Income is worked out from the registrations: each direct invitee earns the inviter shareReward
 * (cash and MDC); an agent earns agentConfig.money for each new user of the team registered after
 * becoming agent, unless a nearer agent sits between them.
 */
class ShareApi {

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("user/erweima", new Backend.Handler() {
            public Object handle(Request r) {
                String code = Store.text(r.requireUser().get("invitation"));
                if (code.isEmpty()) {
                    throw new ApiException("暂无邀请码");
                }
                return Store.text(store.ref("inviteUrl")) + "/" + code;
            }
        });
        backend.on("user/shareNum", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                int agentMoney = sum(agentIncome(store, user));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("share", invitees(store, user).size());
                data.put("shareAll", team(store, user).size());
                data.put("shareMoney", sum(income(store, user, false)));
                data.put("agentMoney", agentMoney);
                return data;
            }
        });
        backend.on("user/tjList", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> invitee : invitees(store, r.requireUser())) {
                    String id = Store.text(invitee.get("id"));
                    Map<String, Object> company = store.find("company", "user_id", id);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("name", name(invitee));
                    row.put("phone", Store.text(invitee.get("phone")));
                    row.put("num", invitees(store, invitee).size());
                    row.put("all", team(store, invitee).size());
                    row.put("create_time", Store.text(invitee.get("create_time")));
                    row.put("is", number(invitee.get("is"), 2));
                    row.put("gsrz", company != null && "1".equals(Store.text(company.get("stat"))) ? 1 : 0);
                    row.put("percentage", company == null ? 0 : number(company.get("percentage"), 0));
                    row.put("workNum", store.findAll("job", "user_id", id).size());
                    row.put("headimg", Store.text(invitee.get("headimg")));
                    rows.add(row);
                }
                return Store.page(rows, r.intParam("page", 1));
            }
        });
        backend.on("user/shareMoneyyj", new Backend.Handler() {
            public Object handle(Request r) {
                return Store.page(income(store, r.requireUser(), false), r.intParam("page", 1));
            }
        });
        backend.on("user/shareMdcList", new Backend.Handler() {
            public Object handle(Request r) {
                return Store.page(income(store, r.requireUser(), true), r.intParam("page", 1));
            }
        });
        backend.on("user/agentConfig", new Backend.Handler() {
            public Object handle(Request r) {
                return store.ref("agentConfig");
            }
        });
        backend.on("user/agentApply", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                if (isAgent(user)) {
                    throw new ApiException("您已经是推广代理了");
                }
                int need = number(config(store, "agentConfig").get("num"), 0);
                int have = invitees(store, user).size();
                if (have < need) {
                    throw new ApiException("分享注册人数达" + need + "人才能申请代理，您当前分享" + have + "人");
                }
                user.put("is_agent", 1);
                user.put("agent_time", now());
                return null;
            }
        });
        backend.on("user/isService", new Backend.Handler() {
            public Object handle(Request r) {
                String code = r.param("code");
                if (regionName(store, code) == null) {
                    throw new ApiException("请选择地区");
                }
                return store.find("area_agent", "code", code);
            }
        });
        backend.on("user/agentAdd", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                String code = r.param("code");
                String name = regionName(store, code);
                if (name == null) {
                    throw new ApiException("请选择地区");
                }
                if (store.find("area_agent", "code", code) != null) {
                    throw new ApiException("该地区已有代理商");
                }
                for (Map<String, Object> apply : store.findAll("area_agent_apply", "code", code)) {
                    if (Store.text(apply.get("user_id")).equals(Store.text(user.get("id")))) {
                        throw new ApiException("您已申请过该地区的代理商，请等待审核");
                    }
                }
                Map<String, Object> apply = new LinkedHashMap<>();
                apply.put("user_id", Store.text(user.get("id")));
                apply.put("code", code);
                apply.put("name", name);
                apply.put("phone", Store.text(user.get("phone")));
                apply.put("status", "0");
                apply.put("create_time", now());
                store.insert("area_agent_apply", apply);
                return null;
            }
        });
        backend.on("common/regionList", new Backend.Handler() {
            public Object handle(Request r) {
                return store.ref("regionList");
            }
        });
    }

    /** Users registered with this user's invite code, newest first. */
    static List<Map<String, Object>> invitees(Store store, Map<String, Object> user) {
        List<Map<String, Object>> found = new ArrayList<>();
        String code = Store.text(user.get("invitation"));
        for (Map<String, Object> row : store.table("user")) {
            if (!code.isEmpty() && code.equalsIgnoreCase(Store.text(row.get("tjid"))) && row != user) {
                found.add(row);
            }
        }
        newestFirst(found);
        return found;
    }

    /** Everyone below the user: invitees, their invitees and so on. */
    static List<Map<String, Object>> team(Store store, Map<String, Object> user) {
        List<Map<String, Object>> team = new ArrayList<>();
        for (int i = -1; i < team.size(); i++) {
            for (Map<String, Object> invitee : invitees(store, i < 0 ? user : team.get(i))) {
                if (invitee != user && !team.contains(invitee)) {
                    team.add(invitee);
                }
            }
        }
        return team;
    }

    /** Income rows {msg, create_time, money}, newest first: MDC rows, or cash rows (share and agent). */
    private static List<Map<String, Object>> income(Store store, Map<String, Object> user, boolean mdc) {
        Map<String, Object> reward = config(store, "shareReward");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> invitee : invitees(store, user)) {
            rows.add(incomeRow("邀请" + name(invitee) + "注册", invitee, reward.get(mdc ? "mdc" : "money")));
        }
        if (!mdc) {
            rows.addAll(agentIncome(store, user));
        }
        newestFirst(rows);
        return rows;
    }

    private static List<Map<String, Object>> agentIncome(Store store, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (!isAgent(user)) {
            return rows;
        }
        long since = time(user.get("agent_time"));
        Object money = config(store, "agentConfig").get("money");
        for (Map<String, Object> member : team(store, user)) {
            Map<String, Object> up = inviter(store, member);
            for (int i = 0; up != null && up != user && !isAgent(up) && i < store.table("user").size(); i++) {
                up = inviter(store, up);
            }
            if (up == user && time(member.get("create_time")) >= since) {
                rows.add(incomeRow("团队新增用户" + name(member), member, money));
            }
        }
        return rows;
    }

    private static Map<String, Object> inviter(Store store, Map<String, Object> user) {
        String tjid = Store.text(user.get("tjid"));
        for (Map<String, Object> row : store.table("user")) {
            if (!tjid.isEmpty() && tjid.equalsIgnoreCase(Store.text(row.get("invitation")))) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> incomeRow(String msg, Map<String, Object> user, Object money) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("msg", msg);
        row.put("create_time", Store.text(user.get("create_time")));
        row.put("money", Store.text(money));
        return row;
    }

    /** The name of a region code in the province / city / county tree, or null. */
    @SuppressWarnings("unchecked")
    private static String regionName(Store store, String code) {
        List<Object> level = (List<Object>) store.ref("regionList");
        List<Object> next = new ArrayList<>();
        while (level != null && !level.isEmpty()) {
            for (Object item : level) {
                Map<String, Object> region = (Map<String, Object>) item;
                if (Store.text(region.get("code")).equals(code)) {
                    return Store.text(region.get("name"));
                }
                for (String children : new String[]{"cityList", "countyList"}) {
                    if (region.get(children) != null) {
                        next.addAll((List<Object>) region.get(children));
                    }
                }
            }
            level = next;
            next = new ArrayList<>();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> config(Store store, String name) {
        return (Map<String, Object>) store.ref(name);
    }

    private static String name(Map<String, Object> user) {
        String name = Store.text(user.get("name"));
        return name.isEmpty() ? Store.text(user.get("phone")) : name;
    }

    private static boolean isAgent(Map<String, Object> user) {
        return "1".equals(Store.text(user.get("is_agent")));
    }

    private static int sum(List<Map<String, Object>> rows) {
        int sum = 0;
        for (Map<String, Object> row : rows) {
            sum += number(row.get("money"), 0);
        }
        return sum;
    }

    private static int number(Object value, int fallback) {
        try {
            return Integer.parseInt(Store.text(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long time(Object value) {
        try {
            return Long.parseLong(Store.text(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static void newestFirst(List<Map<String, Object>> rows) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(time(b.get("create_time")), time(a.get("create_time")));
            }
        });
    }
}
