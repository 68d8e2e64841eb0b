// Stand-in for the app's backend, browsing part: home page, venue and ad lists and details, hot
// groups, themes and cases, the map's markets and the users' requirements (seed: browse.json).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import static backend.StubServer.page;

public final class BrowseApi {
    private BrowseApi() {
    }

    public static void register(final StubServer s) {
        s.route("/app/index/index", r -> StubServer.ok(home(s, r.intParam("citycode", 0)), ""));
        s.route("/app/changdi/guess_you_like", r -> {
            List<JSONObject> l = venues(s, r, false);
            sortBy(l, 1, coord(r.param("coordinate")));
            return StubServer.ok(rows(s, page(l, 1, 10)), "");
        });
        s.route("/app/changdi/lists", r -> {
            List<JSONObject> l = venues(s, r, true);
            sortBy(l, r.intParam("order_type", 0), coord(r.param("coordinate")));
            return StubServer.ok(rows(s, page(l, r.intParam("page", 1), r.intParam("page_size", 15))), "");
        });
        s.route("/app/advert/advertLists", r -> {
            List<JSONObject> l = ads(s, r);
            sortBy(l, r.intParam("order_type", 0), null);
            return StubServer.ok(adRows(page(l, r.intParam("page", 1), r.intParam("page_size", 15))), "");
        });
        s.route("/app/index/getHotRecommendChangdiListById", r -> hot(s, r));
        s.route("/app/changdi/getChangdiInfoById", r -> {
            JSONObject v = venue(s, r.param("cd_id"));
            return v == null ? StubServer.fail("场地不存在") : StubServer.ok(v, "");
        });
        s.route("/app/changdi/recommend_cd_list", r -> recommendVenues(s, r));
        s.route("/app/index/theme_list", r -> StubServer.ok(arr(s, "themes"), ""));
        s.route("/app/index/case_list", r -> StubServer.ok(arr(s, "cases"), ""));
        s.route("/app/changdi/market_list", r -> markets(s, r));
        s.route("/app/changdi/getChangdiListByMarketTitle", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject v : list(s, "venues"))
                if (r.param("market").equals(v.getString("market"))) l.add(v);
            return StubServer.ok(new JSONObject().fluentPut("list", rows(s, l)), "");
        });
        s.route("/app/advert/advertDetail", r -> {
            JSONObject a = ad(s, r.param("advert_id"));
            return a == null ? StubServer.fail("广告位不存在") : StubServer.ok(a, "");
        });
        s.route("/app/advert/recommend_ad_list", r -> recommendAds(s, r));
        s.route("/app/Require/addRq", r -> addRq(s, r));
        s.route("/app/Require/CUserRqLists", r -> {
            if (s.user(r.param("id")) == null) return StubServer.fail("请先登录");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject q : list(s, "requires"))
                if (q.getString("uid").equals(r.param("id")) && q.getIntValue("require_type") == r.intParam("require_type", 1))
                    l.add(0, q);
            return StubServer.ok(page(l, r.intParam("page", 1), r.intParam("page_size", 15)), "");
        });
        s.route("/app/Require/CUserRqDetail", r -> rqDetail(s, r));
    }

    /** A venue's detail (FieldDetailBean), booked days from the seed and the stored orders. */
    public static JSONObject venue(StubServer s, String id) {
        JSONObject v = find(s, "venues", "changdi_id", id);
        if (v == null) return null;
        TreeSet<Long> days = new TreeSet<>();
        LocalDate today = LocalDate.now();
        for (Object d : v.getJSONArray("cd_schedule_days"))
            days.add(today.plusDays(((Number) d).longValue()).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        for (String d : OrderApi.bookedDays(s, id)) days.add((long) num(d, 0));
        JSONObject base = new JSONObject();
        for (String k : new String[]{"width", "height", "rent_time", "area", "business_time", "people_flowrate", "address", "short_description"})
            base.put(k, v.getString(k));
        JSONObject d = new JSONObject();
        for (String k : new String[]{"changdi_id", "changdi_title", "uid", "changdi_thumb", "content", "price", "photo", "cd_purpose", "longitude", "latitude", "service_percent"})
            d.put(k, v.get(k));
        d.put("baseInfo", base);
        d.put("require", icons(s, v.getJSONArray("require")));
        d.put("zbpt", icons(s, v.getJSONArray("zbpt")));
        d.put("cd_service", icons(s, v.getJSONArray("cd_service")));
        d.put("cd_schedule", new ArrayList<>(days));
        d.put("share", share(v.getString("changdi_title"), v.getString("short_description"), "changdi/" + id));
        return d;
    }

    /** An ad slot's detail (AdDetailed). */
    public static JSONObject ad(StubServer s, String id) {
        JSONObject a = find(s, "ads", "advert_id", id);
        if (a == null) return null;
        JSONObject d = new JSONObject();
        for (String k : new String[]{"advert_id", "uid", "title", "advert_thumb", "price", "photo", "type_id", "long", "width", "alladdress", "service_percent"})
            d.put(k, a.get(k));
        d.put("share", share(a.getString("title"), a.getString("alladdress"), "advert/" + id));
        return d;
    }

    private static JSONObject home(StubServer s, int city) {
        JSONObject h = s.browse.getJSONObject("home").getJSONObject("" + city);
        JSONObject res = new JSONObject();
        if (h == null) {
            for (String k : new String[]{"banner", "recommend", "theme", "select_case", "headline", "site_encyclopedia"})
                res.put(k, new JSONArray());
            res.put("changdi_ad_icon", new JSONObject().fluentPut("changdi", new JSONArray()).fluentPut("ad", new JSONArray()));
            return res;
        }
        res.put("banner", h.get("banner"));
        res.put("headline", h.get("headline"));
        res.put("changdi_ad_icon", h.get("changdi_ad_icon"));
        res.put("theme", pick(s, "themes", "id", h.getJSONArray("theme")));
        res.put("select_case", pick(s, "cases", "id", h.getJSONArray("select_case")));
        res.put("site_encyclopedia", pick(s, "baike", "id", h.getJSONArray("site_encyclopedia")));
        JSONArray rec = new JSONArray();
        for (JSONObject g : pick(s, "hot", "label_id", h.getJSONArray("recommend"))) {
            JSONObject o = new JSONObject();
            for (String k : new String[]{"label_id", "label_title", "label_description", "label_img"}) o.put(k, g.get(k));
            rec.add(o);
        }
        res.put("recommend", rec);
        return res;
    }

    // One hot group's venues in the current city, 10 a page; special-price groups add their prices.
    private static JSONObject hot(StubServer s, Req r) {
        JSONObject g = find(s, "hot", "label_id", r.param("rocommend_id"));
        if (g == null) return StubServer.fail("推荐不存在");
        int city = r.intParam("areacode_city", 0);
        List<JSONObject> l = new ArrayList<>();
        for (Object o : g.getJSONArray("list")) {
            JSONObject e = (JSONObject) o;
            JSONObject v = find(s, "venues", "changdi_id", e.getString("changdi_id"));
            if (v == null || city != 0 && v.getIntValue("city") != city) continue;
            JSONObject row = row(s, v);
            row.putAll(e);
            l.add(row);
        }
        JSONObject res = new JSONObject();
        res.put("label_img_head", g.get("label_img_head"));
        res.put("label_img_center", g.get("label_img_center"));
        res.put("list", page(l, r.intParam("page", 1), 10));
        return StubServer.ok(res, "");
    }

    // Other venues of the same city, the same type first, then the nearest (to the user, or to the venue).
    private static JSONObject recommendVenues(StubServer s, Req r) {
        final JSONObject v = find(s, "venues", "changdi_id", r.param("cd_id"));
        if (v == null) return StubServer.fail("场地不存在");
        double[] c = coord(r.param("coordinate"));
        final double[] from = c != null ? c : new double[]{v.getDoubleValue("longitude"), v.getDoubleValue("latitude")};
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : list(s, "venues"))
            if (o != v && o.getIntValue("city") == v.getIntValue("city")) l.add(o);
        l.sort(Comparator.comparing((JSONObject o) -> o.getIntValue("type_id") != v.getIntValue("type_id"))
                .thenComparingDouble(o -> dist(from, o)));
        return StubServer.ok(rows(s, page(l, 1, 6)), "");
    }

    // Other ad slots of the same city, the same type first.
    private static JSONObject recommendAds(StubServer s, Req r) {
        final JSONObject a = find(s, "ads", "advert_id", r.param("advert_id"));
        if (a == null) return StubServer.fail("广告位不存在");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : list(s, "ads"))
            if (o != a && o.getIntValue("city") == a.getIntValue("city")) l.add(o);
        l.sort(Comparator.comparing((JSONObject o) -> o.getIntValue("type_id") != a.getIntValue("type_id")));
        return StubServer.ok(adRows(page(l, 1, 6)), "");
    }

    // The district's markets that hold venues matching the area and type filters.
    private static JSONObject markets(StubServer s, Req r) {
        List<JSONObject> l = new ArrayList<>();
        List<JSONObject> vs = venues(s, r, true);
        for (JSONObject m : list(s, "markets")) {
            if (m.getIntValue("areacode") != r.intParam("areacode", 0)) continue;
            for (JSONObject v : vs)
                if (m.getString("market").equals(v.getString("market"))) {
                    l.add(m);
                    break;
                }
        }
        int size = r.intParam("page_size", 20);
        JSONObject res = new JSONObject();
        res.put("list", page(l, r.intParam("page", 1), size));
        res.put("total_page", (l.size() + size - 1) / size);
        return StubServer.ok(res, "");
    }

    // Stores the signed-in user's requirement as sent; name and profession_type are kept
    // under the names the app reads back (linkman, profession_typed).
    private static JSONObject addRq(StubServer s, Req r) {
        if (s.user(r.param("id")) == null) return StubServer.fail("请先登录");
        int type = r.intParam("require_type", 0);
        if (type != 1 && type != 2) return StubServer.fail("需求类型有误");
        JSONObject q = new JSONObject();
        for (String k : new String[]{"area", "long", "width", "budget", "schedule", "comments", "phone", "position_type"})
            q.put(k, r.param(k));
        q.put("linkman", r.param("name"));
        q.put("profession_typed", r.param("profession_type"));
        q.put("changdi_type", r.intParam("changdi_type", 0));
        q.put("advert_type", r.intParam("advert_type", 0));
        q.put("require_type", type);
        q.put("uid", r.intParam("id", 0));
        q.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        q.put("reid", StubServer.nextId(arr(s, "requires"), "reid"));
        arr(s, "requires").add(q);
        return StubServer.ok("", "发布成功");
    }

    // Venues (type 1) or ad slots (type 2) that fit the requirement's type, size and budget.
    private static JSONObject rqDetail(StubServer s, Req r) {
        JSONObject q = find(s, "requires", "reid", r.param("reid"));
        if (q == null || !q.getString("uid").equals(r.param("id"))) return StubServer.fail("需求不存在");
        double budget = num(q.getString("budget"), 0);
        List<JSONObject> l = new ArrayList<>();
        int p = r.intParam("page", 1), size = r.intParam("page_size", 15);
        if (q.getIntValue("require_type") == 2) {
            for (JSONObject a : list(s, "ads"))
                if ((q.getIntValue("advert_type") == 0 || a.getIntValue("type_id") == q.getIntValue("advert_type"))
                        && a.getDoubleValue("long") >= num(q.getString("long"), 0)
                        && a.getDoubleValue("width") >= num(q.getString("width"), 0)
                        && (budget <= 0 || a.getDoubleValue("price") <= budget)) l.add(a);
            return StubServer.ok(adRows(page(l, p, size)), "");
        }
        for (JSONObject v : list(s, "venues"))
            if ((q.getIntValue("changdi_type") == 0 || v.getIntValue("type_id") == q.getIntValue("changdi_type"))
                    && v.getDoubleValue("area") >= num(q.getString("area"), 0)
                    && (budget <= 0 || dayPrice(v) <= budget)) l.add(v);
        return StubServer.ok(rows(s, page(l, p, size)), "");
    }

    // Venues of the request's city matching its filters (district, type, area, category, usage, keyword).
    private static List<JSONObject> venues(StubServer s, Req r, boolean filters) {
        int city = r.intParam("areacode_city", 0);
        double min = num(r.param("area_min"), 0), max = num(r.param("area_max"), 0);
        String title = r.param("title").trim().toLowerCase();
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject v : list(s, "venues")) {
            if (city != 0 && v.getIntValue("city") != city) continue;
            if (filters) {
                if (!r.param("areacode").isEmpty() && v.getIntValue("areacode") != r.intParam("areacode", 0)) continue;
                if (!r.param("type_id").isEmpty() && v.getIntValue("type_id") != r.intParam("type_id", 0)) continue;
                if (min > 0 && v.getDoubleValue("area") < min || max > 0 && v.getDoubleValue("area") > max) continue;
                if (!r.param("cd_type").isEmpty() && !r.param("cd_type").equals(v.getString("cd_type"))) continue;
                if (!r.param("cd_purpose").isEmpty() && !v.getJSONArray("cd_purpose").contains(r.param("cd_purpose"))) continue;
                if (!title.isEmpty() && !v.getString("changdi_title").toLowerCase().contains(title)) continue;
            }
            l.add(v);
        }
        return l;
    }

    // Ad slots of the request's city matching district, type and daily price range.
    private static List<JSONObject> ads(StubServer s, Req r) {
        int city = r.intParam("areacode_city", 0);
        double min = num(r.param("price_min"), 0), max = num(r.param("price_max"), 0);
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : list(s, "ads")) {
            if (city != 0 && a.getIntValue("city") != city) continue;
            if (!r.param("areacode").isEmpty() && a.getIntValue("areacode") != r.intParam("areacode", 0)) continue;
            if (!r.param("type_id").isEmpty() && a.getIntValue("type_id") != r.intParam("type_id", 0)) continue;
            if (min > 0 && a.getDoubleValue("price") < min || max > 0 && a.getDoubleValue("price") > max) continue;
            l.add(a);
        }
        return l;
    }

    // order_type (ids of the config's sort list): 1 nearest first, 2 cheapest first, 3 dearest
    // first, 4 largest (area, or an ad's long*width) first, 5 newest first; else the seed order.
    private static void sortBy(List<JSONObject> l, int order, final double[] from) {
        switch (order) {
            case 1:
                if (from != null) l.sort(Comparator.comparingDouble(o -> dist(from, o)));
                break;
            case 2:
                l.sort(Comparator.comparingDouble(BrowseApi::dayPrice));
                break;
            case 3:
                l.sort(Comparator.comparingDouble((JSONObject o) -> dayPrice(o) == Double.MAX_VALUE ? -1 : dayPrice(o)).reversed());
                break;
            case 4:
                l.sort(Comparator.comparingDouble((JSONObject o) -> o.containsKey("area") ? o.getDoubleValue("area")
                        : o.getDoubleValue("long") * o.getDoubleValue("width")).reversed());
                break;
            case 5:
                l.sort(Comparator.comparing((JSONObject o) -> o.getString("create_time")).reversed());
                break;
        }
    }

    // The lowest daily price of a venue (weekday, weekend, week/7, month/30) or an ad's price;
    // MAX_VALUE when only negotiable.
    private static double dayPrice(JSONObject o) {
        if (!(o.get("price") instanceof JSONObject)) return o.getDoubleValue("price");
        JSONObject p = o.getJSONObject("price");
        double d = Double.MAX_VALUE;
        double[] v = {p.getDoubleValue("monday_thursday_price"), p.getDoubleValue("friday_sunday_price"),
                p.getDoubleValue("week_price") / 7, p.getDoubleValue("month_price") / 30};
        for (double x : v) if (x > 0) d = Math.min(d, x);
        return d;
    }

    // A list row of a venue: FieldBean, FieldTjBean and HotFieldBean read from it.
    private static JSONObject row(StubServer s, JSONObject v) {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"changdi_id", "changdi_title", "changdi_thumb", "address", "area", "longitude", "latitude", "cd_purpose", "price", "rent_time", "market"})
            o.put(k, v.get(k));
        o.put("changdi_type", name(s, "changditype", v.getIntValue("type_id")));
        return o;
    }

    private static JSONArray rows(StubServer s, List<JSONObject> l) {
        JSONArray a = new JSONArray();
        for (JSONObject v : l) a.add(row(s, v));
        return a;
    }

    // Ad list rows (FieldListBean).
    private static JSONArray adRows(List<JSONObject> l) {
        JSONArray res = new JSONArray();
        for (JSONObject a : l) {
            JSONObject o = new JSONObject();
            for (String k : new String[]{"advert_id", "advert_thumb", "title", "price", "alladdress", "type_id", "long", "width"})
                o.put(k, a.get(k));
            res.add(o);
        }
        return res;
    }

    private static JSONArray icons(StubServer s, JSONArray names) {
        JSONArray a = new JSONArray();
        for (Object n : names)
            a.add(new JSONObject().fluentPut("name", n).fluentPut("icon", s.browse.getJSONObject("icons").get(n)));
        return a;
    }

    private static JSONObject share(String title, String content, String path) {
        return new JSONObject().fluentPut("title", title).fluentPut("content", content)
                .fluentPut("url", "http://www.app.example/share/" + path);
    }

    // The name of an id in one of the config's {id, name} lists.
    private static String name(StubServer s, String list, int id) {
        JSONObject cfg = s.data.getJSONObject("config");
        JSONArray a = cfg == null ? null : cfg.getJSONArray(list);
        if (a != null)
            for (int i = 0; i < a.size(); i++)
                if (a.getJSONObject(i).getIntValue("id") == id) return a.getJSONObject(i).getString("name");
        return "";
    }

    private static JSONArray arr(StubServer s, String name) {
        return s.browse.getJSONArray(name);
    }

    private static List<JSONObject> list(StubServer s, String name) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : arr(s, name)) l.add((JSONObject) o);
        return l;
    }

    private static JSONObject find(StubServer s, String name, String key, String id) {
        return StubServer.find(arr(s, name), key, id);
    }

    // The items of a list whose key is in ids, in the order of ids.
    private static List<JSONObject> pick(StubServer s, String name, String key, JSONArray ids) {
        List<JSONObject> l = new ArrayList<>();
        for (Object id : ids) {
            JSONObject o = find(s, name, key, String.valueOf(id));
            if (o != null) l.add(o);
        }
        return l;
    }

    // Numbers as the app sends them ("12", "1050.0", "1.0E7"); def when empty or not a number.
    private static double num(String v, double def) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return def;
        }
    }

    // "lng,lat" as {lng, lat}; null when missing or 0,0 (no fix yet).
    private static double[] coord(String c) {
        String[] p = c.split(",");
        if (p.length != 2) return null;
        double lng = num(p[0], 0), lat = num(p[1], 0);
        return lng == 0 && lat == 0 ? null : new double[]{lng, lat};
    }

    // Great-circle distance in metres from {lng, lat} to an item's longitude/latitude.
    private static double dist(double[] from, JSONObject o) {
        double la1 = Math.toRadians(from[1]), la2 = Math.toRadians(o.getDoubleValue("latitude"));
        double dl = Math.toRadians(o.getDoubleValue("longitude") - from[0]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
        return 12742000 * Math.asin(Math.sqrt(h));
    }
}
