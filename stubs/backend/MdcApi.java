package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: MDC coins (list, sell, cancel, transfer, ledgers) and cash
 * (withdrawal and its records). Tables: mdc (one row per coin: code, user_id = owner, isys 0 original
 * else gold, sell "1" while listed on the market, msg = how the owner got it), mdc_log (ledger:
 * sz 0 income, 1 payment), mdc_finish (finished trades: type 3 sold, 4 transferred), cash_out
 * (withdrawals), cash_log (cash movements, money signed). user.mdc is the owner's coin count and
 * user.moneyMy the cash balance.
 */
class MdcApi {

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("money/moneyList", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> coin : store.findAll("mdc", "user_id", r.requireUser().get("id"))) {
                    if (!listed(coin)) {
                        Map<String, Object> row = coinInfo(coin);
                        row.put("id", Store.text(coin.get("id")));
                        row.put("msg", Store.text(coin.get("msg")));
                        list.add(row);
                    }
                }
                return Store.page(list, r.intParam("page", 1));
            }
        });

        backend.on("money/sellMoney", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                List<Map<String, Object>> coins = ownCoins(store, user, r.param("ids"));
                for (Map<String, Object> coin : coins) {
                    if (listed(coin)) {
                        throw new ApiException("该MDC已在挂卖中");
                    }
                }
                for (Map<String, Object> coin : coins) {
                    coin.put("sell", "1");
                    coin.put("sell_time", now());
                }
                return null;
            }
        });

        backend.on("money/sellMoneyLog", new Backend.Handler() {
            public Object handle(Request r) {
                Object me = r.requireUser().get("id");
                boolean mine = r.has("user_id");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> coin : store.table("mdc")) {
                    boolean own = Store.text(coin.get("user_id")).equals(Store.text(me));
                    if (listed(coin) && own == mine) {
                        Map<String, Object> info = coinInfo(coin);
                        info.put("user_id", Store.text(coin.get("user_id")));
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("money_id", Store.text(coin.get("id")));
                        row.put("moneyInfo", info);
                        list.add(row);
                    }
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("list", Store.page(list, r.intParam("page", 1)));
                return data;
            }
        });

        backend.on("money/revokeMoney", new Backend.Handler() {
            public Object handle(Request r) {
                for (Map<String, Object> coin : ownCoins(store, r.requireUser(), r.param("ids"))) {
                    coin.put("sell", "0");
                }
                return null;
            }
        });

        backend.on("money/finishList", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> done : newest(store.findAll("mdc_finish", "user_id", r.requireUser().get("id")))) {
                    Map<String, Object> coin = store.find("mdc", "id", done.get("mdc_id"));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("type", Integer.parseInt(Store.text(done.get("type"))));
                    row.put("moneyInfo", coin == null ? null : coinInfo(coin));
                    list.add(row);
                }
                return Store.page(list, r.intParam("page", 1));
            }
        });

        backend.on("money/moneyLogLIst", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> log : newest(store.findAll("mdc_log", "user_id", r.requireUser().get("id")))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("code", Store.text(log.get("code")));
                    row.put("sz", Integer.parseInt(Store.text(log.get("sz"))));
                    row.put("msg", Store.text(log.get("msg")));
                    row.put("create_time", Store.text(log.get("create_time")));
                    list.add(row);
                }
                return Store.page(list, r.intParam("page", 1));
            }
        });

        backend.on("user/checkUser", new Backend.Handler() {
            public Object handle(Request r) {
                return publicUser(receiver(store, r.requireUser(), r.param("phone"), "phone"));
            }
        });

        backend.on("money/zrMoney", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                Map<String, Object> to = receiver(store, user, r.param("to_user_id"), "id");
                List<Map<String, Object>> coins = ownCoins(store, user, r.param("ids"));
                for (Map<String, Object> coin : coins) {
                    if (listed(coin)) {
                        throw new ApiException("该MDC已在挂卖中，请先撤销");
                    }
                    if ("0".equals(Store.text(coin.get("isys")))) {
                        throw new ApiException("该MDC为原始币，无法进行转让");
                    }
                }
                for (Map<String, Object> coin : coins) {
                    coin.put("user_id", to.get("id"));
                    coin.put("msg", "由" + Store.text(user.get("name")) + "转让获得");
                    log(store, user.get("id"), coin, 1, "转让给" + Store.text(to.get("name")));
                    log(store, to.get("id"), coin, 0, Store.text(user.get("name")) + "转入");
                    finish(store, user.get("id"), coin, 4);
                }
                recount(store, user.get("id"));
                recount(store, to.get("id"));
                return null;
            }
        });

        backend.on("moneyapp/txConfig", new Backend.Handler() {
            public Object handle(Request r) {
                r.requireUser();
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("min", minCash(store));
                return data;
            }
        });

        backend.on("moneyapp/applyTx", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                int money = r.intParam("money", 0);
                int balance = balance(user);
                if (r.param("account").isEmpty() || r.param("name").isEmpty()) {
                    throw new ApiException("请填写收款账号和姓名");
                }
                if (money < minCash(store)) {
                    throw new ApiException("最低提现" + minCash(store) + "元");
                }
                if (money > balance) {
                    throw new ApiException("提现金额超出余额");
                }
                user.put("moneyMy", String.valueOf(balance - money));
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("user_id", user.get("id"));
                out.put("money", money);
                out.put("account", r.param("account"));
                out.put("name", r.param("name"));
                out.put("status", 0);
                out.put("create_time", now());
                store.insert("cash_out", out);
                cashLog(store, user.get("id"), -money, "提现");
                return null;
            }
        });

        backend.on("moneyapp/moneyappList", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> out : newest(store.findAll("cash_out", "user_id", r.requireUser().get("id")))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("money", Integer.parseInt(Store.text(out.get("money"))));
                    row.put("account", Store.text(out.get("account")));
                    row.put("status", Integer.parseInt(Store.text(out.get("status"))));
                    row.put("create_time", Store.text(out.get("create_time")));
                    list.add(row);
                }
                return Store.page(list, r.intParam("page", 1));
            }
        });

        backend.on("user/moneyyjLog", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> log : newest(store.findAll("cash_log", "user_id", r.requireUser().get("id")))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("money", Integer.parseInt(Store.text(log.get("money"))));
                    row.put("msg", Store.text(log.get("msg")));
                    row.put("create_time", Store.text(log.get("create_time")));
                    list.add(row);
                }
                return Store.page(list, r.intParam("page", 1));
            }
        });
    }

    /** Sets user.mdc to the number of coins the user owns (listed ones included). */
    static void recount(Store store, Object userId) {
        Map<String, Object> user = store.find("user", "id", userId);
        if (user != null) {
            user.put("mdc", String.valueOf(store.findAll("mdc", "user_id", userId).size()));
        }
    }

    /** Adds a coin movement to the user's MDC ledger (sz 0 income, 1 payment). */
    static void log(Store store, Object userId, Map<String, Object> coin, int sz, String msg) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", userId);
        row.put("code", coin.get("code"));
        row.put("sz", sz);
        row.put("msg", msg);
        row.put("create_time", now());
        store.insert("mdc_log", row);
    }

    /** Records a finished trade of the user (3 sold, 4 transferred). */
    static void finish(Store store, Object userId, Map<String, Object> coin, int type) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", userId);
        row.put("mdc_id", coin.get("id"));
        row.put("type", type);
        row.put("create_time", now());
        store.insert("mdc_finish", row);
    }

    /** Adds a cash movement (money in yuan, negative when paid out) to the user's cash log. */
    static void cashLog(Store store, Object userId, int money, String msg) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", userId);
        row.put("money", money);
        row.put("msg", msg);
        row.put("create_time", now());
        store.insert("cash_log", row);
    }

    static boolean listed(Map<String, Object> coin) {
        return "1".equals(Store.text(coin.get("sell")));
    }

    private static Map<String, Object> coinInfo(Map<String, Object> coin) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("code", Store.text(coin.get("code")));
        info.put("create_time", Store.text(coin.get("create_time")));
        info.put("isys", Integer.parseInt(Store.text(coin.get("isys"))));
        return info;
    }

    /** The coins of the comma-joined ids, all owned by the user; refuses an empty or foreign id. */
    private static List<Map<String, Object>> ownCoins(Store store, Map<String, Object> user, String ids) {
        List<Map<String, Object>> coins = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Map<String, Object> coin = store.find("mdc", "id", id.trim());
            if (coin == null || !Store.text(coin.get("user_id")).equals(Store.text(user.get("id")))) {
                throw new ApiException("该MDC不属于您");
            }
            coins.add(coin);
        }
        if (coins.isEmpty()) {
            throw new ApiException("请选择MDC");
        }
        return coins;
    }

    /** Another registered user, found by the given field, who can receive coins. */
    private static Map<String, Object> receiver(Store store, Map<String, Object> user, String value, String field) {
        Map<String, Object> to = value.isEmpty() ? null : store.find("user", field, value);
        if (to == null) {
            throw new ApiException("该用户不存在");
        }
        if (to == user) {
            throw new ApiException("不能转让给自己");
        }
        return to;
    }

    private static Map<String, Object> publicUser(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", Store.text(user.get("id")));
        data.put("name", Store.text(user.get("name")));
        data.put("phone", Store.text(user.get("phone")));
        data.put("headimg", Store.text(user.get("headimg")));
        return data;
    }

    private static int balance(Map<String, Object> user) {
        try {
            return Integer.parseInt(Store.text(user.get("moneyMy")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int minCash(Store store) {
        return Integer.parseInt(Store.text(store.ref("cash_min")));
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        Collections.reverse(rows);
        return rows;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
