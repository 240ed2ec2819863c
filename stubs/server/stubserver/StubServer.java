// Stands in for the app's backend: content, radio, account and interaction APIs plus their files (images, audio,
// pages, update file), served in-process on com.sun.net.httpserver from seed.json, with state kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StubServer {
    static class Station { String cid, name, description, image, hotline, compere, live; List<String> streams; List<List<String>> prog; }
    static class Anchor { String id, name, desc; }
    static class Album { String id, cat, name, desc, kw, anchor, date; int n; List<String> eps; transient List<Ep> list = new ArrayList<>(); }
    static class Ep { String id, title, time; Album album; }
    static class Podcast { int id, plays, n; String name, desc, date; List<String> eps; }
    static class Item { String id, title, desc, time; }
    static class User { long id; String nickname, password, mobile, icon, unionid, gender; }
    static class Comment { String key, creater, content, time; long uid; }
    static class Seed {
        String version; int pageSize; Map<String, String> cats; List<String> slider;
        List<Station> ps_radio, henan, network, place; List<Anchor> anchors; List<Album> albums; List<Podcast> podcasts;
        List<Item> news, events; List<User> users; List<Comment> comments;
    }

    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static Seed seed;
    static String files;
    static final Map<String, Album> albums = new LinkedHashMap<>();
    static final Map<String, Ep> eps = new LinkedHashMap<>();
    static final Set<String> likes = new HashSet<>(), collects = new HashSet<>(), follows = new HashSet<>();
    static byte[] mp3;

    // Codes and version live in system properties so that every class loader (Robolectric sandbox) sees one server.
    public static String lastCode(String phone) { return System.getProperty("stubserver.code." + phone); }

    public static void setVersion(String v) { System.setProperty("stubserver.version", v); }

    static String version() { return System.getProperty("stubserver.version", seed.version); }

    public static synchronized void start() {
        if (System.getProperty("stubserver.started") != null) return;
        try {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream("src/main/assets/p.property")) { p.load(in); }
            load();
            files = p.getProperty("tupian_main_url");
            URI main = URI.create(p.getProperty("main_url"));
            HttpServer s = HttpServer.create(new InetSocketAddress(main.getHost(), main.getPort()), 0);
            for (String k : new String[]{"main_url", "feige_main_url", "tupian_main_url", "login_host", "hudong"}) {
                String ctx = URI.create(p.getProperty(k)).getPath();
                s.createContext(ctx, ex -> handle(ex, k, ctx));
            }
            Thread t = new Thread(s::start); // the dispatcher inherits daemon, so a test JVM can still exit
            t.setDaemon(true);
            t.start();
            t.join();
            System.setProperty("stubserver.started", main.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] a) throws Exception {
        start();
        System.out.println("StubServer: " + System.getProperty("stubserver.started"));
        Thread.currentThread().join();
    }

    static void load() throws IOException {
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = G.fromJson(r, Seed.class);
        }
        for (Album a : seed.albums) {
            albums.put(a.id, a);
            if (a.eps == null) {
                a.eps = new ArrayList<>();
                for (int i = 1; i <= a.n; i++) a.eps.add(a.name + " 第" + i + "期");
            }
            for (int i = 0; i < a.eps.size(); i++) {
                Ep e = new Ep();
                e.id = String.valueOf(Integer.parseInt(a.id) * 100 + i + 1);
                e.title = a.eps.get(i);
                e.time = LocalDate.parse(a.date).plusDays(7L * i).toString();
                e.album = a;
                a.list.add(e);
                eps.put(e.id, e);
            }
        }
        for (Podcast p : seed.podcasts) {
            if (p.eps == null) {
                p.eps = new ArrayList<>();
                for (int i = 1; i <= p.n; i++) p.eps.add(p.name + " 第" + i + "期");
            }
        }
        mp3 = new byte[417 * 115]; // about 3 s of silent MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz
        for (int i = 0; i < mp3.length; i += 417) {
            mp3[i] = (byte) 0xFF; mp3[i + 1] = (byte) 0xFB; mp3[i + 2] = (byte) 0x90; mp3[i + 3] = (byte) 0x64;
        }
    }

    static synchronized void handle(HttpExchange ex, String base, String ctx) throws IOException {
        try {
            String rest = ex.getRequestURI().getPath().substring(ctx.length());
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
            q.putAll(params(body.toString("UTF-8")));
            if (q.containsKey("json")) {
                for (Map.Entry<String, JsonElement> e : G.fromJson(q.get("json"), JsonObject.class).entrySet())
                    if (e.getValue().isJsonPrimitive()) q.put(e.getKey(), e.getValue().getAsString());
            }
            Object r = null;
            if (base.equals("tupian_main_url") || base.equals("feige_main_url") && !rest.startsWith("/get/")) {
                file(ex, rest);
                return;
            }
            if (base.equals("main_url")) r = main(rest, q);
            if (base.equals("feige_main_url")) r = feige(rest);
            if (base.equals("login_host")) r = user(rest, q);
            if (base.equals("hudong")) r = hudong(rest, q);
            if (r == null) send(ex, 404, "text/plain", "not found".getBytes());
            else send(ex, 200, "application/json; charset=utf-8", G.toJson(r).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static Map<String, String> params(String s) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; }
    }

    static <T> List<T> where(Collection<T> l, Predicate<T> p) { return l.stream().filter(p).collect(Collectors.toList()); }

    static boolean has(String s, String key) { return s != null && key != null && s.toLowerCase().contains(key.toLowerCase()); }

    // A page of the list (all of it when no page is asked for) with the page count as a string.
    static <T> Map<String, Object> paged(List<T> l, String page, Function<T, Object> f) {
        int n = l.size(), size = seed.pageSize, p = page == null ? 0 : num(page);
        List<T> cut = p < 1 ? l : l.subList(Math.min(n, (p - 1) * size), Math.min(n, p * size));
        return m("pages", String.valueOf(Math.max(1, (n + size - 1) / size)), "list", cut.stream().map(f).collect(Collectors.toList()));
    }

    static String abs(String path) { return path == null || path.isEmpty() || path.contains("://") ? (path == null ? "" : path) : files + path; }

    static Object album(Album a) {
        return m("id", a.id, "name", a.name, "description", a.desc, "category", seed.cats.get(a.cat), "total", String.valueOf(a.list.size()),
                "icon_url", files + "img/a" + a.id + ".png", "keywords", a.kw, "sharepath", files + "share/album/" + a.id + ".html");
    }

    static Object ep(Ep e) {
        return m("id", e.id, "title", e.title, "time", e.time, "src", files + "img/a" + e.album.id + ".png", "playlist", files + "audio/" + e.id + ".mp3",
                "channel", e.album.name, "sharepath", files + "share/audio/" + e.id + ".html", "albumId", e.album.id);
    }

    static Object anchor(Anchor z) {
        return m("id", z.id, "name", z.name, "icon", files + "img/z" + z.id + ".png", "desc", z.desc, "sharepath", files + "share/anchor/" + z.id + ".html");
    }

    static Object item(Item n, String dir) {
        return m("title", n.title, "time", n.time, "desc", n.desc, "src", files + "img/" + dir + n.id + ".png", "link", files + dir + n.id + ".html");
    }

    static String podDate(Podcast p, int i) { return LocalDate.parse(p.date).plusDays(7L * (i - 1)).toString(); }

    static Object pod(Podcast p, int i) {
        return m("channel_id", p.id, "title", p.eps.get(i - 1), "name", p.name, "icon", "img/p" + p.id + ".png",
                "playlist", "podcast/" + p.id + "/" + i + ".mp3", "createtime", podDate(p, i));
    }

    static List<Ep> sounds(Predicate<Ep> p) { return where(eps.values(), p); }

    static <T> List<T> top(List<T> l, int n) { return l.subList(0, Math.min(n, l.size())); }

    static Object main(String r, Map<String, String> q) {
        String pg = q.get("page"), id = q.get("id"), key = q.get("key");
        String cat = r.startsWith("/api/album/") ? r.substring(11) : "";
        if (seed.cats.containsKey(cat)) return paged(where(seed.albums, a -> a.cat.equals(cat)), pg, StubServer::album);
        switch (r) {
            case "/api/app/version":
                return m("version", version(), "url", files + "app/tsps-" + version() + ".apk");
            case "/api/news/list":
                return paged(seed.news, pg, n -> item(n, "news/"));
            case "/api/news/slider":
                return seed.slider.stream().map(s -> item(where(seed.news, n -> n.id.equals(s)).get(0), "news/")).collect(Collectors.toList());
            case "/api/huodong/list":
                return paged(seed.events, pg, n -> item(n, "huodong/"));
            case "/api/podcast/hot":
            case "/api/podcast/new": {
                List<Podcast> l = new ArrayList<>(seed.podcasts);
                l.sort(r.endsWith("hot") ? Comparator.comparingInt((Podcast p) -> -p.plays)
                        : Comparator.comparing((Podcast p) -> podDate(p, p.eps.size())).reversed());
                return paged(l, pg, p -> pod(p, p.eps.size()));
            }
            case "/api/podcast/son": {
                List<Object> l = new ArrayList<>();
                for (Podcast p : where(seed.podcasts, p -> String.valueOf(p.id).equals(id)))
                    for (int i = p.eps.size(); i > 0; i--) l.add(pod(p, i));
                return paged(l, pg, o -> o);
            }
            case "/api/anchor/list":
                return paged(seed.anchors, pg, StubServer::anchor);
            case "/api/album/episodes":
            case "/api/album/episodes_desc": {
                List<Ep> l = albums.containsKey(id) ? new ArrayList<>(albums.get(id).list) : new ArrayList<>();
                if (r.endsWith("desc")) Collections.reverse(l);
                return paged(l, pg, StubServer::ep);
            }
            case "/api/album/recommend": { // most liked and collected first, then the longest
                List<Album> l = new ArrayList<>(seed.albums);
                l.sort(Comparator.comparingLong((Album a) -> -likes.stream().filter(s -> s.endsWith("|album:" + a.id)).count()
                        - collects.stream().filter(s -> s.endsWith("|" + a.id)).count()).thenComparingInt(a -> -a.list.size()));
                return m("list", top(l, 6).stream().map(StubServer::album).collect(Collectors.toList()));
            }
            case "/api/audio/anchor": {
                Ep e = eps.get(id);
                Anchor z = e == null ? null : where(seed.anchors, x -> x.id.equals(e.album.anchor)).stream().findFirst().orElse(null);
                return z == null ? m("username", "", "usericon", "", "userdesc", "")
                        : m("username", z.name, "usericon", files + "img/z" + z.id + ".png", "userdesc", z.desc);
            }
            case "/api/audio/recommend": { // first sounds of the other albums in the same category
                Ep e = eps.get(id);
                List<Ep> l = where(seed.albums, a -> e == null || a.cat.equals(e.album.cat) && a != e.album).stream().map(a -> a.list.get(0)).collect(Collectors.toList());
                return paged(top(l, 6), null, StubServer::ep);
            }
            case "/api/anchor/sounds":
                return paged(sounds(e -> e.album.anchor.equals(id)), pg, StubServer::ep);
            case "/api/anchor/albums":
                return m("list", where(seed.albums, a -> a.anchor.equals(id)).stream().map(StubServer::album).collect(Collectors.toList()));
            case "/api/search/all":
                return m("managers", top(where(seed.anchors, z -> has(z.name, key)), 3).stream().map(z -> m("id", z.id, "name", z.name,
                                "description", z.desc, "icon_url", files + "img/z" + z.id + ".png", "sharepath", files + "share/anchor/" + z.id + ".html")).collect(Collectors.toList()),
                        "article", top(sounds(e -> has(e.title, key)), 3).stream().map(e -> m("id", e.id, "title", e.title, "description", e.album.name,
                                "str1", files + "img/a" + e.album.id + ".png", "fileurl", files + "audio/" + e.id + ".mp3", "channel_id", e.album.id,
                                "sharepath", files + "share/audio/" + e.id + ".html")).collect(Collectors.toList()),
                        "channels", top(where(seed.albums, a -> has(a.name, key)), 3).stream().map(StubServer::album).collect(Collectors.toList()));
            case "/api/search/anchor":
                return paged(where(seed.anchors, z -> has(z.name, key)), pg, StubServer::anchor);
            case "/api/search/audio":
                return paged(sounds(e -> has(e.title, key)), pg, StubServer::ep);
            case "/api/search/album":
                return paged(where(seed.albums, a -> has(a.name, key)), pg, StubServer::album);
            case "/api/comment/list":
                return comments(q.get("target") + ":" + q.get("target_id"), pg, c -> m("content", c.content,
                        "user", m("nickname", nick(c), "icon", abs(userById(c.uid).map(u -> u.icon).orElse("")))));
            case "/api/comment/post":
                return comment(q.get("target") + ":" + q.get("target_id"), q.get("user_id"), null, q.get("content"));
        }
        return null;
    }

    static Object feige(String r) {
        switch (r) {
            case "/get/ps_radio.json": return stations(seed.ps_radio);
            case "/get/henan.json": return stations(seed.henan);
            case "/get/network.json": return stations(seed.network);
            case "/get/place.json": return stations(seed.place);
            case "/get/channels.json":
                return seed.henan.stream().map(s -> m("cid", s.cid, "name", s.name, "image", s.image)).collect(Collectors.toList());
        }
        String[] p = r.split("/"); // /get/vod/<cid>/<day>.json
        if (p.length == 5 && p[2].equals("vod") && p[4].endsWith(".json")) {
            LocalDate day = Instant.ofEpochSecond(Long.parseLong(p[4].replace(".json", ""))).atZone(ZoneId.systemDefault()).toLocalDate();
            List<Object> l = new ArrayList<>();
            for (Station s : where(all(), s -> s.cid.equals(p[3]))) l.addAll(programs(s, day));
            return m("programs", l);
        }
        return null;
    }

    static List<Station> all() {
        List<Station> l = new ArrayList<>(seed.ps_radio);
        l.addAll(seed.henan); l.addAll(seed.network); l.addAll(seed.place);
        return l;
    }

    static long at(LocalDate day, String hm) { return day.atTime(LocalTime.parse(hm)).atZone(ZoneId.systemDefault()).toEpochSecond(); }

    // The day's programmes from the weekly schedule; those already begun can be replayed.
    static List<Map<String, Object>> programs(Station s, LocalDate day) {
        List<Map<String, Object>> l = new ArrayList<>();
        if (s.prog != null) for (List<String> g : s.prog) {
            if (!g.get(0).contains(String.valueOf(day.getDayOfWeek().getValue()))) continue;
            long b = at(day, g.get(1)), now = System.currentTimeMillis() / 1000;
            l.add(m("beginTime", (int) b, "endTime", (int) at(day, g.get(2)), "title", g.get(3),
                    "playUrl", new ArrayList<>(b <= now ? Collections.singletonList(files + "vod/" + s.cid + "/" + b + ".mp3") : Collections.<String>emptyList())));
        }
        l.sort(Comparator.comparingInt(x -> (Integer) x.get("beginTime")));
        return l;
    }

    static List<Object> stations(List<Station> l) {
        List<Object> out = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (Station s : l) {
            String live = s.live == null ? "暂无信息" : s.live, time = "暂无信息";
            if (s.prog != null) for (List<String> g : s.prog) {
                LocalDate day = LocalDate.now();
                if (g.get(0).contains(String.valueOf(day.getDayOfWeek().getValue())) && at(day, g.get(1)) <= now && now < at(day, g.get(2))) {
                    live = g.get(3);
                    time = g.get(1) + "-" + g.get(2);
                }
            }
            out.add(m("cid", s.cid, "name", s.name, "description", s.description, "image", s.image, "hotline", s.hotline == null ? "" : s.hotline,
                    "streams", s.streams.stream().map(StubServer::abs).collect(Collectors.toList()), "live", live, "time", time,
                    "compere", s.compere == null ? "暂无信息" : s.compere));
        }
        return out;
    }

    static Optional<User> userById(long id) { return seed.users.stream().filter(u -> u.id == id).findFirst(); }

    static String nick(Comment c) { return c.creater != null ? c.creater : userById(c.uid).map(u -> u.nickname).orElse("***"); }

    static Map<String, Object> comments(String key, String pg, Function<Comment, Object> f) {
        List<Comment> l = where(seed.comments, c -> c.key.equals(key));
        Collections.reverse(l);
        Map<String, Object> r = paged(l, pg == null ? "1" : pg, f);
        r.put("pages", Integer.valueOf((String) r.get("pages")));
        return r;
    }

    static Object comment(String key, String uid, String creater, String content) {
        Comment c = new Comment();
        c.key = key;
        c.uid = num(uid);
        c.creater = creater;
        c.content = content == null ? "" : content;
        c.time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        seed.comments.add(c);
        return m("success", true);
    }

    static Object hudong(String r, Map<String, String> q) {
        String uid = q.get("uid"), id = q.get("id"), ch = q.get("channelId"), kind = "-1".equals(q.get("toId")) ? "live:" : "vod:";
        String like = uid + "|" + ("-1".equals(id) ? "album:" + ch : "audio:" + id), col = uid + "|" + ch, fol = uid + "|" + q.get("followId");
        switch (r) {
            case "/state": return m("success", true, "result", m("upvote", !likes.contains(like), "collect", !collects.contains(col)));
            case "/add": return m("success", "1".equals(q.get("type")) ? collects.add(col) : likes.add(like));
            case "/cancel": return m("success", collects.remove(col));
            case "/follow/add": return m("success", follows.add(fol));
            case "/follow/del": return m("success", follows.remove(fol));
            case "/follow/can": return m("success", !follows.contains(fol));
            case "/comment/post": return comment(kind + (kind.equals("live:") ? ch : id), q.get("fromUid"), q.get("creater"), q.get("content"));
            case "/comment/list":
                return m("success", true, "result", comments(kind + id, q.get("page"), c -> m("creater", nick(c),
                        "icon", abs(userById(c.uid).map(u -> u.icon).orElse("")), "content", c.content)));
        }
        return null;
    }

    static Object msg(String s) { return m("msg", s); }

    static Object user(String r, Map<String, String> q) {
        String mob = q.get("mobile"), pw = q.get("password"), code = q.get("code");
        User u = seed.users.stream().filter(x -> x.mobile != null && !x.mobile.isEmpty() && x.mobile.equals(mob)).findFirst().orElse(null);
        switch (r) {
            case "/sms/code":
                if (code != null) return msg(code.equals(lastCode(mob)) ? "验证成功" : "验证码错误");
                StringBuilder c = new StringBuilder();
                for (int i = 4 + ThreadLocalRandom.current().nextInt(3); i > 0; i--) c.append(ThreadLocalRandom.current().nextInt(10));
                System.setProperty("stubserver.code." + mob, c.toString());
                System.out.println("StubServer: 验证码 " + mob + " -> " + c);
                return msg("发送成功");
            case "/register":
                if (u != null) return msg("电话已经注册");
                if (mob == null || mob.isEmpty() || pw == null || pw.isEmpty()) return msg("手机号和密码不能为空");
                if (code == null || !code.equals(lastCode(mob))) return msg("验证码错误");
                if (q.get("password2") != null && !pw.equals(q.get("password2"))) return msg("两次密码不一致");
                User n = newUser(q.get("nickname") == null || q.get("nickname").isEmpty() ? mob : q.get("nickname"), "");
                n.mobile = mob;
                n.password = pw;
                return msg("注册成功");
            case "/login":
                return u != null && u.password != null && u.password.equals(pw)
                        ? m("status", "1", "data", m("id", u.id, "nickname", u.nickname, "icon", abs(u.icon)))
                        : m("status", "0", "msg", "手机号或密码错误");
            case "/thirdLogin": {
                String uni = q.get("unionid");
                User t = seed.users.stream().filter(x -> uni != null && uni.equals(x.unionid)).findFirst().orElse(null);
                if (t == null) {
                    t = newUser(q.get("nickname"), q.get("icon"));
                    t.unionid = uni;
                    t.gender = q.get("gender");
                    t.mobile = "";
                }
                return m("id", t.id, "icon", abs(t.icon), "nickname", t.nickname == null ? "" : t.nickname, "mobile", t.mobile == null ? "" : t.mobile);
            }
            case "/check":
                return msg(u == null ? "可以注册" : "该手机号已注册");
            case "/updateInfo": {
                User me = userById(num(q.get("id"))).orElse(null);
                if (me == null) return msg("用户不存在");
                if (u != null && u != me) return msg("电话已经注册");
                if (mob == null || mob.isEmpty()) return msg("手机号不能为空");
                me.mobile = mob;
                if (pw != null && !pw.isEmpty()) me.password = pw;
                return msg("信息修改成功");
            }
            case "/resetPassword":
                if (u == null) return msg("该手机号未注册");
                if (pw == null || pw.isEmpty()) return msg("密码不能为空");
                u.password = pw;
                return msg("修改成功");
        }
        return null;
    }

    static User newUser(String nickname, String icon) {
        User n = new User();
        n.id = seed.users.stream().mapToLong(x -> x.id).max().orElse(1000) + 1;
        n.nickname = nickname;
        n.icon = icon == null ? "" : icon;
        seed.users.add(n);
        return n;
    }

    // Files: generated images and silent audio, pages for news, events and share links, and the update file.
    static void file(HttpExchange ex, String r) throws IOException {
        if (r.endsWith(".png") || r.endsWith(".jpg")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            // No stored pictures exist here: each path gets a 64×64 square in one colour taken
            // from its hash, so a given path always draws the same colour.
            g.setColor(new Color(r.hashCode() & 0xFFFFFF));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(img, "png", o);
            send(ex, 200, "image/png", o.toByteArray());
        } else if (r.endsWith(".mp3")) {
            // Every audio path, whether an episode, a replay or a podcast, gets the same silent
            // clip built in load.
            send(ex, 200, "audio/mpeg", mp3);
        } else if (r.endsWith(".apk")) {
            // The update file is a short text body, not an Android package, so it cannot be
            // installed.
            send(ex, 200, "application/vnd.android.package-archive", ("update file " + r).getBytes(StandardCharsets.UTF_8));
        } else if (r.endsWith(".html")) {
            String[] p = r.substring(0, r.length() - 5).split("/");
            String id = p[p.length - 1], k = p.length > 1 ? p[p.length - 2] : "", t = null, s = "";
            List<Item> items = k.equals("news") ? seed.news : k.equals("huodong") ? seed.events : Collections.emptyList();
            for (Item n : where(items, n -> n.id.equals(id))) { t = n.title; s = n.time + "<p>" + n.desc; }
            if (k.equals("album") && albums.containsKey(id)) { t = albums.get(id).name; s = albums.get(id).desc; }
            if (k.equals("audio") && eps.containsKey(id)) { t = eps.get(id).title; s = eps.get(id).album.name; }
            for (Anchor z : where(seed.anchors, z -> k.equals("anchor") && z.id.equals(id))) { t = z.name; s = z.desc; }
            if (t == null) send(ex, 404, "text/plain", "not found".getBytes());
            else send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>"
                    + t + "</h1><p>" + s + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes());
        }
    }
}
