package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Part of the backend stand-in: accounts. SMS codes are kept per phone and written to the log
 * (there is no SMS gateway here); the store's table `user` holds the accounts.
 */
public class AuthApi {

    private static final Random random = new Random();

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("common/send", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String phone = r.param("phone");
                if (phone.length() != 11) {
                    throw new ApiException("请输入正确的手机号");
                }
                boolean registered = store.find("user", "username", phone) != null;
                if ("0".equals(r.param("type")) && registered) {
                    throw new ApiException("该手机号已注册");
                }
                if (!"0".equals(r.param("type")) && !registered) {
                    throw new ApiException("该手机号未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                Map<String, Object> sms = store.find("sms", "phone", phone);
                if (sms == null) {
                    sms = store.insert("sms", new LinkedHashMap<String, Object>());
                    sms.put("phone", phone);
                }
                sms.put("code", code);
                System.out.println("SMS code for " + phone + ": " + code);
                return null;
            }
        });

        backend.on("common/checkLogin", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                checkCode(store, r.param("phone"), r.param("code"));
                if ("1".equals(r.param("type"))) {
                    // registration flow: verify only, the code is sent again with common/register
                    return null;
                }
                Map<String, Object> user = store.find("user", "username", r.param("phone"));
                if (user == null) {
                    throw new ApiException("该手机号未注册");
                }
                store.table("sms").remove(store.find("sms", "phone", r.param("phone")));
                return login(backend, user);
            }
        });

        backend.on("common/checkInvitation", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                if (store.find("user", "invitation", r.param("invitation")) == null) {
                    throw new ApiException("邀请码不存在");
                }
                return null;
            }
        });

        backend.on("common/register", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String phone = r.param("username");
                checkCode(store, phone, r.param("code"));
                if (store.find("user", "username", phone) != null) {
                    throw new ApiException("该手机号已注册");
                }
                String tjid = r.param("tjid");
                if (!tjid.isEmpty() && store.find("user", "invitation", tjid) == null) {
                    throw new ApiException("邀请码不存在");
                }
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("username", phone);
                user.put("phone", phone);
                user.put("password", r.param("password"));
                user.put("name", r.param("name"));
                user.put("headimg", "");
                user.put("moneyMy", "0");
                user.put("mdc", "0");
                user.put("status", 1);
                user.put("is_agent", 0);
                user.put("workNum", 0);
                user.put("resumeNum", 0);
                user.put("tjid", tjid);
                user.put("model", r.param("model"));
                user.put("sbh", r.param("sbh"));
                user.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
                store.insert("user", user);
                user.put("invitation", String.format("Q%05d", Integer.parseInt((String) user.get("id"))));
                store.table("sms").remove(store.find("sms", "phone", phone));
                return null;
            }
        });

        backend.on("common/login", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Map<String, Object> user = store.find("user", "username", r.param("username"));
                if (user == null || !Store.text(user.get("password")).equals(r.param("password"))) {
                    throw new ApiException("账号或密码错误");
                }
                return login(backend, user);
            }
        });

        backend.on("common/getPassword", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String phone = r.param("phone");
                checkCode(store, phone, r.param("code"));
                Map<String, Object> user = store.find("user", "username", phone);
                if (user == null) {
                    throw new ApiException("该手机号未注册");
                }
                if (r.param("password").length() < 6) {
                    throw new ApiException("密码不能低于6位字符");
                }
                user.put("password", r.param("password"));
                store.table("sms").remove(store.find("sms", "phone", phone));
                return null;
            }
        });

        backend.on("user/shareConfig", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                return store.ref("shareConfig");
            }
        });

        backend.on("user/userInfo", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Map<String, Object> caller = r.user();
                String id = r.param("user_id");
                if (id.isEmpty() || caller != null && id.equals(caller.get("id"))) {
                    return userData(store, r.requireUser(), true);
                }
                Map<String, Object> user = store.find("user", "id", id);
                if (user == null) {
                    throw new ApiException("用户不存在");
                }
                return userData(store, user, false);
            }
        });
    }

    private static void checkCode(Store store, String phone, String code) {
        Map<String, Object> sms = store.find("sms", "phone", phone);
        if (sms == null || code.isEmpty() || !code.equals(sms.get("code"))) {
            throw new ApiException("验证码错误");
        }
    }

    private static Map<String, Object> login(Backend backend, Map<String, Object> user) {
        user.put("user_token", UUID.randomUUID().toString().replace("-", ""));
        return userData(backend.store, user, true);
    }

    /**
     * USER as the app reads it: the account, its quotas and its company (null before certification);
     * another user's data leaves out the login secrets.
     */
    public static Map<String, Object> userData(Store store, Map<String, Object> user, boolean own) {
        Map<String, Object> data = new LinkedHashMap<>(user);
        if (!own) {
            data.remove("user_token");
            data.remove("password");
        }
        Map<String, Object> company = store.find("company", "user_id", user.get("id"));
        if (company != null) {
            company = new LinkedHashMap<>(company);
            company.put("resumeNum", user.get("resumeNum"));
            company.put("workNum", user.get("workNum"));
            int open = 0;
            for (Map<String, Object> job : store.findAll("job", "user_id", user.get("id"))) {
                if ("0".equals(Store.text(job.get("stat")))) {
                    open++;
                }
            }
            company.put("wnum", open);
        }
        data.put("companyInfo", company);
        return data;
    }
}
