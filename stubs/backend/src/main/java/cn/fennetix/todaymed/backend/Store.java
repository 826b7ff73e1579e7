// Stand-in of the app's backend server (for tests and the start), not the real server:
// the in-memory data and state of one server instance, seeded from todaymed-data.json.
package cn.fennetix.todaymed.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {
    static final class User {
        final String uid, mobile, nickName;
        String unionId;
        List<Long> channels = new ArrayList<>();
        /** Keys "journalId" (subs) and "bizType:bizId" (collects, history), oldest first. */
        final Set<String> subs = new LinkedHashSet<>(), collects = new LinkedHashSet<>(), history = new LinkedHashSet<>();

        User(String uid, String mobile) {
            this.uid = uid;
            this.mobile = mobile;
            nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        }
    }

    final Map<Long, JSONObject> channels = new LinkedHashMap<>(), journals = new LinkedHashMap<>(),
            papers = new LinkedHashMap<>(), posts = new LinkedHashMap<>(), feed = new LinkedHashMap<>();
    final List<String> hotWords = new ArrayList<>();
    final Map<String, String> words = new HashMap<>();

    final Map<String, User> usersByMobile = new HashMap<>(), tokens = new HashMap<>(), unionUsers = new HashMap<>();
    final Map<String, String> codes = new HashMap<>(), wxCodes = new HashMap<>();
    final Set<String> pendingUnions = new HashSet<>();
    final Map<String, Boolean> orders = new HashMap<>();

    Store() {
        JSONObject d;
        try (InputStream in = Store.class.getResourceAsStream("/todaymed-data.json")) {
            if (in == null) throw new IllegalStateException("todaymed-data.json not on the class path");
            d = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        index(d.getJSONArray("channels"), channels);
        index(d.getJSONArray("journals"), journals);
        index(d.getJSONArray("papers"), papers);
        index(d.getJSONArray("posts"), posts);
        index(d.getJSONArray("feed"), feed);
        hotWords.addAll(d.getJSONArray("hotWords").toJavaList(String.class));
        d.getJSONObject("words").forEach((k, v) -> words.put(k.toLowerCase(Locale.ROOT), String.valueOf(v)));
    }

    private static void index(JSONArray a, Map<Long, JSONObject> into) {
        for (int i = 0; i < a.size(); i++) {
            JSONObject o = a.getJSONObject(i);
            into.put(o.getLong("id"), o);
        }
    }

    User userOf(String mobile) {
        User u = usersByMobile.get(mobile);
        if (u == null) usersByMobile.put(mobile, u = new User("u" + (usersByMobile.size() + 1), mobile));
        return u;
    }

    /** The paper (bizType 1) or post (bizType 2), or null. */
    JSONObject item(int bizType, long bizId) {
        return bizType == 1 ? papers.get(bizId) : bizType == 2 ? posts.get(bizId) : null;
    }

    List<JSONObject> papersOf(long journalId) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject p : papers.values()) if (p.getLongValue("journalId") == journalId) r.add(p);
        return r;
    }
}
