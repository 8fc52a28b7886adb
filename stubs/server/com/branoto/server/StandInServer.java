/*
 * Keeps every booking, answer and screenshot only in memory, in the Candidate objects, so stopping
 * the server loses them and a new server starts again from the data file. No verification code is
 * texted: the sms endpoint hands the code back in its reply.
 */
package com.branoto.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.crypto.digests.SM3Digest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the contest server (not available here): the 17 endpoints of
 * com.branoto.main.api.LoginApi on 127.0.0.1, plus GET /files/NAME for the question media and the
 * update package. Every /api request must carry the pk and the SM3 sn that EncryptInterceptor
 * computes; replies are {"Code","Msg","Data","error"} with Code "0" for success. It works on the
 * data of standin-data.json beside it (files/ holds the media), with dates from its own clock.
 * Start alone: see main().
 */
public class StandInServer {

    static final String DIR = "stubs/server/com/branoto/server/";
    private static final String SESSION_EXPIRED = "100010138";
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<String[]> sessions = new ArrayList<>();
    private final List<String[]> demoSessions = new ArrayList<>();
    private final Map<String, Candidate> candidates = new LinkedHashMap<>();
    /** The last code sent to each phone. */
    public final Map<String, String> smsCodes = new HashMap<>();

    /** What the server knows of one candidate. */
    public static class Candidate {
        public JsonObject info;
        public boolean claused, demoed, examed, changed;
        public String[] booking, demoBooking;
        public long startedAt, demoStartedAt;
        public final List<Map<String, String>> answers = new ArrayList<>();
        public final List<Map<String, String>> screenshots = new ArrayList<>();
    }

    public StandInServer(File dataFile, int port) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = gson.fromJson(in, JsonObject.class);
        }
        for (JsonElement e : data.getAsJsonArray("candidates")) {
            Candidate c = new Candidate();
            c.info = e.getAsJsonObject();
            candidates.put(c.info.get("UID").getAsString(), c);
        }
        JsonObject a = data.getAsJsonObject("activity");
        int step = a.get("Duration").getAsInt();
        for (int d = 0; d < a.get("days").getAsInt(); d++) {
            String day = format.format(daysFromNow(a.get("startInDays").getAsInt() + d)).substring(0, 11);
            long end = parse(day + a.get("EndPeriod").getAsString());
            for (long t = parse(day + a.get("StartPeriod").getAsString()); t + step * 60000L <= end; t += step * 60000L) {
                sessions.add(new String[]{format.format(new Date(t)), format.format(new Date(t + step * 60000L))});
            }
        }
        JsonObject demo = data.getAsJsonObject("demo");
        long t = (System.currentTimeMillis() / 60000 + demo.get("startInMinutes").getAsInt()) * 60000;
        for (int i = 0; i < demo.get("sessions").getAsInt(); i++, t += demo.get("minutes").getAsInt() * 60000L) {
            demoSessions.add(new String[]{format.format(new Date(t)), format.format(new Date(t + demo.get("minutes").getAsInt() * 60000L))});
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on a free port of 127.0.0.1 with the data file beside this class. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer(new File(DIR + "standin-data.json"), 0);
        server.http.start();
        return server;
    }

    /** The base url of the running server, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Candidate candidate(String uid) {
        return candidates.get(uid);
    }

    /** Bookable real sessions: {start, end}. */
    public List<String[]> sessions() {
        return sessions;
    }

    /** Starts the server alone; args: [port] (default a free one). Runs until killed. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File(DIR + "standin-data.json"), args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.http.start();
        System.out.println("stand-in server on " + server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        if (path.startsWith("/files/")) {
            File f = new File(DIR + "files", new File(path.substring(7)).getName());
            byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
            send(ex, f.isFile() ? 200 : 404, "application/octet-stream", body);
            return;
        }
        String form = new String(readFully(ex.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> p = new TreeMap<>();
        Object reply;
        if (!signed(ex, path, form, p)) {
            reply = reply("40001", "签名错误", null);
        } else {
            synchronized (this) {
                reply = answer(path.substring(path.lastIndexOf('/') + 1), p, ex);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Recomputes sn as EncryptInterceptor does: query parameters (first value of each name, sn
     * left out), "path" = the encoded path, form fields on top, keys sorted, joined with "&",
     * then "&secretkey=" + app_id + sKey, SM3 as lowercase hex. Fills p with the form fields.
     */
    private boolean signed(HttpExchange ex, String path, String form, Map<String, String> p) {
        List<String[]> query = pairs(ex.getRequestURI().getRawQuery());
        if (query.isEmpty() || !"sn".equals(query.get(query.size() - 1)[0])) {
            return false;
        }
        String sn = query.remove(query.size() - 1)[1];
        TreeMap<String, String> all = new TreeMap<>();
        for (String[] q : query) {
            all.putIfAbsent(q[0], q[1]);
        }
        if (!data.get("pk").getAsString().equals(all.get("pk"))) {
            return false;
        }
        all.put("path", path);
        for (String[] f : pairs(form)) {
            all.put(f[0], f[1]);
            p.put(f[0], f[1]);
        }
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            s.append(s.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        byte[] in = s.append("&secretkey=").append(data.get("secret").getAsString()).toString().getBytes(StandardCharsets.UTF_8);
        SM3Digest sm3 = new SM3Digest();
        sm3.update(in, 0, in.length);
        byte[] out = new byte[32];
        sm3.doFinal(out, 0);
        StringBuilder hex = new StringBuilder();
        for (byte b : out) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString().equals(sn);
    }

    private Object answer(String endpoint, Map<String, String> p, HttpExchange ex) {
        JsonObject a = data.getAsJsonObject("activity");
        long now = System.currentTimeMillis();
        switch (endpoint) {
            case "sms":
                if (empty(p.get("phone"))) {
                    return reply("1", "请输入手机号", null);
                }
                String code = String.format("%06d", new Random().nextInt(1000000));
                smsCodes.put(p.get("phone"), code);
                return ok(map("Verify", code));
            case "index":
                return ok(map("Activity", map("ID", a.get("ID").getAsString(), "Name", a.get("Name").getAsString(),
                        "ExamStartDate", sessions.get(0)[0].substring(0, 11) + "00:00:00",
                        "ExamEndDate", sessions.get(sessions.size() - 1)[0].substring(0, 11) + "23:59:59",
                        "StartPeriod", a.get("StartPeriod").getAsString(), "EndPeriod", a.get("EndPeriod").getAsString(),
                        "Duration", a.get("Duration").getAsString(), "ExamDuration", a.get("ExamDuration").getAsInt(),
                        "Screenshot", a.get("Screenshot").getAsInt())));
            case "All":
                return ok(questions(null, ex));
            case "getdemo":
                return ok(questions("demo", ex));
            case "version":
                JsonObject v = data.getAsJsonObject("version");
                int c;
                try {
                    c = Integer.parseInt(p.get("c"));
                } catch (NumberFormatException e) {
                    return reply("1", "版本号错误", null);
                }
                if (v.get("Code").getAsInt() <= c) {
                    return reply("1", "已是最新版本", null);
                }
                File f = new File(DIR + "files", v.get("file").getAsString());
                return ok(map("Version", v.get("Version").getAsString(), "Size", String.format("%.2fKB", f.length() / 1024.0),
                        "IsForce", v.get("IsForce").getAsBoolean(), "Title", v.get("Title").getAsString(),
                        "Detail", v.get("Detail").getAsString(), "Url", base(ex) + "/files/" + f.getName()));
            case "login":
                if (!a.get("ID").getAsString().equals(p.get("aid"))) {
                    return reply("2", "活动不存在", null);
                }
                for (Candidate k : candidates.values()) {
                    if (k.info.get("UserName").getAsString().equals(p.get("name")) && k.info.get("Number").getAsString().equals(p.get("phone"))) {
                        JsonObject info = k.info.deepCopy();
                        info.addProperty("Claused", k.claused);
                        info.addProperty("Demoed", k.demoed);
                        Map<String, Object> batch = batch(k.booking, k.examed, sessions, a.get("places").getAsInt(), false);
                        batch.put("Exclude", new ArrayList<>());
                        return ok(map("Info", info, "Batch", batch));
                    }
                }
                return reply("3", "未查询到选手信息，请核对姓名和证件号", null);
            default:
                break;
        }
        Candidate k = candidates.get(p.get("uid"));
        if (k == null) {
            return reply(SESSION_EXPIRED, "登录已失效，请重新登录", null);
        }
        String[] asked = {p.get("startDate"), p.get("endDate")};
        switch (endpoint) {
            case "claused":
                k.claused = true;
                return ok(new Object());
            case "getbatch":
                return ok(batch(k.booking, k.examed, sessions, a.get("places").getAsInt(), false));
            case "getbatchdemo":
                Map<String, Object> demo = batch(k.demoBooking, k.demoed, demoSessions, data.getAsJsonObject("demo").get("places").getAsInt(), true);
                if (k.demoBooking == null && ((List<?>) demo.get("ListDate")).isEmpty()) {
                    demo.put("StartDate", demoSessions.get(0)[0]);
                    demo.put("EndDate", demoSessions.get(demoSessions.size() - 1)[1]);
                }
                return ok(demo);
            case "batch":
                if (k.booking != null) {
                    // the candidate's own session again (the waiting room re-fetches its set)
                    return Arrays.equals(k.booking, asked) ? ok(questions("exam", ex)) : reply("17", "已预约场次", null);
                }
                String refused = refusal(asked, sessions, a.get("places").getAsInt(), false);
                if (refused != null) {
                    return reply("16", refused, null);
                }
                k.booking = asked;
                return ok(questions("exam", ex));
            case "changebatch":
                if (k.booking == null) {
                    return reply("19", "尚未预约场次", null);
                }
                if (k.changed) {
                    return reply("18", "已修改过场次", list(k.booking[0], k.booking[1]));
                }
                refused = refusal(asked, sessions, a.get("places").getAsInt(), false);
                if (refused != null) {
                    return reply("16", refused, null);
                }
                k.booking = asked;
                k.changed = true;
                return reply("0", "修改成功", list(asked[0], asked[1]));
            case "batchdemo":
                if (empty(asked[0])) {
                    asked = new String[]{format.format(new Date(now)), format.format(new Date(now + a.get("ExamDuration").getAsInt() * 60000L))};
                } else {
                    refused = refusal(asked, demoSessions, data.getAsJsonObject("demo").get("places").getAsInt(), true);
                    if (refused != null) {
                        return reply("16", refused, null);
                    }
                }
                k.demoBooking = asked;
                return ok(new Object());
            case "StartAnswer":
                if (k.booking == null || now < parse(k.booking[0]) || now > parse(k.booking[1])) {
                    return reply("20", "不在比赛时间段", null);
                }
                if (k.examed) {
                    return reply("21", "初赛已结束", null);
                }
                k.startedAt = now;
                return ok(new Object());
            case "StartAnswerDemo":
                k.demoStartedAt = now;
                return ok(new Object());
            case "HandIn":
            case "HandInDemo":
                if ("HandIn".equals(endpoint) ? k.startedAt == 0 : k.demoStartedAt == 0) {
                    return reply("22", "尚未开始答题", null);
                }
                k.answers.add(p);
                if ("HandIn".equals(endpoint)) {
                    k.examed = true;
                } else {
                    k.demoed = true;
                }
                return ok(new Object());
            case "uploadscreenshot":
                k.screenshots.add(p);
                return ok(new Object());
            default:
                return reply("404", "接口不存在", null);
        }
    }

    /** Why a session can't be booked, or null when it exists, lies ahead and has room. */
    private String refusal(String[] asked, List<String[]> from, int places, boolean demo) {
        for (String[] s : from) {
            if (s[0].equals(asked[0]) && s[1].equals(asked[1])) {
                if (parse(s[0]) <= System.currentTimeMillis()) {
                    return "该场次已过预约时间，请选择其他场次。";
                }
                return booked(s, demo) < places ? null : "该场次已约满，请选择其他场次。";
            }
        }
        return "请选择考试场次";
    }

    private int booked(String[] s, boolean demo) {
        int n = 0;
        for (Candidate k : candidates.values()) {
            String[] b = demo ? k.demoBooking : k.booking;
            n += b != null && b[0].equals(s[0]) && b[1].equals(s[1]) ? 1 : 0;
        }
        return n;
    }

    private Map<String, Object> batch(String[] booking, boolean examed, List<String[]> from, int places, boolean demo) {
        List<Object> free = new ArrayList<>();
        for (String[] s : from) {
            if (parse(s[0]) > System.currentTimeMillis() && booked(s, demo) < places) {
                free.add(map("SDate", s[0], "EDate", s[1]));
            }
        }
        return map("StartDate", booking == null ? "" : booking[0], "EndDate", booking == null ? "" : booking[1],
                "Examed", examed, "ListDate", free);
    }

    /** The questions of a set (all for null), their media as urls of this server. */
    private List<Object> questions(String set, HttpExchange ex) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (set != null && !q.getAsJsonArray("sets").toString().contains("\"" + set + "\"")) {
                continue;
            }
            List<Object> options = new ArrayList<>();
            for (JsonElement o : q.getAsJsonArray("Option")) {
                options.add(map("Ident", o.getAsJsonObject().get("Ident").getAsString(),
                        "Content", o.getAsJsonObject().get("Content").getAsString(), "Resource", resource(o.getAsJsonObject(), ex)));
            }
            out.add(map("number", q.get("number").getAsString(), "Type", q.get("Type").getAsInt(),
                    "Title", q.get("Title").getAsString(), "Resource", resource(q, ex), "Option", options));
        }
        return out;
    }

    private Map<String, Object> resource(JsonObject o, HttpExchange ex) {
        return map("ImgList", files(o.getAsJsonArray("img"), ex), "RadioList", files(o.getAsJsonArray("audio"), ex), "VideoList", new ArrayList<>());
    }

    private List<Object> files(JsonArray names, HttpExchange ex) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; names != null && i < names.size(); i++) {
            out.add(map("Path", base(ex) + "/files/" + names.get(i).getAsString()));
        }
        return out;
    }

    private static String base(HttpExchange ex) {
        return "http://127.0.0.1:" + ex.getLocalAddress().getPort();
    }

    private static Map<String, Object> reply(String code, String msg, Object data) {
        return map("Code", code, "Msg", msg, "Data", data, "error", new ArrayList<>());
    }

    private static Map<String, Object> ok(Object data) {
        return reply("0", "成功", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static List<String> list(String... items) {
        List<String> l = new ArrayList<>();
        Collections.addAll(l, items);
        return l;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** name=value pairs, decoded; a name without "=" has the value "null", as the app signs it. */
    private static List<String[]> pairs(String s) {
        List<String[]> out = new ArrayList<>();
        for (String part : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int eq = part.indexOf('=');
            out.add(new String[]{decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "null" : decode(part.substring(eq + 1))});
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private long parse(String date) {
        try {
            return format.parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static Date daysFromNow(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    private static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
