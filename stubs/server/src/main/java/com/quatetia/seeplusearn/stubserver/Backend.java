// Replacement for the app's backend server, for runs and tests here: the rules of every endpoint the app calls,
// on in-memory state seeded from seed.json (catalogue and settings). StubServer carries the HTTP side.
package com.quatetia.seeplusearn.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

/**
 * Implements the app's API endpoints over in-memory users, ad ids, boxes and orders, seeded from a
 * JSON object whose "settings" section holds the numeric rules read by set(path). The constructor
 * fills two path-to-handler tables: open handlers run for anyone, and auth handlers need a user
 * behind the satoken header. call picks the handler, runs it on a Req, and wraps its result or a
 * Refusal in a {code, message, data} envelope. call and the page methods are synchronized, so
 * handlers share the fields below without further locking. The site pages searchPage, detailPage
 * and playPage write HTML that the app posts back to search, episodes and searchPlay, which read
 * it with the same data- attribute format.
 */
final class Backend {
    /**
     * Thrown by handlers to end a call early; call turns its code and message into the reply
     * envelope, with no data key.
     */
    static final class Refusal extends RuntimeException {
        final int code;
        Refusal(int code, String msg) { super(msg); this.code = code; }
    }

    /**
     * One call's input. str and num give "" and 0 for a missing or JSON-null key, so handlers
     * treat absent and empty alike; part reads a multipart field as UTF-8 text. user is null when
     * the token is unknown, which only open handlers ever see.
     */
    static final class Req {
        JsonObject body;
        Map<String, byte[]> parts;
        Map<String, String> headers;
        User user;
        String str(String k) { JsonElement e = body.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }
        /**
         * A non-numeric value makes getAsLong throw; call reports that as code 400 with the 参数错误
         * prefix.
         */
        long num(String k) { JsonElement e = body.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsLong(); }
        String part(String k) { byte[] b = parts.get(k); return b == null ? "" : new String(b, StandardCharsets.UTF_8); }
    }

    /**
     * A credited reward that can be doubled once: base is what was credited, and doubled is set by
     * doubleReward so that a second doubling is refused.
     */
    static final class Reward {
        final long base;
        boolean doubled;
        Reward(long base) { this.base = base; }
    }

    /**
     * A treasure box issued by heartbeat; claimed and doubled gate claimBox and doubleBox, and
     * base is the coin value before any doubling.
     */
    static final class Box {
        String id, owner;
        boolean big, claimed, doubled;
        long base;
    }

    /**
     * A private-drama purchase: paid is set only by markOrderPaid, and applied makes confirmPay
     * unlock the category and count the paid unlock only once.
     */
    static final class Order {
        String id, owner, priceType;
        long categoryId;
        double amount;
        int stage;
        boolean paid, applied;
    }

    static final class User {
        String id, nickname, avatar = "", umid = "";
        /**
         * Device identifiers as "kind:value" strings; newLogin finds a returning user when any one
         * of them matches.
         */
        final Set<String> devices = new HashSet<>();
        /**
         * Day 1 of the newbie sign-in window; signInStatus counts days from here.
         */
        LocalDate created = LocalDate.now();
        long coins;
        double cash;
        /**
         * boxState is 0 while time accrues and 1 while a big box waits; boxAcc holds the seconds
         * accrued toward the current round.
         */
        int opens, boxState, boxAcc, smallInCycle, paidUnlocks, dramaAds;
        long clicks;
        boolean allCategories;
        /**
         * openRecords and plays map record ids to start times; beats maps a heartbeat session id
         * to the time of its last heartbeat.
         */
        final Map<String, Long> openRecords = new HashMap<>(), plays = new HashMap<>(), beats = new HashMap<>();
        /**
         * Keyed by bump both as "date:key" for the day and as plain key for all time; count reads
         * one or the other.
         */
        final Map<String, Integer> counters = new HashMap<>();
        final Set<LocalDate> signed = new HashSet<>();
        /**
         * Red packets grabbed per day; streakStart and redPacket read runs of days with a nonzero
         * count.
         */
        final Map<LocalDate, Integer> grabs = new HashMap<>();
        /**
         * Claimed task keys; a daily task's key carries the date, so it can be claimed again on
         * each new day.
         */
        final Set<String> claimedTasks = new HashSet<>();
        /**
         * history and favorites hold the newest entry first, since putEntry inserts at index 0.
         */
        final List<Map<String, Object>> history = new LinkedList<>(), favorites = new LinkedList<>(), fanRequests = new ArrayList<>();
        final Set<Long> categories = new HashSet<>();
        /**
         * The latest reward of each kind; a new one replaces the old, so only the latest can be
         * doubled.
         */
        Reward searchReward, endingReward, exchangeReward;
        String lastExchange;
        Box bigBox;
    }

    /**
     * HTML escaping is off, so characters such as <, = and & are written as they are in JSON
     * replies.
     */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Matches name="value" pairs inside a tag; esc turns " into &quot;, so a value never holds a
     * raw quote that would end the match early.
     */
    private static final Pattern ATTR = Pattern.compile("([a-z-]+)=\"([^\"]*)\"");

    private final JsonObject seed, settings;
    /**
     * Path to handler; call looks in open first, so an open entry shadows an auth entry with the
     * same path.
     */
    private final Map<String, Function<Req, Object>> open = new HashMap<>(), auth = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    /**
     * Tokens are never removed: each login adds a new token, and earlier ones keep working for the
     * same user.
     */
    private final Map<String, User> byToken = new HashMap<>();
    /**
     * Ad ids already spent by any user on any reward; useAd and useAds allow each id to be spent
     * once on the whole server.
     */
    private final Set<String> usedAds = new HashSet<>();
    /**
     * Sync records per ad id, in first-seen order; syncing does not spend the ad id.
     */
    private final Map<String, List<JsonObject>> adRecords = new LinkedHashMap<>();
    private final List<JsonObject> behaviors = new ArrayList<>(), errorLogs = new ArrayList<>(), bullets = new ArrayList<>();
    /**
     * Search counts per site id for all time and under "date:siteId" for the day, both shown by
     * sites().
     */
    private final Map<String, Integer> siteSearches = new HashMap<>();
    /**
     * Every user's boxes by id; boxes are never removed, only marked claimed or doubled.
     */
    private final Map<String, Box> boxes = new LinkedHashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    /**
     * Newest exchange notices first, trimmed to five by exchange.
     */
    private final LinkedList<String> notices = new LinkedList<>();
    /**
     * One counter for many kinds of id (records, boxes, orders, sign-ins); each takes the next
     * value, so ids never repeat across kinds.
     */
    private long seq = 1000;

    Backend(JsonObject seed) {
        this.seed = seed;
        this.settings = seed.getAsJsonObject("settings");
        open.put("user/newLogin", this::newLogin);
        // Open, so a missing or stale token yields valid false rather than a login error;
        // isInitUmid is true when the user has no umid stored yet.
        open.put("user/loginValidAndUmid", r -> m("valid", r.user != null, "isInitUmid", r.user != null && r.user.umid.isEmpty()));
        auth.put("user/findUserInfo", r -> userInfo(r.user));
        auth.put("user/updateUserInfo", this::updateUserInfo);
        // bool also counts the day's extra play, so played may already equal max while bool is
        // still true; e.g. max 3, 3 plays and one extra grant gives true.
        auth.put("user/determineWhetherTheVideoCanBePlayed", r -> {
            int max = set("maxPlaysPerDay"), played = count(r.user, "play", true);
            return m("bool", played < playsAllowed(r.user), "max", String.valueOf(max), "played", String.valueOf(played));
        });
        open.put("system/getAllConfiguration", r -> m("sys", sysInfo(), "advertisement", config().get("advertisement")));
        open.put("system/loadingInitialSystemInfo", r -> sysInfo());
        auth.put("system/openApp", this::openApp);
        // The record is removed on close, so closing the same id a second time is refused.
        auth.put("system/closeApp", r -> {
            String id = r.str("recordsId");
            if (r.user.openRecords.remove(id) == null) throw refuse(400, "启动记录不存在");
            return id;
        });
        open.put("system/uploadUserErrorLogs", r -> store(errorLogs, r));
        // The seed's boxPage goes out as JSON text inside data, so the app gets it encoded as a
        // string.
        open.put("system/boxPageName", r -> GSON.toJson(seed.get("boxPage")));
        // Appends the body under its ad id and replies "id:count", e.g. the third sync of one id
        // replies with ":3" after that id.
        open.put("ad/syncAdRecord", r -> {
            String id = r.str("adUniqueId");
            if (id.isBlank()) throw refuse(400, "缺少广告唯一标识");
            adRecords.computeIfAbsent(id, k -> new ArrayList<>()).add(r.body);
            return id + ":" + adRecords.get(id).size();
        });
        open.put("behavior/add", r -> store(behaviors, r));
        auth.put("ad/oneAd", r -> m("bool", extraPlayOpen(r.user), "goldCoin", String.valueOf(set("oneAdCoins"))));
        // Needs no ad id: it only bumps extraPlay, and extraPlayOpen turns false after the first
        // grant of the day, so repeated callbacks are refused.
        auth.put("ad/incentiveCallback", r -> {
            if (!extraPlayOpen(r.user)) throw refuse(400, "暂无可领取的额外播放次数");
            bump(r.user, "extraPlay");
            return true;
        });
        open.put("video/home", r -> m("tabs", tabs(), "title", "影视", "sort", 0));
        open.put("video/filterCriteria", this::filterCriteria);
        open.put("video/pageFilteringResources", this::pageFiltering);
        open.put("video/app-source/list", r -> sites());
        auth.put("video/app-source/html", this::search);
        auth.put("video/searchReward/double", r -> doubleReward(r.user, r.user.searchReward, r.str("adUniqueId")));
        auth.put("video/app-source/episodes", this::episodes);
        auth.put("video/app-source/search-play", this::searchPlay);
        // Play record ids take the P prefix; endPlay needs this id back.
        auth.put("video/openPlay", r -> {
            String id = "P" + (++seq);
            r.user.plays.put(id, System.currentTimeMillis());
            return id;
        });
        // Each open play record can end once; ending it moves the title to the front of history
        // through putEntry.
        auth.put("video/endPlay", r -> {
            if (r.user.plays.remove(r.str("recordsId")) == null) throw refuse(400, "播放记录不存在");
            return putEntry(r.user.history, r);
        });
        auth.put("video/historyList", r -> page(r.user.history, (int) r.num("pageNo"), (int) r.num("pageSize")));
        auth.put("video/clearHistory", r -> { r.user.history.clear(); return true; });
        auth.put("video/addCollect", r -> putEntry(r.user.favorites, r));
        auth.put("video/favoriteList", r -> page(r.user.favorites, (int) r.num("pageNo"), (int) r.num("pageSize")));
        auth.put("video/deleteFavorites", r -> {
            // Several URLs may be joined with "---"; a URL listed twice makes Set.of throw, which
            // call reports as a 400 parameter error.
            Set<String> urls = Set.of(r.str("sourceUrl").split("---"));
            if (!r.user.favorites.removeIf(f -> urls.contains(f.get("sourceUrl")))) throw refuse(400, "没有要删除的收藏");
            return true;
        });
        auth.put("video/requestFan", r -> {
            String title = r.str("moviesTitle").trim();
            if (title.isEmpty()) throw refuse(400, "请输入片名");
            // Each request gets an F id and show "0"; the reply is the user's whole request list.
            r.user.fanRequests.add(m("id", "F" + (++seq), "title", title, "show", "0"));
            return r.user.fanRequests;
        });
        open.put("anime/randomRecommendation", r -> {
            // Shuffles the whole catalogue, then returns at most six titles.
            List<JsonObject> all = items(null);
            Collections.shuffle(all);
            return all.stream().limit(6).map(this::recommend).collect(Collectors.toList());
        });
        auth.put("bullet/sendBulletComments", r -> {
            String content = r.str("content").trim();
            // Length is checked after trimming and counts UTF-16 chars, against settings
            // bulletMaxLength.
            if (content.isEmpty() || content.length() > set("bulletMaxLength")) throw refuse(400, "弹幕内容需为1-" + set("bulletMaxLength") + "个字");
            JsonObject b = r.body.deepCopy();
            b.addProperty("userId", r.user.id);
            bullets.add(b);
            return true;
        });
        auth.put("video/unlock", this::unlock);
        // Doubles the ending reward that unlock stored and reshapes the reply like unlock's own.
        auth.put("video/unlock/endingReward/double", r -> {
            Map<String, Object> d = doubleReward(r.user, r.user.endingReward, r.str("adUniqueId"));
            return m("success", true, "needAd", false, "paidBy", "AD", "coins", d.get("coins"), "baseCoins", d.get("baseCoins"),
                    "doubledCoins", d.get("doubledCoins"), "totalCoins", d.get("totalCoins"), "rewardStatus", "DOUBLED");
        });
        auth.put("wangzhuan/profile", r -> m("userId", r.user.id, "nickname", r.user.nickname, "avatar", r.user.avatar,
                "coinBalance", r.user.coins, "cashBalance", r.user.cash, "newbieSignIn", signInStatus(r.user),
                "continuousRedPacket", redPacket(r.user), "extraTasks", tasks(r.user), "marqueeTexts", marquee()));
        auth.put("wangzhuan/signIn/claim", this::signIn);
        auth.put("wangzhuan/redPacket/grab", this::grab);
        auth.put("wangzhuan/exchange", this::exchange);
        // One reward per exchange: exchange clears exchangeReward and this sets it, so a second
        // call before the next exchange is refused; the ad id is spent before any coins are
        // credited.
        auth.put("wangzhuan/exchangeReward", r -> {
            User u = r.user;
            if (u.lastExchange == null) throw refuse(400, "请先兑换");
            if (u.exchangeReward != null) throw refuse(400, "本次兑换奖励已领取");
            useAd(r.str("adUniqueId"));
            long base = set("exchange.rewardCoins");
            u.coins += base;
            u.exchangeReward = new Reward(base);
            // doubledCoins shows what a doubling would give; only the base is credited here.
            return m("coins", base, "baseCoins", base, "doubledCoins", base * set("doubleMultiplier"), "totalCoins", base, "status", "REWARDED");
        });
        auth.put("wangzhuan/exchangeReward/double", r -> doubleReward(r.user, r.user.exchangeReward, r.str("adUniqueId")));
        auth.put("wangzhuan/extraTask/claim", this::claimTask);
        auth.put("treasureBox/status", r -> boxStatus(r.user));
        auth.put("treasureBox/resumeSmall", r -> boxStatus(r.user));
        // Forgets all heartbeat sessions, so the next heartbeat of any session only records its
        // time and accrues nothing.
        auth.put("treasureBox/exit", r -> { r.user.beats.clear(); return boxStatus(r.user); });
        auth.put("treasureBox/heartbeat", this::heartbeat);
        auth.put("treasureBox/claimSmall", r -> claimBox(r, false));
        auth.put("treasureBox/claimBig", r -> claimBox(r, true));
        auth.put("treasureBox/doubleSmall", r -> doubleBox(r, false));
        auth.put("treasureBox/doubleBig", r -> doubleBox(r, true));
        open.put("drama/taohaopian", r -> m("banners", list(drama().getAsJsonArray("banners")).stream().map(b -> m("id", b.get("id"),
                "imageUrl", "{base}img/banner" + b.get("id") + ".png", "sortOrder", b.get("sortOrder"), "jumpType", b.get("jumpType"),
                "dramaId", b.get("dramaId"))).collect(Collectors.toList()), "privatePosterImageUrl", drama().get("privatePosterImageUrl")));
        // dramaCount is the number of seed dramas whose categoryId equals this category's id.
        open.put("drama/privatePosterCategories", r -> list(drama().getAsJsonArray("categories")).stream().map(c -> m("id", c.get("id"),
                "name", c.get("name"), "imageUrl", "{base}img/category" + c.get("id") + ".png", "sortOrder", c.get("sortOrder"),
                "dramaCount", dramas(c.get("id").getAsLong()).size())).collect(Collectors.toList()));
        auth.put("drama/listByCategory", this::listByCategory);
        auth.put("drama/privateUnlock/click", this::clickUnlock);
        auth.put("drama/privateUnlock/unlockByAd", this::unlockByAd);
        auth.put("drama/privateUnlock/createOrder", this::createOrder);
        // Before markOrderPaid the reply says paid false and nothing changes; the first confirm
        // after payment unlocks the category, and later confirms only repeat the reply.
        auth.put("drama/privateUnlock/confirmPay", r -> {
            Order o = orders.get(r.str("orderId"));
            if (o == null || !o.owner.equals(r.user.id)) throw refuse(400, "订单不存在");
            if (o.paid && !o.applied) {
                o.applied = true;
                r.user.categories.add(o.categoryId);
                r.user.paidUnlocks++;
            }
            return m("paid", o.paid, "categoryUnlocked", o.paid, "categoryId", o.categoryId, "orderId", o.id);
        });
    }

    /** Runs one API call (path below api/) and returns the reply envelope as JSON text. */
    synchronized String call(String path, Map<String, String> headers, JsonObject body, Map<String, byte[]> parts) {
        Req r = new Req();
        r.headers = headers;
        r.body = body;
        r.parts = parts;
        // Tokens are 32 hex characters, so a request with no satoken header finds no user.
        r.user = byToken.get(headers.getOrDefault("satoken", ""));
        try {
            Function<Req, Object> h = open.get(path);
            // The inner assignment tries auth only when open has no handler; an auth path with no
            // user gives 5003 when no token was sent and 5001 when the token is unknown.
            if (h == null && (h = auth.get(path)) != null && r.user == null) {
                throw headers.getOrDefault("satoken", "").isEmpty() ? refuse(5003, "请先登录") : refuse(5001, "登录已失效，请重新登录");
            }
            if (h == null) throw refuse(404, "接口未开放: " + path);
            // Gson here leaves out map entries whose value is null, so a null handler result or
            // null field is omitted rather than written as null.
            return GSON.toJson(m("code", 200, "message", "success", "data", h.apply(r)));
        } catch (Refusal e) {
            return GSON.toJson(m("code", e.code, "message", e.getMessage()));
        } catch (RuntimeException e) {
            return GSON.toJson(m("code", 400, "message", "参数错误: " + e.getMessage()));
        }
    }

    /**
     * Not an API handler: marks an order paid so that a later confirmPay unlocks its category; an
     * unknown order number throws IllegalArgumentException to the caller.
     */
    synchronized void markOrderPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) throw new IllegalArgumentException("no such order: " + orderNo);
        o.paid = true;
    }

    // ---------------------------------------------------------------- user and system

    private Object newLogin(Req r) {
        // Builds "kind:value" ids from boxId, oaid, umiId and the deviceid header, skipping blank
        // ones; e.g. oaid "A" and header "D" give [oaid:A, dev:D].
        List<String> ids = new ArrayList<>();
        for (String[] k : new String[][]{{"box", r.str("boxId")}, {"oaid", r.str("oaid")}, {"umid", r.str("umiId")},
                {"dev", r.headers.getOrDefault("deviceid", "")}}) {
            if (!k[1].isBlank()) ids.add(k[0] + ":" + k[1]);
        }
        if (ids.isEmpty()) throw refuse(400, "缺少设备标识");
        // The first user sharing any id is reused; the new ids are then added, so a later login
        // matches on any identifier ever seen for that account.
        User u = users.stream().filter(x -> !Collections.disjoint(x.devices, ids)).findFirst().orElse(null);
        if (u == null) {
            u = new User();
            // User ids count up from 10001 in creation order, so the third user is 10003.
            u.id = String.valueOf(10001 + users.size());
            u.nickname = "用户" + u.id;
            users.add(u);
        }
        u.devices.addAll(ids);
        // A given umiId replaces the stored one; umInit tells the app whether the user still has
        // none.
        if (!r.str("umiId").isBlank()) u.umid = r.str("umiId");
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, u);
        return m("token", token, "riskStatus", "0", "riskId", "", "umInit", u.umid.isEmpty());
    }

    private Map<String, Object> userInfo(User u) {
        return m("id", u.id, "nickname", u.nickname, "avatarUrl", u.avatar, "balance", String.valueOf(u.coins), "status", "1",
                "riskStatus", "0", "showUserId", u.id, "signString", "");
    }

    private Object updateUserInfo(Req r) {
        String name = r.str("userName").trim();
        // Counts code points, so a character outside the BMP counts as one; e.g. with
        // nicknameMaxLength 10, ten emoji pass.
        int len = name.codePointCount(0, name.length());
        if (len < 1 || len > set("nicknameMaxLength")) throw refuse(400, "昵称需为1-" + set("nicknameMaxLength") + "个字");
        r.user.nickname = name;
        // A blank avatar keeps the stored one.
        if (!r.str("avatar").isBlank()) r.user.avatar = r.str("avatar");
        return name;
    }

    private Object openApp(Req r) {
        User u = r.user;
        long pointId = ++seq;
        u.openRecords.put(String.valueOf(pointId), System.currentTimeMillis());
        // The gift is paid only on the first open; from the second open on, needNewbieSignIn
        // reports whether today's sign-in is still open.
        int gift = ++u.opens == 1 ? set("firstOpenGiftCoins") : 0;
        u.coins += gift;
        boolean signIn = u.opens >= 2 && (Boolean) signInStatus(u).get("canSignToday");
        return m("pointId", pointId, "openCount", u.opens, "firstOpenGiftCoins", gift, "needNewbieSignIn", signIn);
    }

    private JsonObject config() { return seed.getAsJsonObject("config"); }

    private Object sysInfo() {
        return m("ad", config().get("ad"), "system", config().get("system"), "userAdConfigNormal", config().get("userAdConfigNormal"),
                "userAdConfigMember", config().get("userAdConfigMember"));
    }

    private Object store(List<JsonObject> into, Req r) {
        // An empty body is refused; the user id is stamped when logged in, and the reply is the
        // new list size as text, e.g. "1" after the first entry.
        if (r.body.size() == 0) throw refuse(400, "内容为空");
        JsonObject o = r.body.deepCopy();
        if (r.user != null) o.addProperty("userId", r.user.id);
        into.add(o);
        return String.valueOf(into.size());
    }

    // ---------------------------------------------------------------- catalogue, home and filter

    private List<JsonObject> items(String page) {
        // Catalogue entries of one page, or all when page is null, most viewed first; views are
        // read live, so counts raised by episodes() reorder later lists.
        return list(seed.getAsJsonArray("catalogue")).stream().filter(i -> page == null || i.get("page").getAsString().equals(page))
                .sorted((a, b) -> Long.compare(b.get("views").getAsLong(), a.get("views").getAsLong())).collect(Collectors.toList());
    }

    /**
     * Returns the seed's own catalogue object, so changes to it persist for later calls.
     */
    private JsonObject item(long id) {
        return list(seed.getAsJsonArray("catalogue")).stream().filter(i -> i.get("id").getAsLong() == id).findFirst()
                .orElseThrow(() -> refuse(400, "影片不存在"));
    }

    private static String status(JsonObject i) {
        // More than one episode gives 全N集, e.g. 24 gives 全24集; a single episode gives HD.
        int n = i.get("episodes").getAsInt();
        return n > 1 ? "全" + n + "集" : "HD";
    }

    private Map<String, Object> record(JsonObject i) {
        String id = i.get("id").getAsString();
        return m("id", id, "title", s(i, "title"), "subtitle", s(i, "desc"), "serialStatus", 1, "episodeTotal", s(i, "episodes"),
                "episodeLatest", s(i, "episodes"), "cornerLabel", status(i), "durationMinutes", s(i, "minutes"), "score", s(i, "score"),
                "director", s(i, "director"), "actors", s(i, "actors"), "page", s(i, "page"), "types", s(i, "types"),
                "releaseYear", s(i, "year"), "address", s(i, "address"), "description", s(i, "desc"), "showBool", "1",
                "imageUrl", "{base}img/cover" + id + ".png", "imageUrlW", "{base}img/wide" + id + ".png", "totalViews", s(i, "views"));
    }

    private Map<String, Object> recommend(JsonObject i) {
        String id = i.get("id").getAsString();
        return m("id", id, "title", s(i, "title"), "director", s(i, "director"), "actors", s(i, "actors"), "releaseYear", s(i, "year"),
                "region", s(i, "address"), "genres", s(i, "types"), "duration", s(i, "minutes"), "language", "国语",
                "description", s(i, "desc"), "imageUrl", "{base}img/cover" + id + ".png", "imageUrlW", "{base}img/wide" + id + ".png",
                "totalViews", s(i, "views"), "types", s(i, "types"), "showBool", "1");
    }

    private static Map<String, Object> movies(List<?> records) {
        // Wraps a full list as a single page: total and size are both its length, current and
        // pages are 1.
        return m("records", records, "total", records.size(), "size", records.size(), "current", 1, "pages", 1);
    }

    private List<Object> tabs() {
        // One entry per seed tab: carousels are its three most viewed titles, ranking lists all of
        // its titles, and each block category lists the titles whose types include it.
        List<Object> tabs = new ArrayList<>();
        int sort = 0;
        for (JsonObject t : list(seed.getAsJsonArray("tabs"))) {
            List<JsonObject> page = items(s(t, "tabName"));
            List<Object> blocks = new ArrayList<>();
            for (JsonObject b : list(t.getAsJsonArray("blocks"))) {
                List<Object> cats = new ArrayList<>();
                for (JsonElement c : b.getAsJsonArray("categories")) {
                    cats.add(m("subtitle", c.getAsString(), "movies", movies(page.stream().filter(i -> types(i).contains(c.getAsString()))
                            .map(this::record).collect(Collectors.toList()))));
                }
                // Block ids are the tab id and the block's position, e.g. tab "2" gives "2-0",
                // "2-1".
                blocks.add(m("id", s(t, "tabId") + "-" + blocks.size(), "blockTitle", s(b, "title"), "sort", blocks.size(), "categories", cats));
            }
            // sort++ == 0 holds only for the first tab, so only it is defaultSelected.
            tabs.add(m("tabId", s(t, "tabId"), "tabName", s(t, "tabName"), "tabCode", s(t, "tabCode"), "sort", sort, "defaultSelected", sort++ == 0 ? 1 : 0,
                    "carousels", page.stream().limit(3).map(i -> m("title", s(i, "title"), "imageUrl", "{base}img/wide" + i.get("id") + ".png"))
                            .collect(Collectors.toList()),
                    "ranking", m("rankingId", s(t, "tabId"), "blockTitle", "热播榜", "movies", movies(page.stream().map(this::record).collect(Collectors.toList()))),
                    "kingkongBlocks", blocks));
        }
        return tabs;
    }

    /**
     * Splits on commas without trimming, so "a, b" gives " b", which does not match "b".
     */
    private static List<String> types(JsonObject i) { return List.of(s(i, "types").split(",")); }

    private Object filterCriteria(Req r) {
        List<JsonObject> tabList = list(seed.getAsJsonArray("tabs"));
        // An unknown or missing title gives a null page, so the option lists are built from the
        // whole catalogue.
        String page = tabList.stream().map(t -> s(t, "tabName")).filter(n -> n.equals(r.str("title"))).findFirst().orElse(null);
        List<JsonObject> all = items(page);
        List<Object> pages = new ArrayList<>();
        for (JsonObject t : tabList) pages.add(m("id", s(t, "tabId"), "title", s(t, "tabName"), "sort", String.valueOf(pages.size())));
        List<Object> classes = new ArrayList<>(List.of(m("classTitle", "全部")));
        // Each list starts with 全部; types and addresses follow in first-seen order over the
        // views-sorted titles.
        all.stream().flatMap(i -> types(i).stream()).distinct().forEach(c -> classes.add(m("classTitle", c)));
        List<Object> addresses = new ArrayList<>(List.of(m("address", "全部")));
        all.stream().map(i -> s(i, "address")).distinct().forEach(a -> addresses.add(m("address", a)));
        List<Object> years = new ArrayList<>(List.of(m("id", "0", "year", "全部", "sort", "0")));
        // Years are distinct and sorted descending as strings; sort is the position taken before
        // adding, so the newest year gets "1" after 全部 at "0".
        all.stream().map(i -> s(i, "year")).distinct().sorted(Collections.reverseOrder())
                .forEach(y -> years.add(m("id", y, "year", y, "sort", String.valueOf(years.size()))));
        return m("pageList", pages, "classList", classes, "addList", addresses, "yearList", years);
    }

    private Object pageFiltering(Req r) {
        // Each filter is skipped when its value is empty or 全部 (see any); matches are then paged.
        List<Object> found = items(null).stream()
                .filter(i -> any(r.str("dongman")) || s(i, "page").equals(r.str("dongman")))
                .filter(i -> any(r.str("classTitle")) || types(i).contains(r.str("classTitle")))
                .filter(i -> any(r.str("address")) || s(i, "address").equals(r.str("address")))
                .filter(i -> any(r.str("year")) || s(i, "year").equals(r.str("year")))
                .map(i -> m("id", i.get("id").getAsString(), "title", s(i, "title"), "imageUrl", "{base}img/cover" + i.get("id") + ".png",
                        "types", s(i, "types"), "score", s(i, "score")))
                .collect(Collectors.toList());
        Map<String, Object> p = page(found, (int) r.num("pageNo"), (int) r.num("pageSize"));
        // page writes the same sublist under records and list; this reply keeps only records.
        p.remove("list");
        return p;
    }

    private static boolean any(String v) { return v.isEmpty() || v.equals("全部"); }

    private static Map<String, Object> page(List<?> all, int no, int size) {
        // Page numbers start at 1, and a size of 0 or less becomes 10. Example: 23 items, page 3,
        // size 10 gives from 20, records 20 to 22 and pages (23 + 9) / 10 = 3; a page past the end
        // is empty.
        no = Math.max(no, 1);
        size = size <= 0 ? 10 : size;
        int from = Math.min((no - 1) * size, all.size());
        // Copies the slice, so later changes to the source list do not show in the reply.
        List<?> sub = new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
        return m("total", all.size(), "records", sub, "list", sub, "size", size, "current", no, "pages", (all.size() + size - 1) / size);
    }

    // ---------------------------------------------------------------- source sites: pages served, then parsed back

    private JsonObject site(String id) {
        return list(seed.getAsJsonArray("sites")).stream().filter(x -> s(x, "id").equals(id)).findFirst()
                .orElseThrow(() -> refuse(400, "影视源不存在"));
    }

    private List<Object> sites() {
        String today = LocalDate.now() + ":";
        // searchUrl holds a #{title} slot for the app to fill; sumNumber is the site's all-time
        // count and todayNumber the count under today's date-prefixed key.
        return list(seed.getAsJsonArray("sites")).stream().map(x -> m("id", s(x, "id"), "title", s(x, "title"), "show", "1",
                "searchUrl", "{base}site/" + s(x, "id") + "/search?wd=#{title}",
                "sumNumber", String.valueOf(siteSearches.getOrDefault(s(x, "id"), 0)),
                "todayNumber", String.valueOf(siteSearches.getOrDefault(today + s(x, "id"), 0)))).collect(Collectors.toList());
    }

    private static boolean onSite(JsonObject i, String site) {
        // A title with no sites list appears on every site.
        return !i.has("sites") || list(i.getAsJsonArray("sites"), JsonElement::getAsString).contains(site);
    }

    private static String attrs(Object... kv) {
        StringBuilder b = new StringBuilder();
        // Writes pairs as escaped data- attributes, e.g. ("id", 7) gives data-id="7"; tags() drops
        // the data- prefix when reading them back.
        for (int i = 0; i < kv.length; i += 2) b.append(" data-").append(kv[i]).append("=\"").append(esc(String.valueOf(kv[i + 1]))).append('"');
        return b.toString();
    }

    private static String itemAttrs(String site, JsonObject i) {
        // The attributes that search and episodes read back through tags() and info(), so their
        // names must match on both sides.
        return attrs("id", i.get("id"), "link", "{base}site/" + site + "/detail/" + i.get("id"), "img", "{base}img/cover" + i.get("id") + ".png",
                "name", s(i, "title"), "score", s(i, "score"), "actors", s(i, "actors"), "type", s(i, "types"), "status", status(i),
                "desc", s(i, "desc"));
    }

    /** GET site/{site}/search?wd= : the search page of a source site. */
    synchronized String searchPage(String siteId, String kw) {
        JsonObject site = site(siteId);
        String k = kw.trim();
        StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(s(site, "title")) + " 搜索 "
                + esc(k) + "</title></head>\n<body>\n<ul class=\"results\">\n");
        for (JsonObject i : items(null)) {
            String t = s(i, "title");
            // A blank keyword lists nothing; otherwise a title matches when either contains the
            // other, e.g. keyword "Star" matches "Star Trek" and "Star Trek II" also matches it.
            if (!k.isEmpty() && onSite(i, siteId) && (t.contains(k) || k.contains(t))) {
                b.append("<li class=\"item\"").append(itemAttrs(siteId, i)).append(">\n  <img src=\"{base}img/cover").append(i.get("id"))
                        .append(".png\">\n  <h3>").append(esc(t)).append("</h3>\n</li>\n");
            }
        }
        return b.append("</ul>\n</body></html>\n").toString();
    }

    /** GET site/{site}/detail/{id} : a title's page with its play lines and episode links. */
    synchronized String detailPage(String siteId, long id) {
        JsonObject site = site(siteId), i = item(id);
        StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(s(i, "title"))
                + "</title></head>\n<body>\n<div class=\"detail\"" + itemAttrs(siteId, i) + "><h1>" + esc(s(i, "title")) + "</h1></div>\n");
        JsonArray lines = site.getAsJsonArray("lines");
        // Lines are numbered from 1 in the site's order; every line links every episode, labelled
        // 第N集, or 正片 for a single-episode title.
        for (int l = 1; l <= lines.size(); l++) {
            b.append("<div class=\"line\" data-source=\"").append(esc(lines.get(l - 1).getAsString())).append("\">");
            int n = i.get("episodes").getAsInt();
            for (int e = 1; e <= n; e++) {
                b.append("<a class=\"ep\" href=\"{base}site/").append(siteId).append("/play/").append(id).append('/').append(l).append('/')
                        .append(e).append("\">").append(n > 1 ? "第" + e + "集" : "正片").append("</a>");
            }
            b.append("</div>\n");
        }
        return b.append("</body></html>\n").toString();
    }

    /** GET site/{site}/play/{id}/{line}/{episode} : an episode page holding the media address. */
    synchronized String playPage(String siteId, long id, int line, int ep) {
        // Only checks that the site exists; the episode must lie between 1 and the title's episode
        // count.
        site(siteId);
        JsonObject i = item(id);
        if (ep < 1 || ep > i.get("episodes").getAsInt()) throw refuse(404, "no such episode");
        // The media path starts with the length in seconds, minutes times 60, e.g. 45 minutes
        // gives media/2700/ followed by v, id, line and episode.
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(s(i, "title")) + " " + ep + "</title></head>\n<body>\n"
                + "<video id=\"player\" controls src=\"{base}media/" + i.get("minutes").getAsInt() * 60 + "/v" + id + "-" + line + "-" + ep
                + ".m3u8\"></video>\n</body></html>\n";
    }

    private static String html(Req r) {
        byte[] b = r.parts.getOrDefault("html", new byte[0]);
        // Bytes beginning with the gzip magic 1f 8b are unpacked first; a missing html part reads
        // as empty text.
        if (b.length > 2 && (b[0] & 0xff) == 0x1f && (b[1] & 0xff) == 0x8b) {
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(b))) {
                b = in.readAllBytes();
            } catch (IOException e) {
                throw refuse(400, "页面数据无法解压");
            }
        }
        return new String(b, StandardCharsets.UTF_8);
    }

    private static List<Map<String, String>> tags(String html, String open) {
        List<Map<String, String>> out = new ArrayList<>();
        // Finds each tag starting with the given opening text and maps its remaining attributes
        // with the data- prefix dropped and entities undone, e.g. <li class="item" data-id="7">
        // gives {id=7}; esc turns > into &gt;, so a value never ends the tag early.
        Matcher t = Pattern.compile(Pattern.quote(open) + "([^>]*)>").matcher(html);
        while (t.find()) {
            Map<String, String> a = new HashMap<>();
            Matcher m = ATTR.matcher(t.group(1));
            while (m.find()) a.put(m.group(1).replaceFirst("^data-", ""), unesc(m.group(2)));
            out.add(a);
        }
        return out;
    }

    private static Map<String, Object> info(Map<String, String> a) {
        // Renames the parsed item attributes to the field names the app reads.
        return m("score", a.get("score"), "actors", a.get("actors"), "type", a.get("type"), "update_status", a.get("status"),
                "description", a.get("desc"));
    }

    private Object search(Req r) {
        User u = r.user;
        String kw = r.part("searchKeyword").trim(), ad = r.part("adUniqueId");
        if (kw.isEmpty()) throw refuse(400, "请输入搜索关键词");
        String paidBy = null;
        Long reward = null, doubled = null, deduct = null;
        // Free up to search.freePerDay searches a day; beyond that an ad id pays and credits
        // search.rewardCoins, else search.costCoins comes off the balance, else 520 is returned.
        // Example: free 3, fourth search, no ad, 5 coins against cost 10 gives 520.
        if (count(u, "search", true) >= set("search.freePerDay")) {
            if (!ad.isBlank()) {
                useAd(ad);
                reward = (long) set("search.rewardCoins");
                doubled = reward * set("doubleMultiplier");
                u.coins += reward;
                // Stored so video/searchReward/double can double it once.
                u.searchReward = new Reward(reward);
                paidBy = "AD";
            } else if (u.coins >= set("search.costCoins")) {
                deduct = (long) set("search.costCoins");
                u.coins -= deduct;
                paidBy = "COIN";
            } else {
                throw refuse(520, "今日免费搜索次数已用完，看广告解锁搜索");
            }
        }
        // Counted only after the search is paid for; a refused search leaves the day's count
        // unchanged.
        bump(u, "search");
        siteSearches.merge(r.part("sourceId"), 1, Integer::sum);
        siteSearches.merge(LocalDate.now() + ":" + r.part("sourceId"), 1, Integer::sum);
        // Results come from the HTML the app posts back, not from the catalogue, so whatever page
        // the app fetched decides them.
        List<Object> results = tags(html(r), "<li class=\"item\"").stream().map(a -> m("detail_link", a.get("link"), "img_url", a.get("img"),
                "name", a.get("name"), "info", info(a))).collect(Collectors.toList());
        // On a free search paidBy and the coin fields are null and so are left out of the reply.
        return m("count", results.size(), "results", results, "search_keyword", kw, "searchPaidBy", paidBy, "searchRewardCoins", reward,
                "searchDoubledCoins", doubled, "searchDeductCoins", deduct);
    }

    private Object episodes(Req r) {
        String html = html(r);
        // The first detail div gives the title's attributes; a page without one is refused before
        // any lines are read.
        List<Map<String, String>> d = tags(html, "<div class=\"detail\"");
        if (d.isEmpty()) throw refuse(400, "未能解析详情页");
        List<Object> lines = new ArrayList<>();
        // DOTALL with a lazy group, so each line's content ends at its first </div>; lines with no
        // episode links are dropped and no lines at all is refused.
        Matcher l = Pattern.compile("<div class=\"line\" data-source=\"([^\"]*)\">(.*?)</div>", Pattern.DOTALL).matcher(html);
        while (l.find()) {
            List<Object> eps = new ArrayList<>();
            Matcher e = Pattern.compile("<a class=\"ep\" href=\"([^\"]*)\">([^<]*)</a>").matcher(l.group(2));
            while (e.find()) eps.add(m("number", unesc(e.group(2)), "url", unesc(e.group(1))));
            if (!eps.isEmpty()) lines.add(m("source", unesc(l.group(1)), "episodes", eps));
        }
        if (lines.isEmpty()) throw refuse(400, "未解析到剧集");
        Map<String, String> a = d.get(0);
        JsonObject i = item(Long.parseLong(a.get("id")));
        // Raises views on the seed's own catalogue object, so every parsed detail page moves the
        // title up in later lists.
        i.addProperty("views", i.get("views").getAsLong() + 1);
        String url = r.part("sourceUrl");
        return m("name", a.get("name"), "img_url", a.get("img"), "detail_link", url, "info", info(a),
                "collect", r.user.favorites.stream().anyMatch(f -> url.equals(f.get("sourceUrl"))), "sources", lines);
    }

    private Object searchPlay(Req r) {
        int max = set("maxPlaysPerDay");
        // Checked before parsing; the message shows the plain daily maximum, not the allowance
        // with the extra play.
        if (count(r.user, "play", true) >= playsAllowed(r.user)) throw refuse(510, "今日可播放次数已用完(" + max + ")");
        // Needs whitespace before src, as in playPage's video tag; only a found address bumps the
        // play count.
        Matcher v = Pattern.compile("<video[^>]*\\ssrc=\"([^\"]+)\"").matcher(html(r));
        if (!v.find()) throw refuse(400, "未解析到播放地址");
        bump(r.user, "play");
        return unesc(v.group(1));
    }

    /** The day's plays: the set number, and one more once the day's one-ad extra play is granted. */
    private int playsAllowed(User u) { return set("maxPlaysPerDay") + count(u, "extraPlay", true); }

    /** The day's plays are used up and the day's extra play (one rewarded ad) is not yet had. */
    private boolean extraPlayOpen(User u) { return count(u, "play", true) >= set("maxPlaysPerDay") && count(u, "extraPlay", true) == 0; }

    private Object putEntry(List<Map<String, Object>> into, Req r) {
        String url = r.str("sourceUrl");
        if (url.isBlank()) throw refuse(400, "缺少影片链接");
        // Any entry with the same sourceUrl is removed first, so the list holds each URL once,
        // newest first, with a fresh id.
        into.removeIf(x -> url.equals(x.get("sourceUrl")));
        into.add(0, m("id", String.valueOf(++seq), "sourceId", r.str("sourceId"), "sourceUrl", url, "sourceTitle", r.str("sourceTitle"),
                "sourceImg", r.str("sourceImg"), "sourceIndex", r.str("sourceIndex"), "sourceEisodese", r.str("sourceEisodese"), "select", false));
        return true;
    }

    private Object unlock(Req r) {
        User u = r.user;
        int pos = (int) r.num("currentPosition"), total = (int) r.num("totalDuration"), start = set("unlock.startThresholdSec");
        int remain = set("unlock.endingRemainSec");
        // Two unlock points: the start, from startThresholdSec on, and the ending, the last
        // endingRemainSec seconds of videos longer than both together. Example with 300 and 120:
        // total 1000 makes 880 on the ending; total 400 has no ending, and 350 there is a start
        // unlock.
        boolean ending = total > start + remain && pos >= total - remain;
        if (!ending && pos < start) throw refuse(400, "当前位置无需解锁");
        String ad = r.str("adUniqueId");
        if (ad.isBlank()) {
            long cost = set(ending ? "unlock.endingCostCoins" : "unlock.startCostCoins");
            // Without an ad id it pays in coins, or replies needAd true (not an error) when the
            // balance is short; coin payment earns nothing.
            if (u.coins < cost) return m("success", false, "needAd", true);
            u.coins -= cost;
            return m("success", true, "needAd", false, "paidBy", "COIN", "costCoin", cost);
        }
        // With an ad id a start unlock only spends the ad; an ending unlock also credits
        // endingRewardCoins and stores it for doubling.
        useAd(ad);
        if (!ending) return m("success", true, "needAd", false, "paidBy", "AD");
        long base = set("unlock.endingRewardCoins");
        u.coins += base;
        u.endingReward = new Reward(base);
        return m("success", true, "needAd", false, "paidBy", "AD", "coins", base, "baseCoins", base,
                "doubledCoins", base * set("doubleMultiplier"), "totalCoins", base, "rewardStatus", "REWARDED");
    }

    /** Doubles a reward once, with an unused ad id: credits the extra coins. */
    private Map<String, Object> doubleReward(User u, Reward w, String ad) {
        if (w == null) throw refuse(400, "没有可翻倍的奖励");
        if (w.doubled) throw refuse(400, "奖励已翻倍");
        // The refusals come before useAd, so a refused doubling keeps the ad id unspent.
        useAd(ad);
        // Example with base 50 and multiplier 2: full is 100, 50 more coins are credited and
        // totalCoins is 100.
        long full = w.base * set("doubleMultiplier");
        u.coins += full - w.base;
        w.doubled = true;
        bump(u, "double");
        return m("coins", full - w.base, "baseCoins", w.base, "doubledCoins", full, "totalCoins", full, "status", "DOUBLED");
    }

    // ---------------------------------------------------------------- earn

    private Map<String, Object> signInStatus(User u) {
        JsonArray ads = settings.getAsJsonObject("signIn").getAsJsonArray("adCounts"), coins = settings.getAsJsonObject("signIn").getAsJsonArray("coins");
        LocalDate today = LocalDate.now();
        // Day 1 is the creation day and the window lasts as many days as adCounts has entries;
        // e.g. a user created three days ago is on day 4.
        int idx = (int) ChronoUnit.DAYS.between(u.created, today) + 1;
        boolean in = idx >= 1 && idx <= ads.size();
        List<Object> days = new ArrayList<>();
        for (int i = 1; i <= ads.size(); i++) {
            // Day status: 1 signed, 2 past and missed, 3 today and unsigned, 4 still to come.
            int st = u.signed.contains(u.created.plusDays(i - 1)) ? 1 : i < idx ? 2 : i == idx ? 3 : 4;
            days.add(m("dayIndex", i, "status", st, "adCount", ads.get(i - 1), "coinReward", coins.get(i - 1)));
        }
        // Outside the window currentDayIndex is null and so left out of the reply, and both today
        // values are 0.
        return m("inActivityWindow", in, "currentDayIndex", in ? idx : null, "canSignToday", in && !u.signed.contains(today),
                "todayAdCountRequired", in ? ads.get(idx - 1).getAsInt() : 0, "todayCoinReward", in ? coins.get(idx - 1).getAsInt() : 0, "days", days);
    }

    private Object signIn(Req r) {
        User u = r.user;
        Map<String, Object> st = signInStatus(u);
        if (!(Boolean) st.get("inActivityWindow")) throw refuse(400, "仅限新人首周签到");
        if (!(Boolean) st.get("canSignToday")) throw refuse(400, "今日已签到");
        // The window and today's state are checked first; ad ids are spent only when enough fresh
        // ones are given, and a missing list passes only when the day needs no ads.
        useAds(r.body.getAsJsonArray("adUniqueIds"), (Integer) st.get("todayAdCountRequired"));
        u.signed.add(LocalDate.now());
        int coins = (Integer) st.get("todayCoinReward");
        u.coins += coins;
        return m("signRecordId", "S" + (++seq), "signDayIndex", st.get("currentDayIndex"), "coinReward", coins);
    }

    private LocalDate streakStart(User u) {
        LocalDate d = LocalDate.now();
        // Start of the current run of days with grabs; with no grab today or yesterday a new run
        // starts today.
        if (u.grabs.getOrDefault(d, 0) == 0 && u.grabs.getOrDefault(d.minusDays(1), 0) == 0) return d;
        // Otherwise the walk starts at today, or yesterday when today has none, and goes back
        // while the day before has grabs; e.g. grabs yesterday and the two days before, none
        // today, start three days ago.
        if (u.grabs.getOrDefault(d, 0) == 0) d = d.minusDays(1);
        while (u.grabs.getOrDefault(d.minusDays(1), 0) > 0) d = d.minusDays(1);
        return d;
    }

    private Map<String, Object> redPacket(User u) {
        LocalDate today = LocalDate.now(), start = streakStart(u);
        // Seven-day cycles from the streak start: a streak begun 9 days ago gives a cycle begun 2
        // days ago, with today as day 3 and streakDay 10.
        LocalDate cycle = start.plusDays(ChronoUnit.DAYS.between(start, today) / 7 * 7);
        int limit = set("redPacket.dailyLimit"), todayCount = u.grabs.getOrDefault(today, 0);
        List<Object> days = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            LocalDate d = cycle.plusDays(i - 1);
            int c = u.grabs.getOrDefault(d, 0);
            // Past days show 1 when grabbed and 2 when not; today shows 3 and later days 4.
            days.add(m("dayIndex", i, "status", d.isBefore(today) ? (c > 0 ? 1 : 2) : d.equals(today) ? 3 : 4, "grabCount", c, "dailyLimit", limit));
        }
        return m("streakDay", ChronoUnit.DAYS.between(start, today) + 1, "todayGrabCount", todayCount, "dailyAdLimit", limit,
                "coinRewardPerGrab", set("redPacket.coinsPerGrab"), "canGrabToday", todayCount < limit, "days", days);
    }

    private Object grab(Req r) {
        User u = r.user;
        LocalDate today = LocalDate.now();
        // The limit is checked before the ad id is spent, so a refused grab keeps it.
        if (u.grabs.getOrDefault(today, 0) >= set("redPacket.dailyLimit")) throw refuse(400, "今日抢红包已达上限");
        useAd(r.str("adUniqueId"));
        u.grabs.merge(today, 1, Integer::sum);
        int coins = set("redPacket.coinsPerGrab");
        u.coins += coins;
        bump(u, "grab");
        // Status is computed after the grab, so todayGrabCount already includes it.
        Map<String, Object> st = redPacket(u);
        return m("grabRecordId", "G" + (++seq), "streakDay", st.get("streakDay"), "coinReward", coins, "todayGrabCount", st.get("todayGrabCount"),
                "canGrabToday", st.get("canGrabToday"));
    }

    private Object exchange(Req r) {
        User u = r.user;
        // Only whole blocks convert and the remainder stays. Example: blockCoins 1000, blockCash
        // 0.5 and 2750 coins give 2 blocks, 1.0 cash and 750 coins left.
        long block = set("exchange.blockCoins"), blocks = u.coins / block;
        if (blocks < 1) throw refuse(400, "满" + block + "金币才可兑换");
        double cash = Math.round(blocks * settings.getAsJsonObject("exchange").get("blockCash").getAsDouble() * 100) / 100.0;
        u.coins -= blocks * block;
        // The balance is rounded to cents after each exchange, so repeated small amounts do not
        // gather float noise.
        u.cash = Math.round((u.cash + cash) * 100) / 100.0;
        u.lastExchange = "E" + (++seq);
        // Clears the last reward, so this exchange's reward can be claimed once.
        u.exchangeReward = null;
        notices.addFirst("用户" + u.id + "成功兑换" + cash + "元");
        if (notices.size() > 5) notices.removeLast();
        return m("exchangeId", u.lastExchange, "consumedCoins", blocks * block, "gainedCash", cash, "availableCoinAfter", u.coins,
                "availableCashAfter", u.cash);
    }

    private List<String> marquee() {
        // Recent exchange notices come first, then the seed's fixed texts.
        List<String> all = new ArrayList<>(notices);
        list(seed.getAsJsonArray("marqueeTexts"), JsonElement::getAsString).forEach(all::add);
        return all;
    }

    private List<Object> tasks(User u) {
        List<Object> out = new ArrayList<>();
        for (JsonObject t : list(seed.getAsJsonArray("extraTasks"))) {
            // taskType 1 marks a daily task: its progress is the day's counter and its claim key
            // carries the date; other tasks use the all-time counter.
            boolean daily = t.get("taskType").getAsInt() == 1, granted = u.claimedTasks.contains(taskKey(t, daily));
            int need = t.get("completionCount").getAsInt(), progress = count(u, s(t, "counter"), daily);
            // Progress is capped at completionCount in the reply; status is HIDDEN once claimed,
            // CLAIMABLE when reached and UNFINISHED otherwise.
            out.add(m("taskKey", s(t, "taskKey"), "taskName", s(t, "taskName"), "taskType", t.get("taskType"), "completionCount", need,
                    "rewardCoins", t.get("rewardCoins"), "progressCount", Math.min(progress, need), "completed", progress >= need,
                    "rewardGranted", granted, "status", granted ? "HIDDEN" : progress >= need ? "CLAIMABLE" : "UNFINISHED"));
        }
        return out;
    }

    /**
     * Claiming a daily task blocks only the same day's key, so it can be claimed again the next
     * day.
     */
    private static String taskKey(JsonObject t, boolean daily) { return (daily ? LocalDate.now() + ":" : "") + s(t, "taskKey"); }

    private Object claimTask(Req r) {
        User u = r.user;
        // Checked in order: the task exists, is not yet claimed, and its counter has reached
        // completionCount.
        JsonObject t = list(seed.getAsJsonArray("extraTasks")).stream().filter(x -> s(x, "taskKey").equals(r.str("taskKey"))).findFirst()
                .orElseThrow(() -> refuse(400, "任务不存在"));
        boolean daily = t.get("taskType").getAsInt() == 1;
        if (u.claimedTasks.contains(taskKey(t, daily))) throw refuse(400, "奖励已领取");
        if (count(u, s(t, "counter"), daily) < t.get("completionCount").getAsInt()) throw refuse(400, "任务未完成");
        u.claimedTasks.add(taskKey(t, daily));
        u.coins += t.get("rewardCoins").getAsInt();
        return m("taskKey", s(t, "taskKey"), "coinReward", t.get("rewardCoins").getAsInt());
    }

    // ---------------------------------------------------------------- treasure box

    private Map<String, Object> boxStatus(User u) {
        int round = set("treasureBox.roundDurationSec");
        // Small boxes issued to the user and not yet claimed; a big box is reported only through
        // pendingBox.
        List<String> ready = boxes.values().stream().filter(b -> b.owner.equals(u.id) && !b.big && !b.claimed).map(b -> b.id).collect(Collectors.toList());
        // progressPercent uses integer division capped at 100, e.g. 45 of 60 seconds gives 75.
        return m("state", u.boxState, "roundDurationSec", round, "accumulatedSec", u.boxAcc, "progressPercent", Math.min(100, u.boxAcc * 100 / round),
                "smallBoxCountInCycle", u.smallInCycle, "smallBoxCountBeforeBig", set("treasureBox.smallBoxCountBeforeBig"),
                "canAccumulate", u.boxState == 0, "pendingBox", u.bigBox == null ? null : m("boxInstanceId", u.bigBox.id, "canClaim", true,
                        "canDouble", false, "hintText", "看广告领取大宝箱"), "readySmallBoxIds", ready, "pendingSmallBoxCount", ready.size());
    }

    private Object heartbeat(Req r) {
        User u = r.user;
        long now = System.currentTimeMillis();
        // The first heartbeat of a session only records its time; time accrues from the gap to the
        // previous beat of the same session.
        Long last = u.beats.put(r.str("sessionId").isEmpty() ? "-" : r.str("sessionId"), now);
        int round = set("treasureBox.roundDurationSec"), event = 0;
        Box issued = null;
        if (r.body.has("isPlaying") && r.body.get("isPlaying").getAsBoolean() && u.boxState == 0 && last != null) {
            // Whole seconds, at least 0 and at most maxBeatSec; with maxBeatSec 30, beats 12.8 s
            // apart add 12 and beats 90 s apart add 30.
            u.boxAcc += (int) Math.min(set("treasureBox.maxBeatSec"), Math.max(0, (now - last) / 1000));
            // A finished round issues a small box unless smallBoxCountBeforeBig small ones came
            // this cycle, e.g. with 4 the fifth round gives the big box; seconds beyond the round
            // are dropped.
            if (u.boxAcc >= round) {
                boolean big = u.smallInCycle >= set("treasureBox.smallBoxCountBeforeBig");
                issued = new Box();
                issued.id = "B" + (++seq);
                issued.owner = u.id;
                issued.big = big;
                issued.base = set(big ? "treasureBox.bigCoins" : "treasureBox.smallCoins");
                boxes.put(issued.id, issued);
                event = big ? 2 : 1;
                if (big) {
                    u.bigBox = issued;
                    // A big box stops accrual: state 1 and accrued time held at the round until
                    // claimBox resets both.
                    u.boxState = 1;
                    u.boxAcc = round;
                } else {
                    u.smallInCycle++;
                    u.boxAcc = 0;
                }
            }
        }
        Map<String, Object> s = boxStatus(u);
        s.remove("smallBoxCountBeforeBig");
        // event is 0 with no box, 1 for a small box and 2 for a big one.
        s.put("event", event);
        s.put("boxInstanceId", issued == null ? null : issued.id);
        s.put("rewardCoins", issued == null ? null : issued.base);
        s.put("hintText", u.boxState == 1 ? "大宝箱已就绪" : "再看" + (round - u.boxAcc) + "秒开宝箱");
        return s;
    }

    private Box box(Req r, boolean big) {
        Box b = boxes.get(r.str("boxInstanceId"));
        // Refuses unless the box exists, belongs to the caller and has the size the endpoint
        // handles.
        if (b == null || !b.owner.equals(r.user.id) || b.big != big) throw refuse(400, "宝箱不存在");
        return b;
    }

    private Map<String, Object> boxReply(User u, Box b) {
        long full = b.base * set("doubleMultiplier");
        // totalCoins is the base until doubled, then base times doubleMultiplier.
        return m("boxInstanceId", b.id, "baseCoins", b.base, "doubledCoins", full, "totalCoins", b.doubled ? full : b.base,
                "canDouble", !b.doubled, "state", u.boxState, "canAccumulate", u.boxState == 0, "smallBoxCountInCycle", u.smallInCycle,
                "pendingSmallBoxCount", boxStatus(u).get("pendingSmallBoxCount"));
    }

    private Object claimBox(Req r, boolean big) {
        User u = r.user;
        Box b = box(r, big);
        if (b.claimed) throw refuse(400, "宝箱已领取");
        // Small boxes are claimed free; a big box spends an ad id and its claim resets the cycle
        // to state 0, no accrued time and no small boxes.
        if (big) useAd(r.str("adUniqueId"));
        b.claimed = true;
        u.coins += b.base;
        bump(u, big ? "bigBox" : "smallBox");
        if (big) {
            u.bigBox = null;
            u.boxState = 0;
            u.boxAcc = 0;
            u.smallInCycle = 0;
        }
        return boxReply(u, b);
    }

    private Object doubleBox(Req r, boolean big) {
        Box b = box(r, big);
        // A box must be claimed before doubling; the extra is base times multiplier minus one,
        // e.g. base 20 and multiplier 2 credit 20 more.
        if (!b.claimed) throw refuse(400, "请先领取宝箱");
        if (b.doubled) throw refuse(400, "宝箱已翻倍");
        useAd(r.str("adUniqueId"));
        b.doubled = true;
        r.user.coins += b.base * (set("doubleMultiplier") - 1);
        bump(r.user, "double");
        return boxReply(r.user, b);
    }

    // ---------------------------------------------------------------- private dramas

    private JsonObject drama() { return seed.getAsJsonObject("drama"); }

    private List<JsonObject> dramas(long category) {
        return list(drama().getAsJsonArray("dramas")).stream().filter(d -> d.get("categoryId").getAsLong() == category).collect(Collectors.toList());
    }

    private JsonObject category(long id) {
        return list(drama().getAsJsonArray("categories")).stream().filter(c -> c.get("id").getAsLong() == id).findFirst()
                .orElseThrow(() -> refuse(400, "分类不存在"));
    }

    private boolean unlocked(User u, long category) { return u.allCategories || u.categories.contains(category); }

    private Object listByCategory(Req r) {
        long c = r.num("categoryId");
        // A missing category is refused before the unlock check.
        category(c);
        if (!unlocked(r.user, c)) throw refuse(400, "该分类未解锁");
        return dramas(c).stream().map(d -> m("id", d.get("id"), "categoryId", c, "dramaTitle", s(d, "title"), "tags", s(d, "tags"),
                "heatValue", d.get("heat"), "episodeIsFree", d.get("free"), "coverImage", "{base}img/drama" + d.get("id") + ".png",
                "episodeVideoUrl", "{base}media/" + d.get("seconds") + "/d" + d.get("id") + "-1.m3u8", "description", s(d, "desc"),
                "totalEpisodes", d.get("episodes"), "score", d.get("score"))).collect(Collectors.toList());
    }

    private JsonObject stage(User u) {
        JsonArray stages = settings.getAsJsonObject("privateDrama").getAsJsonArray("stages");
        // Price stage by paid unlocks so far, with the last stage repeating: with three stages, 0
        // paid uses the first and 5 paid use the third.
        return stages.get(Math.min(u.paidUnlocks, stages.size() - 1)).getAsJsonObject();
    }

    private Object clickUnlock(Req r) {
        User u = r.user;
        long c = r.num("categoryId");
        category(c);
        // Counts every click, even on an unlocked category; unlockStage is paidUnlocks + 1 capped
        // at 3.
        u.clicks++;
        JsonObject st = stage(u), pd = settings.getAsJsonObject("privateDrama");
        int total = drama().getAsJsonArray("categories").size();
        List<Long> ids = list(drama().getAsJsonArray("categories")).stream().map(x -> x.get("id").getAsLong()).filter(x -> unlocked(u, x))
                .collect(Collectors.toList());
        return m("categoryId", c, "categoryUnlocked", unlocked(u, c), "allCategoriesUnlocked", ids.size() == total, "totalClickCount", u.clicks,
                "paidUnlockCount", u.paidUnlocks, "unlockedCategoryCount", ids.size(), "unlockStage", Math.min(u.paidUnlocks + 1, 3),
                "rechargeAmount", st.get("recharge"), "retainAmount", st.get("retain"), "abandonCouponRetainAmount", st.get("abandonCouponRetain"),
                "adUnlockEnabled", pd.get("adUnlockEnabled").getAsBoolean() && u.paidUnlocks == 0, "adRequiredCount", pd.get("adRequiredCount"),
                "adWatchedCount", u.dramaAds, "unlockedCategoryIds", ids, "totalCategoryCount", total);
    }

    private Object unlockByAd(Req r) {
        User u = r.user;
        long c = r.num("categoryId");
        category(c);
        JsonObject pd = settings.getAsJsonObject("privateDrama");
        // An unlocked category replies unlocked without spending ads; otherwise every fresh id
        // given is spent and counted, and must number at least adRequiredCount.
        if (!unlocked(u, c)) {
            if (!pd.get("adUnlockEnabled").getAsBoolean() || u.paidUnlocks > 0) throw refuse(400, "当前不支持看广告解锁");
            u.dramaAds += useAds(r.body.getAsJsonArray("adUniqueIds"), pd.get("adRequiredCount").getAsInt());
            u.categories.add(c);
        }
        return m("unlocked", true, "categoryId", c, "unlockedCategoryCount",
                list(drama().getAsJsonArray("categories")).stream().filter(x -> unlocked(u, x.get("id").getAsLong())).count());
    }

    private Object createOrder(Req r) {
        User u = r.user;
        long c = r.num("categoryId");
        JsonObject cat = category(c), pd = settings.getAsJsonObject("privateDrama"), st = stage(u);
        // An already unlocked category gets no order; the order stays unpaid until markOrderPaid.
        if (unlocked(u, c)) throw refuse(400, "该分类已解锁");
        Order o = new Order();
        o.id = "PD" + LocalDate.now().toString().replace("-", "") + (++seq);
        o.owner = u.id;
        o.categoryId = c;
        o.priceType = r.str("priceType");
        // priceType "retain" takes the stage's retain amount; any other value takes recharge.
        o.amount = st.get("retain".equals(o.priceType) ? "retain" : "recharge").getAsDouble();
        o.stage = Math.min(u.paidUnlocks + 1, 3);
        orders.put(o.id, o);
        // A URL-encoded payment query string carrying the order id and the amount formatted to two
        // decimals.
        String pay = "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.id + "&total_amount=" + String.format("%.2f", o.amount)
                + "&subject=" + URLEncoder.encode(s(cat, "name") + " " + r.str("purchaseSource"), StandardCharsets.UTF_8);
        return m("orderId", o.id, "paymentData", pay, "payType", s(pd, "payType"), "payWay", s(pd, "payWay"), "payAmount", o.amount,
                "unlockStage", o.stage, "priceType", o.priceType);
    }

    // ---------------------------------------------------------------- helpers

    private void useAd(String id) {
        // Spends one ad id: a blank id is refused, and so is an id spent before by anyone.
        if (id == null || id.isBlank()) throw refuse(400, "缺少广告凭证");
        if (!usedAds.add(id)) throw refuse(400, "广告凭证已使用");
    }

    /** Consumes the distinct unused ad ids given, refusing when fewer than need. Returns how many were used. */
    private int useAds(JsonArray ids, int need) {
        Set<String> fresh = new LinkedHashSet<>();
        // Nulls, blanks, already used and repeated ids are skipped, e.g. ["a","a","b"] with none
        // used gives two fresh ids.
        if (ids != null) for (JsonElement e : ids) if (!e.isJsonNull() && !e.getAsString().isBlank() && !usedAds.contains(e.getAsString())) fresh.add(e.getAsString());
        // Refuses before spending, so a short list spends nothing; a longer list spends all of its
        // fresh ids, and the count returned may exceed need.
        if (fresh.size() < need) throw refuse(400, "需完整观看" + need + "个广告");
        usedAds.addAll(fresh);
        return fresh.size();
    }

    private static void bump(User u, String key) {
        // Writes the day's key and the all-time key together, so count can read either.
        u.counters.merge(LocalDate.now() + ":" + key, 1, Integer::sum);
        u.counters.merge(key, 1, Integer::sum);
    }

    private static int count(User u, String key, boolean today) {
        return u.counters.getOrDefault(today ? LocalDate.now() + ":" + key : key, 0);
    }

    private int set(String path) {
        // Reads an int by dotted path, e.g. "treasureBox.roundDurationSec"; a missing key throws
        // NullPointerException, which call reports as 400.
        JsonObject o = settings;
        String[] p = path.split("\\.");
        for (int i = 0; i < p.length - 1; i++) o = o.getAsJsonObject(p[i]);
        return o.get(p[p.length - 1]).getAsInt();
    }

    private static String s(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsString() : ""; }

    private static List<JsonObject> list(JsonArray a) { return list(a, JsonElement::getAsJsonObject); }

    private static <T> List<T> list(JsonArray a, Function<JsonElement, T> f) {
        List<T> out = new ArrayList<>();
        // A null array gives an empty list.
        if (a != null) for (JsonElement e : a) out.add(f.apply(e));
        return out;
    }

    static Map<String, Object> m(Object... kv) {
        // Alternating keys and values into an insertion-ordered map, so replies keep the written
        // field order.
        Map<String, Object> x = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) x.put((String) kv[i], kv[i + 1]);
        return x;
    }

    static Refusal refuse(int code, String msg) { return new Refusal(code, msg); }

    /**
     * & is replaced first, so the entities written afterwards are not escaped a second time.
     */
    static String esc(String v) { return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    /**
     * &amp; is undone last, so "&amp;lt;" comes back as "&lt;" and not as "<".
     */
    static String unesc(String v) { return v.replace("&quot;", "\"").replace("&gt;", ">").replace("&lt;", "<").replace("&amp;", "&"); }
}
