// Working replacement of the app's back end (its real server can't be had): the JDK's HTTP server
// and gson. Every path is matched on its path alone (host ignored); replies are computed from the
// request, the seed data (seed.json beside this file) and what earlier requests stored (Store).
// Run alone: java -cp <classes>:gson-2.10.1.jar server.StubServer [port]
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Store.Account;
import server.Store.Card;
import server.Store.Coupon;
import server.Store.Order;
import server.Store.User;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    /** App/Member calls that carry no uid or need no sign-in. */
    private static final List<String> OPEN = Arrays.asList("large", "bank", "news", "newsdetails", "coupon", "gameaccountdelete", "rechargeback");
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final Store store;
    private final Path uploadDir;

    private StubServer(HttpServer http, Store store, Path uploadDir) {
        this.http = http;
        this.store = store;
        this.uploadDir = uploadDir;
    }

    /** Binds 127.0.0.1:port (0 = a free port) and starts serving. */
    public static StubServer start(int port) throws IOException {
        HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer s = new StubServer(h, new Store(loadSeed()), Files.createTempDirectory("stub-uploads"));
        h.createContext("/", s::handle);
        h.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    public String lastCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Stub server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    static JsonObject loadSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/server/seed.json");
        try (Reader r = in != null ? new InputStreamReader(in, UTF_8) : Files.newBufferedReader(Paths.get("stubs/server/seed.json"), UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host : url();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/pay/unifiedorder")) {
                String reply;
                synchronized (store) {
                    reply = unifiedOrder(parseXml(new String(body, UTF_8)));
                }
                send(ex, 200, "text/xml; charset=utf-8", reply.getBytes(UTF_8));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && !path.startsWith("/App/") && !path.startsWith("/sns/") && !path.startsWith("/2/")) {
                page(ex, path);
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject in = type != null && type.startsWith("multipart/") ? multipart(body, type) : parse(new String(body, UTF_8));
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String kv : query.split("&")) {
                    String[] p = kv.split("=", 2);
                    if (!in.has(p[0])) in.addProperty(p[0], p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
                }
            }
            JsonElement out;
            synchronized (store) {
                out = route(path, in, base);
            }
            send(ex, 200, "application/json; charset=utf-8", G.toJson(out).getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", G.toJson(err(500, e.toString())).getBytes(UTF_8));
        }
    }

    private JsonElement route(String path, JsonObject in, String base) throws Exception {
        User u = store.users.get(i(in, "uid"));
        switch (path) {
            // ---- App/Public: token, codes, accounts, third-party sign-in, uploads
            case "/App/Public/token": {
                String t = hex(16);
                store.tokens.add(t);
                return ok("token", t);
            }
            case "/App/Public/registeryzm": return sms(s(in, "phone"), false);
            case "/App/Public/verification": return sms(s(in, "phone"), true);
            case "/App/Public/newregisteryzm": return sms(s(in, "phone"), null);
            case "/App/Public/register": {
                String phone = s(in, "phone"), pass = s(in, "pass");
                if (byPhone(phone) != null) return err(201, "该手机号已注册");
                if (pass.length() < 6) return err(201, "密码至少6位");
                if (!useCode(phone, s(in, "verification"))) return err(201, "验证码错误");
                User user = newUser(1, phone, pass, "");
                user.pid = i(in, "pid");
                return ok("msg", "注册成功", "uid", user.id);
            }
            case "/App/Public/logo": {
                User user = byPhone(s(in, "phone"));
                if (user == null || !user.pass.equals(s(in, "pass"))) return err(201, "手机号或密码错误");
                if (user.frozen) return err(404, "账号被冻结");
                return ok("msg", "登录成功", "uid", user.id, "type", 1);
            }
            case "/App/Public/back": {
                String phone = s(in, "phone"), pass = s(in, "pass");
                User user = byPhone(phone);
                if (user == null) return err(201, "该手机号未注册");
                if (pass.length() < 6) return err(201, "密码至少6位");
                if (!useCode(phone, s(in, "verification"))) return err(201, "验证码错误");
                user.pass = pass;
                return ok("msg", "密码修改成功");
            }
            case "/App/Public/newweixlanding": return landing(2, s(in, "openid"));
            case "/App/Public/newqqlanding": return landing(3, s(in, "openid"));
            case "/App/Public/newweiblanding": return landing(4, s(in, "openid"));
            case "/App/Public/cellphone": {
                int type = i(in, "type");
                String openid = s(in, "openid"), phone = s(in, "phone"), pass = s(in, "pass"), sex = s(in, "sex");
                if (openid.isEmpty() || type < 2 || type > 4) return err(201, "绑定信息有误");
                if (!phone.matches("1\\d{10}")) return err(201, "请输入正确的手机号码");
                if (pass.length() < 6) return err(201, "密码至少6位");
                User user = byPhone(phone);
                if (user != null && !user.pass.equals(pass)) return err(201, "该手机号已注册，密码错误");
                if (!useCode(phone, s(in, "verification"))) return err(201, "验证码错误");
                if (user == null) {
                    user = newUser(type, phone, pass, s(in, "title"));
                    user.iconpat = s(in, "icon");
                    user.sex = sex.matches("男|1|m") ? 1 : sex.matches("女|2|f") ? 2 : 0;
                }
                if (user.frozen) return err(404, "账号被冻结");
                store.openids.put(type + ":" + openid, user.id);
                return ok("msg", "绑定成功", "uid", user.id, "type", type);
            }
            case "/App/Public/uppicture": {
                if (s(in, "_file").isEmpty()) return obj("code", 201, "message", "没有上传文件");
                Store.Upload up = new Store.Upload();
                up.id = Integer.parseInt(s(in, "_file").replaceAll("\\D.*", ""));
                up.uid = i(in, "uid");
                up.name = s(in, "_name");
                up.file = s(in, "_file");
                up.pic = "/Uploads/" + up.file;
                store.uploads.put(up.id, up);
                return ok("id", up.id, "pic", up.pic);
            }
            // ---- sign-in providers' APIs (the stand-ins and WXEntryActivity call them)
            case "/2/users/show.json": {
                String uid = s(in, "uid");
                // Any non-empty access_token passes here, and the profile is made up from the uid
                // alone, with a fixed empty picture and gender "n". Weibo's users/show checks the
                // token and returns that account's real profile.
                if (s(in, "access_token").isEmpty() || uid.isEmpty()) return obj("error_code", 21332, "error", "invalid_access_token");
                return obj("idstr", uid, "screen_name", "微博用户" + tail(uid), "profile_image_url", "", "gender", "n");
            }
            case "/sns/oauth2/access_token": {
                String code = s(in, "code");
                if (code.isEmpty()) return obj("errcode", 40029, "errmsg", "invalid code");
                // The appid only feeds the openid hash; the secret and grant_type parameters are
                // never read. The same code can be exchanged any number of times and always gives
                // the same openid. WeChat's endpoint checks appid and secret, takes a code once
                // and only for a few minutes, and also returns a refresh_token, which this reply
                // lacks.
                String openid = "o" + sha256(s(in, "appid") + ":" + code).substring(0, 27), t = hex(16);
                // Tokens stored here never expire, despite the expires_in of 7200 in the reply.
                // WeChat's access tokens stop working after that many seconds.
                store.wxTokens.put(t, openid);
                return obj("access_token", t, "expires_in", 7200, "openid", openid, "scope", "snsapi_userinfo");
            }
            case "/sns/userinfo": {
                String openid = s(in, "openid");
                if (!openid.equals(store.wxTokens.get(s(in, "access_token")))) return obj("errcode", 40001, "errmsg", "invalid credential");
                // The nickname is built from the openid and sex is always 1. The reply has none of
                // the province, city, country or privilege fields that WeChat's userinfo returns.
                return obj("openid", openid, "nickname", "微信用户" + tail(openid), "sex", 1, "headimgurl", "");
            }
        }
        if (path.startsWith("/App/Member/") && !OPEN.contains(path.substring(12)) && u == null) return err(201, "请先登录");
        switch (path) {
            // ---- App/Member
            case "/App/Member/data": {
                JsonArray time = new JsonArray();
                for (String d : u.signs) time.add(obj("time", d));
                return ok("usermember", obj("id", u.id, "title", u.title, "phone", u.phone, "iconpat", u.iconpat, "sex", u.sex,
                        "type", u.type, "integral", u.integral, "balance", u.balance), "sign", u.signs.contains(today()) ? 1 : 2, "time", time);
            }
            case "/App/Member/sing": {
                if (u.signs.contains(today())) return err(201, "您今天已签到");
                u.signs.add(today());
                int n = i(store.seed, "sign_points");
                points(u, 1, n, "每日签到");
                return ok("msg", "签到成功，获得" + n + "积分", "integral", u.integral);
            }
            case "/App/Member/dataadd": {
                String title = s(in, "title"), phone = s(in, "phone"), pass = s(in, "pass");
                if (title.isEmpty()) return err(201, "昵称不能为空");
                if (!phone.equals(u.phone)) {
                    if (!phone.matches("1\\d{10}")) return err(201, "请输入正确的手机号码");
                    if (byPhone(phone) != null) return err(201, "该手机号已被使用");
                }
                if (!pass.isEmpty() && pass.length() < 6) return err(201, "密码至少6位");
                Store.Upload up = store.uploads.get(i(in, "icon"));
                if (i(in, "icon") != 0 && up == null) return err(201, "头像不存在");
                if (up != null) u.iconpat = up.pic;
                if (!pass.isEmpty()) u.pass = pass;
                u.title = title;
                u.phone = phone;
                return ok("msg", "修改成功");
            }
            case "/App/Member/opinion": {
                String text = s(in, "text"), phone = s(in, "phone");
                if (text.isEmpty() || text.length() > 200) return err(201, text.isEmpty() ? "写点什么吧" : "意见字数超限");
                if (!phone.isEmpty() && !phone.matches("1\\d{10}")) return err(201, "请输入正确的手机号码");
                Store.Feedback f = new Store.Feedback();
                f.id = store.nextId();
                f.uid = u.id;
                f.text = text;
                f.phone = phone;
                f.icon = in.has("icon") && in.get("icon").isJsonArray() ? G.fromJson(in.get("icon"), int[].class) : new int[0];
                f.time = now();
                store.feedback.add(f);
                return ok("msg", "提交成功，感谢您的反馈");
            }
            case "/App/Member/news": {
                List<JsonObject> list = objects(arr("messages"));
                list.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
                return G.toJsonTree(list);
            }
            case "/App/Member/newsdetails": {
                JsonObject m = byId(arr("messages"), i(in, "id"));
                return m == null ? err(201, "消息不存在") : ok("data", m);
            }
            case "/App/Member/coupon": {
                JsonArray out = new JsonArray();
                for (JsonObject c : objects(arr("coupons"))) {
                    JsonObject k = c.deepCopy();
                    k.addProperty("start", now());
                    k.addProperty("end", now() + i(c, "days") * 86400L);
                    out.add(k);
                }
                return out.size() == 0 ? ok() : ok("coupon", out);
            }
            case "/App/Member/couponlist": {
                JsonObject c = byId(arr("coupons"), i(in, "couponid"));
                if (c == null) return err(201, "优惠券不存在");
                if (u.integral < i(c, "integral")) return err(201, "积分不足");
                points(u, 2, i(c, "integral"), "兑换" + s(c, "title"));
                Coupon k = new Coupon();
                k.id = store.nextId();
                k.uid = u.id;
                k.cid = i(c, "id");
                k.title = s(c, "title");
                k.purpose = d(c, "purpose");
                k.usemoney = d(c, "usemoney");
                k.game = i(c, "game");
                k.type = i(c, "type");
                k.start = now();
                k.end = k.start + i(c, "days") * 86400L;
                store.coupons.put(k.id, k);
                return ok("msg", "兑换成功");
            }
            case "/App/Member/couponlistuid": {
                List<Coupon> list = new ArrayList<>();
                for (Coupon c : coupons(u)) if (c.state == i(in, "state")) list.add(c);
                return list.isEmpty() ? err(201, "暂无优惠券") : ok("couponlist", list);
            }
            case "/App/Member/integral": {
                int type = i(in, "type") == 2 ? 2 : 1;
                List<Store.Point> list = new ArrayList<>();
                for (Store.Point p : store.points) if (p.uid == u.id && p.type == type) list.add(0, p);
                return ok("usermember", u.integral, "integral", list);
            }
            case "/App/Member/mywallet": {
                long from = day(s(in, "starttime"), Long.MIN_VALUE), to = day(s(in, "endtime"), Long.MAX_VALUE - 86400) + 86400;
                JsonArray list = new JsonArray();
                for (Order o : store.orders.values()) {
                    if (o.uid == u.id && o.state >= 2 && o.paytime >= from && o.paytime < to)
                        list.add(obj("id", o.id, "title", name(o), "price", Double.parseDouble(o.price), "payment", o.payment, "complete_time", o.paytime));
                }
                int n = 0;
                for (Coupon c : coupons(u)) if (c.state == 1) n++;
                return ok("order", list, "balance", u.balance, "couponlist", n, "integral", u.integral);
            }
            case "/App/Member/superiorid": {
                int n = 0;
                for (User x : store.users.values()) if (x.pid == u.id) n++;
                JsonObject share = store.seed.getAsJsonObject("share");
                return ok("num", n, "url", base + s(share, "url"), "icon", base + s(share, "icon"));
            }
            case "/App/Member/gameaccount": {
                List<Account> list = new ArrayList<>();
                for (Account a : store.accounts.values()) if (a.uid == u.id && (i(in, "game") == 0 || a.type == i(in, "game"))) list.add(a);
                return ok("gameaccount", list);
            }
            case "/App/Member/gameaccountadd": {
                int game = i(in, "game"), id = i(in, "id");
                JsonObject[] z = zone(game, i(in, "large"));
                if (z == null || z[1] == null) return err(201, "请选择大区");
                String[] f = {s(in, "account"), s(in, "pass"), s(in, "phone"), s(in, "rolename")};
                for (String x : f) if (x.isEmpty()) return err(201, "请填写完整的账号信息");
                Account a = id != 0 ? store.accounts.get(id) : new Account();
                if (a == null || id != 0 && a.uid != u.id) return err(201, "账号不存在");
                if (id == 0) store.accounts.put(a.id = store.nextId(), a);
                a.uid = u.id;
                a.type = game;
                a.game = game == 1 ? "英雄联盟" : "王者荣耀";
                a.largeid = i(z[1], "id");
                a.large = s(z[1], "title");
                a.dan = i(in, "dan");
                a.account = f[0];
                a.pass = f[1];
                a.phone = f[2];
                a.rolename = f[3];
                return ok("msg", id != 0 ? "修改成功" : "添加成功", "id", a.id);
            }
            case "/App/Member/gameaccountdelete":
                return store.accounts.remove(i(in, "id")) == null ? err(201, "账号不存在") : ok("msg", "删除成功");
            case "/App/Member/large": {
                int game = i(in, "gameid");
                if (zones(game).size() == 0) return err(201, "未知游戏");
                JsonArray large = new JsonArray(), dan = new JsonArray();
                for (JsonObject r : objects(zones(game))) large.add(obj("id", i(r, "id"), "title", s(r, "title"), "plarge", r.get("lower")));
                for (JsonObject t : objects(tiers(game, 1))) dan.add(obj("id", i(t, "id"), "title", s(t, "title")));
                return ok("large", large, "dan", dan);
            }
            case "/App/Member/bank": return ok("bank", arr("banks"));
            case "/App/Member/bankadd": {
                JsonObject b = byId(arr("banks"), i(in, "bank_id"));
                String number = s(in, "number").replace(" ", ""), name = s(in, "name");
                if (b == null) return err(201, "请选择银行");
                if (!number.matches("\\d{12,19}")) return err(201, "卡号格式不正确");
                if (name.isEmpty()) return err(201, "请输入持卡人姓名");
                Card c = new Card();
                c.id = store.nextId();
                c.uid = u.id;
                c.bank_id = i(b, "id");
                c.title = s(b, "title");
                c.icon = s(b, "icon");
                c.number = number;
                c.name = name;
                c.isDefault = cards(u).isEmpty() ? 1 : 0;
                c.state = c.isDefault == 1 ? 2 : 1;
                store.cards.put(c.id, c);
                return ok("msg", "添加成功", "id", c.id);
            }
            case "/App/Member/banklist": return ok("bank", cards(u));
            case "/App/Member/defaultbank": {
                List<Card> list = cards(u);
                for (Card c : list) if (c.isDefault == 1) return ok("bank", c);
                return list.isEmpty() ? ok() : ok("bank", list.get(0));
            }
            case "/App/Member/withdraw": {
                Card c = store.cards.get(i(in, "bank_id"));
                double m = d(in, "money");
                if (c == null || c.uid != u.id) return err(201, "请选择银行卡");
                if (m <= 0) return err(201, "请输入提现金额");
                if (m > u.balance) return err(201, "余额不足");
                u.balance = r2(u.balance - m);
                Store.Withdrawal w = new Store.Withdrawal();
                w.id = store.nextId();
                w.uid = u.id;
                w.bank_id = c.id;
                w.money = m;
                w.time = now();
                store.withdrawals.add(w);
                return ok("msg", "提现申请已提交", "balance", u.balance);
            }
            case "/App/Member/recharge": {
                double m = r2(d(in, "money"));
                int pay = i(in, "pay");
                if (m <= 0) return err(201, "请输入充值金额");
                if (pay != 1 && pay != 2) return err(201, "请选择支付方式");
                Store.Recharge r = new Store.Recharge();
                r.order_number = "CZ" + stamp() + store.nextId();
                r.uid = u.id;
                r.money = m;
                r.pay = pay;
                store.recharges.put(r.order_number, r);
                return pay == 1 ? ok("order_number", r.order_number, "sign", alipay(r.order_number, m, "余额充值"))
                        : ok("money", m, "orders", r.order_number, "title", "余额充值", "url", base + "/App/Member/rechargeback");
            }
            case "/App/Member/rechargeback": {
                Store.Recharge r = store.recharges.get(s(in, "order_number"));
                if (r == null) return err(201, "订单不存在");
                if (r.paid) return err(201, "订单已支付");
                r.paid = true;
                User user = store.users.get(r.uid);
                user.balance = r2(user.balance + r.money);
                return ok("msg", "充值成功", "balance", user.balance);
            }
            // ---- App/task: after-sales categories and their tasks
            case "/App/task/category": {
                JsonArray out = new JsonArray();
                for (JsonObject c : objects(arr("service"))) out.add(obj("id", i(c, "id"), "title", s(c, "title"), "icon", s(c, "icon")));
                return ok("category", out);
            }
            case "/App/task/index": {
                JsonObject c = byId(arr("service"), i(in, "type"));
                JsonArray out = new JsonArray();
                if (c != null) for (JsonObject t : objects(c.getAsJsonArray("tasks")))
                    out.add(obj("id", i(t, "id"), "title", s(t, "title"), "url", base + "/task/" + i(t, "id") + ".html"));
                return out.size() == 0 ? err(201, "暂无数据") : ok("task", out);
            }
            // ---- App/Product: ads, zones, tiers, prices, heroes, coupons, new orders
            case "/App/Product/index": {
                JsonArray ads = new JsonArray();
                for (JsonObject a : objects(arr("ads"))) {
                    JsonObject k = a.deepCopy();
                    k.addProperty("url", base + s(a, "url"));
                    ads.add(k);
                }
                return ok("ad", ads, "qq", s(store.seed, "qq"), "guide", s(store.seed, "guide"));
            }
            case "/App/Product/lolzone": return ok("category", zones(1));
            case "/App/Product/wzryzone": return ok("category", zones(3));
            case "/App/Product/dan": {
                JsonArray t = tiers(i(in, "type"), i(in, "typeid"));
                return t.size() == 0 ? err(201, "暂无段位") : ok("category", t);
            }
            case "/App/Product/danmu": {
                int game = i(in, "type");
                Hit h = find(game, i(in, "categoryid"));
                if (h == null || h.sub == null) return err(201, "段位不存在");
                JsonArray out = new JsonArray();
                int k = 0;
                for (JsonObject t : objects(tiers(game, h.mode))) {
                    JsonArray xia = new JsonArray();
                    for (JsonObject x : objects(t.getAsJsonArray("xia"))) if (k++ > h.index) xia.add(x);
                    if (xia.size() == 0) continue;
                    JsonObject c = t.deepCopy();
                    c.add("xia", xia);
                    out.add(c);
                }
                return ok("category", out);
            }
            case "/App/Product/lolaccurate": {
                JsonObject[] z = zone(1, i(in, "zone"));
                if (z == null || z[1] == null) return err(201, "请选择大区");
                double[] q = climb(1, 1, i(in, "startdan"), i(in, "enddan"));
                return q == null ? err(201, "目标段位必须高于当前段位") : ok("id", i(in, "enddan"), "price", q[0], "day", days(q[1]));
            }
            case "/App/Product/race": {
                JsonObject[] z = zone(1, i(in, "zone"));
                Hit h = find(1, i(in, "race"));
                if (z == null || z[1] == null) return err(201, "请选择大区");
                if (h == null || h.mode != 3 || h.sub == null) return err(201, "请选择段位");
                return ok("race", obj("id", i(h.sub, "id"), "price", d(h.sub, "price"), "limittime", s(h.sub, "limittime")));
            }
            case "/App/Product/lolpartner": {
                JsonObject[] z = zone(1, i(in, "zone"));
                if (z == null || z[1] == null) return err(201, "请选择大区");
                JsonObject p = partner(i(in, "startpid"));
                if (p == null) p = partner(i(in, "startid"));
                return p == null ? err(201, "请选择段位") : ok("partner", obj("id", i(p, "id"), "price", d(p, "price")));
            }
            case "/App/Product/wzrypaiwei": {
                double[] q = climb(3, 1, i(in, "startdan"), i(in, "enddan"));
                return q == null ? err(201, "目标段位必须高于当前段位") : ok("kings", obj("other", q[0], "day", days(q[1])));
            }
            case "/App/Product/wzrypartner": {
                double[] q = climb(3, 2, i(in, "startdan"), i(in, "enddan"));
                return q == null ? err(201, "目标段位必须高于当前段位") : ok("price", q[0], "day", days(q[1]));
            }
            case "/App/Product/lolrole": return ok("category", heroKinds(1));
            case "/App/Product/wzryrole": return ok("category", heroKinds(3));
            case "/App/Product/lolrolex":
            case "/App/Product/wzryrolex": {
                JsonObject c = byId(arr("heroes", path.contains("lol") ? "1" : "3"), i(in, "id"));
                return c == null ? err(201, "分类不存在") : ok("roles", c.get("roles"));
            }
            case "/App/Product/couponlist": {
                if (u == null) return err(201, "请先登录");
                List<Coupon> list = new ArrayList<>();
                for (Coupon c : coupons(u)) if (usable(c, i(in, "game"), i(in, "type"), d(in, "price"))) list.add(c);
                return list.isEmpty() ? err(201, "无可用的优惠券") : ok("couponlist", list);
            }
            case "/App/Product/order": return newOrder(u, in);
            // ---- App/Order: list, cancel, payment and its callbacks
            case "/App/Order/order": {
                int state = i(in, "state"), page = Math.max(1, i(in, "page")), limit = i(in, "limit") > 0 ? i(in, "limit") : 10;
                List<Order> list = new ArrayList<>();
                for (Order o : store.orders.values()) {
                    if (u != null && o.uid == u.id && (state == 2 ? o.state >= 2 && o.state != 5 : o.state == state)) list.add(0, o);
                }
                List<Order> paged = list.subList(Math.min(list.size(), (page - 1) * limit), Math.min(list.size(), page * limit));
                return paged.isEmpty() ? err(201, "无更多数据") : ok("order", paged);
            }
            case "/App/Order/orderqx": {
                Order o = store.orders.get(i(in, "id"));
                if (o == null) return err(201, "订单不存在");
                if (o.state != 1 && o.state != 5) return err(201, "订单进行中，无法删除");
                store.orders.remove(o.id);
                Coupon c = store.coupons.get(o.cid);
                if (o.state == 1 && c != null && c.state == 2) c.state = c.end < now() ? 3 : 1;
                return ok("msg", "删除成功");
            }
            case "/App/Order/alipay":
            case "/App/Order/weixin": {
                Order o = store.orders.get(i(in, "orderid"));
                if (o == null || o.state != 1) return err(201, "订单不存在或已支付");
                if (o.order_number.isEmpty()) o.order_number = "DL" + stamp() + o.id;
                double m = Double.parseDouble(o.price);
                return path.endsWith("alipay") ? ok("order_number", o.order_number, "sign", alipay(o.order_number, m, name(o)))
                        : ok("order", obj("money", m, "orders", o.order_number, "title", name(o), "url", base + "/App/Order/weixinpay"));
            }
            case "/App/Order/callbackalipay":
            case "/App/Order/weixinpay": {
                String no = s(in, "out_trade_no");
                for (Order o : store.orders.values()) {
                    if (no.isEmpty() || !no.equals(o.order_number)) continue;
                    if (o.state == 1) {
                        o.state = 2;
                        o.payment = path.endsWith("alipay") ? 1 : 2;
                        o.paytime = now();
                    }
                    return ok("msg", "支付成功", "id", o.id);
                }
                return err(201, "订单不存在");
            }
        }
        return err(404, "no such path");
    }

    // ---- orders

    private JsonElement newOrder(User u, JsonObject in) {
        if (u == null) return err(201, "请先登录");
        int game = i(in, "type"), typeid = i(in, "typeid"), dan = i(in, "dan"), end = i(in, "enddan");
        Order o = new Order();
        JsonObject[] z = zone(game, i(in, "zone"));
        if (game == 1 && (z == null || z[1] == null) || game == 3 && z == null) return err(201, "请选择大区");
        if (game != 1 && game != 3) return err(201, "未知游戏");
        o.zonep = s(z[1] != null ? z[1] : z[0], "title");
        o.zonepp = game == 1 ? s(z[0], "title") : s(in, "zoneone");
        double price = 0;
        if (game == 1 && typeid == 2) {
            JsonObject p = partner(dan);
            o.num = Math.max(1, i(in, "num"));
            if (p != null) price = d(p, "price") * o.num;
            o.numprice = money(p != null ? d(p, "price") : 0);
            o.startdan = label(1, dan);
        } else if (game == 1 && typeid == 3) {
            Hit h = find(1, dan);
            if (h != null && h.mode == 3 && h.sub != null) {
                price = d(h.sub, "price");
                o.time_limit = s(h.sub, "limittime");
            }
            o.thedan = label(1, dan);
        } else {
            double[] q = climb(game, typeid, dan, end);
            if (q != null) {
                price = q[0];
                o.time_limit = days(q[1]);
            }
            o.startdan = label(game, dan);
            o.enddan = label(game, end);
        }
        if (price <= 0) return err(201, "请重新选择段位获取价格");
        o.account = s(in, "account");
        o.pass = s(in, "pass");
        o.phone = s(in, "phone");
        o.rolename = s(in, "rolename");
        if (o.account.isEmpty() || o.pass.isEmpty() || o.phone.isEmpty() || o.rolename.isEmpty()) return err(201, "请填写完整的账号信息");
        double fav = 0;
        if (i(in, "cid") != 0) {
            Coupon c = store.coupons.get(i(in, "cid"));
            coupons(u);
            if (c == null || c.uid != u.id || !usable(c, game, typeid, price)) return err(201, "优惠券不可用");
            c.state = 2;
            fav = c.purpose;
            o.cid = c.id;
        }
        o.id = store.nextId();
        o.uid = u.id;
        o.type = game;
        o.typeid = typeid;
        o.zone = i(in, "zone");
        o.dan = dan;
        o.enddanid = end;
        o.price = money(Math.max(0.01, price - fav));
        o.favorable = money(fav);
        o.inscriptions = s(in, "inscriptions");
        o.askfor = s(in, "askfor");
        o.role = s(in, "role");
        o.time = now();
        store.orders.put(o.id, o);
        return ok("msg", "下单成功", "order", o.id);
    }

    private static String name(Order o) {
        String[] lol = {"英雄联盟排位代练", "英雄联盟大神陪玩", "英雄联盟定位赛"}, hok = {"王者荣耀排位代练", "王者荣耀陪练", "王者荣耀定位"};
        return (o.type == 1 ? lol : hok)[Math.max(0, Math.min(2, o.typeid - 1))];
    }

    /** An Alipay-style order string for the pay call, with a digest standing in for the RSA signature. */
    private String alipay(String no, double money, String subject) throws Exception {
        String biz = G.toJson(obj("out_trade_no", no, "total_amount", money(money), "subject", subject, "product_code", "QUICK_MSECURITY_PAY"));
        // The order string carries a fixed app_id and no sign_type, timestamp or version
        // parameters, all of which Alipay's app-pay request includes.
        String s = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + URLEncoder.encode(biz, "UTF-8");
        return s + "&sign=" + sha256(s);
    }

    // ---- WeChat Pay's unified order: a plain stand-in for the billing service (its server can't be had). It checks
    // the fields and the MD5 sign (merchant keys under "wxpay" in seed.json) and answers a prepay id in WeChat Pay's
    // XML; it takes no money and marks nothing paid: paying stays with the WeChat app, which is absent here.

    private String unifiedOrder(Map<String, String> in) throws Exception {
        for (String k : new String[]{"appid", "mch_id", "nonce_str", "sign", "body", "out_trade_no", "total_fee", "spbill_create_ip", "notify_url", "trade_type"}) {
            if (in.getOrDefault(k, "").isEmpty()) return xmlReply(null, "return_code", "FAIL", "return_msg", "缺少参数" + k);
        }
        String key = s(store.seed.getAsJsonObject("wxpay"), in.get("mch_id"));
        if (key.isEmpty()) return xmlReply(null, "return_code", "FAIL", "return_msg", "mch_id参数格式错误");
        // Only an MD5 sign is accepted. If the request says sign_type HMAC-SHA256, WeChat Pay
        // would verify it with HMAC-SHA256. Here sign_type is just hashed in as one more field, so
        // such a request fails as a sign error.
        if (!in.get("sign").equals(wxSign(in, key))) return xmlReply(null, "return_code", "FAIL", "return_msg", "签名错误");
        Map<String, String> old = store.prepays.get(in.get("out_trade_no"));
        // Only trade_type APP passes, while WeChat Pay's unified order also takes JSAPI, NATIVE
        // and MWEB. Any other value gets PARAM_ERROR here.
        String error = !in.get("trade_type").equals("APP") ? "trade_type参数错误"
                : !in.get("total_fee").matches("[1-9][0-9]*") ? "total_fee参数错误"
                : old != null && !old.get("total_fee").equals(in.get("total_fee")) ? "201 商户订单号重复" : null;
        if (error != null) {
            return xmlReply(key, "return_code", "SUCCESS", "return_msg", "OK", "appid", in.get("appid"), "mch_id", in.get("mch_id"), "nonce_str", hex(16),
                    "result_code", "FAIL", "err_code", error.startsWith("201") ? "INVALID_REQUEST" : "PARAM_ERROR", "err_code_des", error);
        }
        // A stored prepay id is kept for as long as the server runs. A repeat with the same
        // out_trade_no and fee gets it back unchanged, whereas WeChat Pay's prepay ids expire
        // after two hours.
        if (old == null) {
            in.put("prepay_id", "wx" + stamp() + hex(10));
            store.prepays.put(in.get("out_trade_no"), in);
        }
        return xmlReply(key, "return_code", "SUCCESS", "return_msg", "OK", "appid", in.get("appid"), "mch_id", in.get("mch_id"), "nonce_str", hex(16),
                "result_code", "SUCCESS", "prepay_id", store.prepays.get(in.get("out_trade_no")).get("prepay_id"), "trade_type", "APP");
    }

    /** The fields of a flat WeChat Pay XML message. */
    private static Map<String, String> parseXml(String xml) {
        Map<String, String> out = new TreeMap<>();
        Matcher m = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)]]>|([^<]*))</\\1>", Pattern.DOTALL).matcher(xml);
        while (m.find()) out.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        return out;
    }

    /** A WeChat Pay XML reply of these key-value pairs, signed with key when one is given. */
    private static String xmlReply(String key, String... kv) throws Exception {
        Map<String, String> fields = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) fields.put(kv[i], kv[i + 1]);
        if (key != null) fields.put("sign", wxSign(fields, key));
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : fields.entrySet()) sb.append("<").append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append(">");
        return sb.append("</xml>").toString();
    }

    /** WeChat Pay's sign: non-empty fields but sign, sorted, as k=v&..., then &key=, MD5 in upper case. */
    private static String wxSign(Map<String, String> fields, String key) throws Exception {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getValue().isEmpty()) s.append(e.getKey()).append("=").append(e.getValue()).append("&");
        }
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.append("key=").append(key).toString().getBytes(UTF_8))) sb.append(String.format("%02X", x));
        return sb.toString();
    }

    // ---- tiers, zones, heroes (seed data)

    private static class Hit {
        int mode, index;
        JsonObject tier, sub;
    }

    /** The tier or sub-tier with this id in any of the game's tier lists (ids are unique per game). */
    private Hit find(int game, int id) {
        JsonElement modes = store.seed.getAsJsonObject("tiers").get(String.valueOf(game));
        if (id == 0 || modes == null) return null;
        for (Map.Entry<String, JsonElement> m : modes.getAsJsonObject().entrySet()) {
            int k = 0;
            for (JsonObject t : objects(m.getValue().getAsJsonArray())) {
                Hit h = new Hit();
                h.mode = Integer.parseInt(m.getKey());
                h.tier = t;
                if (i(t, "id") == id) return h;
                for (JsonObject x : objects(t.getAsJsonArray("xia"))) {
                    h.index = k++;
                    if (i(x, "id") == id) {
                        h.sub = x;
                        return h;
                    }
                }
            }
        }
        return null;
    }

    /** Price and days of boosting from sub-tier a up to sub-tier b: the sum of the steps between; null if b is not above a. */
    private double[] climb(int game, int mode, int a, int b) {
        Hit x = find(game, a), y = find(game, b);
        if (x == null || y == null || x.sub == null || y.sub == null || x.mode != mode || y.mode != mode || y.index <= x.index) return null;
        double[] q = new double[2];
        int k = 0;
        for (JsonObject t : objects(tiers(game, mode))) {
            for (JsonObject s : objects(t.getAsJsonArray("xia"))) {
                if (k >= x.index && k < y.index) {
                    q[0] += d(s, "price");
                    q[1] += d(s, "day");
                }
                k++;
            }
        }
        q[0] = r2(q[0]);
        return q;
    }

    /** The League companion tier or sub-tier with this id; its price is per game. */
    private JsonObject partner(int id) {
        Hit h = find(1, id);
        return h == null || h.mode != 2 ? null : h.sub != null ? h.sub : h.tier;
    }

    private String label(int game, int id) {
        Hit h = find(game, id);
        return h == null ? "" : s(h.tier, "title") + (h.sub != null ? "-" + s(h.sub, "title") : "");
    }

    /** {region, sub-zone} for a sub-zone id, {region, null} for a region id, else null. */
    private JsonObject[] zone(int game, int id) {
        for (JsonObject r : objects(zones(game))) {
            if (i(r, "id") == id) return new JsonObject[]{r, null};
            for (JsonObject x : objects(r.getAsJsonArray("lower"))) if (i(x, "id") == id) return new JsonObject[]{r, x};
        }
        return null;
    }

    private JsonArray tiers(int game, int mode) {
        return arr("tiers", String.valueOf(game), String.valueOf(mode));
    }

    private JsonArray zones(int game) {
        return arr("zones", String.valueOf(game));
    }

    private JsonArray heroKinds(int game) {
        JsonArray out = new JsonArray();
        for (JsonObject c : objects(arr("heroes", String.valueOf(game)))) out.add(obj("id", i(c, "id"), "title", s(c, "title")));
        return out;
    }

    private JsonArray arr(String... keys) {
        JsonElement e = store.seed;
        for (String k : keys) e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(k) : null;
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject byId(JsonArray a, int id) {
        for (JsonObject o : objects(a)) if (i(o, "id") == id) return o;
        return null;
    }

    // ---- users, codes, coupons, points, cards

    private User byPhone(String phone) {
        for (User u : store.users.values()) if (!phone.isEmpty() && phone.equals(u.phone)) return u;
        return null;
    }

    private User newUser(int type, String phone, String pass, String title) {
        User u = new User();
        u.id = store.nextId();
        u.type = type;
        u.phone = phone;
        u.pass = pass;
        u.title = title.isEmpty() ? "用户" + tail(phone) : title;
        store.users.put(u.id, u);
        return u;
    }

    /** Makes and logs a code; registered: true = phone must be registered, false = must not, null = either. */
    private JsonElement sms(String phone, Boolean registered) {
        if (!phone.matches("1\\d{10}")) return err(201, "请输入正确的手机号码");
        if (registered != null && registered != (byPhone(phone) != null)) return err(201, registered ? "该手机号未注册" : "该手机号已注册");
        String code = String.format("%06d", random.nextInt(1000000));
        store.codes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return ok("msg", "验证码已发送");
    }

    private boolean useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(store.codes.get(phone))) return false;
        store.codes.remove(phone);
        return true;
    }

    private JsonElement landing(int type, String openid) {
        if (openid.isEmpty()) return err(201, "登录失败");
        User u = store.users.get(store.openids.get(type + ":" + openid));
        if (u == null) return obj("code", 208, "type", type, "msg", "请绑定手机号");
        if (u.frozen) return err(404, "账号被冻结");
        return ok("msg", "登录成功", "uid", u.id, "type", type);
    }

    /** The user's coupons, past-date unused ones marked expired first. */
    private List<Coupon> coupons(User u) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : store.coupons.values()) {
            if (c.state == 1 && c.end < now()) c.state = 3;
            if (c.uid == u.id) list.add(c);
        }
        return list;
    }

    private static boolean usable(Coupon c, int game, int type, double price) {
        return c.state == 1 && c.game == game && (c.type == 0 || c.type == type) && c.usemoney <= price;
    }

    private void points(User u, int type, int n, String title) {
        Store.Point p = new Store.Point();
        p.id = store.nextId();
        p.uid = u.id;
        p.type = type;
        p.integral = n;
        p.title = title;
        p.time = now();
        store.points.add(p);
        u.integral += type == 1 ? n : -n;
    }

    private List<Card> cards(User u) {
        List<Card> list = new ArrayList<>();
        for (Card c : store.cards.values()) if (c.uid == u.id) list.add(c);
        return list;
    }

    // ---- pages: uploaded files, task and ad pages

    private void page(HttpExchange ex, String path) throws IOException {
        // Pictures the seed names (/Public/<kind>/...): one placeholder image a kind.
        Matcher pic = Pattern.compile("/Public/(\\w+)/[^/]+").matcher(path);
        InputStream art = pic.matches() ? StubServer.class.getResourceAsStream("/server/public/" + pic.group(1) + ".png") : null;
        if (art != null) {
            send(ex, 200, "image/png", readAll(art));
            return;
        }
        if (path.startsWith("/Uploads/")) {
            Path f = uploadDir.resolve(path.substring(9)).normalize();
            if (f.startsWith(uploadDir) && Files.isRegularFile(f)) {
                String type = Files.probeContentType(f);
                send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(f));
                return;
            }
        }
        Matcher m = Pattern.compile("/(task|ad)/(\\d+)\\.html").matcher(path);
        JsonObject o = null;
        if (m.matches()) {
            int id = Integer.parseInt(m.group(2));
            if (m.group(1).equals("ad")) o = byId(arr("ads"), id);
            else for (JsonObject c : objects(arr("service"))) if (o == null) o = byId(c.getAsJsonArray("tasks"), id);
        }
        if (o == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + s(o, "title") + "</title></head><body><h3>" + s(o, "title")
                + "</h3><p>" + s(o, "content") + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    /** Form fields of a multipart body; a file part is saved under uploadDir, its name in "_file" and "_name". */
    private JsonObject multipart(byte[] body, String type) throws IOException {
        JsonObject in = new JsonObject();
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher n = Pattern.compile("; name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (f.find()) {
                String name = f.group(1), ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).replaceAll("[^.\\w]", "") : "";
                String file = store.nextId() + ext;
                Files.write(uploadDir.resolve(file), data.getBytes(ISO_8859_1));
                in.addProperty("_file", file);
                in.addProperty("_name", name);
            } else if (n.find()) {
                in.addProperty(n.group(1), new String(data.getBytes(ISO_8859_1), UTF_8));
            }
        }
        return in;
    }

    // ---- small helpers

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : G.toJsonTree(kv[k + 1]));
        return o;
    }

    private static JsonObject ok(Object... kv) {
        JsonObject o = obj("code", 200);
        for (Map.Entry<String, JsonElement> e : obj(kv).entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    private static JsonObject err(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private static JsonObject parse(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        return new JsonObject();
    }

    /** Numbers and numeric strings alike; 0 when absent or not a number. */
    private static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    private static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return BigDecimal.valueOf(r2(v)).stripTrailingZeros().toPlainString();
    }

    private static String days(double d) {
        return (int) Math.ceil(d) + "天";
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String stamp() {
        return java.time.LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    /** Start of a "yyyy-M-d" day in epoch seconds; dflt when empty or not a date. */
    private static long day(String s, long dflt) {
        try {
            return LocalDate.parse(s, DateTimeFormatter.ofPattern("y-M-d")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static String tail(String s) {
        return s.length() > 4 ? s.substring(s.length() - 4) : s;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String sha256(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF_8))) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
