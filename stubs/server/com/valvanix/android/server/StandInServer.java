package com.valvanix.android.server;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Server stand-in: the app's server on 127.0.0.1, with its data in memory loaded from seed.json beside
 * this class. Every answer is {resultCode, resultMsg, data}; "0" means success, any other code comes
 * with a Chinese message. The user is the one whose token the "token" header carries.
 */
public class StandInServer {

    interface Handler {
        Object handle(JSONObject q, JSONObject user);
    }

    /** A business error: answered with its code and message. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Names this JVM, the same in every class loader. */
    private static final String JVM = jvm();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Handler> routes = new HashMap<>();
    private final JSONObject db;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<JSONObject> events = new ArrayList<>();
    private String lastSmsCode;
    private int nextId = 100;

    /**
     * Starts a server with fresh seed data on the port. One that this JVM left there (e.g. from another
     * Robolectric sandbox) is stopped; one of another process is waited for, up to 30 s.
     */
    public static StandInServer start(int port) throws IOException {
        for (int i = 0; ; i++) {
            try {
                return new StandInServer(port);
            } catch (BindException e) {
                if (i == 300) {
                    throw new BindException("port " + port + " is in use by another process");
                }
                try {
                    ((HttpURLConnection) new URL("http://127.0.0.1:" + port + "/__stop?jvm=" + JVM).openConnection()).getResponseCode();
                } catch (IOException ignored) {
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    throw new IOException(ex);
                }
            }
        }
    }

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            db = JSON.parseObject(IoUtil.read(in, StandardCharsets.UTF_8));
        }
        db.values().stream().filter(v -> v instanceof List).flatMap(v -> ((List<?>) v).stream()).forEach(r -> {
            JSONObject row = (JSONObject) r;
            // "D+3" / "D-1" in the seed: a date that many days from today
            row.entrySet().stream().filter(e -> e.getValue() instanceof String && ((String) e.getValue()).matches("D[+-]\\d+"))
                    .forEach(e -> e.setValue(DateUtil.formatDate(DateUtil.offsetDay(new Date(), Integer.parseInt(((String) e.getValue()).substring(1))))));
        });
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    private static synchronized String jvm() {
        if (System.getProperty("valvanix.standin.jvm") == null) {
            System.setProperty("valvanix.standin.jvm", UUID.randomUUID().toString());
        }
        return System.getProperty("valvanix.standin.jvm");
    }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    /** The code of the last SMS "sent". */
    public synchronized String lastSmsCode() {
        return lastSmsCode;
    }

    /** Events recorded (tracking, calls, pushes unbound), oldest first. */
    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    /** The live rows of a seed collection, e.g. "waybills". */
    public List<JSONObject> list(String name) {
        return db.getJSONArray(name).toJavaList(JSONObject.class);
    }

    public synchronized JSONObject find(String name, String id) {
        return list(name).stream().filter(r -> id.equals(r.getString("id"))).findFirst().orElse(null);
    }

    /** The user a sign-in gives by default. */
    public JSONObject defaultUser() {
        return list("users").get(0);
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String out;
        if ("__stop".equals(path) && ("jvm=" + JVM).equals(ex.getRequestURI().getQuery())) {
            out = result("0", "已停止", null).toJSONString();
            new Thread(this::stop).start();
        } else {
            try {
                JSONObject q = new JSONObject();
                String query = ex.getRequestURI().getRawQuery();
                for (String kv : query == null ? new String[0] : query.split("&")) {
                    int i = kv.indexOf('=');
                    q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
                String body = IoUtil.read(ex.getRequestBody(), StandardCharsets.UTF_8).trim();
                if (body.startsWith("{")) {
                    q.putAll(JSON.parseObject(body));
                }
                Handler handler = routes.get(path);
                if (handler == null) {
                    throw new Fail("404", "接口不存在：" + path);
                }
                synchronized (this) {
                    String token = ex.getRequestHeaders().getFirst("token");
                    Object data = handler.handle(q, token == null ? null : first("users", u -> token.equals(u.getString("token"))));
                    out = (data instanceof JSONObject && ((JSONObject) data).containsKey("resultCode") ? (JSONObject) data : result("0", "成功", data)).toJSONString();
                }
            } catch (Fail f) {
                out = result(f.code, f.getMessage(), null).toJSONString();
            } catch (NumberFormatException | JSONException e) {
                out = result("400", "参数格式不正确", null).toJSONString();
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = result("500", "服务器开小差了，请稍后重试", null).toJSONString();
            }
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject result(String code, String msg, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("resultCode", code);
        r.put("resultMsg", msg);
        r.put("data", data);
        return r;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private JSONObject first(String name, Predicate<JSONObject> p) {
        return list(name).stream().filter(p).findFirst().orElse(null);
    }

    private JSONObject byId(String name, String id, String missing) {
        JSONObject r = first(name, x -> Objects.equals(id, x.getString("id")));
        if (r == null) {
            throw new Fail("1", missing);
        }
        return r;
    }

    private static JSONObject need(JSONObject user) {
        if (user == null) {
            throw new Fail("401", "请先登录");
        }
        return user;
    }

    private String id(String prefix) {
        return prefix + (nextId++);
    }

    private JSONObject record(String type, JSONObject user, JSONObject q) {
        JSONObject e = obj("type", type, "userId", user == null ? null : user.getString("id"), "time", DateUtil.now());
        e.putAll(q);
        events.add(e);
        return e;
    }

    private static void inc(JSONObject r, String field) {
        r.put(field, r.getIntValue(field) + 1);
    }

    /** Rows whose fields equal the request's non-blank values of the same names. */
    private static boolean eq(JSONObject r, JSONObject q, String... fields) {
        for (String f : fields) {
            if (StrUtil.isNotBlank(q.getString(f)) && !q.getString(f).equals(r.getString(f))) {
                return false;
            }
        }
        return true;
    }

    /** Rows whose fields contain the request's non-blank values of the same names. */
    private static boolean like(JSONObject r, JSONObject q, String... fields) {
        for (String f : fields) {
            if (StrUtil.isNotBlank(q.getString(f)) && !StrUtil.contains(r.getString(f), q.getString(f).trim())) {
                return false;
            }
        }
        return true;
    }

    /** Order by a field: dir 1 ascending, -1 descending, 0 none (null). Missing values go last. */
    private static Comparator<JSONObject> by(String field, int dir) {
        if (dir == 0) {
            return null;
        }
        return (a, b) -> {
            Object x = a.get(field), y = b.get(field);
            if (x == null || y == null) {
                return x == y ? 0 : x == null ? 1 : -1;
            }
            int c = x instanceof Number && y instanceof Number ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                    : x.toString().compareTo(y.toString());
            return dir * c;
        };
    }

    /** Sorts by the given orders (nulls skipped) and pages by pageNo/pageSize: {records,total}. */
    @SafeVarargs
    private static JSONObject page(Stream<JSONObject> rows, JSONObject q, Comparator<JSONObject>... orders) {
        List<JSONObject> all = rows.collect(Collectors.toList());
        Comparator<JSONObject> order = Stream.of(orders).filter(Objects::nonNull).reduce(Comparator::thenComparing).orElse(null);
        if (order != null) {
            all.sort(order);
        }
        int no = Math.max(1, q.getIntValue("pageNo")), size = q.getIntValue("pageSize") > 0 ? q.getIntValue("pageSize") : 10;
        int from = Math.min(all.size(), (no - 1) * size);
        return obj("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), "total", all.size());
    }

    private static boolean late(JSONObject r) {
        String deadline = r.getString("deelLineTime");
        return deadline != null && deadline.compareTo(DateUtil.today()) < 0;
    }

    /** A source as the user sees it: late or not, and the user's offer on it. */
    private JSONObject source(JSONObject r, JSONObject user) {
        JSONObject s = new JSONObject(new HashMap<>(r));
        s.put("isLate", late(r) ? 1 : 0);
        JSONObject offer = user == null ? null : first("offers", o -> r.getString("id").equals(o.getString("biddingId")) && user.getString("id").equals(o.getString("userId")));
        s.put("offerId", offer == null ? null : offer.getString("id"));
        return s;
    }

    private Stream<JSONObject> mine(String name, String field, JSONObject user) {
        String uid = need(user).getString("id");
        return list(name).stream().filter(r -> uid.equals(r.getString(field)));
    }

    private JSONObject waybill(String id, JSONObject user) {
        return mine("waybills", "uid", user).filter(w -> id.equals(w.getString("id"))).findFirst().orElseThrow(() -> new Fail("1", "运单不存在"));
    }

    private static JSONObject reply(String reCode, String reInfo) {
        return obj("reCode", reCode, "reInfo", reInfo);
    }

    private void sign(JSONObject waybill, JSONObject contract) {
        waybill.put("contractState", 1);
        waybill.put("contractFileUrl", "contract/" + contract.getString("contractId") + ".pdf");
    }

    private JSONObject inquiry(JSONObject r) {
        JSONObject s = new JSONObject(new HashMap<>(r));
        boolean late = late(r);
        s.put("isLate", late ? 1 : 0);
        // no countdown without a deadline
        if (!late && r.getString("deelLineTime") != null) {
            long left = Math.max(0, (DateUtil.parseDate(r.getString("deelLineTime")).getTime() + 86_400_000L - System.currentTimeMillis()) / 1000);
            s.put("hour", left / 3600);
            s.put("minute", left % 3600 / 60);
            s.put("second", left % 60);
        }
        return s;
    }

    // ---------------------------------------------------------------- handlers

    private void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void routes() {
        JSONObject settings = db.getJSONObject("settings");

        on("bidding/biddingQueryList", (q, u) -> page(list("sources").stream()
                        .filter(r -> eq(r, q, "pushState", "startProvinceId", "startCityId", "endProvinceId", "endCityId"))
                        .filter(r -> like(r, q, "loadingPort", "unloadingPort", "goodsCategories"))
                        .filter(r -> StrUtil.isBlank(q.getString("minTons")) || r.getIntValue("maxTons") == 0 || r.getIntValue("maxTons") >= q.getIntValue("minTons"))
                        .filter(r -> StrUtil.isBlank(q.getString("maxTons")) || r.getIntValue("minTons") <= q.getIntValue("maxTons"))
                        .map(r -> source(r, u)), q,
                by("shouzaiTime", q.getIntValue("dateSort")), by("deelLineTime", q.getIntValue("deadSort")), by("maxTons", q.getIntValue("tonSort"))));
        on("bidding/biddingInfo", (q, u) -> {
            JSONObject r = byId("sources", q.getString("id"), "货源不存在");
            if (q.getBooleanValue("isRecord")) {
                inc(r, "checkTimes");
            }
            if (q.getBooleanValue("isTrack")) {
                record("view", u, obj("biddingId", r.getString("id")));
            }
            JSONObject s = source(r, u);
            s.put("offerDisclaimerContent", settings.getString("offerDisclaimerContent"));
            s.put("offerDisclaimerUrl", settings.getString("offerDisclaimerUrl"));
            return s;
        });
        on("bidding/biddingCall", (q, u) -> {
            inc(byId("sources", q.getString("biddingId"), "货源不存在"), "contactTimes");
            return record("biddingCall", u, q);
        });
        on("bidding/addOffer", (q, u) -> {
            JSONObject r = source(byId("sources", q.getString("biddingId"), "货源不存在"), need(u));
            if (r.getIntValue("pushState") != 0) {
                throw new Fail("1", "货源已下架");
            }
            if (r.getIntValue("isLate") == 1) {
                throw new Fail("1", "货源已过期");
            }
            if (r.getString("offerId") != null) {
                throw new Fail("1", "已经提交过接单");
            }
            if (mine("ships", "uid", u).noneMatch(s -> s.getString("id").equals(q.getString("shipId")))) {
                throw new Fail("1", "请选择船舶");
            }
            double ton = q.getDoubleValue("transportTon");
            if (ton <= 0 || r.getIntValue("maxTons") > 0 && ton > r.getIntValue("maxTons")) {
                throw new Fail("1", "承运吨位不在货源吨位范围内");
            }
            JSONObject offer = obj("id", id("o"), "biddingId", r.getString("id"), "userId", u.getString("id"), "shipId", q.getString("shipId"),
                    "shipName", q.getString("shipName"), "transportTon", q.getString("transportTon"), "disclaimer", q.get("disclaimer"), "createTime", DateUtil.now());
            db.getJSONArray("offers").add(offer);
            return offer;
        });
        on("bidding/userBiddingList", (q, u) -> {
            List<JSONObject> offers = mine("offers", "userId", u).collect(Collectors.toList());
            Collections.reverse(offers);
            return page(offers.stream().map(o -> source(byId("sources", o.getString("biddingId"), "货源不存在"), u)), q);
        });

        on("common/getKFPhone", (q, u) -> settings.getString("kfPhone"));
        on("app/version/latest", (q, u) -> settings.getJSONObject("appVersion"));
        on("event/opened", (q, u) -> record("opened", need(u), q));
        on("event/timeOnPage", (q, u) -> record("timeOnPage", need(u), q));

        on("message/unreadCount", (q, u) -> mine("messages", "userId", u).filter(m -> m.getIntValue("readFlag") == 0).count());
        on("message/messageList", (q, u) -> page(mine("messages", "userId", u), q, by("createTime", -1)));
        on("message/readMessage", (q, u) -> {
            JSONObject m = mine("messages", "userId", u).filter(x -> x.getString("id").equals(q.getString("id"))).findFirst().orElseThrow(() -> new Fail("1", "消息不存在"));
            m.put("readFlag", 1);
            return m;
        });

        on("news/getArticleTypes", (q, u) -> list("articleTypes").stream().filter(t -> eq(t, q, "module")).collect(Collectors.toList()));
        on("news/articleList", (q, u) -> page(list("articles").stream().filter(a -> eq(a, q, "typeId"))
                .map(a -> obj("id", a.get("id"), "title", a.get("title"), "publishTime", a.get("publishTime"), "readCount", a.get("readCount"))), q, by("publishTime", -1)));
        on("news/getArticleById", (q, u) -> {
            JSONObject a = byId("articles", q.getString("id"), "文章不存在");
            inc(a, "readCount");
            JSONObject s = new JSONObject(new HashMap<>(a));
            s.put("spare1", a.getString("readCount"));
            return s;
        });

        on("ship/search", (q, u) -> {
            String kw = StrUtil.trimToEmpty(q.getString("keyword"));
            JSONObject r = result("0", "成功", null);
            r.put("shipInfo", list("ships").stream().filter(s -> s.getString("shipNum").contains(kw) || s.getString("shipUniqueCode").contains(kw))
                    .map(s -> obj("id", s.get("id"), "name", s.get("shipNum"), "mmsi", s.get("shipUniqueCode"))).collect(Collectors.toList()));
            r.put("port", list("ports").stream().filter(p -> p.getString("name").contains(kw)).collect(Collectors.toList()));
            return r;
        });
        on("ship/queryBiddingOfferShip", (q, u) -> obj("records", mine("ships", "uid", u).filter(s -> StrUtil.isNotBlank(s.getString("idCard")))
                .map(s -> obj("id", s.get("id"), "shipNum", s.get("shipNum"), "deadweightTonnage", s.get("deadweightTonnage"))).collect(Collectors.toList())));
        on("ship/userShips", (q, u) -> page(mine("ships", "uid", u), q));
        on("ship/shipList", (q, u) -> page(list("publishShips").stream().map(s -> {
            JSONObject bean = new JSONObject(new HashMap<>(s));
            bean.put("number", list("goods").stream().filter(g -> Objects.equals(g.get("createuserid"), s.get("createuserid"))).count());
            return obj("publishShipBean", bean, "hasFollow", u != null && list("attentions").stream()
                    .anyMatch(a -> a.get("userId").equals(u.get("id")) && a.get("targetId").equals(s.get("createuserid"))));
        }), q, (a, b) -> by("createtime", -1).compare(a.getJSONObject("publishShipBean"), b.getJSONObject("publishShipBean"))));

        on("shipGoods/selectPublishGoodsList", (q, u) -> mine("goods", "createuserid", u).sorted(by("createtime", -1)).collect(Collectors.toList()));
        on("shipGoods/addGoods", (q, u) -> {
            need(u);
            for (String[] f : new String[][]{{"goodsname", "请填写货物名称"}, {"goodstonn", "请填写货物吨位"}, {"starts", "请填写起运港"}, {"ends", "请填写目的港"}}) {
                if (StrUtil.isBlank(q.getString(f[0]))) {
                    throw new Fail("1", f[1]);
                }
            }
            if (q.getDoubleValue("goodstonn") <= 0) {
                throw new Fail("1", "货物吨位须大于0");
            }
            JSONObject g = new JSONObject(true);
            g.putAll(q);
            g.putAll(obj("id", id("g"), "createuserid", u.getString("id"), "createtime", System.currentTimeMillis() / 1000));
            db.getJSONArray("goods").add(g);
            return g;
        });
        on("shipGoods/callphone", (q, u) -> {
            JSONObject ship = byId("publishShips", q.getString("id"), "船盘不存在");
            String today = DateUtil.today(), uid = need(u).getString("id");
            if (events.stream().filter(e -> "callphone".equals(e.get("type")) && uid.equals(e.get("userId")) && e.getString("time").startsWith(today))
                    .count() >= settings.getIntValue("callLimit")) {
                JSONObject r = result("0", "成功", null);
                r.put("message", "今日查看联系方式次数已达上限");
                return r;
            }
            inc(ship, "contactTimes");
            record("callphone", u, q);
            return obj("mobile", ship.get("mobile"));
        });
        on("shipGoods/addCallFrontRecord", (q, u) -> record("callFrontRecord", need(u), q));

        on("user/editUserProfile", (q, u) -> {
            String name = StrUtil.trimToEmpty(q.getString("name"));
            if (name.isEmpty() || name.length() > 20) {
                throw new Fail("1", "昵称须为1到20个字");
            }
            need(u).put("name", name);
            JSONObject info = new JSONObject(new HashMap<>(u));
            info.remove("token");
            return info;
        });
        on("user/unbindAlias", (q, u) -> record("unbindAlias", u, q));
        on("attention/addUserAttention", (q, u) -> {
            String target = q.getString("userId");
            if (need(u).getString("id").equals(target)) {
                throw new Fail("1", "不能关注自己");
            }
            byId("users", target, "用户不存在");
            if (list("attentions").stream().noneMatch(a -> a.get("userId").equals(u.get("id")) && a.get("targetId").equals(target))) {
                db.getJSONArray("attentions").add(obj("userId", u.get("id"), "targetId", target));
            }
            return null;
        });
        on("attention/delUserAttention", (q, u) -> {
            String uid = need(u).getString("id");
            return db.getJSONArray("attentions").removeIf(a -> ((JSONObject) a).get("userId").equals(uid) && ((JSONObject) a).get("targetId").equals(q.getString("userId")));
        });

        on("waybill/waybillQueryList", (q, u) -> page(mine("waybills", "uid", u).filter(w -> eq(w, q, "contractState", "transState2")), q));
        on("waybill/waybillById", (q, u) -> waybill(q.getString("id"), u));
        on("waybill/waybillConfirm", (q, u) -> {
            JSONObject w = waybill(q.getString("id"), u);
            if (w.getIntValue("dataSource") == 1) {
                throw new Fail("1", "该运单须签约确认");
            }
            if (w.getIntValue("contractState") != 0) {
                throw new Fail("1", "运单已确认");
            }
            w.put("contractState", 1);
            return w;
        });
        on("waybill/changeTransState", (q, u) -> {
            JSONObject w = waybill(q.getString("id"), u);
            int to = q.getIntValue("toBeState");
            if (w.getIntValue("contractState") != 1 || (to != 2 && to != 3) || w.getIntValue("transState2") != to - 1) {
                throw new Fail("1", "运单状态已变更，请刷新后重试");
            }
            if (StrUtil.isBlank(q.getString("date")) || q.getDoubleValue("ton") <= 0) {
                throw new Fail("1", "请填写日期和吨位");
            }
            String ton = StrUtil.removeSuffix(q.getString("ton"), ".0");
            w.putAll(to == 2 ? obj("loadDateStr", q.get("date"), "transportWeight", ton, "loadDays", q.get("days"))
                    : obj("unloadDateStr", q.get("date"), "unloadingWeight", ton, "unloadDays", q.get("days")));
            w.put("transState2", to);
            return w;
        });
        on("waybill/genSignInfo", (q, u) -> {
            JSONObject w = waybill(q.getString("waybillId"), u);
            JSONObject c = first("contracts", x -> w.getString("id").equals(x.getString("waybillId")));
            JSONObject r = result("0", "成功", c == null ? reply("1", "未找到运单合同")
                    : StrUtil.isNotBlank(w.getString("contractFileUrl")) ? reply("1", "合同已签署") : obj("reCode", "0", "reInfo", "成功", "result", c.toJSONString()));
            r.put("autoSign", c != null && c.getBooleanValue("autoSign"));
            if (c != null && c.getBooleanValue("autoSign")) {
                sign(w, c);
            }
            return r;
        });
        on("waybill/sendShortMessage", (q, u) -> {
            JSONObject w = waybill(q.getString("waybillId"), u);
            JSONObject c = first("contracts", x -> w.getString("id").equals(x.getString("waybillId")));
            if (c == null) {
                return reply("1", "未找到运单合同");
            }
            lastSmsCode = RandomUtil.randomNumbers(6);
            smsCodes.put(w.getString("id"), lastSmsCode);
            System.out.println("[SMS] " + c.getJSONObject("contractTransBean").getString("mobileNo") + "：您的签约验证码为 " + lastSmsCode);
            return reply("0", "发送成功");
        });
        on("waybill/verifyShortMessage", (q, u) -> {
            JSONObject w = waybill(q.getString("waybillId"), u);
            JSONObject c = first("contracts", x -> w.getString("id").equals(x.getString("waybillId")) && x.getString("contractId").equals(q.getString("contractId")));
            String code = smsCodes.get(w.getString("id"));
            if (c == null) {
                return reply("1", "合同不存在");
            }
            if (code == null) {
                return reply("1", "请先获取验证码");
            }
            if (!code.equals(q.getString("code"))) {
                return reply("1", "验证码错误");
            }
            smsCodes.remove(w.getString("id"));
            sign(w, c);
            return reply("0", "签约成功");
        });

        on("xunjia/companyList", (q, u) -> page(list("companies").stream().map(c -> {
            List<JSONObject> open = list("inquiries").stream().filter(i -> c.get("id").equals(i.get("companyId")) && i.getIntValue("status") == 0 && !late(i))
                    .collect(Collectors.toList());
            if (open.isEmpty()) {
                return null;
            }
            JSONObject s = new JSONObject(new HashMap<>(c));
            s.putAll(obj("total", open.size(), "loadingPort", open.get(0).get("loadingPort"), "unLoadingPort", open.get(0).get("unloadingPort")));
            return s;
        }).filter(Objects::nonNull), q));
        on("xunjia/companyInquiryList", (q, u) -> page(list("inquiries").stream().filter(i -> eq(i, q, "companyId")).map(this::inquiry), q,
                by("isLate", 1), by("deelLineTime", 1)));
        on("xunjia/companyIntro", (q, u) -> {
            JSONObject c = new JSONObject(new HashMap<>(byId("companies", q.getString("companyId"), "公司不存在")));
            c.putAll(obj("name", c.get("companyName"), "logo", c.get("spare5"), "intro", c.get("spare1")));
            return c;
        });
    }
}
