// Stand-in for the forum's server: an in-memory forum that the JVM reaches through its HTTPS proxy: the proxy answers
// CONNECT and tunnels to an HTTPS server that holds the certificate forum.p12 for the app's host names.
package com.elneria.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForumServer implements HttpHandler {

    public static final String IMG_URL = "https://img.forumapp.example/";
    static final int POST = 1, APPROVING = 2, SYSTEM = 3;
    private static final Pattern IMG = Pattern.compile("/(\\d+)(_s)?\\.jpg");
    private static final String IMG_TAG = "\\[img=\\d+,\\d+\\][^\\[]*\\[/img\\]";

    static class U {
        String uid, username, password, nickName, sex = "0", email = "", avatar = "", avatarBg = "", grade = "";
        final Set<String> forums = new LinkedHashSet<>(), follows = new LinkedHashSet<>();
    }

    static class F {
        String fid, name, description;
        boolean rec;
        List<String> sids;
    }

    static class T {
        String tid, fid, uid, subject, message, affirm, nega;
        final List<String> pic = new ArrayList<>(), reporters = new ArrayList<>();
        final Set<String> praisers = new HashSet<>();
        final List<P> posts = new ArrayList<>();
        final Map<String, int[]> votes = new LinkedHashMap<>();
        long dateline, lastpost, expiration;
        int type, maxchoices;
        boolean digest;
        String[] options;
    }

    static class P {
        String pid, uid, message;
        T thread;
        P parent;
        final List<String> pic = new ArrayList<>();
        final Set<String> praisers = new HashSet<>();
        final List<P> replies = new ArrayList<>();
        long dateline;
        int position;
    }

    static class N {
        int id, type;
        String to, from, message, tid, pid;
        long dateline;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Random rnd = new Random();
    private final Map<String, U> users = new LinkedHashMap<>();
    private final Map<String, String> byName = new HashMap<>(), openids = new HashMap<>(), sessions = new HashMap<>(),
            codes = new HashMap<>();
    private final Map<String, F> forums = new LinkedHashMap<>();
    private final Map<String, T> threads = new LinkedHashMap<>();
    private final Map<String, P> comments = new HashMap<>();
    private final List<N> notices = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextUid = 10000, nextTid = 1000, nextPid = 5000, nextImg = 1, nextNotice = 1;
    private HttpsServer https;
    private ServerSocket proxy;
    /** The path and query of every request, as a server's access log keeps them. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public ForumServer() {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                ForumServer.class.getResourceAsStream("circles.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] c = line.split("\\|", -1);
                F f = new F();
                f.fid = c[0];
                f.name = c[1];
                f.rec = "1".equals(c[2]);
                f.sids = Arrays.asList(c[3].split(","));
                f.description = c[4];
                forums.put(f.fid, f);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public ForumServer start() throws IOException {
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this);
        https.start();
        proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            try {
                while (true) {
                    Socket client = proxy.accept();
                    daemon(() -> tunnel(client));
                }
            } catch (IOException closed) {
                // stopped
            }
        });
        return this;
    }

    /** The proxy's port. */
    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException ignored) {
            // already closed
        }
        https.stop(0);
    }

    /** TLS with the stand-in's key, trusting its own certificate: the server serves with it, tests connect with it. */
    public static SSLContext tls() {
        char[] pass = "standin".toCharArray();
        try (InputStream in = ForumServer.class.getResourceAsStream("forum.p12")) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
            keys.init(ks, pass);
            TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
            trust.init(ks);
            SSLContext c = SSLContext.getInstance("TLS", "SunJSSE");
            c.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return c;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "forum-proxy");
        t.setDaemon(true);
        t.start();
    }

    /** Answers a CONNECT, then pipes the tunnel's bytes both ways to the HTTPS server; anything else gets 405. */
    private void tunnel(Socket client) {
        try (Socket c = client; Socket to = new Socket("127.0.0.1", https.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int b = in.read();
                if (b < 0) return;
                head.append((char) b);
            }
            boolean connect = head.indexOf("CONNECT ") == 0;
            c.getOutputStream().write((connect ? "HTTP/1.1 200 Connection established\r\n\r\n"
                    : "HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            if (!connect) return;
            daemon(() -> pipe(in, to));
            pipe(to.getInputStream(), c);
        } catch (IOException e) {
            // a side closed
        }
    }

    private static void pipe(InputStream in, Socket to) {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) to.getOutputStream().write(buf, 0, n);
            to.shutdownOutput();
        } catch (IOException e) {
            // a side closed
        }
    }

    // ---- what tests read and seed, as a user with a phone or an admin would ----

    public synchronized String smsCode(String tel) {
        return codes.get(tel);
    }

    public synchronized String addUser(String username, String password, String nickName) {
        U u = newUser(username, password);
        u.nickName = nickName;
        return u.uid;
    }

    public synchronized String authcode(String uid) {
        return session(users.get(uid)).get("authcode").toString();
    }

    public synchronized String uidOf(String username) {
        return byName.get(username);
    }

    public synchronized void join(String uid, String... fids) {
        users.get(uid).forums.addAll(Arrays.asList(fids));
    }

    public synchronized void addForum(String fid, String name, boolean rec) {
        F f = new F();
        f.fid = fid;
        f.name = name;
        f.rec = rec;
        f.sids = new ArrayList<>();
        f.description = "";
        forums.put(fid, f);
    }

    public synchronized String addThread(String fid, String uid, String subject, String message) {
        return newThread(fid, uid, subject, message, 0).tid;
    }

    public synchronized String addPollThread(String fid, String uid, String subject, String[] options, int maxchoices,
                                             long expiration) {
        T t = newThread(fid, uid, subject, "", 4);
        t.options = options;
        t.maxchoices = maxchoices;
        t.expiration = expiration;
        return t.tid;
    }

    public synchronized String addDebateThread(String fid, String uid, String subject, String affirm, String nega) {
        T t = newThread(fid, uid, subject, "", 3);
        t.affirm = affirm;
        t.nega = nega;
        return t.tid;
    }

    public synchronized void setMessage(String tid, String message) {
        threads.get(tid).message = message;
    }

    public synchronized String addPost(String tid, String uid, String message) {
        return newPost(threads.get(tid), null, uid, message).pid;
    }

    public synchronized void follow(String uid, String followUid) {
        users.get(uid).follows.add(followUid);
        notice(followUid, uid, SYSTEM, "关注了你", null, null);
    }

    public synchronized Map<String, Object> thread(String tid) {
        T t = threads.get(tid);
        if (t == null) return null;
        Map<String, Object> m = tmap(t, null);
        m.put("reports", t.reporters.size());
        return m;
    }

    public synchronized List<Map<String, Object>> threadsOf(String fid) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (T t : newest(fid)) l.add(tmap(t, null));
        return l;
    }

    public synchronized List<Map<String, Object>> posts(String tid) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (P p : threads.get(tid).posts) l.add(cmap(p, null));
        return l;
    }

    public synchronized Map<String, Object> user(String uid) {
        U u = users.get(uid);
        if (u == null) return null;
        Map<String, Object> m = uinfo(u, null, true);
        m.put("password", u.password);
        m.put("grade", u.grade);
        m.put("forums", new ArrayList<>(u.forums));
        m.put("follows", new ArrayList<>(u.follows));
        return m;
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            log.add(ex.getRequestURI().toString());
            Matcher im = IMG.matcher(ex.getRequestURI().getPath());
            if (im.matches()) {
                byte[] b;
                synchronized (this) {
                    b = images.get(im.group(1));
                }
                send(ex, b == null ? 404 : 200, "image/jpeg", b == null ? new byte[0] : b);
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) {
                multipart(body, ct, p, files);
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.ISO_8859_1), p);
            }
            Map<String, Object> reply;
            synchronized (this) {
                try {
                    reply = dispatch(p.getOrDefault("m", "") + "/" + p.getOrDefault("a", "").toLowerCase(), p, files);
                } catch (Fail f) {
                    reply = envelope(0, f.code, f.getMessage(), null);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply,
                    SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    /** Percent-decodes as UTF-8; raw bytes (read as ISO-8859-1 chars) pass through as UTF-8 too. */
    private static String dec(String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '+') o.write(' ');
            else if (b[i] == '%' && i + 2 < b.length) {
                o.write(Integer.parseInt(new String(b, i + 1, 2, StandardCharsets.ISO_8859_1), 16));
                i += 2;
            } else o.write(b[i]);
        }
        return new String(o.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void multipart(byte[] body, String ct, Map<String, String> p, Map<String, byte[]> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!bm.find()) return;
        byte[] sep = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, next - 2);
            Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (nm.find()) {
                String name = nm.group(1);
                if (headers.contains("filename=") || name.matches("img\\d+")) files.put(name, content);
                else p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- envelope and params ----

    private static Map<String, Object> envelope(int status, int code, String errmsg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("code", code);
        m.put("errmsg", errmsg);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(1, 0, "", data);
    }

    private static <X> Map<String, Object> list(List<X> all, Function<X, Object> row, Map<String, String> p, int size) {
        int page = Math.max(1, num(p.get("page"), 1));
        size = Math.max(1, num(p.get("pagesize"), num(p.get("pageSize"), size)));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) rows.add(row.apply(all.get(i)));
        Map<String, Object> m = ok(rows), pg = new LinkedHashMap<>();
        pg.put("page", page);
        pg.put("pageTotal", (all.size() + size - 1) / size);
        pg.put("dataTotal", all.size());
        m.put("page", pg);
        return m;
    }

    private static int num(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(1001, "参数错误：" + key);
        return v.trim();
    }

    private static String or(String v, String def) {
        return v == null || v.isEmpty() ? def : v;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The caller's uid when uid + authcode form a live session, else null. */
    private String caller(Map<String, String> p) {
        String uid = p.get("uid"), code = p.get("authcode");
        return uid != null && code != null && uid.equals(sessions.get(code)) ? uid : null;
    }

    private String login(Map<String, String> p) {
        String me = caller(p);
        if (me == null) throw new Fail(2103, "请重新登录");
        return me;
    }

    private U userOf(String uid) {
        U u = uid == null ? null : users.get(uid);
        if (u == null) throw new Fail(1005, "用户不存在");
        return u;
    }

    private T threadOf(String tid) {
        T t = threads.get(tid);
        if (t == null) throw new Fail(1005, "帖子不存在");
        return t;
    }

    private F forumOf(String fid) {
        F f = forums.get(fid);
        if (f == null) throw new Fail(1005, "圈子不存在");
        return f;
    }

    private P commentOf(String pid) {
        P c = comments.get(pid);
        if (c == null) throw new Fail(1005, "评论不存在");
        return c;
    }

    private String checkCode(String tel, String code) {
        if (code == null || !code.equals(codes.get(tel))) throw new Fail(1003, "验证码错误");
        return codes.remove(tel);
    }

    // ---- the API ----

    private Map<String, Object> dispatch(String call, Map<String, String> p, Map<String, byte[]> files) {
        String me;
        switch (call) {
            case "sms/getcode": {
                String code = String.format("%06d", rnd.nextInt(1000000));
                codes.put(need(p, "tel"), code);
                return ok(null);
            }
            case "user/reg": {
                String name = need(p, "username"), pw = need(p, "password");
                if (byName.containsKey(name)) throw new Fail(1004, "该手机号已注册");
                checkCode(name, p.get("code"));
                return ok(session(newUser(name, pw)));
            }
            case "user/login": {
                U u = users.get(byName.get(need(p, "username")));
                if (u == null || u.password == null) throw new Fail(1005, "用户不存在");
                if (!u.password.equals(p.get("password"))) throw new Fail(1002, "密码错误");
                return ok(session(u));
            }
            case "user/logout":
                login(p);
                sessions.remove(p.get("authcode"));
                return ok(null);
            case "user/updatepwd": {
                U u = users.get(login(p));
                if (!String.valueOf(u.password).equals(p.get("password"))) throw new Fail(1002, "密码错误");
                u.password = need(p, "newpassword");
                return ok(null);
            }
            case "user/resetpwd": {
                U u = userOf(byName.get(need(p, "username")));
                String pw = need(p, "password");
                checkCode(u.username, p.get("code"));
                u.password = pw;
                return ok(null);
            }
            case "user/getuser": {
                me = caller(p);
                return ok(uinfo(userOf(or(p.get("getUid"), me)), me, true));
            }
            case "user/getuserdetail":
                return ok(uinfo(userOf(p.get("uid")), caller(p), true));
            case "user/setuserinfo": {
                U u = users.get(login(p));
                String fids = p.getOrDefault("fid", "");
                for (String fid : fids.split(",")) if (!fid.isEmpty()) forumOf(fid);
                if (p.get("nickName") != null && !p.get("nickName").trim().isEmpty()) u.nickName = p.get("nickName").trim();
                if (p.get("sex") != null && !p.get("sex").isEmpty()) u.sex = p.get("sex");
                if (p.get("grade") != null) u.grade = p.get("grade");
                if (files.get("img1") != null) u.avatar = saveImage(files.get("img1"));
                if (files.get("img2") != null) u.avatarBg = saveImage(files.get("img2"));
                for (String fid : fids.split(",")) if (!fid.isEmpty()) u.forums.add(fid);
                return ok(uinfo(u, u.uid, false));
            }
            case "user/so": {
                String key = p.getOrDefault("nickName", "").trim();
                List<U> found = new ArrayList<>();
                for (U u : users.values()) if (!key.isEmpty() && u.nickName.contains(key)) found.add(u);
                String who = caller(p);
                return list(found, u -> flow(u, who), p, 20);
            }
            case "other/login":
                return thirdParty(p);

            case "forum/getforumlist": {
                String who = p.containsKey("authcode") ? login(p) : null;
                return list(new ArrayList<>(forums.values()), f -> fmap(f, who), p, 10);
            }
            case "forum/getrecforumlist": {
                String who = caller(p);
                List<F> l = new ArrayList<>();
                for (F f : forums.values()) if (f.rec) l.add(f);
                return list(l, f -> fmap(f, who), p, 100);
            }
            case "forum/getforumso": {
                String who = caller(p), key = p.getOrDefault("keyword", "").trim();
                List<F> l = new ArrayList<>();
                for (F f : forums.values()) if (!key.isEmpty() && f.name.contains(key)) l.add(f);
                return list(l, f -> fmap(f, who), p, 100);
            }
            case "forum/getforumbyfid":
                return ok(fmap(forumOf(p.get("fid")), caller(p)));
            case "forum/getforumbysetting": {
                String who = caller(p), sid = p.getOrDefault("sid", "");
                List<F> l = new ArrayList<>();
                for (F f : forums.values()) if (f.sids.contains(sid)) l.add(f);
                return list(l, f -> fmap(f, who), p, 10);
            }
            case "forum/join":
                me = login(p);
                users.get(me).forums.add(forumOf(p.get("fid")).fid);
                return ok(null);
            case "forum/joinforun": {
                me = login(p);
                List<String> fids = new ArrayList<>();
                for (String fid : p.getOrDefault("fid", "").split(",")) if (!fid.isEmpty()) fids.add(forumOf(fid).fid);
                if (fids.isEmpty()) throw new Fail(1001, "参数错误：fid");
                users.get(me).forums.addAll(fids);
                return ok(null);
            }
            case "forum/unjoin":
                me = login(p);
                users.get(me).forums.remove(forumOf(p.get("fid")).fid);
                return ok(null);

            case "my/getforum": {
                String who = p.containsKey("authcode") ? login(p) : userOf(p.get("uid")).uid;
                String viewer = caller(p);
                List<F> l = new ArrayList<>();
                for (String fid : users.get(who).forums) l.add(forums.get(fid));
                return list(l, f -> fmap(f, viewer), p, 100);
            }
            case "my/getthread": {
                String uid = userOf(p.get("uid")).uid, viewer = caller(p);
                List<T> l = new ArrayList<>();
                for (T t : newest(null)) if (t.uid.equals(uid)) l.add(t);
                return list(l, t -> tmap(t, viewer), p, 10);
            }
            case "my/getposts": {
                String uid = userOf(p.get("uid")).uid;
                return list(postsBy(uid), this::postRow, p, 10);
            }
            case "my/follow": {
                String viewer = login(p), show = userOf(or(p.get("showuid"), viewer)).uid;
                List<U> l = new ArrayList<>();
                for (String uid : users.get(show).follows) l.add(0, users.get(uid));
                return list(l, u -> flow(u, viewer), p, 20);
            }
            case "my/followme": {
                String viewer = login(p), show = userOf(or(p.get("showuid"), viewer)).uid;
                List<U> l = new ArrayList<>();
                for (U u : users.values()) if (u.follows.contains(show)) l.add(0, u);
                return list(l, u -> flow(u, viewer), p, 20);
            }

            case "posts/setthread": {
                me = login(p);
                forumOf(p.get("fid"));
                String subject = p.getOrDefault("subject", "").trim(), message = p.getOrDefault("message", "");
                if (subject.isEmpty() && message.trim().isEmpty() && !files.containsKey("img1"))
                    throw new Fail(1001, "内容不能为空");
                T t = newThread(p.get("fid"), me, subject, message, 0);
                t.message += attach(files, t.pic);
                return ok(tmap(t, me));
            }
            case "posts/getthreadlist": {
                String who = caller(p), fid = p.get("fid"), order = p.getOrDefault("orderby", "dateline");
                String key = p.getOrDefault("keyword", "").trim();
                List<T> l = new ArrayList<>();
                for (T t : newest(fid == null || fid.isEmpty() ? null : fid)) {
                    if ("digest".equals(order) && !t.digest) continue;
                    if (!key.isEmpty() && !t.subject.contains(key) && !t.message.contains(key)) continue;
                    l.add(t);
                }
                if ("replies".equals(order)) l.sort((a, b) -> b.posts.size() - a.posts.size());
                if ("heats".equals(order)) l.sort((a, b) -> b.praisers.size() - a.praisers.size());
                return list(l, t -> tmap(t, who), p, 10);
            }
            case "posts/getthreadindex": {
                String who = caller(p);
                List<T> l = new ArrayList<>();
                for (T t : newest(null)) if (who == null || users.get(who).forums.contains(t.fid)) l.add(t);
                return list(l, t -> tmap(t, who), p, 10);
            }
            case "index/getthreadlist": {
                String who = caller(p);
                return list(newest(null), t -> tmap(t, who), p, 10);
            }
            case "posts/getthreadinfo": {
                T t = threads.get(p.get("tid"));
                return ok(t == null ? new HashMap<>() : tmap(t, caller(p)));
            }
            case "posts/delthread": {
                me = login(p);
                T t = threadOf(p.get("tid"));
                if (!t.uid.equals(me)) throw new Fail(1006, "只能删除自己的话题");
                threads.remove(t.tid);
                for (P c : t.posts) comments.remove(c.pid);
                return ok(null);
            }
            case "posts/recommendthread": {
                me = login(p);
                T t = threadOf(p.get("tid"));
                if (!t.praisers.add(me)) throw new Fail(1007, "您已经赞过了");
                notice(t.uid, me, APPROVING, "赞了你的话题", t.tid, null);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("recommend_add", t.praisers.size());
                return ok(d);
            }
            case "report/thread": {
                me = login(p);
                T t = threadOf(p.get("tid"));
                t.reporters.add(me + ":" + p.getOrDefault("type", ""));
                return ok(null);
            }

            case "posts/setposts": {
                me = login(p);
                T t = threadOf(p.get("tid"));
                String message = p.getOrDefault("message", "");
                if (message.trim().isEmpty() && !files.containsKey("img1")) throw new Fail(1001, "内容不能为空");
                P c = newPost(t, null, me, message);
                c.message += attach(files, c.pic);
                return ok(cmap(c, me));
            }
            case "posts/getpostlist": {
                String who = caller(p);
                return list(threadOf(p.get("tid")).posts, c -> cmap(c, who), p, 10);
            }
            case "posts/setreply": {
                me = login(p);
                P c = commentOf(p.get("pid"));
                return ok(rmap(newPost(c.thread, c, me, need(p, "message"))));
            }
            case "posts/getreply": {
                List<P> l = new ArrayList<>(commentOf(p.get("pid")).replies);
                Collections.reverse(l);
                return list(l, this::rmap, p, 10);
            }
            case "posts/recommendpost": {
                me = login(p);
                P c = commentOf(p.get("pid"));
                if (!c.praisers.add(me)) throw new Fail(1007, "您已经赞过了");
                notice(c.uid, me, APPROVING, "赞了你的评论", c.thread.tid, c.pid);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("recommend_add", c.praisers.size());
                return ok(d);
            }

            case "poll/vote": {
                me = login(p);
                T t = threadOf(p.get("tid"));
                if (t.type != 4) throw new Fail(1006, "不是投票话题");
                if (t.expiration > 0 && now() > t.expiration) throw new Fail(1006, "投票已经结束");
                Set<Integer> ids = new LinkedHashSet<>();
                for (int i : t.votes.getOrDefault(me, new int[0])) ids.add(i);
                for (String s : need(p, "voteid").split(",")) {
                    int i = num(s, 0);
                    if (i < 1 || i > t.options.length) throw new Fail(1001, "选项不存在");
                    if (!ids.add(i)) throw new Fail(1007, "您已经投过票了");
                }
                if (ids.size() > Math.max(1, t.maxchoices)) throw new Fail(1006, "最多只能选" + Math.max(1, t.maxchoices) + "项");
                int[] v = new int[ids.size()];
                int k = 0;
                for (int i : ids) v[k++] = i;
                t.votes.put(me, v);
                return ok(null);
            }
            case "debate/vote": {
                me = login(p);
                T t = threadOf(p.get("tid"));
                if (t.type != 3) throw new Fail(1006, "不是辩论话题");
                int side = num(p.get("voteid"), 0);
                if (side != 1 && side != 2) throw new Fail(1001, "参数错误：voteid");
                if (t.votes.containsKey(me)) throw new Fail(1007, "您已经投过票了");
                t.votes.put(me, new int[]{side});
                return ok(null);
            }

            case "follow/add": {
                me = login(p);
                U u = userOf(p.get("followuid"));
                if (u.uid.equals(me)) throw new Fail(1006, "不能关注自己");
                if (!users.get(me).follows.add(u.uid)) throw new Fail(1007, "已经关注了");
                notice(u.uid, me, SYSTEM, "关注了你", null, null);
                return ok(null);
            }
            case "follow/del": {
                me = login(p);
                if (!users.get(me).follows.remove(userOf(p.get("followuid")).uid)) throw new Fail(1007, "还没有关注");
                return ok(null);
            }

            case "notice/index":
            case "notice/nlist": {
                me = login(p);
                String type = p.getOrDefault("type", "all");
                int t = "post".equals(type) ? POST : "approving".equals(type) ? APPROVING : "system".equals(type) ? SYSTEM : 0;
                String viewer = me;
                return list(noticesOf(me, t), n -> nmap(n, viewer), p, 15);
            }
            default:
                throw new Fail(1001, "未知接口：" + call);
        }
    }

    private Map<String, Object> thirdParty(Map<String, String> p) {
        String key = p.getOrDefault("from", "qq") + ":" + need(p, "openid"), ac = p.getOrDefault("ac", "");
        String bound = openids.get(key);
        if ("reg".equals(ac)) {
            if (bound != null) throw new Fail(1004, "该账号已注册");
            U u = newUser(null, null);
            u.nickName = (key.startsWith("wx:") ? "微信用户" : "QQ用户") + u.uid;
            openids.put(key, u.uid);
            return ok(session(u));
        }
        if ("bind".equals(ac)) {
            if (bound != null) throw new Fail(1004, "该账号已绑定");
            U u = users.get(byName.get(need(p, "username")));
            if (u == null || u.password == null) throw new Fail(1005, "用户不存在");
            if (!u.password.equals(p.get("password"))) throw new Fail(1002, "密码错误");
            openids.put(key, u.uid);
            return ok(session(u));
        }
        if (bound == null) throw new Fail(2117, "账号未绑定");
        return ok(session(users.get(bound)));
    }

    // ---- store ----

    private U newUser(String username, String password) {
        U u = new U();
        u.uid = String.valueOf(++nextUid);
        u.username = username == null ? "" : username;
        u.password = password;
        u.nickName = "用户" + u.uid;
        users.put(u.uid, u);
        if (username != null) byName.put(username, u.uid);
        return u;
    }

    private Map<String, Object> session(U u) {
        String code = UUID.randomUUID().toString().replace("-", "");
        sessions.put(code, u.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("authcode", code);
        m.put("username", u.username);
        m.put("nickName", u.nickName);
        m.put("avatar", u.avatar);
        m.put("sex", u.sex);
        m.put("im_user", u.uid);
        return m;
    }

    private T newThread(String fid, String uid, String subject, String message, int type) {
        T t = new T();
        t.tid = String.valueOf(++nextTid);
        t.fid = forumOf(fid).fid;
        t.uid = userOf(uid).uid;
        t.subject = subject;
        t.message = message == null ? "" : message;
        t.type = type;
        t.dateline = t.lastpost = now();
        threads.put(t.tid, t);
        return t;
    }

    private P newPost(T t, P parent, String uid, String message) {
        P c = new P();
        c.pid = String.valueOf(++nextPid);
        c.thread = t;
        c.parent = parent;
        c.uid = userOf(uid).uid;
        c.message = message;
        c.dateline = t.lastpost = now();
        if (parent == null) {
            c.position = t.posts.isEmpty() ? 1 : t.posts.get(t.posts.size() - 1).position + 1;
            t.posts.add(c);
            comments.put(c.pid, c);
            notice(t.uid, uid, POST, "评论了你的话题：" + message, t.tid, c.pid);
        } else {
            c.position = parent.replies.size() + 1;
            parent.replies.add(c);
            notice(parent.uid, uid, POST, "回复了你的评论：" + message, t.tid, parent.pid);
        }
        return c;
    }

    private void notice(String to, String from, int type, String message, String tid, String pid) {
        if (to.equals(from)) return;
        N n = new N();
        n.id = nextNotice++;
        n.to = to;
        n.from = from;
        n.type = type;
        n.message = message;
        n.tid = tid;
        n.pid = pid;
        n.dateline = now();
        notices.add(n);
    }

    private List<N> noticesOf(String uid, int type) {
        List<N> l = new ArrayList<>();
        for (N n : notices) if (n.to.equals(uid) && (type == 0 || n.type == type)) l.add(0, n);
        return l;
    }

    private List<T> newest(String fid) {
        List<T> l = new ArrayList<>();
        for (T t : threads.values()) if (fid == null || t.fid.equals(fid)) l.add(0, t);
        return l;
    }

    private List<P> postsBy(String uid) {
        List<P> l = new ArrayList<>();
        for (T t : threads.values())
            for (P c : t.posts) {
                if (c.uid.equals(uid)) l.add(c);
                for (P r : c.replies) if (r.uid.equals(uid)) l.add(r);
            }
        l.sort((a, b) -> Integer.parseInt(b.pid) - Integer.parseInt(a.pid));
        return l;
    }

    private String saveImage(byte[] b) {
        String id = String.valueOf(nextImg++);
        images.put(id, b);
        return IMG_URL + id + ".jpg";
    }

    private String attach(Map<String, byte[]> files, List<String> pic) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; files.containsKey("img" + i); i++) {
            byte[] b = files.get("img" + i);
            String big = saveImage(b);
            int w = 0, h = 0;
            try {
                BufferedImage im = ImageIO.read(new ByteArrayInputStream(b));
                if (im != null) {
                    w = im.getWidth();
                    h = im.getHeight();
                }
            } catch (IOException ignored) {
            }
            sb.append("[img=").append(w).append(',').append(h).append(']').append(big.replace(".jpg", "_s.jpg"))
                    .append(',').append(big).append("[/img]");
            pic.add(big);
        }
        return sb.toString();
    }

    // ---- JSON rows (keys = bean property names) ----

    private Map<String, Object> tmap(T t, String me) {
        Map<String, Object> m = new LinkedHashMap<>();
        U a = users.get(t.uid);
        m.put("tid", t.tid);
        m.put("fid", t.fid);
        m.put("fname", forums.get(t.fid).name);
        m.put("subject", t.subject);
        m.put("message", t.message);
        m.put("description", t.message.replaceAll(IMG_TAG, ""));
        m.put("description_pic", t.message);
        m.put("author", a.nickName);
        m.put("authorid", a.uid);
        m.put("avatar", a.avatar);
        m.put("dateline", t.dateline);
        m.put("lastpost", t.lastpost);
        m.put("type", t.type);
        m.put("digest", t.digest ? 1 : 0);
        m.put("recommend_add", t.praisers.size());
        m.put("replies", t.posts.size());
        m.put("pic", t.pic.toArray(new String[0]));
        m.put("praise", t.praisers.contains(me));
        m.put("vote", t.votes.containsKey(me));
        m.put("isGuanzhu", me != null && users.get(me).follows.contains(t.uid));
        int[] mine = t.votes.get(me);
        if (t.type == 4) {
            Map<String, Object> poll = new LinkedHashMap<>();
            List<Map<String, Object>> opts = new ArrayList<>();
            int total = 0;
            for (int i = 1; i <= t.options.length; i++) {
                int votes = 0;
                for (int[] v : t.votes.values()) for (int x : v) if (x == i) votes++;
                total += votes;
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("polloptionid", String.valueOf(i));
                o.put("polloption", t.options[i - 1]);
                o.put("votes", votes);
                o.put("img", "");
                boolean chose = false;
                if (mine != null) for (int x : mine) chose |= x == i;
                o.put("is_vote", chose ? 1 : 0);
                opts.add(o);
            }
            poll.put("option", opts);
            poll.put("maxchoices", t.maxchoices);
            poll.put("expiration", t.expiration);
            poll.put("expired", t.expiration > 0 && now() > t.expiration ? 1 : 0);
            poll.put("voters", t.votes.size());
            poll.put("votetotal", total);
            poll.put("is_img", false);
            m.put("poll", poll);
        }
        if (t.type == 3) {
            Map<String, Object> pk = new LinkedHashMap<>();
            int affirm = 0;
            for (int[] v : t.votes.values()) if (v[0] == 1) affirm++;
            pk.put("affirmpoint", t.affirm);
            pk.put("negapoint", t.nega);
            pk.put("affirmvotes", affirm);
            pk.put("negavotes", t.votes.size() - affirm);
            pk.put("myvote", mine == null ? 0 : mine[0]);
            m.put("pk", pk);
        }
        return m;
    }

    private Map<String, Object> postRow(P c) {
        Map<String, Object> m = tmap(c.thread, null);
        m.put("pid", c.pid);
        m.put("dateline", c.dateline);
        m.put("description", c.message.replaceAll(IMG_TAG, ""));
        m.put("description_pic", c.message);
        m.put("comment", c.parent == null);
        return m;
    }

    private void person(Map<String, Object> m, U u) {
        m.put("author", u.nickName);
        m.put("authorid", u.uid);
        m.put("avatar", u.avatar);
    }

    private Map<String, Object> cmap(P c, String me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pid", c.pid);
        m.put("tid", c.thread.tid);
        person(m, users.get(c.uid));
        m.put("message", c.message);
        m.put("pic", c.pic.toArray(new String[0]));
        m.put("dateline", c.dateline);
        m.put("position", c.position);
        m.put("recommend_add", c.praisers.size());
        m.put("praise", c.praisers.contains(me));
        List<Map<String, Object>> reps = new ArrayList<>();
        for (int i = c.replies.size() - 1; i >= 0 && reps.size() < 3; i--) reps.add(rmap(c.replies.get(i)));
        m.put("reply", reps);
        m.put("replyTotal", c.replies.size());
        return m;
    }

    private Map<String, Object> rmap(P r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pid", r.parent.pid);
        m.put("rpid", r.pid);
        m.put("tid", r.thread.tid);
        m.put("position", r.position);
        person(m, users.get(r.uid));
        m.put("message", r.message);
        m.put("dateline", r.dateline);
        return m;
    }

    private Map<String, Object> uinfo(U u, String me, boolean detail) {
        int threadNum = 0, fans = 0;
        for (T t : threads.values()) if (t.uid.equals(u.uid)) threadNum++;
        for (U o : users.values()) if (o.follows.contains(u.uid)) fans++;
        int postsNum = postsBy(u.uid).size();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("username", u.username);
        m.put("nickName", u.nickName);
        m.put("avatar", u.avatar);
        m.put("avatar_bg", u.avatarBg);
        m.put("sex", u.sex);
        m.put("email", u.email);
        m.put("im_user", u.uid);
        m.put("credits", threadNum * 2 + postsNum);
        m.put("threadNum", threadNum);
        m.put("postsNum", postsNum);
        m.put("forumNum", u.forums.size());
        m.put("followNum", u.follows.size());
        m.put("friendNum", fans);
        m.put("is_follow", me != null && users.get(me).follows.contains(u.uid) ? 1 : 0);
        if (detail) {
            List<Map<String, Object>> l = new ArrayList<>();
            for (T t : newest(null)) if (t.uid.equals(u.uid)) l.add(tmap(t, me));
            m.put("thread", l);
        }
        return m;
    }

    private Map<String, Object> flow(U u, String me) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean follows = me != null && users.get(me).follows.contains(u.uid);
        m.put("uid", u.uid);
        m.put("nickName", u.nickName);
        m.put("avatar", u.avatar);
        m.put("sex", u.sex);
        m.put("is_follow", follows ? 1 : 0);
        m.put("mutual", follows && u.follows.contains(me) ? "1" : "0");
        return m;
    }

    private Map<String, Object> fmap(F f, String me) {
        int threadCount = 0, members = 0;
        for (T t : threads.values()) if (t.fid.equals(f.fid)) threadCount++;
        for (U u : users.values()) if (u.forums.contains(f.fid)) members++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fid", f.fid);
        m.put("name", f.name);
        m.put("description", f.description);
        m.put("threads", threadCount);
        m.put("members", members);
        m.put("isjoin", me != null && users.get(me).forums.contains(f.fid) ? 1 : 0);
        return m;
    }

    private Map<String, Object> nmap(N n, String me) {
        Map<String, Object> m = new LinkedHashMap<>();
        U from = users.get(n.from);
        T t = n.tid == null ? null : threads.get(n.tid);
        m.put("id", String.valueOf(n.id));
        m.put("type", n.type);
        m.put("uid", from.uid);
        m.put("nickName", from.nickName);
        m.put("avatar", from.avatar);
        m.put("message", n.message);
        m.put("tid", n.tid);
        m.put("pid", n.pid);
        m.put("subject", t == null ? null : t.subject);
        m.put("dateline", n.dateline);
        m.put("isGuanzhu", me != null && users.get(me).follows.contains(from.uid));
        return m;
    }
}
