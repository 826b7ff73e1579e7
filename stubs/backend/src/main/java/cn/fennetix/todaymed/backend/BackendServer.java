// Stand-in of the app's backend server (for tests and the start), not the real server:
// a small JSON-over-HTTP server on 127.0.0.1 with an in-memory store (see Store).
package cn.fennetix.todaymed.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendServer {
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final Object NOT_FOUND = new Object();
    private static final Pattern PAGE = Pattern.compile("page/(post|paper)/(\\d{1,18})");
    private static final Pattern IMG = Pattern.compile("img/([\\w-]+\\.png)");
    private static final Pattern WORD = Pattern.compile("[A-Za-z][A-Za-z0-9]*(?:-[A-Za-z0-9]+)*");

    /** A failed call: answered as success false with this message. */
    private static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message, null, false, false);
        }
    }

    private record Page(List<?> items, boolean hasMore) {
    }

    private final Store s = new Store();
    private final SecureRandom rnd = new SecureRandom();
    private final AtomicLong orderSeq = new AtomicLong();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code issued for that mobile by user/sendVerifyCode, or null. */
    public String verifyCode(String mobile) {
        synchronized (s) {
            return s.codes.get(mobile);
        }
    }

    /** Plays WeChat's OAuth: a one-time auth code for that WeChat account, for user/wxLogin. */
    public String issueWxAuthCode(String unionId) {
        String code = "wx" + UUID.randomUUID().toString().replace("-", "");
        synchronized (s) {
            s.wxCodes.put(code, unionId);
        }
        return code;
    }

    /** Marks an existing order paid (only tests call this). */
    public void markPaid(String tradeNo) {
        synchronized (s) {
            s.orders.replace(tradeNo, true);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in running at " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("page/") || path.startsWith("img/")) {
                serveStatic(ex, path);
                return;
            }
            int status = 200;
            JSONObject out = obj("success", false);
            try {
                JSONObject p = params(ex);
                String token = ex.getRequestHeaders().getFirst("token");
                Object r;
                synchronized (s) {
                    r = route(path, p, token);
                }
                if (r == NOT_FOUND) {
                    status = 404;
                    out.put("message", "接口不存在");
                } else {
                    out.put("success", true);
                    out.put("message", "ok");
                    if (r instanceof Page pg) {
                        out.put("data", pg.items());
                        out.put("hasMore", pg.hasMore());
                    } else {
                        out.put("data", r);
                    }
                }
            } catch (Fail f) {
                out.put("message", f.getMessage());
            } catch (JSONException | NumberFormatException e) {
                out.put("message", "参数错误");
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                out.put("message", "服务器错误");
            }
            send(ex, status, JSON_TYPE, JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JSONObject params(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8).trim();
        JSONObject p = body.isEmpty() ? null : JSON.parseObject(body);
        if (p == null) p = new JSONObject();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                p.putIfAbsent(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }
        return p;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private void serveStatic(HttpExchange ex, String path) throws IOException {
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        Matcher m = PAGE.matcher(path);
        Matcher img = IMG.matcher(path);
        if (m.matches()) {
            boolean post = m.group(1).equals("post");
            synchronized (s) {
                JSONObject o = (post ? s.posts : s.papers).get(Long.parseLong(m.group(2)));
                if (o != null) {
                    String meta = post ? esc(o.getString("mediaName")) : esc(o.getString("authorNames")) + "<br>" + esc(journalName(o));
                    String text = post ? "<p>" + esc(o.getString("body")) + "</p>" : o.getString("summary");
                    body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(o.getString("title"))
                            + "</title></head><body><h1>" + esc(o.getString("title")) + "</h1><p>" + meta
                            + " · " + o.getString("publishAt") + "</p>" + text + "</body></html>").getBytes(UTF_8);
                }
            }
        } else if (img.matches()) {
            try (InputStream in = BackendServer.class.getResourceAsStream("/" + img.group(1))) {
                if (in != null) {
                    body = in.readAllBytes();
                    type = "image/png";
                }
            }
        }
        if (body == null) send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(UTF_8));
        else send(ex, 200, type, body);
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- calls (run under the store's lock) ----

    private Object route(String path, JSONObject p, String token) {
        return switch (path) {
            case "user/sendVerifyCode" -> sendVerifyCode(p);
            case "user/login" -> login(p);
            case "user/wxLogin" -> wxLogin(p);
            case "channel/listAllChannel" -> listAllChannel();
            case "channel/saveMyChannel" -> saveMyChannel(user(token), p);
            case "search/getHotWords" -> s.hotWords;
            case "search/searchPost" -> searchPost(p);
            case "paper/paperDetail" -> paperDetail(p, optUser(token));
            case "paper/getRelatePapers" -> relatePapers(p);
            case "journal/journalFollowRecommend" -> s.journals.values().stream().map(j -> journal(j, null)).toList();
            case "journal/journalDetail" -> journalDetail(p, optUser(token));
            case "journal/journalPaperList" -> page(s.papersOf(p.getLongValue("journalId")).stream().map(this::paperItem).toList(), p);
            case "userCenter/subscribe" -> subscribe(user(token), p, true);
            case "userCenter/cancelSubscribe" -> subscribe(user(token), p, false);
            case "userCenter/mySubscribe" -> mySubscribe(user(token), p);
            case "userCenter/collect" -> collect(user(token), p, true);
            case "userCenter/cancelCollect" -> collect(user(token), p, false);
            case "userCenter/myCollect" -> page(items(user(token).collects), p);
            case "userCenter/addHistory" -> addHistory(user(token), p);
            case "userCenter/viewHistory" -> page(items(user(token).history), p);
            case "userCenter/cleanHistory" -> {
                user(token).history.clear();
                yield "已清空";
            }
            case "common/translate" -> translate(p);
            case "pay/createOrder" -> createOrder(user(token));
            case "pay/paymentResult" -> paymentResult(p);
            case "post/getFeedPosts" -> feedPosts(p);
            default -> NOT_FOUND;
        };
    }

    private Store.User optUser(String token) {
        return token == null || token.isEmpty() ? null : s.tokens.get(token);
    }

    private Store.User user(String token) {
        Store.User u = optUser(token);
        if (u == null) throw new Fail("请先登录");
        return u;
    }

    private static String str(JSONObject p, String key) {
        String v = p.getString(key);
        return v == null ? "" : v.trim();
    }

    /** An ordered JSON object of key/value pairs, null values left out. */
    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static Page page(List<?> all, JSONObject p) {
        int size = p.getIntValue("pageSize");
        if (size <= 0) size = 10;
        int num = Math.max(1, p.getIntValue("pageNum"));
        int from = (int) Math.min((long) (num - 1) * size, all.size()), to = Math.min(from + size, all.size());
        return new Page(new ArrayList<>(all.subList(from, to)), to < all.size());
    }

    private Object sendVerifyCode(JSONObject p) {
        String mobile = str(p, "mobile");
        if (mobile.isEmpty()) throw new Fail("请输入手机号");
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        s.codes.put(mobile, code);
        System.out.println("verify code for " + mobile + ": " + code);
        return "验证码已发送";
    }

    private Object login(JSONObject p) {
        String mobile = str(p, "mobile"), code = str(p, "verifyCode"), unionId = str(p, "unionId");
        if (mobile.isEmpty()) throw new Fail("请输入手机号");
        if (code.isEmpty() || !code.equals(s.codes.get(mobile))) throw new Fail("验证码错误");
        boolean bind = p.getIntValue("type") == 1 && !unionId.isEmpty();
        if (bind && !s.pendingUnions.contains(unionId)) throw new Fail("微信授权已失效");
        s.codes.remove(mobile);
        Store.User u = s.userOf(mobile);
        if (bind) {
            s.pendingUnions.remove(unionId);
            if (u.unionId != null) s.unionUsers.remove(u.unionId);
            u.unionId = unionId;
            s.unionUsers.put(unionId, u);
        }
        return session(u);
    }

    private Object wxLogin(JSONObject p) {
        String unionId = s.wxCodes.remove(str(p, "code"));
        if (unionId == null) throw new Fail("微信授权失败");
        Store.User u = s.unionUsers.get(unionId);
        if (u != null) return session(u);
        s.pendingUnions.add(unionId);
        return obj("unionId", unionId);
    }

    private Object session(Store.User u) {
        String token = UUID.randomUUID().toString();
        s.tokens.put(token, u);
        return obj("token", token, "uid", u.uid, "nickName", u.nickName);
    }

    private Object listAllChannel() {
        return s.channels.values().stream().map(c -> obj("id", c.getLong("id"), "name", c.getString("name"))).toList();
    }

    private Object saveMyChannel(Store.User u, JSONObject p) {
        Object v = p.get("channels");
        List<?> raw = v instanceof JSONArray a ? a : v == null ? List.of() : Arrays.asList(v.toString().split(","));
        Set<Long> ids = new LinkedHashSet<>();
        for (Object o : raw) ids.add(Long.parseLong(String.valueOf(o).trim()));
        if (ids.size() < 3) throw new Fail("请至少选择3个频道");
        for (Long id : ids) if (!s.channels.containsKey(id)) throw new Fail("频道不存在");
        u.channels = new ArrayList<>(ids);
        return "保存成功";
    }

    /** A FeedDTO of a paper (bizType 1) or post (bizType 2). */
    private JSONObject feedItem(long id, int bizType, long bizId) {
        JSONObject o = s.item(bizType, bizId);
        String cover = o.getString("cover");
        return obj("id", id, "title", o.getString("title"), "bizType", bizType, "bizId", bizId,
                "mediaName", bizType == 1 ? journalName(o) : o.getString("mediaName"), "publishAt", o.getString("publishAt"),
                "coverImg", cover == null ? null : base + "img/" + cover, "showType", cover == null ? 1 : 3,
                "target", base + "page/" + (bizType == 1 ? "paper/" : "post/") + bizId);
    }

    private JSONObject feedItem(JSONObject f) {
        return feedItem(f.getLongValue("id"), f.getIntValue("bizType"), f.getLongValue("bizId"));
    }

    private JSONObject paperItem(JSONObject paper) {
        return feedItem(paper.getLongValue("id"), 1, paper.getLongValue("id"));
    }

    private String journalName(JSONObject paper) {
        return s.journals.get(paper.getLong("journalId")).getString("journalName");
    }

    /** FeedDTOs of "bizType:bizId" keys, newest (last added) first. */
    private List<JSONObject> items(Set<String> keys) {
        List<JSONObject> r = new ArrayList<>();
        for (String k : keys) {
            String[] t = k.split(":");
            r.add(feedItem(Long.parseLong(t[1]), Integer.parseInt(t[0]), Long.parseLong(t[1])));
        }
        Collections.reverse(r);
        return r;
    }

    private Object searchPost(JSONObject p) {
        String kw = str(p, "keyword").toLowerCase(Locale.ROOT);
        if (kw.isEmpty()) throw new Fail("请输入关键词");
        List<JSONObject> r = new ArrayList<>();
        // Papers only: the app opens every result as a paper.
        for (JSONObject paper : s.papers.values()) {
            if (paper.getString("title").toLowerCase(Locale.ROOT).contains(kw)) r.add(paperItem(paper));
        }
        return page(r, p);
    }

    private Object feedPosts(JSONObject p) {
        JSONObject ch = s.channels.get(p.getLong("cateId"));
        List<JSONObject> r = new ArrayList<>();
        if (ch != null) for (Long id : ch.getJSONArray("feed").toJavaList(Long.class)) r.add(feedItem(s.feed.get(id)));
        return page(r, p);
    }

    private Object paperDetail(JSONObject p, Store.User u) {
        JSONObject o = s.papers.get(p.getLong("paperId"));
        if (o == null) throw new Fail("文献不存在");
        long id = o.getLongValue("id");
        return obj("id", String.valueOf(id), "title", o.getString("title"), "authorNames", o.getString("authorNames"),
                "summary", o.getString("summary"), "publishAt", o.getString("publishAt"), "contentUrl", base + "page/paper/" + id,
                "mediaName", journalName(o), "hasFavorite", u != null && u.collects.contains("1:" + id));
    }

    private Object relatePapers(JSONObject p) {
        JSONObject o = s.papers.get(p.getLong("paperId"));
        if (o == null) return List.of();
        return s.papersOf(o.getLongValue("journalId")).stream().filter(x -> x != o).map(this::paperItem).toList();
    }

    private JSONObject journal(JSONObject j, Store.User u) {
        long id = j.getLongValue("id");
        return obj("id", id, "journalName", j.getString("journalName"), "englishName", j.getString("englishName"),
                "coverUrl", base + "img/" + j.getString("cover"), "intro", j.getString("intro"), "publisher", j.getString("publisher"),
                "issn", j.getString("issn"), "paperCount", s.papersOf(id).size(), "factor", j.get("factor"),
                "subscribed", u == null ? null : u.subs.contains(String.valueOf(id)));
    }

    private Object journalDetail(JSONObject p, Store.User u) {
        JSONObject j = s.journals.get(p.getLong("id"));
        if (j == null) throw new Fail("期刊不存在");
        JSONObject r = journal(j, u);
        r.putIfAbsent("subscribed", false);
        return r;
    }

    private Object subscribe(Store.User u, JSONObject p, boolean on) {
        long id = p.getLongValue("bizId");
        if (p.getIntValue("bizType") != 3 || !s.journals.containsKey(id)) throw new Fail("期刊不存在");
        if (on) u.subs.add(String.valueOf(id));
        else u.subs.remove(String.valueOf(id));
        return on ? "关注成功" : "已取消关注";
    }

    private Object mySubscribe(Store.User u, JSONObject p) {
        List<JSONObject> r = new ArrayList<>();
        for (String k : u.subs) {
            JSONObject j = s.journals.get(Long.parseLong(k));
            r.add(obj("id", j.getLong("id"), "title", j.getString("journalName"), "bizType", 3, "bizId", j.getLong("id"),
                    "mediaName", j.getString("englishName"), "showType", 1));
        }
        Collections.reverse(r);
        return page(r, p);
    }

    /** The "bizType:bizId" key of an existing paper or post named by the body. */
    private String itemKey(JSONObject p) {
        int type = p.getIntValue("bizType");
        long id = p.getLongValue("bizId");
        if (s.item(type, id) == null) throw new Fail("内容不存在");
        return type + ":" + id;
    }

    private Object collect(Store.User u, JSONObject p, boolean on) {
        String key = itemKey(p);
        if (on) u.collects.add(key);
        else u.collects.remove(key);
        return on ? "收藏成功" : "已取消收藏";
    }

    private Object addHistory(Store.User u, JSONObject p) {
        String key = itemKey(p);
        u.history.remove(key);
        u.history.add(key);
        return "ok";
    }

    private Object translate(JSONObject p) {
        String text = p.getString("text");
        if (text == null || text.isBlank()) throw new Fail("请输入要翻译的内容");
        Matcher m = WORD.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String w = s.words.get(m.group().toLowerCase(Locale.ROOT));
            m.appendReplacement(sb, Matcher.quoteReplacement(w != null ? w : m.group()));
        }
        return m.appendTail(sb).toString();
    }

    private Object createOrder(Store.User u) {
        String tradeNo = "T" + System.currentTimeMillis() + orderSeq.incrementAndGet();
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String sign;
        try {
            sign = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(
                    ("noncestr=" + nonce + "&prepayId=" + prepayId + "&timestamp=" + ts + "&tradeNo=" + tradeNo).getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        s.orders.put(tradeNo, false);
        return obj("tradeNo", tradeNo, "prepayId", prepayId, "noncestr", nonce, "timestamp", ts, "sign", sign);
    }

    private Object paymentResult(JSONObject p) {
        Boolean paid = s.orders.get(str(p, "tradeNo"));
        if (paid == null) throw new Fail("订单不存在");
        return paid;
    }
}
