// Stand-in for the app's backend: sign-in (codes, login, guest, binding) and app/user configuration services.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import static standin.server.Api.fail;
import static standin.server.Api.obj;
import static standin.server.Api.ok;

final class AuthConfig {
    private AuthConfig() {
    }

    static void register(Map<String, Api.Service> m) {
        m.put("getRegisterCode", r -> sendCode(r, r.str("phone")));
        m.put("getRegisterCodeByEmail", r -> sendCode(r, r.str("email")));
        m.put("login", AuthConfig::login);
        m.put("guestlogin", AuthConfig::guestLogin);
        m.put("reportOP", r -> ok());
        m.put("bindphonenumber", r -> bind(r, "user_login", r.str("phone")));
        m.put("bindemail", r -> bind(r, "user_email", r.str("email")));
        m.put("updateContacts", AuthConfig::updateContacts);
        m.put("getConfig", r -> {
            JSONObject c = State.copy(r.state.data.getJSONObject("config"));
            c.put("chatserver", r.state.hub.roomUrl());
            return ok(c);
        });
        m.put("getHomeAppConfig", r -> ok(r.state.data.getJSONObject("home_config")));
        m.put("getBaseInfo", AuthConfig::baseInfo);
        m.put("getBaseInfoCheckFirst", AuthConfig::baseInfo);
        m.put("getRegionsExchangeRate", r -> Api.list(State.objects(r.state.seed("regions"))));
        m.put("changeExchangeRateRegion", AuthConfig::changeRegion);
    }

    private static Api.Reply sendCode(Api.Req r, String account) {
        if (account.isEmpty()) throw fail("请输入账号");
        String code = String.format("%06d", r.state.random.nextInt(1000000));
        r.state.codes.put(account, code);
        System.out.println("[stand-in] code for " + account + ": " + code);
        return Api.okMsg("验证码已发送");
    }

    private static void checkCode(Api.Req r, String account, String code) {
        if (code.isEmpty() || !code.equals(r.state.codes.get(account))) throw fail("验证码错误");
        r.state.codes.remove(account);
    }

    /** type 0 phone + code, 1 e-mail + code, 2 user name + password; a new phone or e-mail registers. */
    private static Api.Reply login(Api.Req r) {
        State s = r.state;
        String account = r.str("account");
        String secret = r.str("code");
        int type = r.num("type", 0);
        if (account.isEmpty()) throw fail("请输入账号");
        JSONObject u;
        boolean isNew = false;
        if (type == 2) {
            u = s.userByField("user_login", account);
            if (u == null || !secret.equals(s.passwords.get(u.getString("id")))) throw fail("账号或密码错误");
        } else {
            checkCode(r, account, secret);
            String field = type == 1 ? "user_email" : "user_login";
            u = s.userByField(field, account);
            if (u == null) {
                u = s.newUser("用户" + account.substring(Math.max(0, account.length() - 4)));
                u.put(field, account);
                isNew = true;
            }
        }
        return ok(loginInfo(s, u, isNew));
    }

    private static Api.Reply guestLogin(Api.Req r) {
        State s = r.state;
        String device = r.str("device");
        JSONObject u = device.isEmpty() ? null : s.users.get(s.guests.get(device));
        boolean isNew = u == null;
        if (isNew) {
            u = s.newUser("");
            u.put("user_nicename", "游客" + u.getString("id"));
            u.put("is_guest", 1);
            if (!device.isEmpty()) s.guests.put(device, u.getString("id"));
        }
        return ok(loginInfo(s, u, isNew));
    }

    private static JSONObject loginInfo(State s, JSONObject u, boolean isNew) {
        return obj("id", u.getString("id"), "token", s.signIn(u.getString("id")), "dfk", false, "dsm", false,
                "isreg", isNew ? 1 : 0, "isagent", 0);
    }

    private static Api.Reply bind(Api.Req r, String field, String account) {
        JSONObject u = r.user();
        checkCode(r, account, r.str("code"));
        JSONObject other = r.state.userByField(field, account);
        if (other != null && other != u) throw new Api.Fail(1006, "该账号已被绑定，请直接登录");
        u.put(field, account);
        return Api.okMsg("绑定成功");
    }

    private static Api.Reply updateContacts(Api.Req r) {
        JSONObject u = r.user();
        JSONObject contacts = u.getJSONObject("contacts");
        if (contacts == null) u.put("contacts", contacts = new JSONObject());
        contacts.put(r.str("id"), r.str("content"));
        return Api.okMsg("修改成功");
    }

    /** The user with coin as text, plus what the app keeps beside the user: ads, menus, contacts, withdraw state. */
    static JSONObject userInfo(State s, JSONObject u) {
        JSONObject o = (JSONObject) u.clone();
        o.put("coin", String.valueOf(s.coin(u)));
        JSONObject cfg = State.copy(s.data.getJSONObject("base_info"));
        o.putAll(cfg);
        JSONObject contacts = u.getJSONObject("contacts");
        o.remove("contacts");
        o.remove("promo_coin");
        if (contacts != null) {
            for (Object a : o.getJSONArray("applist")) {
                JSONObject app = (JSONObject) a;
                if (contacts.containsKey(app.getString("id"))) app.put("info", contacts.get(app.getString("id")));
            }
        }
        o.put("fans", s.fans(u.getString("id")));
        o.put("follows", s.followed(u.getString("id")).size());
        o.put("region_exchange_info", region(s, u.getString("region")));
        return o;
    }

    private static Api.Reply baseInfo(Api.Req r) {
        return ok(userInfo(r.state, r.user()));
    }

    private static JSONObject region(State s, String id) {
        for (JSONObject g : State.objects(s.seed("regions"))) {
            if (id == null || g.getString("id").equals(id)) {
                return obj("id", g.get("id"), "region", g.get("region"), "region_curreny", g.get("region_curreny"),
                        "region_curreny_char", g.get("region_curreny_char"), "exchange_rate", g.get("exchange_rate"));
            }
        }
        throw fail("地区不存在");
    }

    private static Api.Reply changeRegion(Api.Req r) {
        JSONObject u = r.user();
        JSONObject info = region(r.state, r.str("id", "-"));
        u.put("region", r.str("id"));
        return ok(info);
    }
}
