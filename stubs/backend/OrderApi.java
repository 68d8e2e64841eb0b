// Stand-in for the app's backend: placing orders, order lists and details, cancelling, payment
// figures and the Alipay order string, invoice titles, bills.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static backend.StubServer.fail;
import static backend.StubServer.ok;
import static backend.StubServer.page;

final class OrderApi {
    static final String[] STATUS = {"WaitAuditing", "待审核", "WaitPAuditing", "待平台审核", "WaitBAuditing", "待场地方审核",
            "WaitPay", "待付款", "PRefuse", "平台已拒绝", "BRefuse", "场地方已拒绝", "CRefuse", "已取消",
            "AlreadyPaid", "已付款", "AlreadyGathering", "已收款", "AlreadyFinish", "已完成"};

    static void register(StubServer s) {
        s.route("/app/order/addOrder", r -> addOrder(s, r));
        // Without page_size a page holds 10 orders.
        s.route("/app/order/COrders", r -> {
            if (s.user(r.param("id")) == null) return fail("请先登录");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : mine(s, "orders", r.param("id")))
                if (listType(o) == r.intParam("ordertype", 1) && inTab(r.param("orderstatus"), o.getString("status"))) l.add(0, view(s, o));
            return ok(page(l, r.intParam("page", 1), r.intParam("page_size", 10)), "");
        });
        s.route("/app/order/COrderDetailed", r -> {
            JSONObject o = order(s, r.param("id"), r.param("orderId"));
            return o == null ? fail("订单不存在") : ok(view(s, o), "");
        });
        s.route("/App/Order/RefuseCancelAcc", r -> ok(s.data.getJSONArray("cancel_reasons"), ""));
        s.route("/app/order/COrderCRefuseOK", r -> {
            JSONObject o = order(s, r.param("id"), r.param("orderid"));
            if (o == null) return fail("订单不存在");
            if (!o.getString("status").startsWith("Wait")) return fail("该订单当前不能取消");
            for (Object e : s.data.getJSONArray("cancel_reasons"))
                if (((JSONObject) e).getString("errorid").equals(r.param("errorid"))) {
                    o.put("status", "CRefuse");
                    o.put("ErrorAccount", ((JSONObject) e).getString("error_account"));
                    return ok("", "订单已取消");
                }
            return fail("请选择取消理由");
        });
        s.route("/app/Order/COrderPay", r -> {
            JSONObject o = order(s, r.param("id"), r.param("orderId"));
            if (o == null) return fail("订单不存在");
            if (!"WaitPay".equals(o.getString("status"))) return fail("该订单当前不能付款");
            JSONObject p = pay(s, o);
            JSONObject rc = receipt(s, r.param("id"), o.getString("invoice_id"));
            if (rc == null) rc = StubServer.find(mine(s, "receipts", r.param("id")), "default", "1");
            p.put("reId", rc == null ? 0 : rc.getIntValue("reId"));
            p.put("receipt_head", rc == null ? "" : rc.getString("receipt_head"));
            return ok(p, "");
        });
        // online is the payment mode (1 online, 2 offline), price_type the amount (1 full, 2 deposit).
        s.route("/app/pay/get_alipay_sign_str", r -> {
            JSONObject o = order(s, r.param("id"), r.param("order_id"));
            if (o == null) return fail("订单不存在");
            if (!"WaitPay".equals(o.getString("status"))) return fail("该订单当前不能付款");
            if (receipt(s, r.param("id"), r.param("invoice_id")) == null) return fail("请选择发票信息");
            boolean offline = r.intParam("online", 1) == 2;
            String voucher = s.imageUrl(r.intParam("voucher", 0));
            if (offline && r.param("com_num").trim().isEmpty()) return fail("请输入公司账号");
            if (offline && voucher == null) return fail("请上传公司凭证");
            JSONObject p = pay(s, o);
            String amount = r.intParam("price_type", 1) == 2 ? p.getString("price_front") : p.getString("price_final");
            o.put("invoice_id", r.param("invoice_id"));
            o.put("pay_mode", offline ? 2 : 1);
            o.put("pay_amount", amount);
            o.put("voucher", offline ? voucher : "");
            o.put("com_num", offline ? r.param("com_num").trim() : "");
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", o.getString("order_no"));
            biz.put("total_amount", amount);
            biz.put("subject", o.getString("title"));
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // The returned order string has no sign_type or sign parameter, unlike the order
            // string that Alipay's app payment expects, which includes both.
            return ok("app_id=" + s.data.getJSONObject("settings").getString("alipay_app_id")
                    + "&biz_content=" + URLEncoder.encode(biz.toJSONString(), "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + URLEncoder.encode(now, "UTF-8") + "&version=1.0", "");
        });
        s.route("/app/order/BillList", r -> {
            if (s.user(r.param("id")) == null) return fail("请先登录");
            List<JSONObject> paid = new ArrayList<>();
            for (JSONObject o : mine(s, "orders", r.param("id")))
                if (o.getString("status").startsWith("Already")) paid.add(o);
            paid.sort((a, b) -> b.getString("pay_time").compareTo(a.getString("pay_time")));
            JSONArray groups = new JSONArray();
            JSONObject g = null;
            for (JSONObject o : page(paid, r.intParam("page", 1), r.intParam("page_size", 15))) {
                Date t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o.getString("pay_time"));
                String month = new SimpleDateFormat("yyyy年MM月").format(t);
                if (g == null || !month.equals(g.getString("date")))
                    groups.add(g = new JSONObject().fluentPut("date", month).fluentPut("list", new JSONArray()));
                JSONObject b = view(s, o);
                b.put("pay_time_md", new SimpleDateFormat("MM-dd").format(t));
                b.put("pay_time_week", new SimpleDateFormat("EEEE", Locale.CHINA).format(t));
                g.getJSONArray("list").add(b);
            }
            return ok(groups, "");
        });

        s.route("/app/user/CUserReceiptList", r -> ok(mine(s, "receipts", r.param("id")), ""));
        s.route("/App/User/CUserReceiptInfo", r -> {
            JSONObject rc = receipt(s, r.param("id"), r.param("reId"));
            return rc == null ? fail("开票信息不存在") : ok(rc, "");
        });
        s.route("/app/user/CUserAddReceipt", r -> {
            if (s.user(r.param("id")) == null) return fail("请先登录");
            JSONArray all = s.data.getJSONArray("receipts");
            JSONObject rc = new JSONObject().fluentPut("reId", StubServer.nextId(all, "reId")).fluentPut("uid", r.intParam("id", 0));
            String bad = fill(s, rc, r);
            if (bad != null) return fail(bad);
            all.add(rc);
            return ok("", "添加成功");
        });
        s.route("/app/user/CUserEditReceipt", r -> {
            JSONObject rc = receipt(s, r.param("id"), r.param("reId"));
            if (rc == null) return fail("开票信息不存在");
            String bad = fill(s, rc, r);
            if (bad != null) return fail(bad);
            return ok("", "修改成功");
        });
        s.route("/app/user/CUserDelReceipt", r -> {
            JSONObject rc = receipt(s, r.param("id"), r.param("reId"));
            if (rc == null) return fail("开票信息不存在");
            s.data.getJSONArray("receipts").remove(rc);
            return ok("", "删除成功");
        });
        s.route("/App/User/CUserReceiprDefault", r -> {
            JSONObject rc = receipt(s, r.param("id"), r.param("reId"));
            if (rc == null) return fail("开票信息不存在");
            setDefault(s, rc, r.intParam("default", 0));
            return ok("", rc.getIntValue("default") == 1 ? "已设为默认" : "已取消默认");
        });
    }

    /** Days (epoch seconds, as text) that stored, not refused or cancelled, orders book for a venue. */
    public static List<String> bookedDays(StubServer s, String venueId) {
        List<String> l = new ArrayList<>();
        for (Object e : s.data.getJSONArray("orders")) {
            JSONObject o = (JSONObject) e;
            if (venueId.equals(o.getString("changdi_id")) && !o.getString("status").endsWith("Refuse"))
                for (Object d : o.getJSONArray("days")) l.add(String.valueOf(d));
        }
        return l;
    }

    // order_type 1 venue (changdi_id, buy_time = CSV of epoch seconds), 2 ad (advert_id, buy_time),
    // 3 theme (theme_id), 4 special-price venue (special_id = changdi_id, the special offer's price).
    private static JSONObject addOrder(StubServer s, Req r) throws Exception {
        JSONObject u = s.user(r.param("id"));
        if (u == null || !u.getString("token").equals(r.param("token"))) return fail("请先登录");
        int type = r.intParam("order_type", 0);
        JSONObject o = new JSONObject();
        JSONArray days = new JSONArray();
        for (String d : r.param("buy_time").split(","))
            if (!d.trim().isEmpty()) days.add(Long.parseLong(d.trim()));
        days.sort(null);
        double price = Double.parseDouble("0" + r.param("price").trim()), rate;
        if (type == 1 || type == 4) {
            String vid = r.param(type == 1 ? "changdi_id" : "special_id");
            JSONObject v = BrowseApi.venue(s, vid);
            if (v == null) return fail("场地不存在");
            if (type == 1) {
                if (days.isEmpty()) return fail("请选择预定时间");
                Set<LocalDate> booked = new HashSet<>();
                for (Object d : v.getJSONArray("cd_schedule")) booked.add(day(((Number) d).longValue()));
                for (Object d : days) if (booked.contains(day((Long) d))) return fail("所选日期已被预定");
                o.put("unit", r.intParam("unit", 1));
                o.put("cd_purpose", r.param("cd_purpose"));
                o.put("moxing", model(s, r.intParam("model_id", 0)));
            } else {
                JSONObject sp = special(s, vid);
                if (sp == null) return fail("该场地没有特价");
                price = Double.parseDouble("0" + sp.getString("sale_price").replaceAll("[^0-9.]", ""));
                o.put("unit", 1);
                o.put("moxing", "");
                o.put("buy_time", sp.getString("rent_time_scope"));
            }
            o.put("changdi_id", vid);
            o.put("title", v.getString("changdi_title"));
            o.put("photo", v.getString("changdi_thumb"));
            o.put("area", v.getJSONObject("baseInfo").getString("area"));
            o.put("shou_uid", v.getIntValue("uid"));
            rate = v.getDoubleValue("service_percent");
        } else if (type == 2) {
            JSONObject a = BrowseApi.ad(s, r.param("advert_id"));
            if (a == null) return fail("广告位不存在");
            if (days.isEmpty()) return fail("请选择日期");
            for (String k : new String[]{"advert_id", "title", "long", "width"}) o.put(k, a.getString(k));
            o.put("photo", a.getString("advert_thumb"));
            o.put("shou_uid", a.getIntValue("uid"));
            rate = a.getDoubleValue("service_percent");
        } else if (type == 3) {
            JSONObject t = StubServer.find(s.browse.getJSONArray("themes"), "id", r.param("theme_id"));
            if (t == null) return fail("主题不存在");
            o.put("theme_id", t.getString("id"));
            o.put("title", t.getString("title"));
            o.put("photo", t.getString("img"));
            rate = 0;
        } else {
            return fail("订单类型有误");
        }
        JSONArray all = s.data.getJSONArray("orders");
        int id = StubServer.nextId(all, "orderid");
        Date now = new Date();
        o.put("orderid", id);
        o.put("order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", id));
        o.put("uid", u.getIntValue("user_id"));
        o.put("order_type", type);
        o.put("status", "WaitAuditing");
        o.put("days", days);
        if (!days.isEmpty()) o.put("buy_time", dates(days));
        else if (!o.containsKey("buy_time")) o.put("buy_time", "");
        o.put("price", money(price));
        o.put("price_serve", money(price * rate));
        o.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        o.put("ErrorAccount", "");
        String owner = s.data.getJSONObject("owners").getString(o.getString("shou_uid"));
        o.put("Btruename", owner == null ? "" : owner);
        all.add(o);
        return ok("", "提交成功");
    }

    private static LocalDate day(long sec) {
        return Instant.ofEpochSecond(sec).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    // "yyyy.MM.dd" or "yyyy.MM.dd~yyyy.MM.dd" for sorted days.
    private static String dates(JSONArray days) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
        String a = f.format(new Date(days.getLong(0) * 1000)), b = f.format(new Date(days.getLong(days.size() - 1) * 1000));
        return a.equals(b) ? a : a + "~" + b;
    }

    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String percent(double v) {
        return BigDecimal.valueOf(v * 100).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "%";
    }

    // A build model's picture: the config's cd_model, or an uploaded one.
    private static String model(StubServer s, int id) {
        for (Object e : s.data.getJSONObject("config").getJSONArray("cd_model"))
            if (((JSONObject) e).getIntValue("id") == id) return ((JSONObject) e).getString("img");
        String url = s.imageUrl(id);
        return url == null ? "" : url;
    }

    // The special offer (original_price, sale_price, rent_time_scope) of a venue in the hot groups.
    private static JSONObject special(StubServer s, String venueId) {
        for (Object g : s.browse.getJSONArray("hot"))
            for (Object e : ((JSONObject) g).getJSONArray("list"))
                if (venueId.equals(((JSONObject) e).getString("changdi_id")) && ((JSONObject) e).containsKey("sale_price"))
                    return (JSONObject) e;
        return null;
    }

    // Special-price venue orders are venue orders in the app's lists.
    private static int listType(JSONObject o) {
        return o.getIntValue("order_type") == 4 ? 1 : o.getIntValue("order_type");
    }

    private static boolean inTab(String tab, String status) {
        switch (tab) {
            case "All": return true;
            case "WaitAuditing": return status.endsWith("Auditing");
            case "Refuse": return status.endsWith("Refuse");
            case "AlreadyPaid": return status.equals("AlreadyPaid") || status.equals("AlreadyGathering");
            default: return status.equals(tab);
        }
    }

    // A user's items of one of the data lists (orders, receipts).
    private static List<JSONObject> mine(StubServer s, String list, String uid) {
        List<JSONObject> l = new ArrayList<>();
        for (Object e : s.data.getJSONArray(list))
            if (((JSONObject) e).getString("uid").equals(uid)) l.add((JSONObject) e);
        return l;
    }

    private static JSONObject order(StubServer s, String uid, String orderId) {
        return StubServer.find(mine(s, "orders", uid), "orderid", orderId);
    }

    // An order as the list, details and bills read it (TheorderBean / OrderDetailsBean).
    private static JSONObject view(StubServer s, JSONObject o) {
        JSONObject v = o.clone();
        JSONObject u = s.user(o.getString("uid"));
        String name = u.getString("truename");
        v.put("Ctruename", name.isEmpty() ? u.getString("mobile") : name);
        v.put("showtext", STATUS[Arrays.asList(STATUS).indexOf(o.getString("status")) + 1]);
        JSONObject p = pay(s, o);
        for (String k : new String[]{"price_tax", "price_final"}) v.put(k, p.get(k));
        v.put("price_alipay", o.containsKey("pay_amount") ? o.get("pay_amount") : "");
        return v;
    }

    // Payment figures (PaymentBean): tax on price + service fee, deposit a share of the same.
    private static JSONObject pay(StubServer s, JSONObject o) {
        JSONObject set = s.data.getJSONObject("settings");
        double price = o.getDoubleValue("price"), serve = o.getDoubleValue("price_serve");
        double tax = set.getDoubleValue("tax_rate"), front = set.getDoubleValue("front_rate");
        double t = Double.parseDouble(money((price + serve) * tax));
        JSONObject p = new JSONObject();
        p.put("orderid", o.get("orderid"));
        p.put("order_no", o.get("order_no"));
        p.put("price", money(price));
        p.put("price_serve", money(serve));
        p.put("price_tax", money(t));
        p.put("price_front", money((price + serve) * front));
        p.put("price_final", money(price + serve + t));
        p.put("unit_serve", percent(price == 0 ? 0 : serve / price));
        p.put("unit_tax", percent(tax));
        p.put("unit_front", percent(front));
        return p;
    }

    private static JSONObject receipt(StubServer s, String uid, String reId) {
        return StubServer.find(mine(s, "receipts", uid), "reId", reId);
    }

    // Sets an invoice title's fields from the form (receipt_type 1 company: the first five keys,
    // 2 personal: pername); else the tip of the first missing field, changing nothing.
    private static String fill(StubServer s, JSONObject rc, Req r) {
        int type = r.intParam("receipt_type", 0);
        if (type != 1 && type != 2) return "发票类型有误";
        if (r.param("receipt_head").trim().isEmpty()) return "请输入名称";
        String[] keys = {"dutynum", "comaddress", "mobile", "banktype", "banknum", "pername"};
        String[] tips = {"请输入纳税人识别号", "请输入收票单位注册地址", "请输入公司电话号码", "请输入收票单位开户银行", "请输入收票单位银行账号", "请输入姓名"};
        for (int i = 0; i < keys.length; i++)
            if ((i < 5) == (type == 1) && r.param(keys[i]).trim().isEmpty()) return tips[i];
        for (int i = 0; i < keys.length; i++) rc.put(keys[i], (i < 5) == (type == 1) ? r.param(keys[i]) : "");
        rc.put("receipt_type", type);
        rc.put("receipt_head", r.param("receipt_head"));
        setDefault(s, rc, r.intParam("default", 0));
        return null;
    }

    // Only one default title per user.
    private static void setDefault(StubServer s, JSONObject rc, int on) {
        if (on == 1) for (JSONObject o : mine(s, "receipts", rc.getString("uid"))) o.put("default", 0);
        rc.put("default", on == 1 ? 1 : 0);
    }
}
