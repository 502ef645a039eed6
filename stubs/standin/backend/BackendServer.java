/*
 * Stand-in for the app's backend servers (chat, tts/tuiwen, aippt, tools and biz APIs), used by the
 * start command and the tests: a JDK HttpServer on 127.0.0.1 that decrypts the {cmd, base, param}
 * requests with the app's own ciphers (Base64DES, CryptoHelper) and answers them from in-memory
 * state. Model output (chat, writing, outlines, drawing, transcripts) is computed from the
 * input; no model is run; the text in pictures is read by Debian's tesseract. Payment answers
 * unpaid; only a test's own setVip call makes a user VIP.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.CryptoHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class BackendServer {
    private static final Set<String> VIP_USERS = ConcurrentHashMap.newKeySet();
    private static final Set<String> STREAM_CMDS = new java.util.HashSet<>(Arrays.asList(
            "14012", "14013", "14019", "14020", "14038", "14079", "14109",
            "15052", "15055", "15056", "15070", "15071", "15076", "15080", "15085", "15087"));

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Random random = new Random();
    private final Map<String, Function<Req, Object>> handlers = new HashMap<>();
    /** State: users by id, user id by phone and by session, SMS codes by phone, per-user lists. */
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    private final Map<String, String> userByPhone = new ConcurrentHashMap<>();
    private final Map<String, String> userBySid = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> lists = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> tasks = new ConcurrentHashMap<>();
    /** PPT outline trees by outline id (what the outline stream sent). */
    private final Map<String, Map<String, Object>> outlines = new ConcurrentHashMap<>();
    /** The writing streams behind the app's trial gate (Utils.writeRequestHelp) by kind, and each user's served uses ("userid/kind"). */
    private static final Map<String, String> USE_KINDS = Map.of("14012", "aiWrite", "14013", "aiWrite", "14038", "aiWrite", "14079", "aiWrite",
            "14020", "senior", "14019", "original");
    private final Map<String, Integer> uses = new ConcurrentHashMap<>();
    /** The word drawn on each home banner's picture (1049), by the name of the screen the banner opens. */
    private static final Map<String, String> BANNER_WORDS = Map.ofEntries(Map.entry("help", "帮助"), Map.entry("Summary", "摘要生成"),
            Map.entry("Subtitle", "文章标题"), Map.entry("ChangeText", "简繁体转换"), Map.entry("Result", "创作结果"), Map.entry("PC", "电脑版"),
            Map.entry("Speed", "语速"), Map.entry("tools.AICopyGeneration", "AI文案生成"), Map.entry("inspiration.LocalMaterial", "素材库"),
            Map.entry("inspiration.MyWorkList", "作品"), Map.entry("home.AIContinue", "段落续写"), Map.entry("home.YearEndCreate", "一键创作"),
            Map.entry("mine.EquityExplanation", "权益调整说明"), Map.entry("mine.VideoTime", "AI视频时长"), Map.entry("task.Media", "赚会员"),
            Map.entry("mine.AddGroup", "智能客服"));

    /** One decoded request. */
    static class Req {
        String path, c, v, cmd, user;
        Map<String, Object> base = new HashMap<>();
        Map<String, Object> param = new HashMap<>();

        String p(String key) {
            Object o = param.get(key);
            return o == null ? "" : o instanceof Double && (Double) o % 1 == 0 ? String.valueOf(((Double) o).longValue()) : String.valueOf(o);
        }
    }

    /** A refused request: the code and message the app's success rule reads. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        registerHandlers();
        registerFilmHandlers();
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.server.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Test hook: makes a user VIP (or not); nothing in the app can call it. */
    public static void setVip(String userId, boolean vip) {
        if (vip) {
            VIP_USERS.add(userId);
        } else {
            VIP_USERS.remove(userId);
        }
    }

    /** Test hook: the last SMS code sent to a phone, as the user would read it. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Test hook: whether the session (sid) is still signed in. */
    public boolean signedIn(String sid) {
        return userBySid.containsKey(sid);
    }

    /** Test hook: records a paid VIP purchase of a user as the payment notice would (a bill of type 12, an Alipay auto-renew contract, 600 s of video time, the inviter's award); it grants no VIP. */
    public void paid(String userId) {
        Map<String, Object> u = users.get(userId);
        String no = "T" + ids.incrementAndGet();
        Map<String, Object> b = bill("月度会员", "30.00");
        b.putAll(map("type", "12", "bill_id", no, "tradeno", no, "fee", "30.00"));
        list(u, "bills").add(b);
        list(u, "subscriptions").add(map("id", "sub" + no, "status", "1", "title", "月度会员", "fee", "30.00", "time", now(),
                "deducttime", java.time.LocalDate.now().plusDays(30).toString()));
        u.put("duration", (Integer) u.get("duration") + 600);
        if (u.get("inviter") != null) {
            list(users.get(u.get("inviter")), "awards").add(map("time", now(), "sourceid", userId, "name", u.get("name"), "cash", "9.00"));
        }
        list(u, "durations1").add(0, map("consumeType", "1", "fromDesc", "开通会员赠送", "time", now(), "videoDuration", "600", "aiimgNum", "0"));
    }

    /** Test hook: forgets every account, session, list and VIP mark, as on a new server. */
    public void reset() {
        VIP_USERS.clear();
        for (Map<?, ?> state : Arrays.asList(users, userByPhone, userBySid, smsCodes, lists, outlines, uses)) {
            state.clear();
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
    }

    // ---- handlers: cmd code -> payload (a Map, List, String of JSON, or null) ----

    private void registerHandlers() {
        // accounts
        handlers.put("1057", r -> {
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsCodes.put(r.p("telephone"), code);
            System.out.println("[standin] SMS code for " + r.p("telephone") + ": " + code);
            return map("authcode", Integer.parseInt(code));
        });
        handlers.put("1090", this::login);
        handlers.put("1066", this::login);
        handlers.put("1005", r -> {
            Map<String, Object> u = user(r);
            for (String k : new String[]{"name", "sex", "qq", "telephone", "weixin", "email", "photo"}) {
                if (r.param.containsKey(k)) {
                    u.put(k, r.p(k));
                }
            }
            return map("descinfo", "修改成功");
        });
        handlers.put("1166", r -> {
            user(r);
            userBySid.remove(String.valueOf(r.base.get("sid")));
            return map("descinfo", "已退出");
        });
        // with a one-key login token (PhoneNumberAuthHelper's: the line number in Base64) the number; without, a WeChat access token
        handlers.put("1092", r -> r.param.containsKey("accessToken")
                ? map("telephone", new String(java.util.Base64.getDecoder().decode(r.p("accessToken")), StandardCharsets.UTF_8))
                : map("accessToken", "at-" + user(r).get("userid")));
        handlers.put("1106", r -> map("access_token", "at-" + ids.incrementAndGet(), "expires_time", System.currentTimeMillis() + 7200_000L));
        // coins, VIP, consumption, bills, coupons
        handlers.put("1117", r -> {
            String u = user(r).get("userid") + "/";
            return map("aiWriteLimit", "10", "aiWriteNum", String.valueOf(uses.getOrDefault(u + "aiWrite", 0)), "seniorLimit", "5",
                    "seniorNum", String.valueOf(uses.getOrDefault(u + "senior", 0)), "originalLimit", "5", "originalNum", String.valueOf(uses.getOrDefault(u + "original", 0)));
        });
        handlers.put("1043", r -> {
            Map<String, Object> u = user(r);
            int coins = (Integer) u.get("coins") - (int) Double.parseDouble(r.p("consumecoins").isEmpty() ? "0" : r.p("consumecoins"));
            if (coins < 0) {
                throw new Fail("100049", "金币不足");
            }
            u.put("coins", coins);
            list(u, "bills").add(bill(r.p("descinfo"), "-" + r.p("consumecoins")));
            return map("coins", coins);
        });
        handlers.put("1031", r -> {
            Map<String, Object> u = user(r);
            if (r.param.containsKey("pageSize")) {
                return map("records", page(list(u, "video"), r), "total", list(u, "video").size());
            }
            u.put("coins", (Integer) u.get("coins") + (int) Double.parseDouble(r.p("coins").isEmpty() ? "0" : r.p("coins")));
            list(u, "bills").add(bill(r.p("descinfo"), "+" + r.p("coins")));
            return map("coins", u.get("coins"));
        });
        handlers.put("1030", r -> map("history", list(user(r), "bills")));
        handlers.put("1076", r -> map("coupo", list(user(r), "coupons")));
        handlers.put("1041", r -> map("product", products()));
        handlers.put("10201", r -> "103".equals(r.p("producttype"))
                ? Arrays.asList(map("productid", "11", "productname", "加油包", "title", "加油包100次", "producttype", 103, "realprice", "9.90", "issubscribe", 0))
                : Arrays.asList(map("productid", "1", "productname", "vip.month", "title", "月度会员", "producttype", 101, "realprice", "30.00", "issubscribe", 0),
                map("productid", "3", "productname", "vip.life", "title", "永久会员", "producttype", 101, "realprice", "198.00", "issubscribe", 0),
                map("productid", "4", "productname", "vip.month.auto", "title", "连续包月", "producttype", 101, "realprice", "25.00", "issubscribe", 1)));
        handlers.put("10402", r -> {
            user(r);
            String order = "T" + ids.incrementAndGet();
            if ("WX_APP".equals(r.p("paycode"))) { // the prepay order the app hands to WeChat; nothing pays it
                Map<String, Object> pay = map("appid", "wxstandin", "partnerid", "standin", "prepayid", "wx" + order, "package", "Sign=WXPay",
                        "noncestr", Integer.toHexString(random.nextInt()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The sign is a hex hash of the map's text, not a WeChat Pay signature over the
                // sorted fields with a merchant key; the stub SDK's PayReq checks only that it is
                // non-empty.
                pay.put("sign", Integer.toHexString(pay.toString().hashCode()).toUpperCase());
                return map("outtradeno", order, "paydata", pay);
            }
            return map("outtradeno", order, "paydata", map("body", "unpaid:" + order));
        });
        // usage records: the video time spent ("expend", 13011's films) or gained ("add", the plan's), newest first, paged by pageNum
        handlers.put("10093", r -> map("records", page(list(user(r), "durations" + ("expend".equals(r.p("flag")) ? 2 : 1)).stream()
                .map(d -> map("desc", d.get("fromDesc"), "quantity", d.get("videoDuration"), "timeformat", d.get("time"))).toList(), r),
                "vip", VIP_USERS.contains(user(r).get("userid"))));
        handlers.put("1172", r -> map("data", map("remainTime", user(r).get("duration"), "remainVideoDuration", user(r).get("duration") + "秒",
                "vipGiftDuration", "0", "remainOilDurationStr", "0", "vip", VIP_USERS.contains(user(r).get("userid")))));
        handlers.put("1174", r -> map("data", map("list", page(list(user(r), "durations" + r.p("consume_type")), r))));
        // Alipay auto-renew contracts: list and cancel
        handlers.put("10407", r -> list(user(r), "subscriptions"));
        handlers.put("10408", r -> {
            List<Map<String, Object>> subs = list(user(r), "subscriptions");
            if (subs.stream().noneMatch(s -> r.p("ids").equals(s.get("id")) && "1".equals(s.get("status")))) {
                throw new Fail("100015", "订阅不存在");
            }
            subs.stream().filter(s -> r.p("ids").equals(s.get("id"))).forEach(s -> s.put("status", "0"));
            return map("descinfo", "已取消");
        });
        handlers.put("1177", r -> {
            list(user(r), "invoices").add(new HashMap<>(r.param));
            return map("descinfo", "提交成功");
        });
        handlers.put("1140", r -> {
            user(r);
            throw new Fail("100015", "兑换码无效");
        });
        handlers.put("1112", r -> {
            list(user(r), "feedback").add(new HashMap<>(r.param));
            return map("descinfo", "感谢您的反馈");
        });
        handlers.put("1186", r -> map("data", map("qr_code", url() + "/files/qr-" + user(r).get("userid") + ".png", "expires_in", 7200)));
        // invites
        handlers.put("1051", r -> map("list", list(user(r), "invites")));
        handlers.put("1052", r -> {
            Map<String, Object> inviter = users.get(r.p("bindUserid"));
            if (inviter == null) {
                throw new Fail("100015", "邀请人不存在");
            }
            list(inviter, "invites").add(map("userid", user(r).get("userid"), "name", user(r).get("name"), "lvl", "一级代理", "time", now()));
            user(r).put("inviter", r.p("bindUserid"));
            return map("descinfo", "绑定成功");
        });
        handlers.put("1054", r -> map("history", list(user(r), "invites")));
        handlers.put("1055", r -> map("history", list(user(r), "awards")));
        handlers.put("1056", r -> {
            Map<String, Object> u = user(r);
            double cash = r.p("cash").isEmpty() ? 0 : Double.parseDouble(r.p("cash"));
            if (cash <= 0 || cash > cash(u)) {
                throw new Fail("100015", "可提现金额不足");
            }
            list(u, "withdrawals").add(map("time", now(), "cash", r.p("cash"), "account", r.p("account"), "name", r.p("name")));
            return map("descinfo", "提现申请已提交");
        });
        // config and lists
        handlers.put("1145", r -> map("RefreshTime", "30", "BanNum", "3", "toolsPageVersion", "1", "OnlineMusicCount", "1",
                "getMaxExtractCopyRequestNum", "10", "MaxTextSize", "2000", "VipMaxTextSize", "10000", "UnLoginMaxTextSize", "500",
                "isShowAIChat", "1", "templatedownCount", "3", "trialTimes", "3", "takePictureFreeTime", "3", "newversioncode", "0", "help_zh_hans", url() + "/group/",
                "pptPreview", url() + "/aippt/page/", "getPPTBaseUrl", url() + "/files/"));
        handlers.put("1049", r -> {
            List<Map<String, Object>> banners = new ArrayList<>();
            banners.add(map("bannerUrl", url() + "/files/banner-help.png", "clickType", "4", "clickContent", url() + "/group/"));
            for (String screen : new String[]{"Summary", "Subtitle", "ChangeText", "Result", "PC", "Speed"}) {
                banners.add(map("bannerUrl", url() + "/files/banner-" + screen + ".png", "clickType", "2",
                        "clickContent", "com.landevia.xzzj.activity.home." + screen + "Activity"));
            }
            for (String screen : new String[]{"tools.AICopyGeneration", "inspiration.LocalMaterial", "inspiration.MyWorkList", "home.AIContinue",
                    "home.YearEndCreate", "mine.EquityExplanation", "mine.VideoTime", "task.Media", "mine.AddGroup"}) {
                banners.add(map("bannerUrl", url() + "/files/banner-" + screen + ".png", "clickType", "2",
                        "clickContent", "com.landevia.xzzj.activity." + screen + "Activity"));
            }
            return map("banners", banners);
        });
        handlers.put("1018", r -> gson.toJson("articleType".equals(r.p("content"))
                ? Arrays.asList(map("content", "营销文案", "list", Arrays.asList("产品介绍", "活动推广", "品牌故事"), "selectIcon", "", "unSelectIcon", ""),
                map("content", "新媒体", "list", Arrays.asList("公众号", "短视频口播", "小红书"), "selectIcon", "", "unSelectIcon", ""))
                : "reader".equals(r.p("content")) ? Arrays.asList("学生", "职场人", "宝妈")
                : "style".equals(r.p("content")) ? Arrays.asList("幽默", "正式", "温暖")
                : "firstCategory".equals(r.p("content"))
                ? Arrays.asList(map("id", "-1", "name", "全部"), map("id", "1", "name", "写作"), map("id", "2", "name", "图片"))
                : map("-1", Arrays.asList(tool("AI写作", "一键成文", 1), tool("AI绘画", "文字生成图片", 2)),
                "1", Arrays.asList(tool("AI写作", "一键成文", 1)), "2", Arrays.asList(tool("AI绘画", "文字生成图片", 2)))));
        handlers.put("1185", r -> {
            if ("modelPlate".equals(r.p("content"))) {
                return map("data", Arrays.asList(map("plateCode", "10001", "plateName", "文心", "orderNum", 1, "hotNum", "99"),
                        map("plateCode", "10002", "plateName", "通义", "orderNum", 2, "hotNum", "88")));
            }
            Map<String, Object> cfg = map("styles", Arrays.asList(map("id", 1, "styleId", "1", "styleName", "写实", "icon", ""),
                    map("id", 2, "styleId", "2", "styleName", "动漫", "icon", "")),
                    "resolutions", Arrays.asList(map("name", "1:1", "pixel", "1024x1024"), map("name", "9:16", "pixel", "720x1280")),
                    "textSamples", Arrays.asList(map("title", "春天", "desc", "春天的花园", "styleId", "1", "resolutionId", "1024x1024")));
            return r.path.startsWith("/chat/api.php") ? map("data", cfg) : gson.toJson(cfg);
        });
        handlers.put("1168", r -> {
            List<Map<String, Object>> states = new ArrayList<>();
            Object ids = r.param.get("userids");
            for (Object id : ids instanceof List ? (List<?>) ids : new ArrayList<>()) {
                states.add(map("userid", id, "status", "0"));
            }
            return map("users", states);
        });
        handlers.put("1019", r -> map("items", new ArrayList<>()));
        handlers.put("1194", r -> map("items", Arrays.asList(map("typeid", "1", "typename", "轻快", "item", Arrays.asList(
                map("id", "t1", "name", "晨光", "url", url() + "/files/track1.mp3", "score", "0", "size", "0.1"),
                map("id", "t2", "name", "微风", "url", url() + "/files/track2.mp3", "score", "0", "size", "0.1"),
                map("id", "t3", "name", "远山", "url", url() + "/files/track3.mp3", "score", "0", "size", "0.1"))))));
        handlers.put("1077", r -> map("list", new ArrayList<>(), "total", 0));
        handlers.put("1069", r -> map("record", Arrays.asList(map("code", 1, "name", "商务"), map("code", 2, "name", "教育"))));
        // templates: each of 1069's categories in turn; classifyCode 0 (or none) asks for all of them
        handlers.put("1047", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            String code = r.p("classifyCode").isEmpty() ? "0" : r.p("classifyCode");
            for (int i = 1; i <= 25; i++) {
                if (!"0".equals(code) && !code.equals(String.valueOf(i % 2 + 1))) {
                    continue;
                }
                all.add(map("id", i, "templateId", i, "fileName", "模板" + i + ".pptx", "cover", "t" + i + ".png", "coverLink", "t" + i + ".png", "status", "0"));
            }
            return map("prefixUrl", url() + "/files/", "record", page(all, r), "total", all.size());
        });
        handlers.put("1072", handlers.get("1047"));
        // works
        handlers.put("1037", r -> {
            for (Map<String, Object> w : list(user(r), "video")) {
                if (r.p("id").equals(w.get("id"))) {
                    w.put("taskName", r.p("taskName"));
                }
            }
            return map("descinfo", "ok");
        });
        handlers.put("1038", r -> {
            list(user(r), "video").removeIf(w -> r.p("id").equals(w.get("id")));
            return map("descinfo", "ok");
        });
        handlers.put("1046", r -> map("pageNo", r.p("pageNo"), "prefixUrl", url() + "/files/", "record", page(list(user(r), "ppt"), r)));
        handlers.put("1048", r -> {
            List<Map<String, Object>> ppt = list(user(r), "ppt");
            if ("1".equals(r.p("delFlag"))) {
                ppt.removeIf(w -> r.p("id").equals(w.get("id")));
            } else {
                ppt.stream().filter(w -> r.p("id").equals(w.get("id"))).forEach(w -> w.put("pptName", r.p("pptName")));
            }
            return map("descinfo", "ok");
        });
        handlers.put("15048", handlers.get("1048"));
        handlers.put("15050", handlers.get("1046"));
        handlers.put("15046", r -> {
            String id = "ppt" + ids.incrementAndGet();
            Map<String, Object> outline = outlines.get(r.p("outlineId"));
            String title = outline != null ? (String) outline.get("title") : first(r, "title", "mainIdea", "content", "topic");
            String name = id + ".pptx";
            files.put(name, ("PPT: " + (outline != null ? gson.toJson(outline) : title)).getBytes(StandardCharsets.UTF_8));
            list(user(r), "ppt").add(0, map("id", id, "pptName", title, "mainIdea", title, "outlineId", r.p("outlineId"),
                    "fileUrl", name, "createTime", now(), "delFlag", 0, "status", 1, "templateId", r.p("templateId")));
            return map("id", id, "fileUrl", url() + "/files/" + name);
        });
        handlers.put("15078", handlers.get("15046"));
        // the preview page's calls: generate (pptTaskStream), a work's deck (pptRecordJson); and the outline query
        handlers.put("15053", handlers.get("15046"));
        handlers.put("15061", r -> list(user(r), "ppt").stream().filter(w -> r.p("outlineId").equals(w.get("outlineId")))
                .findFirst().map(w -> map("fileUrl", url() + "/files/" + w.get("fileUrl"))).orElse(null));
        handlers.put("15052", r -> map("id", r.p("outlineId"), "outLineTree", gson.toJson(outlines.get(r.p("outlineId")))));
        // an edited outline (markdown) replaces the one kept under its id
        handlers.put("1060", r -> {
            user(r);
            outlines.put(r.p("outlineId"), outlineOf(r.p("markDownStr")));
            return map("descinfo", "ok");
        });
        // ID photo / portrait tools: each result is stored under the step's name; cut-out, size, background, clearer copy and
        // retouch are computed from the uploaded picture, the template portrait (17110) keeps it as it is
        handlers.put("17101", r -> map("ossurl", render(r, "cut", img -> background(img, 0, BufferedImage.TYPE_INT_ARGB))));
        handlers.put("17102", r -> map("ossurl", render(r, "bg" + r.p("bgcolor").replace("#", ""), img ->
                background(img, Integer.parseInt(r.p("bgcolor").replace("#", ""), 16), BufferedImage.TYPE_INT_RGB))));
        handlers.put("17112", r -> map("faceurl", render(r, "size" + r.p("photosize"), img -> {
            String[] wh = r.p("photosize").replaceAll("[^0-9x]", "").split("x");
            return cut(img, Integer.parseInt(wh[0]), Integer.parseInt(wh[1]));
        })));
        handlers.put("17113", handlers.get("17112"));
        handlers.put("17107", r -> map("ossurl", render(r, "x" + r.p("scale"), img -> {
            int s = Integer.parseInt(r.p("scale"));
            return cut(img, img.getWidth() * s, img.getHeight() * s);
        })));
        Function<Req, Object> portrait = r -> {
            // the retouch (17120) is a 3:4 portrait of the user's photo, smoothed when skinretouch is asked
            String url = "17120".equals(r.c) ? render(r, "ai", img -> {
                int w = Math.min(img.getWidth(), img.getHeight() * 3 / 4);
                BufferedImage out = cut(img, w, w * 4 / 3);
                return "true".equals(r.p("skinretouch")) ? new java.awt.image.ConvolveOp(new java.awt.image.Kernel(3, 3, new float[]{
                        1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f}), java.awt.image.ConvolveOp.EDGE_NO_OP, null).filter(out, null) : out;
            }) : derive(r, "ai");
            list(user(r), "draw").add(0, map("taskname", "AI写真", "taskstatus", "SUCCEEDED", "ossoutputurl", url,
                    "createtime", now(), "ctag", "AI生成", "message", ""));
            return map("traceid", "trace" + ids.incrementAndGet());
        };
        handlers.put("17110", portrait);
        handlers.put("17120", portrait);
        // AI ID photo (1200) and portrait (1201) templates
        handlers.put("1200", r -> map("data", Arrays.asList(map("name", "证件照", "list", Arrays.asList(
                map("name", "蓝底正装", "cove_url", url() + "/files/idcard1.png", "template_id", "id-tpl-1"))))));
        handlers.put("1201", r -> map("data", Arrays.asList(map("name", "写真", "list", Arrays.asList(
                map("name", "古风", "cove_url", url() + "/files/portrait1.png", "template_id", "pt-1", "list", Arrays.asList(
                        map("name", "古风1", "cove_url", url() + "/files/portrait1.png", "template_id", "pt-1-1"))))))));
        // local material library: types (1205) and one type's materials (1206)
        handlers.put("1205", r -> map("data", Arrays.asList(map("id", "1", "name", "背景"), map("id", "2", "name", "片头"))));
        handlers.put("1206", r -> map("data", "1".equals(r.p("page")) ? Arrays.asList(
                map("id", r.p("type_id") + "-1", "name", "素材" + r.p("type_id") + "-1", "type", r.p("type_id"), "cover_url", url() + "/files/m1.png",
                        "template_url", url() + "/files/m1.mp4"),
                map("id", r.p("type_id") + "-2", "name", "素材" + r.p("type_id") + "-2", "type", r.p("type_id"), "cover_url", url() + "/files/m2.png",
                        "template_url", url() + "/files/m2.mp4")) : new ArrayList<>()));
        // inspiration categories and their example videos
        handlers.put("1203", r -> map("data", Arrays.asList(map("id", "1", "name", "口播"), map("id", "2", "name", "带货"))));
        handlers.put("1204", r -> map("data", Arrays.asList(map("cat_id", r.p("type_id"), "list", Arrays.asList(map("cat_id", r.p("type_id"),
                "belong_type", "1", "cover_url", url() + "/files/cover.png", "resource_name", "示例" + r.p("type_id"),
                "resource_url", url() + "/files/example" + r.p("type_id") + ".mp4"))))));
        handlers.put("17005", r -> {
            List<Map<String, Object>> all = list(user(r), "draw");
            int size = r.p("pagesize").isEmpty() ? all.size() : Integer.parseInt(r.p("pagesize"));
            int from = r.p("pagenum").isEmpty() ? 0 : Math.min(all.size(), (Integer.parseInt(r.p("pagenum")) - 1) * size);
            return map("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), "total", all.size());
        });
        // model output
        handlers.put("13023", r -> {
            String prompt = first(r, "prompt", "content");
            String name = "draw" + ids.incrementAndGet() + ".png";
            String[] wh = (r.p("resolution").matches("\\d+x\\d+") ? r.p("resolution") : "1024x1024").split("x");
            files.put(name, png(drawn(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), prompt)));
            list(user(r), "draw").add(0, map("taskname", prompt, "taskstatus", "SUCCEEDED", "ossoutputurl", url() + "/files/" + name,
                    "createtime", now(), "ctag", r.p("styleName"), "message", ""));
            return map("realId", name, "url", url() + "/files/" + name, "results", url() + "/files/" + name);
        });
        handlers.put("13014", r -> {
            // the link inside a share text; an image post (a /note/ link) answers type 2 with pictures served here
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("https?://[\\w./?=&%#:~+-]+").matcher(r.p("link"));
            String link = m.find() ? m.group() : r.p("link");
            List<String> pics = new ArrayList<>();
            for (int i = 1; link.contains("/note/") && i <= 3; i++) {
                String name = "note" + ids.incrementAndGet() + ".png";
                files.put(name, png(drawn(480, 640, link + " #" + i)));
                pics.add(url() + "/files/" + name);
            }
            return map("realId", "link" + ids.incrementAndGet(), "type", pics.isEmpty() ? 1 : 2, "playAddr", link, "size", "1.0",
                    "desc", "从链接 " + link + " 提取的文案", "pics", pics);
        });
        handlers.put("13015", r -> {
            String id = "trans" + ids.incrementAndGet();
            tasks.put(id, "视频文案：" + r.p("videoPath").replaceAll(".*/", ""));
            return map("taskId", id, "realId", id);
        });
        handlers.put("1053", r -> r.param.containsKey("taskId")
                ? map("status", tasks.containsKey(r.p("taskId")) ? "2" : "3", "result", tasks.get(r.p("taskId")))
                : map("inviteNum", list(user(r), "invites").size(), "cash", String.format("%.2f", cash(user(r))),
                "totalCash", String.format("%.2f", sum(list(user(r), "awards")))));
        // image-to-text: the text tesseract reads in the picture whose stored URL the content carries in <url> tags
        handlers.put("14022", r -> {
            String src = r.p("content").replaceAll("(?s).*<url>(.*)</url>.*", "$1");
            byte[] picture = files.get(src.substring(src.indexOf("/files/") + 7));
            if (picture == null) {
                throw new Fail("100015", "图片不存在");
            }
            return map("results", Arrays.asList("图片中的文字：" + String.join("\n", ocr(picture))));
        });
        handlers.put("14109", r -> {
            String name = "table" + ids.incrementAndGet() + ".xlsx";
            files.put(name, r.p("outLine").getBytes(StandardCharsets.UTF_8));
            return map("results", url() + "/files/" + name);
        });
        handlers.put("14033", r -> map("result", "摘要：" + summary(first(r, "content", "text"))));
        handlers.put("1109", r -> map("results", "从链接 " + first(r, "url", "link", "content") + " 提取的文案"));
        handlers.put("1040", r -> map("code", 200, "message", "ok"));
        handlers.put("1070", r -> map("code", 200, "message", "ok", "illegalTexts",
                Arrays.stream(new String[]{"最佳", "第一", "国家级", "绝对"}).filter(r.p("text")::contains).toArray()));
        handlers.put("17601", r -> map("accessKeyId", "standin", "accessKeySecret", "standin", "securityToken", "standin",
                "bucket", "standin", "endpoint", url() + "/upload/"));
    }

    /**
     * 图文成片 (13011): the video made from the request and listed as a finished work of the user (1031); its seconds are used video time
     * (1172, 1174). A script whose speech (the video's length) outlasts the user's video time is refused, and nothing is made or recorded.
     */
    private void registerFilmHandlers() {
        handlers.put("13011", r -> {
            Map<String, Object> u = user(r);
            String text = r.p("text").trim();
            if (text.isEmpty()) {
                throw new Fail("100015", "请输入文案");
            }
            // espeak-ng speaks the script at the chosen speed in the anchor's voice; the video lasts as long as the speech
            int speed = r.p("speed").isEmpty() ? 50 : Integer.parseInt(r.p("speed"));
            String color = "color=c=0x" + String.format("%06x", text.hashCode() & 0xffffff) + ":s=360x640";
            String bgm = r.p("bgmUrl");
            byte[] music = bgm.contains("/files/") ? files.computeIfAbsent(bgm.substring(bgm.indexOf("/files/") + 7), this::made) : null;
            java.io.File speech = null;
            java.io.File track = null;
            try {
                speech = speak(text, r.p("anchorId"), speed);
                double length = seconds(java.nio.file.Files.readAllBytes(speech.toPath()));
                if (Math.ceil(length) > (Integer) u.get("duration")) { // ApiCodeHandler answers it with its VIP / fuel pack offer
                    throw new Fail("200307", "剩余视频时长不足");
                }
                List<String> args = new ArrayList<>(Arrays.asList("-f", "lavfi", "-i", color + ":r=15", "-i", speech.getPath()));
                if (music != null) {
                    track = java.io.File.createTempFile("bgm", ".mp3");
                    java.nio.file.Files.write(track.toPath(), music);
                    String volume = String.valueOf((r.p("bgmVolume").isEmpty() ? 50 : Integer.parseInt(r.p("bgmVolume"))) / 100.0);
                    args.addAll(Arrays.asList("-i", track.getPath(), "-filter_complex",
                            "[2:a]volume=" + volume + "[m];[1:a][m]amix=inputs=2:duration=first[a]", "-map", "0:v", "-map", "[a]"));
                }
                args.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", "-t", String.valueOf(length)));
                String id = "film" + ids.incrementAndGet();
                byte[] film = ffmpeg("mp4", args.toArray(new String[0]));
                files.put(id + ".mp4", film);
                files.put(id + ".png", ffmpeg("png", "-f", "lavfi", "-i", color, "-frames:v", "1"));
                list(u, "video").add(0, map("id", id, "taskName", text.length() > 10 ? text.substring(0, 10) : text, "taskType", 1, "status", 1,
                        "message", "", "result", url() + "/files/" + id + ".mp4", "coverUrl", url() + "/files/" + id + ".png", "createTime", now(),
                        "ctag", "图文成片", "videoWidth", 360, "videoHeight", 640));
                int used = (int) Math.ceil(seconds(film));
                u.put("duration", Math.max(0, (Integer) u.get("duration") - used));
                list(u, "durations2").add(0, map("consumeType", "2", "fromDesc", "图文成片", "time", now(), "videoDuration", String.valueOf(used), "aiimgNum", "0"));
                return map("realId", id);
            } catch (IOException | InterruptedException e) {
                throw new RuntimeException(e);
            } finally {
                for (java.io.File f : new java.io.File[]{speech, track}) {
                    if (f != null) {
                        f.delete();
                    }
                }
            }
        });
    }

    private static final String[] VOICE_VARIANTS = {"f1", "f2", "f3", "f4", "f5", "m1", "m2", "m3", "m4", "m5", "m6", "m7"};

    /** Debian's espeak-ng speaking the text in Mandarin at the app's speed (0-100: 80-270 words a minute, 50 its usual 175), in the voice variant the anchor's id picks: a WAV file the caller deletes. */
    private static java.io.File speak(String text, String anchor, int speed) throws IOException, InterruptedException {
        java.io.File wav = java.io.File.createTempFile("speech", ".wav");
        String voice = "cmn+" + VOICE_VARIANTS[Math.floorMod(anchor.hashCode(), VOICE_VARIANTS.length)];
        Process p = new ProcessBuilder("espeak-ng", "-v", voice, "-s", String.valueOf(80 + speed * 19 / 10), "-w", wav.getPath(), text)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (p.waitFor() != 0) {
            throw new IOException("espeak-ng failed: " + voice);
        }
        return wav;
    }

    /** How many seconds the media file lasts, by Debian's ffprobe. */
    private static double seconds(byte[] media) throws IOException {
        java.io.File file = java.io.File.createTempFile("probe", "");
        try {
            java.nio.file.Files.write(file.toPath(), media);
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()).start();
            return Double.parseDouble(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim());
        } finally {
            file.delete();
        }
    }

    /**
     * The media the stand-in names, made when first asked for: example videos and covers (1204),
     * home banners (1049), materials (1206), music tracks (1194), voice samples (anchors.data), a user's QR picture (1186), the group page's (qr-group);
     * null for any other name.
     */
    private byte[] made(String name) {
        try {
            if (name.matches("qr-(\\d+|group)\\.png")) {
                com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(name.equals("qr-group.png") ? url() + "/group/"
                        : url() + "/wechat-service?userid=" + name.replaceAll("\\D", ""), com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
                BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 300; x++) {
                    for (int y = 0; y < 300; y++) {
                        image.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
                    }
                }
                return png(image);
            } else if (name.matches("(example\\d*|m\\d+)\\.mp4")) {
                return ffmpeg("mp4", "-f", "lavfi", "-i", "testsrc=s=360x640:r=15:d=3", "-f", "lavfi", "-i", "sine=f=440:d=3",
                        "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac");
            } else if (name.matches("(cover|m\\d+)\\.png")) {
                return ffmpeg("png", "-f", "lavfi", "-i", "testsrc=s=360x640", "-frames:v", "1");
            } else if (name.matches("banner-[\\w.]+\\.png")) {
                return ffmpeg("png", "-f", "lavfi", "-i", "testsrc=s=720x300", "-frames:v", "1", "-vf", "hue=h=" + Math.abs(name.hashCode()) % 360
                        + ",drawtext=fontfile=/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc:fontsize=80:fontcolor=white:box=1:boxcolor=black@0.6:boxborderw=24"
                        + ":x=(w-tw)/2:y=(h-th)/2:text=" + BANNER_WORDS.get(name.substring(7, name.length() - 4)));
            } else if (name.matches("track[\\w-]*\\.mp3")) {
                return ffmpeg("mp3", "-f", "lavfi", "-i", "sine=f=" + (200 + Math.abs(name.hashCode()) % 600) + ":d=6");
            } else if (name.matches("voice-[\\w-]+\\.mp3")) { // voice-<anchor id>[-<emotion style>].mp3
                java.io.File speech = speak("你好，我是你的配音主播，很高兴为你朗读。", name.split("[-.]")[1], 50);
                try {
                    return ffmpeg("mp3", "-i", speech.getPath());
                } finally {
                    speech.delete();
                }
            }
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs Debian's ffmpeg with the arguments and gives the file it wrote (of the extension's format). */
    private static byte[] ffmpeg(String ext, String... args) {
        try {
            java.io.File out = java.io.File.createTempFile("standin", "." + ext);
            List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
            cmd.addAll(Arrays.asList(args));
            cmd.add(out.getPath());
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (p.waitFor() != 0) {
                throw new IOException("ffmpeg failed: " + cmd);
            }
            byte[] b = java.nio.file.Files.readAllBytes(out.toPath());
            out.delete();
            return b;
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private Object login(Req r) {
        String phone = r.p("authname");
        // a WeChat or QQ sign-in (1090) is known by its openid / uid, and has no number
        boolean third = "1090".equals(r.c) && r.p("authtype").matches("weixin|qq");
        String id = userByPhone.computeIfAbsent(third ? r.p("authtype") + ":" + r.p("authpassword") : phone.isEmpty() ? "anon" + ids.incrementAndGet() : phone, k -> {
            String uid = String.valueOf(ids.incrementAndGet());
            users.put(uid, map("userid", uid, "name", r.p("name").isEmpty() ? "用户" + uid : r.p("name"), "sex", "0", "qq", "",
                    "weixin", "", "telephone", third ? "" : r.p("telephone").isEmpty() ? phone : r.p("telephone"), "email", "", "photo", "",
                    "coins", 0, "duration", 0, "isFirstLogin", true));
            lists.put(uid + "/coupons", new ArrayList<>(Arrays.asList(map("id", "c" + uid, "price", "10", "end_time", "", "endtime", "2099-01-01 00:00:00"))));
            return uid;
        });
        Map<String, Object> u = new LinkedHashMap<>(users.get(id));
        String sid = "s" + id + "-" + ids.incrementAndGet();
        userBySid.put(sid, id);
        u.put("sid", sid);
        u.put("vipStatus", VIP_USERS.contains(id) ? "1" : "0");
        u.put("vipEndTime", VIP_USERS.contains(id) ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() + 365L * 86400_000L)) : "");
        u.put("descinfo", "登录成功");
        users.get(id).put("isFirstLogin", false);
        return u;
    }

    /** The logged-in user of a request, or the "not logged in" refusal. */
    private Map<String, Object> user(Req r) {
        if (r.user == null) {
            throw new Fail(r.path.startsWith("/chat/api.php") ? "100047" : "200300", "用户id不存在");
        }
        return users.get(r.user);
    }

    private List<Map<String, Object>> list(Map<String, Object> u, String name) {
        return lists.computeIfAbsent(u.get("userid") + "/" + name, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** The page (pageNo, page, pageNum or currentPage, from 1; pageSize) of a list that a request asks for. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> all, Req r) {
        int size = r.p("pageSize").isEmpty() ? 20 : Integer.parseInt(r.p("pageSize"));
        String no = java.util.stream.Stream.of("pageNo", "page", "pageNum", "currentPage").map(r::p).filter(n -> !n.isEmpty()).findFirst().orElse("");
        int from = Math.min(all.size(), (no.isEmpty() ? 0 : Integer.parseInt(no) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The sum of the "cash" fields of a list (awards, withdrawals). */
    private static double sum(List<Map<String, Object>> l) {
        return l.stream().mapToDouble(m -> Double.parseDouble(String.valueOf(m.get("cash")))).sum();
    }

    /** What a user can still withdraw: the awards less the withdrawals. */
    private double cash(Map<String, Object> u) {
        return sum(list(u, "awards")) - sum(list(u, "withdrawals"));
    }

    /** The outline tree of a markdown outline ("# title", "## chapter", "### page", "- point"), as the outline stream keeps it. */
    private static Map<String, Object> outlineOf(String markdown) {
        Map<String, Object> root = map("title", "", "level", 0, "children", new ArrayList<>());
        List<Map<String, Object>> path = new ArrayList<>(Arrays.asList(root));
        for (String line : markdown.split("\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            int level = line.startsWith("#") ? line.indexOf(' ') : 4;
            Map<String, Object> node = map("title", line.substring(line.indexOf(' ') + 1).trim(), "level", level, "children", new ArrayList<>());
            while ((Integer) path.get(path.size() - 1).get("level") >= level) {
                path.remove(path.size() - 1);
            }
            ((List<Object>) path.get(path.size() - 1).get("children")).add(node);
            path.add(node);
        }
        List<?> top = (List<?>) root.get("children");
        return top.size() == 1 ? (Map<String, Object>) top.get(0) : root;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A bill line of the bills list (1030). */
    private static Map<String, Object> bill(String desc, String quantity) {
        return map("time", now(), "title", desc, "description", desc, "quantity", quantity);
    }

    private static Map<String, Object> tool(String name, String sub, int type) {
        return map("name", name, "subName", sub, "icon", "", "type", type, "firstContent", "请作为" + name + "助手：" + sub);
    }

    private static List<Map<String, Object>> products() {
        return Arrays.asList(map("productid", "1", "name", "月度会员", "fee", "30.00", "days", 30),
                map("productid", "2", "name", "年度会员", "fee", "198.00", "days", 365));
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    private static String first(Req r, String... keys) {
        for (String k : keys) {
            if (!r.p(k).isEmpty()) {
                return r.p(k);
            }
        }
        return new Gson().toJson(r.param);
    }

    /** Stores the picture named by imageurl (or userurls[0]) again as prefix-name and gives its URL. */
    private String derive(Req r, String prefix) {
        user(r);
        Object urls = r.param.get("userurls");
        String src = urls instanceof List && !((List<?>) urls).isEmpty() ? String.valueOf(((List<?>) urls).get(0)) : r.p("imageurl");
        String name = src.substring(src.indexOf("/files/") + 7);
        if (!files.containsKey(name)) {
            throw new Fail("100015", "图片不存在");
        }
        files.put(prefix + "-" + name, files.get(name));
        return url() + "/files/" + prefix + "-" + name;
    }

    /** Stores, as derive does, the picture of the request changed by op (as PNG); a picture it can't read is refused. */
    private String render(Req r, String prefix, java.util.function.UnaryOperator<BufferedImage> op) {
        String url = derive(r, prefix);
        String name = url.substring(url.indexOf("/files/") + 7);
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(files.get(name)));
        } catch (IOException e) {
            img = null;
        }
        if (img == null) {
            files.remove(name);
            throw new Fail("100015", "图片无法识别");
        }
        files.put(name, png(op.apply(img)));
        return url;
    }

    /** The middle of the picture in the proportion w:h, scaled to w x h. */
    private static BufferedImage cut(BufferedImage img, int w, int h) {
        int cw = Math.min(img.getWidth(), img.getHeight() * w / h), ch = Math.min(img.getHeight(), img.getWidth() * h / w);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.drawImage(img, 0, 0, w, h, (img.getWidth() - cw) / 2, (img.getHeight() - ch) / 2, (img.getWidth() + cw) / 2, (img.getHeight() + ch) / 2, null);
        g.dispose();
        return out;
    }

    /**
     * The picture with the colour painted over its background (the transparent pixels and those near the top-left corner's
     * colour that reach the picture's edges through such pixels, so a light area inside the person stays), as a picture of the
     * type (an RGB picture drops the colour's alpha, an ARGB one keeps it: 0 is transparent).
     */
    private static BufferedImage background(BufferedImage img, int to, int type) {
        int bg = img.getRGB(0, 0), w = img.getWidth(), h = img.getHeight();
        BufferedImage out = new BufferedImage(w, h, type);
        java.util.ArrayDeque<Integer> todo = new java.util.ArrayDeque<>();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out.setRGB(x, y, img.getRGB(x, y));
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    todo.add(y * w + x);
                }
            }
        }
        boolean[] seen = new boolean[w * h];
        while (!todo.isEmpty()) {
            int i = todo.poll(), x = i % w, y = i / w;
            if (seen[i]) {
                continue;
            }
            seen[i] = true;
            int p = img.getRGB(x, y), d = 0;
            for (int shift = 0; shift < 24; shift += 8) {
                d += Math.abs((p >> shift & 0xff) - (bg >> shift & 0xff));
            }
            if ((p >>> 24) < 128 || d < 60) {
                out.setRGB(x, y, to);
                for (int n : new int[]{x > 0 ? i - 1 : i, x < w - 1 ? i + 1 : i, y > 0 ? i - w : i, y < h - 1 ? i + w : i}) {
                    todo.add(n);
                }
            }
        }
        return out;
    }

    /** The lines of text Debian's tesseract (Simplified Chinese) reads in the picture. */
    private static List<String> ocr(byte[] picture) {
        try {
            ProcessBuilder pb = new ProcessBuilder("tesseract", "stdin", "stdout", "-l", "chi_sim")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            pb.environment().put("OMP_THREAD_LIMIT", "1"); // its threads only slow it down on a busy machine
            Process p = pb.start();
            try (OutputStream in = p.getOutputStream()) {
                in.write(picture);
            }
            String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("tesseract failed");
            }
            return Arrays.stream(text.split("\n")).map(String::trim).filter(line -> !line.isEmpty()).toList();
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** A w x h picture of the text: a colour of its own, a figure and the text. */
    private static BufferedImage drawn(int w, int h, String text) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(text.hashCode() & 0xffffff));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(12, w / 24)));
        g.drawString(text, w / 16, h - h / 16);
        g.dispose();
        return img;
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static String summary(String text) {
        return text.length() > 50 ? text.substring(0, 50) + "…" : text;
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String uri = ex.getRequestURI().toString();
            if (uri.startsWith("/files/")) {
                byte[] b = files.computeIfAbsent(uri.substring(7), this::made);
                send(ex, b == null ? 404 : 200, "application/octet-stream", b == null ? new byte[0] : b);
                return;
            }
            byte[] raw = ex.getRequestBody().readAllBytes();
            Object outside = outsideApi(uri, new String(raw, StandardCharsets.UTF_8));
            if (outside != null) {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(outside).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (uri.startsWith("/group/")) {
                send(ex, 200, "text/html; charset=utf-8", groupPage().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (uri.startsWith("/aippt/page/")) {
                send(ex, 200, "text/html; charset=utf-8", PPT_PAGE.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (uri.startsWith("/upload/")) {
                String name = uri.substring(8);
                files.put(name, raw);
                send(ex, 200, "application/json", gson.toJson(map("code", 200, "url", url() + "/files/" + name)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            r.path = ex.getRequestURI().getPath();
            r.c = arg(uri, "c=");
            r.v = arg(uri, "v=");
            String a = arg(uri, "a="), t = arg(uri, "t=");
            String body = new String(raw, StandardCharsets.UTF_8);
            String plain;
            int scheme; // 0 plain, 1 Base64DES, 2 Base64DES "2", 3 CryptoHelper
            if (readable(plain = CryptoHelper.INSTANCE.decrypt(body, r.c, a, t))) {
                scheme = 3;
            } else if (readable(plain = Base64DES.decrypt(body, r.c))) {
                scheme = 1;
            } else if (readable(plain = Base64DES.decrypt2(body, r.c))) {
                scheme = 2;
            } else {
                plain = body;
                scheme = 0;
            }
            parse(r, plain);
            Object sid = r.base.get("sid");
            r.user = sid == null ? null : userBySid.get(String.valueOf(sid));
            boolean statusApi = r.path.startsWith("/chat/api.php");
            boolean v9 = r.v.startsWith("9");
            if (STREAM_CMDS.contains(r.c) && String.valueOf(ex.getRequestHeaders().getFirst("Accept")).contains("event-stream")) {
                stream(ex, r);
                return;
            }
            Map<String, Object> reply;
            try {
                Function<Req, Object> h = handlers.get(r.c);
                if (h == null) {
                    System.out.println("[standin] no handler for cmd " + r.c + " " + r.path + ", answering empty success");
                }
                Object payload = h == null ? map() : h.apply(r);
                if (statusApi) {
                    reply = map("status", "0", "descinfo", "success");
                    if (payload instanceof Map) {
                        reply.putAll((Map<String, Object>) payload);
                    }
                } else if (v9) {
                    reply = map("code", "0", "msg", "success", "data", payload);
                } else {
                    reply = map("code", 200, "message", "success", "data", payload);
                }
            } catch (Fail f) {
                // v9 tuiwen replies carry a refusal inside data (the app hands it to ApiCodeHandler)
                reply = statusApi ? map("status", f.code, "descinfo", f.getMessage())
                        : v9 && r.path.startsWith("/tuiwen/") ? map("code", "0", "msg", f.getMessage(), "data", map("code", f.code, "msg", f.getMessage()))
                        : v9 ? map("code", f.code, "msg", f.getMessage()) : map("code", Integer.parseInt(f.code.replaceAll("\\D", "")), "message", f.getMessage());
            }
            String json = gson.toJson(reply);
            if (scheme == 1) {
                json = Base64DES.encrypt(json, r.c);
            } else if (scheme == 2 && "1053".equals(r.c) && reply.get("data") != null) {
                reply.put("code", "200");
                reply.put("data", Base64DES.encrypt2(gson.toJson(reply.get("data")), r.c));
                json = gson.toJson(reply);
            }
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Plain-JSON outside APIs the app calls through the same setting: WeChat URL link, image review, OCR, anchor list. */
    private Object outsideApi(String uri, String body) {
        if (uri.startsWith("/wxa/generate_urllink")) {
            // The request body (page path, query, expiry) is ignored, where the public URL-link
            // API reads it; the link is /files/invite- followed by the access token from the
            // query.
            return map("errcode", 0, "url_link", url() + "/files/invite-" + arg(uri, "access_token="));
        } else if (uri.startsWith("/oauth/2.0/token")) {
            // Every caller gets a new token, because client credentials are not checked; the
            // public token endpoint refuses wrong ones.
            return map("access_token", "bd-" + ids.incrementAndGet(), "expires_in", 2592000);
        } else if (uri.startsWith("/rest/2.0/ocr/v1/general_basic")) {
            String image = URLDecoder.decode(arg(body, "image="), StandardCharsets.UTF_8);
            // The lines come from the local tesseract run, and the answer has no words_result_num
            // or log_id, which the public OCR API also returns.
            return map("words_result", image.isEmpty() ? new ArrayList<>()
                    : ocr(java.util.Base64.getDecoder().decode(image)).stream().map(line -> map("words", line)).toArray());
        } else if (uri.startsWith("/app/anchors.data")) {
            return map("items", Arrays.asList(map("name", "通用", "type", "1"), map("name", "多情感", "type", "9")), "anchors", Arrays.asList(
                    map("anchor", map("id", "xiaoxiao", "name", "晓晓", "type", "1", "lg", "zh", "issvip", "0", "url", url() + "/files/voice-xiaoxiao.mp3"), "sample", new ArrayList<>()),
                    map("anchor", map("id", "yunxi", "name", "云希", "type", "1", "lg", "zh", "issvip", "0", "url", url() + "/files/voice-yunxi.mp3"), "sample", new ArrayList<>()),
                    map("anchor", map("id", "xiaomo", "name", "晓墨", "type", "9", "lg", "zh", "issvip", "0", "url", url() + "/files/voice-xiaomo.mp3"), "sample", Arrays.asList(
                            map("name", "开心", "style", "cheerful", "degree", "50", "url", url() + "/files/voice-xiaomo-cheerful.mp3"),
                            map("name", "悲伤", "style", "sad", "degree", "50", "url", url() + "/files/voice-xiaomo-sad.mp3")))));
        } else if (uri.startsWith("/rest/2.0/solution/v1/img_censor")) {
            // The picture is never examined: any body that contains image= and is longer than
            // those six characters is judged compliant, and anything else non-compliant. The
            // public review service judges the picture's content instead.
            boolean image = body.contains("image=") && body.length() > "image=".length();
            return map("conclusion", image ? "合规" : "不合规", "conclusionType", image ? 1 : 2);
        }
        return null;
    }

    /** A decrypted body is JSON or a form of cmd/base/param fields. */
    private static boolean readable(String s) {
        return s != null && (s.trim().startsWith("{") || s.matches("(?s)(cmd|base|param)=.*"));
    }

    /** Value of key ("c=", ...) at its first place in the URI, up to '&', as the app's interceptors read it. */
    private static String arg(String uri, String key) {
        int i = uri.indexOf(key);
        if (i < 0) {
            return "";
        }
        int j = uri.indexOf('&', i);
        return uri.substring(i + key.length(), j < 0 ? uri.length() : j);
    }

    /** JSON {cmd, base, param} or a form whose base/param fields hold JSON. */
    private void parse(Req r, String plain) throws IOException {
        Map<String, Object> fields = new HashMap<>();
        if (plain.trim().startsWith("{")) {
            fields = gson.fromJson(plain, new TypeToken<Map<String, Object>>() { }.getType());
        } else if (!plain.isEmpty()) {
            for (String kv : plain.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
                fields.put(k, v.startsWith("{") || v.startsWith("[") ? gson.fromJson(v, Object.class) : v);
            }
        }
        r.cmd = String.valueOf(fields.get("cmd"));
        if (fields.get("base") instanceof Map) {
            r.base = (Map<String, Object>) fields.get("base");
        }
        if (fields.get("param") instanceof Map) {
            r.param = (Map<String, Object>) fields.get("param");
        }
    }

    /** Server-sent events: chat frames (StreamChatInfoV2) or PPT outline frames (StreamPPTOutlineInfo). */
    private void stream(HttpExchange ex, Req r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            String input = first(r, "content", "question", "prompt", "text", "title", "outLine", "mainIdea", "conditions", "conditionsMap");
            if (r.user == null) {
                frame(out, r.c.startsWith("15") ? map("code", 400, "message", "用户id不存在", "type", "error")
                        : map("code", "200300", "message", "用户id不存在"));
                return;
            }
            if (USE_KINDS.containsKey(r.c)) {
                uses.merge(r.user + "/" + USE_KINDS.get(r.c), 1, Integer::sum);
            }
            if (r.c.startsWith("15")) {
                String id = "outline" + ids.incrementAndGet();
                List<Object> chapters = new ArrayList<>();
                outlines.put(id, map("title", input, "level", 1, "children", chapters));
                frame(out, map("code", 200, "type", "id", "data", id));
                frame(out, map("code", 200, "type", "stream", "data", map("title", input, "text", input, "level", 1, "outLineId", id)));
                String[] parts = {"背景", "现状", "要点", "总结"};
                for (int i = 0; i < parts.length; i++) {
                    frame(out, map("code", 200, "type", "stream", "data", map("title", parts[i], "text", (i + 1) + ". " + input + "的" + parts[i], "level", 2, "outLineId", id)));
                    chapters.add(map("title", parts[i], "level", 2, "children", Arrays.asList(map("title", input + "的" + parts[i], "level", 3))));
                }
                frame(out, map("code", 200, "type", "terminate"));
            } else {
                input = lastUserMessage(input);
                String answer = "关于「" + input + "」：这是根据您的输入生成的回答，共" + input.length() + "字。";
                // the AI table (14038 with conditionsMap) gets a markdown table in plain-text frames
                Map<?, ?> cond = r.param.get("conditionsMap") instanceof Map ? (Map<?, ?>) r.param.get("conditionsMap") : null;
                if (cond != null) {
                    String need = String.valueOf(cond.get(cond.containsKey("parameter2") ? "parameter2" : "parameter1"));
                    answer = "《" + summary(need) + "》\n\n| 序号 | 内容 |\n|:--:|:--:|\n| 1 | " + need + " |\n| 2 | 共" + need.length() + "字 |";
                }
                String id = "chat" + ids.incrementAndGet();
                for (int i = 0; i < answer.length(); i += 8) {
                    String part = answer.substring(i, Math.min(answer.length(), i + 8));
                    frame(out, cond != null ? map("id", id, "code", "0", "answer", part) : map("id", id, "code", "0", "question", input, "data",
                            map("result", part, "sentenceId", String.valueOf(i / 8))));
                }
            }
        }
    }

    /** The last user message of a chat history (a JSON list of role/content, as AIChatFragment sends it), or the text itself. */
    private String lastUserMessage(String input) {
        try {
            List<Map<String, Object>> turns = gson.fromJson(input, new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (int i = turns.size() - 1; i >= 0; i--) {
                if ("user".equals(turns.get(i).get("role"))) {
                    return String.valueOf(turns.get(i).get("content"));
                }
            }
        } catch (RuntimeException notAHistory) {
            // a plain question
        }
        return input;
    }

    /** The PPT preview page: the WebView's side of the app's trans_obj bridge, calling this server. */
    private static final String PPT_PAGE = "<html><body><script>\n"
            + "var q = new URLSearchParams(location.search), file;\n"
            + "function post(c, data, t) { return fetch('/aippt/api/c=' + c + '&v=9.1&a=' + q.get('appid') + '&t=' + t,"
            + " {method: 'POST', body: data}).then(function (r) { return r.json(); }); }\n"
            + "function sendUserInfo(data, t) { post('15053', data, t).then(function (r) { if (r.data) { file = r.data.fileUrl;"
            + " trans_obj.onProgress(1, 1); trans_obj.endFlow(200, 'ok'); } else { trans_obj.endFlow(500, r.msg); } }); }\n"
            + "function previewWorkID(data, t) { post('15061', data, t).then(function (r) { file = r.data && r.data.fileUrl;"
            + " trans_obj.loadSuccess(200, 'ok'); }); }\n"
            + "function getPreviewJSON(data, t) { trans_obj.loadSuccess(200, 'ok'); }\n"
            + "function startDownload() { trans_obj.startDownload(file); }\n"
            + "trans_obj.loadJosn(q.get('type'));\n"
            + "</script></body></html>";

    /** The group page of the help address (help_zh_hans): its buttons call the app's GroupHandler bridge (AddGroupActivity). */
    private String groupPage() {
        return "<html><body><h3>小智写作交流群</h3>\n"
                + "<p><button onclick=\"GroupHandler.jointQQ('小智写作交流群', '', 'xzzjgroup')\">加入QQ群</button></p>\n"
                + "<p><button onclick=\"GroupHandler.jointWX('小智写作交流群', '" + url() + "/files/qr-group.png')\">加入微信群</button></p>\n"
                + "</body></html>";
    }

    private void frame(OutputStream out, Object data) throws IOException {
        out.write(("data: " + gson.toJson(data) + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
