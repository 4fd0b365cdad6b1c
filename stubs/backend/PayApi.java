/*
 * Registers the quota, coin-purchase, package and payment handlers on the Backend. A purchase runs
 * through order, then paid, then fulfil. order checks the pay method and, for cash, the password
 * and balance, then inserts a pending row. paid settles a cash order at once. pay/payStat runs
 * fulfil for any other order only after its paid field is "1", and the done flag stops delivery
 * from running twice. Coin transfers, coin logs and recounts all go through MdcApi.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: quotas, buying MDC and packages, and payment. The quotas are
 * user.workNum (job posts) and user.resumeNum (CV contacts); tables: quota_log (user_id, type 0 job
 * posts / 1 CV contacts, num signed, message), series (the package catalogue of money.json),
 * my_series (bought packages with end_time), order (order_sn, user_id, what "mdc" with num or
 * "series" with sid, money, pay 1 cash / 2 Alipay / 3 WeChat, paid, done). Reference data: mdc_price
 * (yuan per coin) and exchange_rate (quota per coin). An exchanged coin stays in table mdc with no
 * owner. Alipay and WeChat cannot confirm a payment here, so their orders stay unpaid (a test may
 * set an order's paid to "1"); a cash order is paid at once from user.moneyMy after the cash
 * password user.paypass is checked.
 */
class PayApi {

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("user/qxNum", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("resumeNum", number(user.get("resumeNum")));
                data.put("workNum", number(user.get("workNum")));
                return data;
            }
        });

        backend.on("user/logList", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> log : store.findAll("quota_log", "user_id", r.requireUser().get("id"))) {
                    if (!r.has("type") || r.param("type").equals(Store.text(log.get("type")))) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("message", log.get("message"));
                        row.put("create_time", log.get("create_time"));
                        row.put("num", number(log.get("num")));
                        list.add(0, row);
                    }
                }
                return Store.page(list, r.intParam("page", 1));
            }
        });

        backend.on("money/dhConfig", new Backend.Handler() {
            public Object handle(Request r) {
                return store.ref("exchange_rate");
            }
        });

        backend.on("money/mdcConfig", new Backend.Handler() {
            public Object handle(Request r) {
                return Collections.singletonMap("money", Store.text(store.ref("mdc_price")));
            }
        });

        backend.on("money/exchangeNum", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                Map<String, Object> company = store.find("company", "user_id", user.get("id"));
                if (company == null || !"1".equals(Store.text(company.get("stat")))) {
                    throw new ApiException("您还未进行公司认证，请前往认证");
                }
                String type = r.param("type");
                if (!"0".equals(type) && !"1".equals(type)) {
                    throw new ApiException("兑换类型不正确");
                }
                List<Map<String, Object>> coins = new ArrayList<>();
                for (String id : r.param("ids").split(",")) {
                    if (id.trim().isEmpty()) {
                        continue;
                    }
                    Map<String, Object> coin = store.find("mdc", "id", id.trim());
                    if (coin == null || !Store.text(coin.get("user_id")).equals(Store.text(user.get("id")))) {
                        throw new ApiException("该MDC不属于您");
                    }
                    if (MdcApi.listed(coin)) {
                        throw new ApiException("该MDC已在挂卖中，请先撤销");
                    }
                    if ("0".equals(Store.text(coin.get("isys")))) {
                        throw new ApiException("该MDC是原始币，无法进行兑换");
                    }
                    coins.add(coin);
                }
                if (coins.isEmpty()) {
                    throw new ApiException("请选择要兑换的MDC币");
                }
                Map<?, ?> rate = (Map<?, ?>) store.ref("exchange_rate");
                int each = number(rate.get("0".equals(type) ? "postCount" : "viewCount"));
                String what = "0".equals(type) ? "职位发布权限" : "简历沟通权限";
                for (Map<String, Object> coin : coins) {
                    coin.put("user_id", "");
                    coin.put("exchanged", "1");
                    MdcApi.log(store, user.get("id"), coin, 1, "兑换" + what);
                }
                addQuota(store, user, type, coins.size() * each, coins.size() + "枚MDC兑换" + what);
                MdcApi.recount(store, user.get("id"));
                return null;
            }
        });

        backend.on("money/buyMoney", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                int num = r.intParam("num", 0);
                if (num > 100) {
                    throw new ApiException("一次购买的数量不能超过100枚");
                }
                if (num < 1) {
                    throw new ApiException("购买的数量不正确");
                }
                if (market(store, user).size() < num) {
                    throw new ApiException("在售的MDC数量不足");
                }
                int price = number(store.ref("mdc_price"));
                Map<String, Object> order = order(store, r, user, "mdc", num * price);
                order.put("num", num);
                return paid(store, user, order);
            }
        });

        backend.on("money/buySeries", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                Map<String, Object> series = store.find("series", "id", r.param("sid"));
                if (series == null) {
                    throw new ApiException("请选择套餐");
                }
                Map<String, Object> order = order(store, r, user, "series", number(series.get("money")));
                order.put("sid", series.get("id"));
                return paid(store, user, order);
            }
        });

        backend.on("money/serieList", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> series : store.table("series")) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", Store.text(series.get("id")));
                    row.put("name", series.get("name"));
                    row.put("money", number(series.get("money")));
                    row.put("workNum", Store.text(series.get("workNum")));
                    row.put("resumeNum", Store.text(series.get("resumeNum")));
                    list.add(row);
                }
                return list;
            }
        });

        backend.on("money/mySeries", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                List<Map<String, Object>> active = new ArrayList<>();
                long end = 0;
                for (Map<String, Object> bought : store.findAll("my_series", "user_id", user.get("id"))) {
                    long until = Long.parseLong(Store.text(bought.get("end_time")));
                    if (until > System.currentTimeMillis() / 1000) {
                        active.add(0, seriesRow(bought));
                        end = Math.max(end, until);
                    }
                }
                Map<String, Object> info = null;
                if (!active.isEmpty()) {
                    info = new LinkedHashMap<>();
                    info.put("work", Store.text(user.get("workNum")));
                    info.put("resume", Store.text(user.get("resumeNum")));
                    info.put("end_time", String.valueOf(end));
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("seriesList", active);
                data.put("info", info);
                return data;
            }
        });

        backend.on("money/overSeries", new Backend.Handler() {
            public Object handle(Request r) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> bought : store.findAll("my_series", "user_id", r.requireUser().get("id"))) {
                    Map<String, Object> row = seriesRow(bought);
                    row.put("end_time", Store.text(bought.get("end_time")));
                    list.add(0, row);
                }
                return Store.page(list, r.intParam("page", 1));
            }
        });

        backend.on("pay/zfbpay", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> order = unpaidOrder(store, r);
                return "app_id=stand-in&out_trade_no=" + order.get("order_sn") + "&total_amount="
                        + Store.text(order.get("money")) + "&subject=" + order.get("what");
            }
        });

        backend.on("pay/wxpay", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> order = unpaidOrder(store, r);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("appid", "stand-in");
                data.put("partnerid", "stand-in");
                data.put("prepayid", "wx" + order.get("order_sn"));
                data.put("package", "Sign=WXPay");
                data.put("noncestr", Store.text(order.get("id")));
                data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.put("sign", "stand-in");
                return data;
            }
        });

        backend.on("pay/payStat", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> order = ownOrder(store, r);
                if (!"1".equals(order.get("paid"))) {
                    throw new ApiException("订单未支付");
                }
                fulfil(store, order);
                return null;
            }
        });
    }

    /** Changes a quota (type "0" job posts, "1" CV contacts) and records it in user/logList. */
    static void addQuota(Store store, Map<String, Object> user, String type, int num, String message) {
        String field = "0".equals(type) ? "workNum" : "resumeNum";
        user.put(field, number(user.get(field)) + num);
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("user_id", user.get("id"));
        log.put("type", type);
        log.put("num", num);
        log.put("message", message);
        log.put("create_time", now());
        store.insert("quota_log", log);
    }

    /** A pending order; a cash order is checked against the cash password and balance first. */
    private static Map<String, Object> order(Store store, Request r, Map<String, Object> user, String what, int money) {
        String pay = r.param("pay");
        if (!"1".equals(pay) && !"2".equals(pay) && !"3".equals(pay)) {
            throw new ApiException("请选择支付方式");
        }
        if ("1".equals(pay)) {
            String paypass = Store.text(user.get("paypass"));
            if (paypass.isEmpty()) {
                throw new ApiException("您还未设置支付密码");
            }
            if (!paypass.equals(r.param("password"))) {
                throw new ApiException("支付密码错误");
            }
            if (money > number(user.get("moneyMy"))) {
                throw new ApiException("您的现金余额不足，请选择其他支付方式");
            }
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("user_id", user.get("id"));
        order.put("what", what);
        order.put("money", money);
        order.put("pay", pay);
        order.put("paid", "0");
        order.put("done", "0");
        order.put("create_time", now());
        store.insert("order", order);
        order.put("order_sn", "SN" + System.currentTimeMillis() + order.get("id"));
        return order;
    }

    /** Pays a cash order from the balance and fulfils it; answers PayBean data. */
    private static Map<String, Object> paid(Store store, Map<String, Object> user, Map<String, Object> order) {
        if ("1".equals(order.get("pay"))) {
            int money = number(order.get("money"));
            user.put("moneyMy", String.valueOf(number(user.get("moneyMy")) - money));
            MdcApi.cashLog(store, user.get("id"), -money, "mdc".equals(order.get("what")) ? "购买MDC" : "购买套餐");
            order.put("paid", "1");
            fulfil(store, order);
        }
        return Collections.singletonMap("order_sn", order.get("order_sn"));
    }

    /** Delivers a paid order once: market coins move to the buyer (sellers are paid), or the package's quotas are added. */
    private static void fulfil(Store store, Map<String, Object> order) {
        if ("1".equals(order.get("done"))) {
            return;
        }
        Map<String, Object> buyer = store.find("user", "id", order.get("user_id"));
        if ("mdc".equals(order.get("what"))) {
            int num = number(order.get("num"));
            List<Map<String, Object>> coins = market(store, buyer);
            if (coins.size() < num) {
                throw new ApiException("在售的MDC数量不足");
            }
            int price = number(order.get("money")) / num;
            for (Map<String, Object> coin : coins.subList(0, num)) {
                Map<String, Object> seller = store.find("user", "id", coin.get("user_id"));
                coin.put("user_id", buyer.get("id"));
                coin.put("sell", "0");
                coin.put("msg", "购买获得");
                MdcApi.log(store, buyer.get("id"), coin, 0, "购买");
                if (seller != null) {
                    seller.put("moneyMy", String.valueOf(number(seller.get("moneyMy")) + price));
                    MdcApi.cashLog(store, seller.get("id"), price, "出售MDC");
                    MdcApi.log(store, seller.get("id"), coin, 1, "出售");
                    MdcApi.finish(store, seller.get("id"), coin, 3);
                    MdcApi.recount(store, seller.get("id"));
                }
            }
            MdcApi.recount(store, buyer.get("id"));
        } else {
            Map<String, Object> series = store.find("series", "id", order.get("sid"));
            Map<String, Object> bought = new LinkedHashMap<>();
            bought.put("user_id", buyer.get("id"));
            bought.put("name", series.get("name"));
            bought.put("money", number(series.get("money")));
            bought.put("workNum", number(series.get("workNum")));
            bought.put("resumeNum", number(series.get("resumeNum")));
            bought.put("create_time", now());
            bought.put("end_time", String.valueOf(System.currentTimeMillis() / 1000 + number(series.get("days")) * 86400L));
            store.insert("my_series", bought);
            addQuota(store, buyer, "0", number(series.get("workNum")), "购买" + series.get("name"));
            addQuota(store, buyer, "1", number(series.get("resumeNum")), "购买" + series.get("name"));
        }
        order.put("done", "1");
    }

    /** Coins other users list for sale, oldest first. */
    private static List<Map<String, Object>> market(Store store, Map<String, Object> buyer) {
        List<Map<String, Object>> coins = new ArrayList<>();
        for (Map<String, Object> coin : store.table("mdc")) {
            if (MdcApi.listed(coin) && !Store.text(coin.get("user_id")).equals(Store.text(buyer.get("id")))) {
                coins.add(coin);
            }
        }
        return coins;
    }

    private static Map<String, Object> ownOrder(Store store, Request r) {
        Map<String, Object> user = r.requireUser();
        Map<String, Object> order = r.has("order_sn") ? store.find("order", "order_sn", r.param("order_sn")) : null;
        if (order == null || !Store.text(order.get("user_id")).equals(Store.text(user.get("id")))) {
            throw new ApiException("订单不存在");
        }
        return order;
    }

    private static Map<String, Object> unpaidOrder(Store store, Request r) {
        Map<String, Object> order = ownOrder(store, r);
        if ("1".equals(order.get("paid"))) {
            throw new ApiException("该订单已支付");
        }
        return order;
    }

    private static Map<String, Object> seriesRow(Map<String, Object> bought) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("create_time", Store.text(bought.get("create_time")));
        row.put("name", bought.get("name"));
        row.put("money", Store.text(bought.get("money")));
        row.put("workNum", Store.text(bought.get("workNum")));
        row.put("resumeNum", Store.text(bought.get("resumeNum")));
        return row;
    }

    private static int number(Object value) {
        try {
            return Integer.parseInt(Store.text(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
