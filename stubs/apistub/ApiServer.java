// Stand-in for the app's backend (which can't be had): one HTTP server on 127.0.0.1 answering every host's /api/index/<name> from one Store.
package apistub;

import static apistub.Store.date;
import static apistub.Store.now;
import static apistub.Store.num;
import static apistub.Store.s;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    private static final int PAGE = 10;
    private static final String PIC_HOST = "http://203.0.113.1";
    private final HttpServer http;
    private final Store db;
    private final SecureRandom random = new SecureRandom();

    private ApiServer(HttpServer http, Store db) {
        this.http = http;
        this.db = db;
    }

    /** Binds 127.0.0.1:port, loads the seed (system property apistub.seed) and serves. */
    public static ApiServer start(int port) throws IOException {
        Store db = new Store(Paths.get(System.getProperty("apistub.seed", "stubs/apistub/seed.json")));
        HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer a = new ApiServer(h, db);
        h.createContext("/", a::serve);
        h.start();
        return a;
    }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
        start(port);
        System.out.println("API stand-in on 127.0.0.1:" + port);
    }

    // ---- HTTP ----

    private synchronized void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int status = 200;
        byte[] out;
        try {
            if (path.startsWith("/api/index/")) {
                Object r = call(path.substring(11), params(x));
                if (r instanceof String) type = "text/html; charset=utf-8";
                out = r.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                out = db.file(path);
                String host = "" + x.getRequestHeaders().getFirst("Host");
                // The guard's home banner shows pictures from outside image hosts: they get placeholders here.
                if (out == null && !host.startsWith("203.0.113.") && !host.startsWith("php7.example") && path.matches(".*\\.(jpg|png)"))
                    out = Store.png(path.hashCode() & 0xFFFFFF);
                if (out == null) {
                    status = 404;
                    out = "not found".getBytes();
                    type = "text/plain";
                } else type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = ("{\"code\":\"500\",\"message\":" + JSONObject.quote("" + e) + ",\"data\":[]}").getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length);
        try (OutputStream o = x.getResponseBody()) { o.write(out); }
    }

    /** Query string, urlencoded body and multipart parts (a part with a filename is saved, its value is the path). */
    private Map<String, String> params(HttpExchange x) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(p, x.getRequestURI().getRawQuery());
        byte[] b = x.getRequestBody().readAllBytes();
        String ct = "" + x.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (ct.startsWith("multipart/") && bm.find()) {
            byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            for (int i = find(b, delim, 0), next; i >= 0; i = next) {
                int start = i + delim.length + 2, head = find(b, "\r\n\r\n".getBytes(), start);
                next = find(b, delim, start);
                if (next < 0 || head < 0 || head > next) break;
                String h = new String(b, start, head - start, StandardCharsets.UTF_8);
                byte[] v = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
                Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
                if (!n.find()) continue;
                if (!f.find()) p.put(n.group(1), new String(v, StandardCharsets.UTF_8));
                else if (v.length > 0) p.put(n.group(1), db.save(n.group(1), f.group(1), v));
            }
        } else form(p, new String(b, StandardCharsets.UTF_8));
        p.values().removeIf(v -> v.trim().isEmpty() || v.equals("null"));
        return p;
    }

    private static void form(Map<String, String> p, String s) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) p.put(dec(kv.substring(0, e)), dec(kv.substring(e + 1)));
        }
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    private static int find(byte[] b, byte[] d, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - d.length; i++) {
            for (int j = 0; j < d.length; j++) if (b[i + j] != d[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- JSON helpers ----

    private static JSONObject obj(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] instanceof JSONObject || kv[i + 1] instanceof JSONArray || kv[i + 1] == JSONObject.NULL ? kv[i + 1] : "" + kv[i + 1]);
        return o;
    }

    private static JSONObject env(String code, String message, Object data) throws JSONException {
        JSONObject o = obj("code", code, "message", message);
        return o.put("data", data);
    }

    private static JSONObject ok(Object data) throws JSONException { return env("200", "成功", data); }

    private static JSONObject pick(JSONObject r, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, s(r, k));
        return o;
    }

    interface Row { JSONObject of(JSONObject r) throws JSONException; }

    /** Page p (1-based, 10 a page) of the records, each turned into a reply item. */
    private static JSONArray page(List<JSONObject> l, String p, Row row) throws JSONException {
        JSONArray a = new JSONArray();
        int from = (Math.max(num(p, 1), 1) - 1) * PAGE;
        for (int i = from; i < Math.min(from + PAGE, l.size()); i++) a.put(row.of(l.get(i)));
        return a;
    }

    private static JSONArray all(List<JSONObject> l, Row row) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject r : l) a.put(row.of(r));
        return a;
    }

    private static Comparator<JSONObject> by(String k) { return Comparator.comparingLong(r -> Long.parseLong("0" + s(r, k).replaceAll("\\D", ""))); }

    private static Comparator<JSONObject> newest(String k) { return by(k).thenComparing(by("id")).reversed(); }

    private static String html(String title, String meta, String body, String img) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title></head><body><h2>" + esc(title) + "</h2><p style=\"color:#888\">" + esc(meta) + "</p>"
                + (img.isEmpty() ? "" : "<img style=\"max-width:100%\" src=\"" + esc(img) + "\">") + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String para(String s) { return "<p>" + esc(s).replace("\n", "<br>") + "</p>"; }

    // ---- store helpers ----

    private JSONObject user(String id) { return db.get("users", id); }

    private JSONObject company(JSONObject u) { return db.get("companies", s(u, "bid")); }

    private static int level(JSONObject u) { return num(s(u, "level"), 0); }

    private static boolean in(String ids, String id) { return !id.isEmpty() && ("," + ids.replace(" ", "") + ",").contains("," + id + ","); }

    private static boolean visible(JSONObject rec, JSONObject u) { return s(rec, "bid").isEmpty() || s(rec, "bid").equals(s(u, "bid")); }

    /** Staff a manager may inspect and assign: active members of the same company with a lower level. */
    private List<JSONObject> staff(JSONObject m) {
        return db.where("users", u -> m != null && !s(m, "bid").isEmpty() && s(u, "bid").equals(s(m, "bid")) && level(u) < level(m) && "1".equals(s(u, "state"))
                && !"1".equals(s(u, "disabled")));
    }

    /** Who can lead in a company: level 2 and up, other than `not`. */
    private JSONArray leaders(String bid, String not) throws JSONException {
        return all(db.where("users", u -> !bid.isEmpty() && s(u, "bid").equals(bid) && level(u) >= 2 && !s(u, "id").equals(not)), u -> pick(u, "id", "username"));
    }

    private JSONObject contact(JSONObject u) throws JSONException {
        return pick(u, "id", "username", "level", "mailbox", "mobile").put("title", s(company(u), "title"));
    }

    private String names(String ids) {
        List<String> n = new ArrayList<>();
        for (String id : ids.split(",")) if (user(id.trim()) != null) n.add(s(user(id.trim()), "username"));
        return String.join(",", n);
    }

    private String code(String mobile, String purpose) throws JSONException {
        String c = String.format("%06d", random.nextInt(1000000));
        db.add("vercodes", "mobile", mobile, "code", c, "purpose", purpose, "time", now());
        System.out.println("SMS to " + mobile + ": " + c); // the SMS service's message, for the person at the launcher
        return c;
    }

    private String typeTitle(String kind, String id) { return db.get(kind, id) != null ? s(db.get(kind, id), "title") : id; }

    // ---- endpoints ----

    private Object call(String name, Map<String, String> p) throws Exception {
        String id = p.getOrDefault("id", ""), pg = p.getOrDefault("page", "1");
        JSONObject me = user(id);
        switch (name) {
            case "login": {
                JSONObject u = db.first("users", "mobile", g(p, "mobile"));
                if (u == null) return env("404", "用户未注册", obj());
                if (!g(p, "userPwd", "password").equals(s(u, "password"))) return env("400", "密码错误", obj());
                if ("1".equals(s(u, "disabled"))) return env("403", "无登陆权限", obj());
                u.put("jpushid", g(p, "jpushid"));
                return ok(pick(u, "id", "state", "level", "token", "username", "mobile"));
            }
            case "regist": {
                String m = g(p, "mobile");
                if (!m.matches("1\\d{10}")) return env("404", "请输入正确的手机号", obj());
                if (db.first("users", "mobile", m) != null) return env("403", "用户已存在", obj());
                if (!p.containsKey("userPwd")) return env("200", "验证码已发送", obj("yzm", code(m, "regist")));
                JSONObject u = db.add("users", "mobile", m, "password", g(p, "userPwd"), "username", "", "sex", "1", "birth", "0", "qq", "", "weixin", "", "alipay", "",
                        "mailbox", "", "level", "1", "state", "0", "disabled", "0", "bid", "", "uid", "", "jpushid", g(p, "jpushid"), "regtime", now());
                u.put("token", "imtoken-" + s(u, "id"));
                return env("200", "注册成功", pick(u, "id", "token", "state", "level"));
            }
            case "forgot_pwd": {
                JSONObject u = db.first("users", "mobile", g(p, "mobile"));
                if (u == null) return env("403", "手机号未注册，请注册", obj());
                if (!p.containsKey("password")) return env("200", "验证码已发送", obj("yzm", code(s(u, "mobile"), "forgot_pwd")));
                List<JSONObject> c = db.where("vercodes", v -> s(v, "mobile").equals(s(u, "mobile")) && s(v, "purpose").equals("forgot_pwd") && num(s(v, "time"), 0) > now() - 1800);
                if (c.isEmpty()) return env("400", "请先获取验证码", obj());
                db.all("vercodes").removeAll(c);
                u.put("password", g(p, "password"));
                return env("200", "修改密码成功", obj());
            }
            case "check":
                return me == null ? env("400", "账户不存在", obj()) : ok(pick(me, "state"));
            case "user": {
                if (me == null) return env("400", "用户不存在", obj());
                JSONObject c = company(me), u = pick(me, "username", "sex", "level", "state", "alipay", "weixin", "qq", "bid", "mailbox", "mobile", "uid");
                u.put("title", s(c, "title")).put("tel", s(c, "tel")).put("memberaddr", s(c, "addr")).put("password", "")
                        .put("uname", s(user(s(me, "uid")), "username")).put("birth", s(me, "birth").isEmpty() ? "0" : s(me, "birth"));
                return ok(obj("user", u, "manage", leaders(s(me, "bid"), id), "member", all(db.all("companies"), r -> pick(r, "id", "title"))));
            }
            case "editUserInfo": {
                if (me == null) return env("400", "用户不存在", obj());
                for (String k : new String[] {"bid", "username", "sex", "qq", "weixin", "alipay", "level", "mailbox"}) if (p.containsKey(k)) me.put(k, p.get(k));
                if (p.containsKey("birth") && !p.get("birth").matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return env("400", "生日格式有误", obj());
                if (p.containsKey("birth")) me.put("birth", "" + new SimpleDateFormat("yyyy-MM-dd").parse(p.get("birth")).getTime() / 1000);
                JSONObject l = user(g(p, "uid"));
                if (l != null && l != me) me.put("uid", s(l, "id"));
                me.put("state", "2");
                return env("200", "已提交，等待审核", obj());
            }
            case "getComInfo": {
                JSONObject c = db.get("companies", id);
                return ok(obj("member", obj("addr", s(c, "addr"), "tel", s(c, "tel")), "manage", leaders(id, g(p, "uid"))));
            }
            case "getlevel": {
                if (me == null) return env("400", "用户不存在", obj());
                return ok(obj("level", "" + (level(me) >= 9 ? 5 : Math.max(1, level(me) - 1))));
            }
            case "edit_pwd":
                if (me == null || !g(p, "password").equals(s(me, "password")) || g(p, "newpwd").isEmpty()) return env("400", "原密码错误", obj());
                me.put("password", g(p, "newpwd"));
                return env("200", "修改密码成功", obj());
            case "edit_mobile": {
                String m = g(p, "mobile");
                JSONObject o = db.first("users", "mobile", m);
                if (!m.matches("1\\d{10}")) return env("404", "请输入正确的手机号", obj());
                if (o != null && o != me) return env("403", "手机号已被使用", obj());
                String c = code(m, "edit_mobile");
                if (me != null) me.put("mobile", m);
                return env("200", "验证码已发送", obj("yzm", c));
            }
            case "member":
                return ok(all(db.all("companies"), r -> pick(r, "id", "title")));
            case "company":
                return company(me) == null ? env("400", "您还未加入公司", obj()) : ok(pick(company(me), "title", "addr", "tel"));
            case "getBaoanIndentityData": {
                List<JSONObject> l = db.where("users", u -> me != null && s(u, "state").equals("2") && u != me
                        && (s(u, "uid").equals(id) || !s(me, "bid").isEmpty() && s(u, "bid").equals(s(me, "bid")) && level(u) < level(me)));
                JSONArray a = page(l, pg, u -> pick(u, "id", "level", "username"));
                return a.length() == 0 ? env("400", "没有待审核的人员", a) : ok(a);
            }
            case "setBaoanIndentity": {
                JSONObject r = user(g(p, "userId")), t = user(g(p, "baoanId"));
                if (r == null || t == null) return env("400", "用户不存在", obj());
                if (!s(t, "uid").equals(s(r, "id")) && !(s(t, "bid").equals(s(r, "bid")) && level(t) < level(r))) return env("403", "无审核权限", obj());
                t.put("state", "1".equals(g(p, "isPass")) ? "1" : "0");
                return env("200", "审核成功", obj());
            }
            case "myname":
                return ok(obj("username", s(me, "username")));
            case "groupname":
                return ok(obj("title", s(db.get("groups", id), "title")));
            case "getCompanyContact": {
                String f = g(p, "username");
                List<JSONObject> l = db.where("users", u -> me != null && !s(me, "bid").isEmpty() && s(u, "bid").equals(s(me, "bid")) && u != me && !s(u, "id").equals(s(me, "uid"))
                        && !"1".equals(s(u, "disabled")) && s(u, "username").contains(f));
                JSONArray a = page(l, pg, this::contact);
                JSONObject lead = user(s(me, "uid"));
                return env("200", a.length() == 0 ? "没有更多数据" : "成功", obj("manage", lead == null ? JSONObject.NULL : contact(lead), "user", a.length() == 0 ? "400" : a));
            }
            case "mygroup":
                return ok(all(db.where("groups", r -> !id.isEmpty() && (in(s(r, "members"), id) || s(r, "uid").equals(id))),
                        r -> pick(r, "id", "uid", "description", "title", "addtime", "simg")));
            case "mailbox":
                if (g(p, "mailbox").isEmpty()) return env("400", "收件人邮箱为空", obj());
                db.add("mails", "mailbox", g(p, "mailbox"), "title", g(p, "title"), "content", g(p, "content"), "time", now());
                return env("200", "发送成功", obj());
            case "chagang": {
                String f = g(p, "username");
                JSONArray a = page(db.where("users", u -> staff(me).contains(u) && s(u, "username").contains(f)), pg, u -> pick(u, "id", "username", "level"));
                return a.length() == 0 ? env("400", "没有更多数据了", a) : ok(a);
            }
            case "slide": {
                List<JSONObject> l = db.where("slides", r -> true);
                l.sort(by("sort"));
                return ok(all(l, r -> pick(r, "id", "title", "img", "desc", "sort")));
            }
            case "message": {
                List<JSONObject> l = db.where("messages", r -> s(r, "feed_type").equals(g(p, "feed_type")) && visible(r, me));
                l.sort(by("id").reversed());
                JSONArray a = page(l, pg, r -> pick(r, "title", "addtime", "user", "simg", "id", "content"));
                return a.length() == 0 ? env("400", "没有更多的数据", a) : ok(a);
            }
            case "messageinfo": {
                JSONObject r = db.get("messages", id);
                return r == null ? html("通知不存在", "", "", "") : html(s(r, "title"), s(r, "user") + "  " + s(r, "addtime"), para(s(r, "content")), s(r, "simg"));
            }
            case "office": {
                List<JSONObject> l = db.where("office", r -> s(r, "class").equals(g(p, "class")) && visible(r, me));
                l.sort(newest("addtime"));
                return ok(page(l, pg, r -> pick(r, "id", "user_id", "bid", "source", "content", "addtime", "title", "simg")));
            }
            case "officeinfo": {
                JSONObject r = db.get("office", id);
                return r == null ? html("文档不存在", "", "", "") : html(s(r, "title"), s(r, "source") + "  " + date("yyyy-MM-dd", num(s(r, "addtime"), 0)), para(s(r, "content")), s(r, "simg"));
            }
            case "event":
                return ok(all(types("event_types"), r -> pick(r, "id", "title", "time")));
            case "alarm": {
                JSONObject u = user(g(p, "uid"));
                if (u == null) return env("400", "用户不存在", obj());
                String ev = g(p, "alarmEvent");
                JSONObject t = db.get("event_types", ev) != null ? db.get("event_types", ev) : db.first("event_types", "title", ev);
                JSONObject a = db.add("alarms", "uid", s(u, "id"), "alarmtime", g(p, "alarmTime"), "alarmaddress", g(p, "alarmAddress"), "alarmarea", g(p, "alarmArea"),
                        "alarmevent", t == null ? ev : s(t, "id"), "alarmcontent", g(p, "alarmContent"), "alarmpic", g(p, "alarmPic"), "alarmvoice", g(p, "alarmVoice"),
                        "state", "0", "addtime", now());
                return env("200", "报警成功", obj("id", s(a, "id")));
            }
            case "per_alarm": {
                List<JSONObject> l = db.where("alarms", r -> !id.isEmpty() && s(r, "uid").equals(id));
                l.sort(newest("addtime"));
                JSONArray a = page(l, pg, r -> pick(r, "id", "alarmtime", "alarmaddress", "alarmarea", "alarmcontent", "alarmpic", "alarmvoice", "state")
                        .put("title", typeTitle("event_types", s(r, "alarmevent"))));
                return a.length() == 0 ? env("400", "没有更多数据了", a) : ok(a);
            }
            case "prevent": {
                if (me == null) return env("400", "用户不存在", obj());
                List<JSONObject> types = types("event_types");
                JSONObject d = new JSONObject();
                for (int m = 1; m <= 12; m++) {
                    JSONObject row = obj("num", 0);
                    for (int i = 1; i <= types.size(); i++) row.put("" + i, "0");
                    d.put(String.format("%02d", m), row);
                }
                String year = date("yyyy", now());
                for (JSONObject a : db.all("alarms")) {
                    JSONObject u = user(s(a, "uid"));
                    long t = num(s(a, "addtime"), 0);
                    int col = types.indexOf(db.get("event_types", s(a, "alarmevent"))) + 1;
                    if (u == null || !(u == me || !s(me, "bid").isEmpty() && s(u, "bid").equals(s(me, "bid"))) || !date("yyyy", t).equals(year) || col == 0) continue;
                    JSONObject row = d.getJSONObject(date("MM", t));
                    row.put("" + col, "" + (num(row.getString("" + col), 0) + 1)).put("num", "" + (num(row.getString("num"), 0) + 1));
                }
                return ok(d);
            }
            case "warning": {
                StringBuilder b = new StringBuilder();
                for (JSONObject r : db.where("warnings", r -> s(r, "class").equals(g(p, "class")) && visible(r, me)))
                    b.append("<h3>").append(esc(s(r, "title"))).append("</h3>").append(para(s(r, "content")));
                return html("1".equals(g(p, "class")) ? "预警预值" : "防范建议", s(company(me), "title"), b.length() == 0 ? para("暂无内容") : b.toString(), "");
            }
            case "task_eve":
                return ok(all(types("task_types"), r -> pick(r, "id", "title", "time")));
            case "task_per":
            case "task_sta": {
                JSONArray a = all(staff(me), u -> pick(u, "id", "username", "level"));
                return a.length() == 0 && name.equals("task_per") ? env("400", "没有可分配的人员", a) : ok(a);
            }
            case "task": {
                if (user(g(p, "uid")) == null) return env("400", "用户不存在", obj());
                JSONObject t = db.add("tasks", "uid", g(p, "uid"), "tasktime", g(p, "taskTime"), "time_s", g(p, "time_s"), "time_o", g(p, "time_o"),
                        "taskaddress", g(p, "taskAddress"), "taskcontent", g(p, "taskContent"), "taskpic", g(p, "taskPic"), "members", g(p, "taskMember"),
                        "alarmevent", g(p, "alarmEvent"), "addtime", now());
                return env("200", "布放布岗成功", obj("id", s(t, "id")));
            }
            case "per_task": {
                List<JSONObject> l = db.where("tasks", r -> !id.isEmpty() && (s(r, "uid").equals(id) || in(s(r, "members"), id)));
                l.sort(newest("addtime"));
                JSONArray a = page(l, pg, r -> pick(r, "id", "time_s", "tasktime", "time_o", "taskaddress", "taskcontent", "taskpic", "alarmevent")
                        .put("username", names(s(r, "members"))).put("title", typeTitle("task_types", s(r, "alarmevent"))));
                return a.length() == 0 ? env("400", "没有更多数据了", a) : ok(a);
            }
            case "task_details": {
                JSONObject t = db.get("tasks", id);
                if (t == null) return env("400", "任务不存在", new JSONArray());
                JSONObject r = pick(t, "tasktime", "taskcontent", "taskaddress").put("taskpic", s(t, "taskpic").isEmpty() ? "" : PIC_HOST + s(t, "taskpic"));
                return ok(new JSONArray().put(r));
            }
            case "enclosure": {
                if (user(g(p, "uid")) == null) return env("400", "用户不存在", obj());
                if (g(p, "title").isEmpty()) return env("400", "请填写围栏名称", obj());
                for (String k : new String[] {"latitude1", "longitude1", "latitude2", "longitude2"}) if (!g(p, k).matches("-?[\\d.]+([eE]-?\\d+)?")) return env("400", "围栏坐标有误", obj());
                db.add("fences", "uid", g(p, "uid"), "title", g(p, "title"), "content", g(p, "content"), "staff", g(p, "staff"), "latitude1", g(p, "latitude1"),
                        "longitude1", g(p, "longitude1"), "latitude2", g(p, "latitude2"), "longitude2", g(p, "longitude2"), "time", now());
                return env("200", "发布围栏成功", obj());
            }
            case "per_enclosure":
            case "enclosure_list": {
                String u = name.equals("per_enclosure") ? id : g(p, "uid");
                List<JSONObject> l = db.where("fences", r -> !u.isEmpty() && (s(r, "uid").equals(u) || name.equals("per_enclosure") && in(s(r, "staff"), u)));
                l.sort(newest("time"));
                JSONArray a = page(l, pg, r -> pick(r, "id", "title", "content", "longitude1", "latitude1", "longitude2", "latitude2", "time")
                        .put("username", names(s(r, "staff"))));
                return a.length() == 0 ? env("400", "没有更多数据了", a) : ok(a);
            }
            case "del_enclosure": {
                JSONObject f = db.get("fences", id);
                if (f == null) return env("400", "围栏不存在", obj());
                db.all("fences").remove(f);
                return env("200", "删除成功", obj());
            }
            case "query":
            case "baoan2": {
                double day = p.containsKey("day") ? Double.parseDouble(p.get("day")) : 1;
                List<JSONObject> l = db.where("locations", r -> s(r, "uid").equals(g(p, "uid")) && num(s(r, "time"), 0) >= now() - day * 86400);
                l.sort(by("time"));
                return ok(all(l, r -> pick(r, "id", "uid", "longitude", "latitude", "time")));
            }
            case "baoan3": {
                Map<String, JSONObject> last = new LinkedHashMap<>();
                for (JSONObject r : db.all("locations")) if (!last.containsKey(s(r, "uid")) || by("time").compare(r, last.get(s(r, "uid"))) >= 0) last.put(s(r, "uid"), r);
                return ok(all(new ArrayList<>(last.values()), r -> pick(r, "uid", "latitude", "longitude", "time")));
            }
            case "planlist": {
                List<JSONObject> l = db.where("plans", r -> s(r, "class").equals(g(p, "class")) && visible(r, me));
                l.sort(newest("time"));
                return ok(page(l, pg, r -> pick(r, "id", "bid", "class", "content", "time", "title", "img")));
            }
            case "plan": {
                JSONObject r = db.get("plans", id);
                return r == null ? html("预案不存在", "", "", "") : html(s(r, "title"), date("yyyy-MM-dd", num(s(r, "time"), 0)), para(s(r, "content")), s(r, "img"));
            }
            case "resources": {
                String[] titles = {"应急储备库", "应急车辆", "应急装备", "应急物资"};
                StringBuilder b = new StringBuilder();
                for (JSONObject r : db.where("resources", r -> s(r, "class").equals(g(p, "class")) && visible(r, me)))
                    b.append("<li><b>").append(esc(s(r, "title"))).append("</b>：").append(esc(s(r, "content"))).append("</li>");
                return html(titles[Math.min(Math.max(num(g(p, "class"), 1), 1), 4) - 1], s(company(me), "title"), b.length() == 0 ? para("暂无资源") : "<ul>" + b + "</ul>", "");
            }
            case "bbs_area":
                return ok(all(db.all("forum_areas"), r -> pick(r, "title", "id")));
            case "bbs_list_top":
            case "bbs_list": {
                boolean top = name.equals("bbs_list_top"), latest = top && "1".equals(g(p, "class"));
                List<JSONObject> l = db.where("forum_posts", r -> s(r, "area_id").equals(g(p, "area_id")) && (latest || "1".equals(s(r, "top")) == top));
                l.sort(newest("time"));
                return ok(top ? all(l.subList(0, latest ? Math.min(3, l.size()) : l.size()), this::post) : page(l, pg, this::post));
            }
            case "bbs_details": {
                JSONObject post = db.get("forum_posts", id);
                List<JSONObject> l = db.where("forum_replies", r -> s(r, "bid").equals(id));
                l.sort(by("time").thenComparing(by("id")));
                JSONArray a = page(l, pg, r -> pick(r, "id", "uid", "content", "time").put("username", s(user(s(r, "uid")), "username")).put("name", s(user(s(r, "uid")), "username")));
                return post == null ? env("400", "帖子不存在", obj("bbs", obj("img", ""), "review", a)) : ok(obj("bbs", post(post), "review", a));
            }
            case "bbs_review":
                if (db.get("forum_posts", g(p, "bid")) == null || user(g(p, "uid")) == null || g(p, "content").isEmpty()) return env("400", "回复失败", obj());
                db.add("forum_replies", "bid", g(p, "bid"), "uid", g(p, "uid"), "content", g(p, "content"), "time", now());
                return env("200", "回复成功", obj());
            case "bbs": {
                if (user(g(p, "user_id")) == null || db.get("forum_areas", g(p, "area_id")) == null || g(p, "title").isEmpty()) return env("400", "发帖失败", obj());
                JSONObject r = db.add("forum_posts", "area_id", g(p, "area_id"), "user_id", g(p, "user_id"), "title", g(p, "title"), "content", g(p, "content"),
                        "img", g(p, "img"), "top", "0", "time", now());
                return env("200", "发帖成功", obj("id", s(r, "id")));
            }
            case "tote":
                return ok(page(db.where("vote_candidates", r -> true), pg, r -> pick(r, "id", "uid", "time", "bid", "content", "img")
                        .put("num", "" + votes(s(r, "uid")).size()).put("username", s(user(s(r, "uid")), "username"))
                        .put("title", s(company(user(s(r, "uid"))), "title")).put("level", s(user(s(r, "uid")), "level"))));
            case "tote_details":
                return ok(new JSONArray().put(obj("num", votes(id).size())));
            case "vote_is":
                return votes(g(p, "tid")).stream().anyMatch(v -> s(v, "uid").equals(g(p, "uid"))) ? env("201", "已投票", obj()) : env("200", "未投票", obj());
            case "vote": {
                List<JSONObject> mine = db.where("votes", v -> s(v, "tid").equals(g(p, "tid")) && s(v, "uid").equals(g(p, "uid")));
                if (!mine.isEmpty()) {
                    db.all("votes").removeAll(mine);
                    return env("201", "取消投票成功", obj());
                }
                if (db.first("vote_candidates", "uid", g(p, "tid")) == null || user(g(p, "uid")) == null) return env("400", "投票失败", obj());
                db.add("votes", "tid", g(p, "tid"), "uid", g(p, "uid"), "bid", g(p, "bid"), "time", now());
                return env("200", "投票成功", obj());
            }
            case "shopping": {
                JSONArray a = page(db.where("shop", r -> true), pg, r -> pick(r, "id", "title", "price", "img", "url", "time"));
                return a.length() == 0 ? env("400", "没有更多数据", a) : ok(a);
            }
            case "goods": {
                JSONObject r = db.get("shop", id);
                return r == null ? html("商品不存在", "", "", "") : html(s(r, "title"), "￥" + s(r, "price"), para(s(r, "content")), s(r, "img"));
            }
            default:
                return env("404", "接口不存在: " + name, new JSONArray());
        }
    }

    /** The first of the names present (missing, empty and "null" params were dropped). */
    private static String g(Map<String, String> p, String... names) {
        for (String n : names) if (p.containsKey(n)) return p.get(n).trim();
        return "";
    }

    private List<JSONObject> types(String kind) {
        List<JSONObject> l = db.where(kind, r -> true);
        l.sort(by("id"));
        return l;
    }

    private List<JSONObject> votes(String tid) { return db.where("votes", v -> !tid.isEmpty() && s(v, "tid").equals(tid)); }

    private JSONObject post(JSONObject r) throws JSONException {
        return pick(r, "id", "title", "content", "time", "img", "top").put("username", s(user(s(r, "user_id")), "username"))
                .put("count", "" + db.where("forum_replies", x -> s(x, "bid").equals(s(r, "id"))).size());
    }
}
