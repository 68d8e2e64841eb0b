// Stand-in for the app's backend: start-up status, config, log-in, registration, SMS codes,
// profile and account changes, picture upload.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static backend.StubServer.fail;
import static backend.StubServer.ok;

final class AccountApi {
    static final SecureRandom RND = new SecureRandom();

    static void register(StubServer s) {
        // Passed code checks ("phone:type") and password checks ("pwd:id"), for the step after them.
        Set<String> passed = new HashSet<>();

        s.route("/Lottery_server/get_init_data.php", r -> {
            JSONObject o = new JSONObject();
            o.put("error", 0);
            o.put("msg", "");
            o.put("data", Base64.getEncoder().encodeToString(s.data.getJSONObject("status").toJSONString().getBytes(StandardCharsets.UTF_8)));
            return o;
        });
        s.route("/App/Config/changdiConfig", r -> ok(s.data.getJSONObject("config"), ""));
        s.route("/app/Config/cityconfig", r -> ok(s.data.getJSONArray("cities"), ""));

        // codetype 1 register, 2 quick log-in, 3 forgotten password, 4 new phone number
        s.route("/app/user/register_sendcode", r -> sendCode(s, r.param("mobile"), "1", false));
        s.route("/app/user/quicklogin_sendcode", r -> sendCode(s, r.param("mobile"), "2", true));
        s.route("/app/user/getpwd_sendcode", r -> sendCode(s, r.param("mobile"), "3", true));
        s.route("/app/user/register_checkcode", r -> {
            String m = r.param("mobile");
            if (!checkCode(s, m, "1", r.param("code"))) return fail("验证码错误");
            passed.add(m + ":1");
            return ok("", "验证成功");
        });
        s.route("/app/user/getpwd_checkcode", r -> {
            String m = r.param("mobile");
            if (byMobile(s, m) == null) return fail("该手机号未注册");
            if (!checkCode(s, m, "3", r.param("code"))) return fail("验证码错误");
            passed.add(m + ":3");
            return ok("", "验证成功");
        });
        s.route("/app/user/quicklogin_checkcode", r -> {
            JSONObject u = byMobile(s, r.param("mobile"));
            if (u == null) return fail("该手机号未注册");
            if (!checkCode(s, r.param("mobile"), "2", r.param("code"))) return fail("验证码错误");
            return ok(u, "登录成功");
        });
        s.route("/app/user/register_setpwd", r -> {
            String m = r.param("mobile");
            if (!passed.contains(m + ":1")) return fail("请先验证手机号");
            if (byMobile(s, m) != null) return fail("该手机号已注册");
            String bad = badPassword(r.param("password"), r.param("repassword"));
            if (bad != null) return fail(bad);
            passed.remove(m + ":1");
            JSONArray users = s.data.getJSONArray("users");
            JSONObject u = new JSONObject();
            for (String k : new String[]{"username", "truename", "company", "companytel", "company_address", "department",
                    "job", "avatar", "license", "wechat", "email"}) u.put(k, "");
            for (String k : new String[]{"sex", "city", "district", "avatar_id", "license_id"}) u.put(k, 0);
            u.put("user_id", StubServer.nextId(users, "user_id"));
            u.put("mobile", m);
            u.put("password", enc(r.param("password")));
            u.put("token", new BigInteger(64, RND).toString(16));
            users.add(u);
            return ok(u, "注册成功");
        });
        s.route("/app/user/getpwd_setpwd", r -> {
            String m = r.param("mobile");
            JSONObject u = byMobile(s, m);
            if (u == null || !passed.contains(m + ":3")) return fail("请先验证手机号");
            String bad = badPassword(r.param("password"), r.param("repassword"));
            if (bad != null) return fail(bad);
            passed.remove(m + ":3");
            u.put("password", enc(r.param("password")));
            return ok(u, "密码已重置");
        });
        s.route("/app/user/pwdlogin", r -> {
            JSONObject u = byMobile(s, r.param("mobile"));
            if (u == null) return fail("该手机号未注册");
            if (!u.getString("password").equals(enc(r.param("password")))) return fail("密码错误");
            return ok(u, "登录成功");
        });
        // EncPassword is the password as the user object carries it (its digest).
        s.route("/app/user/checkEncPassword", r -> {
            JSONObject u = s.user(r.param("id"));
            if (u == null || !u.getString("password").equals(r.param("EncPassword"))) return fail("登录已失效，请重新登录");
            return ok(u, "登录成功");
        });

        s.route("/app/user/CInformationEdit", r -> {
            JSONObject u = s.user(r.param("id"));
            if (u == null) return fail("用户不存在");
            for (String k : new String[]{"company", "username", "truename", "companytel", "company_address", "department", "job"})
                u.put(k, r.param(k));
            for (String k : new String[]{"sex", "city", "district"}) u.put(k, r.intParam(k, 0));
            for (String k : new String[]{"avatar", "license"}) {
                String url = s.imageUrl(r.intParam(k, 0));
                if (url != null) {
                    u.put(k, url);
                    u.put(k + "_id", r.intParam(k, 0));
                }
            }
            return ok(u, "保存成功");
        });
        s.route("/app/user/CUserSaveEditWX", r -> setField(s, r, "wechat", "请输入微信号"));
        s.route("/app/user/CUserSaveEditEmail", r -> setField(s, r, "email", "请输入邮箱地址"));
        s.route("/app/user/CUserSaveEditMobileCheckPwd", r -> {
            JSONObject u = s.user(r.param("id"));
            if (u == null) return fail("用户不存在");
            if (!u.getString("password").equals(enc(r.param("oldpassword")))) return fail("密码错误");
            passed.add("pwd:" + r.param("id"));
            return ok("", "验证成功");
        });
        s.route("/app/user/CUserSaveEditMobileSendCode", r -> {
            if (s.user(r.param("id")) == null) return fail("用户不存在");
            return sendCode(s, r.param("mobile"), "4", false);
        });
        s.route("/app/user/CUserSaveEditMobileCheckCode", r -> {
            JSONObject u = s.user(r.param("id"));
            String m = r.param("mobile");
            if (u == null) return fail("用户不存在");
            if (!passed.contains("pwd:" + r.param("id"))) return fail("请先验证账号密码");
            if (byMobile(s, m) != null) return fail("该手机号已注册");
            if (!checkCode(s, m, "4", r.param("code"))) return fail("验证码错误");
            passed.remove("pwd:" + r.param("id"));
            u.put("mobile", m);
            return ok(u, "手机号已修改");
        });
        s.route("/app/user/CUserSaveEditLogPwd", r -> {
            JSONObject u = s.user(r.param("id"));
            if (u == null) return fail("用户不存在");
            if (!u.getString("password").equals(enc(r.param("oldpassword")))) return fail("原密码错误");
            String bad = badPassword(r.param("newpassword"), r.param("newrepassword"));
            if (bad != null) return fail(bad);
            u.put("password", enc(r.param("newpassword")));
            return ok(u, "密码已修改");
        });

        // FileUploadTool (POSTed to www.app.example): multipart, the file part named after its
        // category (Avatar, License, ComProve, moxing). Answers a bare array of LoadImageBean.
        s.route("/app/upload/uploadPic", r -> {
            JSONArray a = new JSONArray();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                String url = s.saveImage(f.getValue(), f.getKey());
                String path = url.substring(url.indexOf("/upload/"));
                a.add(new JSONObject().fluentPut("path", path).fluentPut("thumimg", path).fluentPut("img_id", s.imageId(url)));
            }
            return a.isEmpty() ? fail("请选择图片") : a;
        });
    }

    static JSONObject byMobile(StubServer s, String m) {
        return StubServer.find(s.data.getJSONArray("users"), "mobile", m);
    }

    /** The stored (and the user object's) password: the MD5 hex digest of the typed one. */
    static String enc(String password) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))));
    }

    private static String badPassword(String p, String again) {
        if (p.length() < 6) return "密码最少要6位";
        return p.equals(again) ? null : "密码和确认密码不一致，请重新输入";
    }

    private static JSONObject sendCode(StubServer s, String m, String type, boolean registered) {
        if (!m.matches("1\\d{10}")) return fail("请输入正确手机号码");
        if (registered != (byMobile(s, m) != null)) return fail(registered ? "该手机号未注册" : "该手机号已注册");
        String code = String.format("%06d", RND.nextInt(1000000));
        s.codes.put(m + ":" + type, code);
        System.out.println("SMS code for " + m + " (type " + type + "): " + code);
        return ok("", "验证码已发送");
    }

    private static boolean checkCode(StubServer s, String m, String type, String code) {
        return !code.isEmpty() && s.codes.remove(m + ":" + type, code);
    }

    private static JSONObject setField(StubServer s, Req r, String key, String empty) {
        JSONObject u = s.user(r.param("id"));
        if (u == null) return fail("用户不存在");
        if (r.param(key).trim().isEmpty()) return fail(empty);
        u.put(key, r.param(key));
        return ok(u, "修改成功");
    }
}
