// Stands for the app's servers (BuildConfig.BASE_URL's API host and APIConfig's two EasyHttp hosts, one server here)
// and the OSS bucket pictures are uploaded to: a small working server on 127.0.0.1 with its own store, seeded from server/seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stren.Stren;

public final class AppServer {

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The key this server signs payment and authorisation parameters with. */
    private static final String SECRET = newSecret();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    /** By phone: SMS and picture codes issued. By token: user ids; by OSS security token: user ids. */
    private static final Map<String, String> SMS = new ConcurrentHashMap<>(), PICTURES = new ConcurrentHashMap<>(),
            TOKENS = new ConcurrentHashMap<>(), OSS = new ConcurrentHashMap<>();
    /** Uploaded objects by path. */
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    /** By path: a JSON answer given once instead of the route's (see answerOnce). */
    private static final Map<String, String> ONCE = new ConcurrentHashMap<>();
    private static JsonObject db;
    private static HttpServer server;

    private AppServer() {
    }

    interface Route {
        Object answer(Req q) throws Fail;
    }

    /** A refused request: the code and message the app shows, with data where the app reads some (need_bind_tb). */
    static final class Fail extends Exception {
        final int code;
        final Object data;

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** A success answered with its own message (the EasyHttp screens show it). */
    static final class Said {
        final String msg;

        Said(String msg) {
            this.msg = msg;
        }
    }

    /** One request: its parameters (query, then form body) in the order sent, its files, and the path after a prefix route. */
    static final class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        HttpExchange ex;
        String tail = "";

        String p(String key) {
            return p.getOrDefault(key, "");
        }

        int i(String key, int fallback) {
            return p(key).matches("\\d+") ? Integer.parseInt(p(key)) : fallback;
        }

        /** The token: a parameter, or a header for the EasyHttp hosts. */
        String token() {
            return p.containsKey("token") ? p("token") : ex.getRequestHeaders().getFirst("token");
        }

        /** The user of the token; none answers the app's "unknown user" (code -1), which logs the app out. */
        JsonObject user() throws Fail {
            JsonObject u = userOrNull();
            if (u == null) {
                throw new Fail(-1, "未知用户", null);
            }
            return u;
        }

        JsonObject userOrNull() {
            String id = token() == null ? null : TOKENS.get(token());
            return id == null ? null : find(list("users"), "id", id);
        }
    }

    /**
     * Starts the server once on 127.0.0.1 and answers its port: the one the setting app.server.port
     * names (the build reserves a free one for the tests), else a free one.
     */
    public static synchronized int start() {
        if (server == null) {
            try (InputStream in = AppServer.class.getResourceAsStream("/server/seed.json")) {
                db = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
                routes();
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("app.server.port", 0)), 0);
                server.createContext("/", AppServer::handle);
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server.getAddress().getPort();
    }

    /** The SMS code last issued to this phone and not yet used, or null. */
    public static String lastSmsCode(String phone) {
        return SMS.get(phone);
    }

    /** The picture code last shown for this phone and not yet used, or null. */
    public static String lastPictureCode(String phone) {
        return PICTURES.get(phone);
    }

    /** The next request to this path gets this JSON answer instead of its route's: a page refused, an answer without data. */
    public static void answerOnce(String path, String json) {
        ONCE.put(path, json);
    }

    public static void main(String[] args) {
        System.out.println("http://127.0.0.1:" + start());
    }

    private static void routes() {
        // accounts
        Route sms = q -> {
            String phone = q.p.containsKey("phone") ? q.p("phone") : q.p("mobile");
            boolean known = find(list("users"), "phone", phone) != null;
            check(phone.matches("1\\d{10}"), "请输入正确的手机号");
            check(!q.p.containsKey("graphic_code") || q.p("graphic_code").equalsIgnoreCase(PICTURES.remove(phone)), "图形验证码错误");
            check(known != q.p("type").matches("register|4"), known ? "该手机号已注册" : "该手机号未注册");
            SMS.put(phone, String.valueOf(100000 + RANDOM.nextInt(900000)));
            return null;
        };
        on("/account/sendSms", sms);
        on("/sms/getVerificationCode", sms);
        on("/code/get", sms);
        on("/sms/graphicCode", q -> {
            String code = Integer.toString(46656 + RANDOM.nextInt(1632960), 36).toUpperCase();
            PICTURES.put(q.p("mobile"), code);
            return png(code);
        });
        on("/account/register", q -> {
            String phone = q.p("mobile");
            JsonObject parent = inviter(q.p("code_invite"));
            check(find(list("users"), "phone", phone) == null, "该手机号已注册");
            check(q.p("code_invite").isEmpty() || parent != null, "邀请码不存在");
            useCode(phone, q.p("code_sms"));
            JsonObject u = db.getAsJsonObject("new_user").deepCopy();
            String inviteCode;
            do {
                inviteCode = Integer.toString(60466176 + RANDOM.nextInt(2116316160), 36).toUpperCase();
            } while (find(list("users"), "invite_code", inviteCode) != null);
            put(u, "id", String.valueOf(10001 + list("users").size()), "phone", phone, "register_time", now(), "nickname", "用户" + phone.substring(7),
                    "invite_code", inviteCode, "parent_code", s(parent, "invite_code"), "is_bind_parent", parent == null ? 0 : 1);
            put(own(u), "password", q.p("password"));
            list("users").add(u);
            return null;
        });
        on("/account/login", q -> {
            JsonObject u = find(list("users"), "phone", q.p("username"));
            check(u != null && !s(own(u), "password").isEmpty() && s(own(u), "password").equals(q.p("password")), "账号或密码错误");
            return session(u, newToken(u));
        });
        on("/account/loginByMobile", q -> {
            JsonObject u = find(list("users"), "phone", q.p("mobile"));
            check(u != null, "该手机号未注册");
            useCode(q.p("mobile"), q.p("code"));
            return session(u, newToken(u));
        });
        on("/account/resetPass", resetPassword("password"));
        // the pay password, kept for the user (hashed as the login password is)
        on("/account/resetPayPass", resetPassword("pay_password"));
        Route logout = q -> {
            q.user();
            TOKENS.remove(q.token());
            return null;
        };
        on("/account/loginOut", logout);
        on("/user/logout", logout);
        on("/account/getUserInfo", q -> pub(q.user()));
        on("/user/currentInfo", q -> pub(q.user()));
        on("/account/setUserInfo", q -> {
            JsonObject u = q.user(), parent = inviter(q.p("parent_code"));
            if (q.p("avatar").startsWith("data:image/")) {
                // a picture sent inline (data URI) is stored here; the user gets its address
                String path = "/avatar/" + s(u, "id") + "-" + newSecret().substring(0, 8) + ".jpg";
                OBJECTS.put(path, Base64.getMimeDecoder().decode(q.p("avatar").substring(q.p("avatar").indexOf(',') + 1)));
                q.p.put("avatar", "http://" + q.ex.getRequestHeaders().getFirst("Host") + path);
            }
            for (String key : new String[]{"avatar", "nickname", "wechat"}) {
                if (q.p.containsKey(key)) {
                    put(u, key, q.p(key));
                }
            }
            if (q.p.containsKey("parent_code")) {
                check(parent != null && parent != u, "邀请码不存在");
                check(num(u, "is_bind_parent") == 0 || num(u, "isCanRestParent") == 1, "已绑定邀请人");
                put(u, "parent_code", s(parent, "invite_code"), "is_bind_parent", 1);
            }
            return null;
        });
        // the library part's avatar upload: the picture becomes the user's avatar, served from here
        on("/update/image", q -> {
            JsonObject u = q.user();
            byte[] image = q.files.get("image");
            check(image != null && image.length > 0, "请选择图片");
            String path = "/avatar/" + s(u, "id") + "-" + newSecret().substring(0, 8) + ".jpg";
            OBJECTS.put(path, image);
            String url = "http://" + q.ex.getRequestHeaders().getFirst("Host") + path;
            put(u, "avatar", url);
            return new JsonPrimitive(url);
        });
        on("/account/getTaobaoOauthUrl", q -> link(s(db, "taobao_oauth_url") + "?state=" + s(q.user(), "id")));
        on("/account/taobaoBindOauth", q -> {
            JsonObject u = q.user();
            check(!q.p("access_token").isEmpty(), "授权失败");
            put(u, "is_tb_bind", 1);
            return null;
        });
        on("/account/taobaoIsOauth", q -> {
            check(num(q.user(), "is_tb_bind") == 1, "未淘宝授权");
            return null;
        });
        on("/account/changeMobile", q -> {
            JsonObject u = q.user();
            check(q.p("mobile").matches("1\\d{10}"), "请输入正确的手机号");
            check(find(list("users"), "phone", q.p("mobile")) == null, "该手机号已注册");
            useCode(q.p("mobile"), q.p("code"));
            put(u, "phone", q.p("mobile"));
            return null;
        });
        on("/account/logOff", q -> {
            JsonObject u = q.user();
            check(num(u, "is_logOff") == 0, "已申请注销");
            put(u, "is_logOff", 1);
            return null;
        });
        on("/account/applyUniqueCode", q -> {
            JsonObject u = q.user();
            check(s(own(u), "unique_code").isEmpty(), "已申请专属口令");
            check(q.p("code").matches("[0-9A-Za-z\\u4e00-\\u9fa5]{2,16}"), "口令为2-16位字母、数字或汉字");
            check(inviter(q.p("code")) == null, "该口令已被使用");
            put(own(u), "unique_code", q.p("code"));
            return null;
        });
        on("/koc/signUp", q -> {
            JsonObject u = q.user();
            check(!q.p("name").isEmpty() && q.p("mobile").matches("1\\d{10}") && !q.p("wx").isEmpty(), "请填写完整的报名信息");
            check(find(list("koc"), "uid", s(u, "id")) == null, "您已报名");
            list("koc").add(obj("uid", s(u, "id"), "name", q.p("name"), "mobile", q.p("mobile"), "wx", q.p("wx"), "created_at", now()));
            return null;
        });
        on("/vip/privilege", q -> {
            JsonObject u = q.user();
            JsonArray levels = list("vip_settings"), team = fans(u, ""), owners = team.deepCopy();
            owners.add(u);
            JsonObject next = find(levels, "level", String.valueOf(Math.min(num(u, "level") + 1, levels.size() - 1)));
            String settled = sum(ordersOf(owners), "settle_time", LocalDate.now().toString().substring(0, 7));
            return obj("condition_info", arr(obj("contrast_val", team.size(), "val", s(next, "team")), obj("contrast_val", settled, "val", s(next, "amount"))),
                    "upgrade", arr(obj("desc", "团队人数", "contrast_val", team.size(), "value", s(next, "team"), "unit", "人"),
                            obj("desc", "当月已结算金额", "contrast_val", settled, "value", s(next, "amount"), "unit", "元")), "vip_settings", levels);
        });
        on("/team/fansList", q -> {
            JsonArray team = fans(q.user(), q.p("type")), found = q.p("keywords").isEmpty() ? team : containing(team, "phone", q.p("keywords")), rows = new JsonArray();
            for (JsonElement f : q.p("keywords").isEmpty() ? new JsonArray() : containing(team, "nickname", q.p("keywords"))) {
                if (!found.contains(f)) {
                    found.add(f);
                }
            }
            String today = LocalDate.now().toString(), month = today.substring(0, 7);
            for (JsonElement e : page(found, q)) {
                JsonObject f = e.getAsJsonObject();
                JsonArray orders = ordersOf(arr(f)), invited = where(list("users"), "parent_code", s(f, "invite_code"));
                rows.add(obj("avatar", s(f, "avatar"), "nickname", s(f, "nickname"), "phone", s(f, "phone").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"),
                        "register_time", s(f, "register_time"), "today_amount", sum(orders, "created_at", today), "month_amount", sum(orders, "created_at", month),
                        "today_invite_count", containing(invited, "register_time", today).size(), "month_invite_count", containing(invited, "register_time", month).size()));
            }
            return obj("lists", rows);
        });
        // money
        Route income = q -> {
            JsonObject u = q.user();
            JsonArray got = own(u).getAsJsonArray("incomes");
            String today = LocalDate.now().toString(), lastMonth = LocalDate.now().minusMonths(1).toString().substring(0, 7);
            return obj("balance", balance(u, "1"), "total_income", sum(got, "created_at", ""),
                    "today_pre_amount", sum(got, "created_at", today), "month_pre_amount", sum(got, "created_at", today.substring(0, 7)),
                    "last_month_pre_amount", sum(got, "created_at", lastMonth), "can_receive", sum(own(u).getAsJsonArray("subsidies"), "status", "0"));
        };
        on("/account/perIncome", income);
        on("/userIncome/perIncome", income);
        on("/income/getIncomeList", q -> page(filter(own(q.user()).getAsJsonArray("incomes"), q, "type"), q));
        on("/income/getIncome", q -> {
            JsonArray got = own(q.user()).getAsJsonArray("incomes");
            return obj("today", sum(got, "created_at", LocalDate.now().toString()), "total", sum(got, "created_at", ""));
        });
        on("/income/getIncomeType", q -> list("income_types"));
        on("/userIncome/canReceiveList", q -> where(own(q.user()).getAsJsonArray("subsidies"), "status", "0"));
        on("/userIncome/receiveMoney", q -> {
            JsonObject u = q.user(), subsidy = find(own(u).getAsJsonArray("subsidies"), "id", q.p("id"));
            check(subsidy != null, "补贴不存在");
            check(num(subsidy, "status") == 0, "补贴已领取");
            put(subsidy, "status", 1);
            addBalance(u, "1", new BigDecimal(s(subsidy, "amount")));
            return null;
        });
        on("/api/cash-balance", q -> {
            BigDecimal balance = balance(q.user(), q.p("type"));
            JsonArray offered = new JsonArray();
            for (JsonElement m : db.getAsJsonArray("money_arr")) {
                if (new BigDecimal(m.getAsString()).compareTo(balance) <= 0) {
                    offered.add(m);
                }
            }
            return obj("balance", balance, "money_arr", offered);
        });
        on("/api/cash", q -> {
            JsonObject u = q.user();
            String type = q.p("type").isEmpty() ? "1" : q.p("type");
            check(own(u).get("alipay").getAsBoolean(), "请先绑定支付宝");
            check(q.p("money").matches("\\d+(\\.\\d{1,2})?") && new BigDecimal(q.p("money")).signum() > 0, "请输入正确的提现金额");
            BigDecimal money = new BigDecimal(q.p("money"));
            check(money.compareTo(balance(u, type)) <= 0, "提现金额超过可提现余额");
            useCode(s(u, "phone"), q.p("v_code"));
            addBalance(u, type, money.negate());
            own(u).getAsJsonArray("withdrawals").add(obj("type", type, "money", money, "created_at", LocalDateTime.now().toString(),
                    "fee", money.multiply(new BigDecimal("0.05")).setScale(2, RoundingMode.HALF_UP)));
            return new Said("提现申请已提交");
        });
        on("/api/alipay-bind-check", q -> {
            check(own(q.user()).get("alipay").getAsBoolean(), "未绑定支付宝");
            return null;
        });
        on("/api/alipay-auth-h5", q -> {
            String url = s(db, "alipay_auth_url") + "?uid=" + s(q.user(), "id");
            return obj("open_url", url, "click_url", url + "&click=1");
        });
        on("/api/alipay-auth-param", q -> {
            JsonObject params = put(db.getAsJsonObject("alipay_auth").deepCopy(), "target_id", s(q.user(), "id") + "_" + newSecret().substring(0, 8));
            return obj("params", put(params, "sign", sign(params.toString())));
        });
        on("/recharge/getRechargeList", q -> {
            JsonArray rows = new JsonArray();
            for (JsonElement r : page(where(list("recharges"), "uid", s(q.user(), "id")), q)) {
                rows.add(recharge(r.getAsJsonObject()));
            }
            return rows;
        });
        on("/recharge/getRechargeDetail", q -> {
            JsonObject r = find(where(list("recharges"), "uid", s(q.user(), "id")), "order_id", q.p("order_id"));
            check(r != null, "订单不存在");
            return recharge(r);
        });
        on("/api/read/get-info", q -> {
            JsonElement info = own(q.user()).get("real_name");
            check(info.isJsonObject(), "未实名认证");
            return info;
        });
        on("/api/read/set-info", q -> {
            JsonObject u = q.user();
            check(!q.p("username").isEmpty() && q.p("user_num").matches("\\d{17}[\\dXx]") && !q.p("img_just").isEmpty()
                    && !q.p("img_back").isEmpty(), "请填写完整的实名信息");
            own(u).add("real_name", obj("name", q.p("username"), "status", 1, "num_id", q.p("user_num")));
            return new Said("提交成功");
        });
        on("/api/v2/help/rule", q -> obj("explains", db.getAsJsonObject("rules").has(q.p("type"))
                ? db.getAsJsonObject("rules").get(q.p("type")) : new JsonArray()));
        on("/redEnvelope/isGet", q -> own(q.user()).get("red_packet"));
        on("/redEnvelope/get", q -> {
            JsonObject u = q.user(), red = own(u).getAsJsonObject("red_packet");
            check(num(red, "status") == 0, "红包已领取");
            put(red, "status", 1);
            addBalance(u, "1", new BigDecimal(s(red, "money")));
            return null;
        });
        on("/user/vipCoupon/get", q -> {
            JsonObject u = q.user();
            check(u.get("vip_coupon").isJsonObject(), "没有可领取的会员卡");
            put(u, "level", Math.max(num(u, "level"), num(u.getAsJsonObject("vip_coupon"), "level")), "vip_coupon", null);
            return null;
        });
        on("/life/refund", q -> {
            JsonObject order = find(own(q.user()).getAsJsonArray("orders"), "id", q.p("order_id"));
            check(order != null, "订单不存在");
            check(num(order, "pay_status") == 1, "订单未支付");
            check(num(order, "refund_status") == 0, "已申请退款");
            put(order, "refund_status", 1);
            return null;
        });
        on("/life/type/list", q -> list("life_types"));
        on("/life/goods/list", q -> page(filter(list("life_goods"), q, "type_id"), q));
        on("/life/goods/details", q -> lifeGoods(q.p("id")));
        on("/life/order/create", q -> {
            JsonObject u = q.user(), g = lifeGoods(q.p("goods_id"));
            JsonArray mine = own(u).getAsJsonArray("orders");
            check(q.i("num", 0) >= 1 && q.i("num", 0) <= 99, "购买数量为1-99件");
            check(q.p("pay_type").matches("wx|alipay"), "请选择支付方式");
            String id = String.valueOf(9001 + mine.size());
            JsonObject order = obj("id", id, "order_sn", "L" + now().replaceAll("\\D", "") + id, "goods_id", s(g, "id"), "num", q.i("num", 0),
                    "pay_price", new BigDecimal(s(g, "price")).multiply(new BigDecimal(q.i("num", 0))).setScale(2, RoundingMode.HALF_UP),
                    "pay_type", q.p("pay_type"), "pay_status", 0, "refund_status", 0, "code", "", "add_time", now());
            mine.add(order);
            return obj("order_id", id, "pay_info", payInfo(order, g));
        });
        on("/life/order/details", q -> {
            JsonObject o = find(own(q.user()).getAsJsonArray("orders"), "id", q.p("order_id"));
            check(o != null, "订单不存在");
            JsonObject g = find(list("life_goods"), "id", s(o, "goods_id"));
            int status = num(o, "refund_status") == 1 ? 3 : num(o, "pay_status");
            return put(o.deepCopy(), "goods_name", s(g, "title"), "goods_img", s(g, "cover"), "status", status,
                    "status_desc", s(db.getAsJsonObject("life_status"), String.valueOf(status)));
        });
        on("/life/earnings", q -> {
            JsonObject u = q.user();
            JsonArray got = where(list("life_earnings"), "uid", s(u, "id"));
            String today = LocalDate.now().toString();
            return obj("balance", balance(u, "life").setScale(2, RoundingMode.HALF_UP), "today_amount", sum(got, "add_time", today), "month_amount", sum(got, "add_time", today.substring(0, 7)),
                    "total_amount", sum(got, "add_time", ""));
        });
        on("/life/earnings/details", q -> page(where(list("life_earnings"), "uid", s(q.user(), "id")), q));
        // goods
        on("/account/type/list", q -> list("types"));
        on("/goods/regionType", q -> filter(list("regions"), q, "source"));
        on("/account/goods/list", q -> {
            JsonArray goods = sorted(filter(list("goods"), q, "pos", "cat", "source"), q);
            return obj("total", goods.size(), "list", page(goods, q));
        });
        on("/account/goods/details", q -> {
            JsonObject u = q.userOrNull(), mine = u == null ? null : find(own(u).getAsJsonArray("collects"), "gid", q.p("gid"));
            return put(goods(q.p("gid")).deepCopy(), "goods_collection_id", num(mine, "id"));
        });
        on("/account/goods/detailsRecommend", q -> {
            JsonArray same = where(list("goods"), "source", s(goods(q.p("gid")), "source"));
            same.remove(goods(q.p("gid")));
            return page(same, 1, 6);
        });
        on("/account/goods/getPopUrl", q -> {
            JsonObject u = q.user(), g = goods(q.p("gid"));
            if (num(g, "source") == 1 && num(u, "is_tb_bind") != 1) {
                throw new Fail(1, "请先淘宝授权", obj("need_bind_tb", 1));
            }
            return link(s(g, "url") + "?uid=" + s(u, "id") + "&share=" + q.p("is_share"));
        });
        on("/goods/adver", q -> {
            JsonObject u = q.user(), a = find(list("activities"), "activity_id", q.p("activity_id"));
            check(a != null, "活动不存在");
            return link(s(a, "url") + "?uid=" + s(u, "id"));
        });
        on("/account/goods/killPoint", q -> list("kill_points"));
        on("/account/goods/kill", q -> obj("list", obj("list", where(list("goods"), "point_id", q.p("point_id")))));
        on("/account/brand/getGoods", q -> {
            JsonArray brands = new JsonArray();
            for (JsonElement b : page(filter(list("brands"), q, "type_id"), q)) {
                brands.add(brand(b.getAsJsonObject()));
            }
            return brands;
        });
        on("/account/brand/goods", q -> {
            JsonObject b = find(list("brands"), "id", q.p("brand_id"));
            check(b != null, "品牌不存在");
            return brand(b);
        });
        on("/account/rebate/list", q -> obj("list", list("rebates")));
        on("/goods/hotSearch", q -> {
            List<JsonElement> hot = new ArrayList<>();
            list("hot_search").forEach(hot::add);
            hot.sort((a, b) -> num(b.getAsJsonObject(), "count") - num(a.getAsJsonObject(), "count"));
            return page(GSON.toJsonTree(hot).getAsJsonArray(), 1, 10);
        });
        on("/goods/searchLenovo", q -> {
            JsonArray words = new JsonArray();
            for (JsonElement e : containing(list("hot_search"), "key", q.p("kw"))) {
                words.add(obj("kw", s(e.getAsJsonObject(), "key")));
            }
            for (JsonElement e : containing(filter(list("goods"), q, "source"), "title", q.p("kw"))) {
                words.add(obj("kw", s(e.getAsJsonObject(), "title")));
            }
            return page(words, 1, 10);
        });
        on("/goods/search", q -> {
            String words = q.p("keywords").trim();
            check(!words.isEmpty(), "请输入搜索内容");
            JsonObject hot = find(list("hot_search"), "key", words);
            if (hot == null) {
                list("hot_search").add(hot = obj("key", words, "count", 0));
            }
            if (q.i("page", 1) == 1) {
                put(hot, "count", num(hot, "count") + 1);
            }
            JsonArray goods = sorted(containing(filter(list("goods"), q, "source"), "title", words), q);
            return obj("total", goods.size(), "list", page(goods, q));
        });
        on("/goods/king", q -> filter(list("sites"), q, "type"));
        on("/goods/hotStyle", q -> {
            JsonArray hot = new JsonArray();
            for (JsonElement e : list("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!s(g, "video").isEmpty()) {
                    hot.add(obj("goods", g, "pic", s(g, "pict_url"), "video", s(g, "video"), "browse_num", num(g, "browse_num")));
                }
            }
            return page(hot, q);
        });
        on("/goods/salesRank/", q -> {
            List<JsonElement> ranked = new ArrayList<>();
            list("goods").forEach(ranked::add);
            ranked.sort((a, b) -> num(b.getAsJsonObject(), "volume") - num(a.getAsJsonObject(), "volume"));
            String[] pageAndSize = q.tail.split("/");
            return page(GSON.toJsonTree(ranked).getAsJsonArray(), Integer.parseInt(pageAndSize[0]), Integer.parseInt(pageAndSize[1]));
        });
        on("/goods/collect/list", q -> page(filter(own(q.user()).getAsJsonArray("collects"), q, "source"), q));
        on("/goods/collect/add", q -> {
            JsonArray mine = own(q.user()).getAsJsonArray("collects");
            JsonObject c = goods(q.p("gid")).deepCopy();
            check(find(mine, "gid", q.p("gid")) == null, "已收藏");
            mine.add(put(c, "id", mine.size() == 0 ? 1 : num(mine.get(mine.size() - 1).getAsJsonObject(), "id") + 1,
                    "extends_json", obj("volume", num(c, "volume")), "created_at", LocalDate.now().toString()));
            return num(c, "id");
        });
        on("/goods/collect/delete", q -> {
            JsonArray mine = own(q.user()).getAsJsonArray("collects");
            int before = mine.size();
            for (String id : q.p("id").split(",")) {
                mine.remove(find(mine, "id", id.trim()));
            }
            check(mine.size() < before, "收藏不存在");
            return null;
        });
        on("/goods/share/vipshop", q -> {
            q.user();
            return obj("imgData", image("¥" + q.p("qh_final_price")));
        });
        on("/goods/share/img/", q -> {
            JsonObject r = poster(q.user());
            return put(r, "imgData", image("¥" + s(goods(q.tail.split("/")[0]), "qh_final_price") + "  " + s(r, "inviteCode")));
        });
        on("/goods/gasStation/", q -> {
            JsonObject u = q.user();
            check(q.tail.equals(s(u, "phone")), "手机号与账号不符");
            return put(db.getAsJsonObject("gas_station").deepCopy(), "auth_code", hex(digest("SHA-256", (s(u, "id") + q.tail).getBytes(StandardCharsets.UTF_8))).substring(0, 16));
        });
        on("/takeout/info", q -> {
            JsonObject u = q.user();
            JsonArray found = filter(list("takeout"), q, "type", "eleme_type");
            check(found.size() > 0, "活动不存在");
            JsonObject t = found.get(0).getAsJsonObject();
            if (num(t, "need_tb") == 1 && num(u, "is_tb_bind") != 1) {
                throw new Fail(1, "请先淘宝授权", obj("need_bind_tb", 1));
            }
            return t;
        });
        // shopping orders, tasks
        on("/order/list", q -> {
            JsonObject u = q.user();
            JsonArray rows = new JsonArray();
            for (JsonElement e : ordersOf("1".equals(q.p("team")) ? fans(u, "") : arr(u))) {
                if ((num(e.getAsJsonObject(), "source") == 1) == "tb".equals(q.p("platform"))) {
                    rows.add(order(e.getAsJsonObject()));
                }
            }
            return page(rows, q);
        });
        on("/order/retrieve", q -> {
            JsonObject u = q.user(), o = find(list("shop_orders"), "order_sn", q.p("order_sn").trim());
            check(o != null, "订单不存在");
            check(!s(o, "uid").equals(s(u, "id")), "该订单已在您的订单列表中");
            check(s(o, "uid").isEmpty(), "该订单已被其他用户绑定");
            put(o, "uid", s(u, "id"), "sync_time", now());
            return null;
        });
        on("/task/list", q -> {
            JsonObject u = q.user();
            return obj("collect_total", num(db.getAsJsonObject("task"), "collect"), "collect_number", left(u, "collect"),
                    "share_number", left(u, "0"), "share_number_new_user", left(u, "4"));
        });
        on("/task/submit", q -> {
            JsonObject u = q.user();
            check(q.p("type").matches("[04]"), "任务不存在");
            if (q.p("type").equals("4")) {
                goods(q.p("gid"));
            }
            check(left(u, q.p("type")) > 0, "任务已完成");
            list("task_log").add(obj("uid", s(u, "id"), "type", q.p("type"), "gid", q.p("gid"), "date", LocalDate.now().toString()));
            return new Said("任务完成");
        });
        // adverts, the home and mine tabs' pages
        on("/account/advert/list", q -> {
            JsonObject ads = db.getAsJsonObject("adverts"), r = new JsonObject();
            JsonArray all = new JsonArray();
            for (String symbol : q.p("symbol").split(",")) {
                JsonElement slot = ads.has(symbol) ? ads.get(symbol) : new JsonArray();
                r.add(symbol, slot);
                if (slot.isJsonArray()) {
                    all.addAll(slot.getAsJsonArray());
                }
            }
            return put(r, "list", all);
        });
        on("/account/activity/list", q -> obj("list", db.get("activity")));
        on("/home/advert/float", q -> db.get("float"));
        on("/home/noticeList", q -> list("notices"));
        on("/home/noticeDetails", q -> {
            JsonObject n = find(list("notices"), "id", q.p("id"));
            check(n != null, "公告不存在");
            return n;
        });
        on("/banner/getBannerList", q -> {
            JsonArray banners = new JsonArray();
            for (JsonElement ad : db.getAsJsonObject("adverts").getAsJsonArray("sybanner")) {
                banners.add(obj("image_path", s(ad.getAsJsonObject(), "img_url")));
            }
            return banners;
        });
        on("/active/alert", q -> list("alerts"));
        on("/active/getTopWx", q -> {
            q.user();
            return db.get("top_wx");
        });
        on("/ad/config", q -> db.get("ad_config"));
        on("/account/appUpdate", q -> {
            // A client (its version header) older than the oldest version still served must update.
            JsonObject latest = db.getAsJsonObject("app_version").deepCopy();
            String[] client = String.valueOf(q.ex.getRequestHeaders().getFirst("version")).split("\\."), oldest = s(latest, "min_version").split("\\.");
            for (int i = 0; i < oldest.length; i++) {
                int part = i < client.length && client[i].matches("\\d+") ? Integer.parseInt(client[i]) : 0;
                if (part != Integer.parseInt(oldest[i])) {
                    return part < Integer.parseInt(oldest[i]) ? put(latest, "is_force", "1") : latest;
                }
            }
            return latest;
        });
        on("/api/app-version", q -> db.get("app_version"));
        on("/poster/center", q -> poster(q.user()));
        on("/poster/getQr/", q -> {
            JsonObject r = poster(q.user());
            return put(r, "imgData", image(q.tail + " " + s(r, "inviteCode")));
        });
        on("/account/circle/area", q -> filter(list("areas"), q, "type"));
        on("/account/circle/article", q -> {
            // the goods an article recommends, stored by its gid, go out whole (CircleOptimizationBean.recommend_good)
            JsonArray r = new JsonArray();
            for (JsonElement a : page(filter(list("articles"), q, "type", "area"), q)) {
                JsonObject article = a.getAsJsonObject().deepCopy();
                r.add(put(article, "recommend_good", find(list("goods"), "gid", s(article, "recommend_good"))));
            }
            return r;
        });
        on("/college/info", q -> {
            JsonObject u = q.user(), r = db.getAsJsonObject("college").deepCopy();
            for (String level : new String[]{"middle", "high"}) {
                put(r, level + "_lock", num(pub(u), "children_num") < num(r.getAsJsonObject(level + "_need"), "invite"));
            }
            return r;
        });
        on("/college/details", q -> {
            JsonObject u = q.user(), college = db.getAsJsonObject("college"), course = null;
            String part = "";
            for (String p : new String[]{"top", "recommend", "newer", "middle", "high"}) {
                if (find(college.getAsJsonArray(p), "id", q.p("id")) != null) {
                    course = find(college.getAsJsonArray(p), "id", q.p("id"));
                    part = p;
                }
            }
            check(course != null, "课程不存在");
            check(!college.has(part + "_need") || num(pub(u), "children_num") >= num(college.getAsJsonObject(part + "_need"), "invite"), "课程未解锁");
            put(course, "watch", String.valueOf(num(course, "watch") + 1));
            JsonArray recommend = college.getAsJsonArray("recommend").deepCopy();
            recommend.remove(course);
            return put(course.deepCopy(), "recommend", recommend);
        });
        // the credentials OSSAuthCredentialsProvider reads for an upload; the object itself comes as a PUT (handle)
        on("/oss/token", q -> {
            JsonObject u = q.userOrNull();
            if (u == null) {
                return obj("StatusCode", 403, "ErrorCode", "InvalidToken", "ErrorMessage", "未知用户").toString();
            }
            String security = newSecret();
            OSS.put(security, s(u, "id"));
            return obj("StatusCode", 200, "AccessKeyId", "STS." + newSecret().substring(0, 16), "AccessKeySecret", newSecret(),
                    "SecurityToken", security, "Expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString()).toString();
        });
    }

    private static void on(String path, Route route) {
        ROUTES.put(path, route);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String once = ONCE.remove(path);
        if (once != null) {
            send(ex, 200, "application/json;charset=utf-8", once.getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Only a simple PUT upload is served as OSS would serve it; OSS's other object operations,
        // such as delete, head or multipart upload, are not, and reach the API routes below
        // instead.
        if ("PUT".equals(ex.getRequestMethod())) {
            // an OSS object upload, allowed with a security token this server issued
            boolean allowed = OSS.containsKey(String.valueOf(ex.getRequestHeaders().getFirst("x-oss-security-token")));
            if (allowed) {
                OBJECTS.put(path, body);
                ex.getResponseHeaders().add("ETag", "\"" + hex(digest("MD5", body)).toUpperCase() + "\"");
            }
            ex.getResponseHeaders().add("x-oss-request-id", newSecret().substring(0, 24));
            // OSS answers a refused request with an XML error body (code, message, request id);
            // this 403 has an empty body.
            send(ex, allowed ? 200 : 403, "application/xml", new byte[0]);
            return;
        }
        // Any method on a stored path gets the object back here, always as image/jpeg, where OSS
        // gives the Content-Type stored with the object. A path with no object falls through to
        // the API routes rather than getting OSS's not-found answer.
        if (OBJECTS.containsKey(path)) {
            send(ex, 200, "image/jpeg", OBJECTS.get(path));
            return;
        }
        Req q = new Req();
        q.ex = ex;
        params(ex.getRequestURI().getRawQuery(), q.p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), q);
        } else {
            params(new String(body, StandardCharsets.UTF_8), q.p);
        }
        Route route = ROUTES.get(path);
        for (Map.Entry<String, Route> r : ROUTES.entrySet()) {
            if (route == null && r.getKey().endsWith("/") && path.startsWith(r.getKey())) {
                route = r.getValue();
                q.tail = path.substring(r.getKey().length());
            }
        }
        JsonObject answer;
        try {
            String signature = q.p.remove("signature");
            if (route == null) {
                throw new Fail(404, "接口不存在", null);
            }
            if (signature != null && !signed(q.p, signature)) {
                throw new Fail(2, "签名错误", null);
            }
            Object data = route.answer(q);
            if (data instanceof byte[] || data instanceof String) {
                boolean picture = data instanceof byte[];
                send(ex, 200, picture ? "image/png" : "application/json;charset=utf-8", picture ? (byte[]) data : ((String) data).getBytes(StandardCharsets.UTF_8));
                return;
            }
            answer = data instanceof Said ? obj("code", 0, "msg", ((Said) data).msg) : obj("code", 0, "msg", "成功", "data", data);
        } catch (Fail f) {
            answer = obj("code", f.code, "msg", f.getMessage(), "data", f.data);
        } catch (RuntimeException e) {
            answer = obj("code", 1, "msg", "参数错误");
        }
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The signature HttpRequest sends: Stren.code over the JSON of its parameter map (signature left out) and the
     * timestamp. The map's order is the one sent, or a HashMap's when adding the signature made the map grow.
     */
    private static boolean signed(Map<String, String> params, String signature) {
        List<Map<String, String>> orders = new ArrayList<>();
        orders.add(params);
        for (int capacity = 16; capacity <= 128; capacity *= 2) {
            Map<String, String> map = new HashMap<>(capacity);
            params.forEach(map::put);
            orders.add(map);
        }
        for (Map<String, String> map : orders) {
            if (Stren.code(GSON.toJson(map), params.get("timestamp")).equals(signature)) {
                return true;
            }
        }
        return false;
    }

    private static void params(String encoded, Map<String, String> into) throws IOException {
        for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** A multipart form: its text fields into the parameters, its files by field name. */
    private static void multipart(byte[] body, String boundary, Req q) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                q.files.put(name.group(1), value);
            } else {
                q.p.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- the store

    private static void check(boolean ok, String refusal) throws Fail {
        if (!ok) {
            throw new Fail(1, refusal, null);
        }
    }

    private static JsonArray list(String name) {
        return db.getAsJsonArray(name);
    }

    /** A user's own records, never sent: password, balances, incomes, subsidies, collects, orders ... (a new user's for a seeded fan). */
    private static JsonObject own(JsonObject user) {
        if (!user.has("_")) {
            user.add("_", db.getAsJsonObject("new_user").get("_").deepCopy());
        }
        return user.getAsJsonObject("_");
    }

    /** The user whose invite code, or exclusive code (口令), this is; null for none. */
    private static JsonObject inviter(String code) {
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!code.isEmpty() && (code.equals(s(u, "invite_code")) || code.equals(s(u.getAsJsonObject("_"), "unique_code")))) {
                return u;
            }
        }
        return null;
    }

    /** The user's fans: type "1" those bound to its invite code, "2" those bound to theirs, any other type both. */
    private static JsonArray fans(JsonObject user, String type) {
        JsonArray direct = where(list("users"), "parent_code", s(user, "invite_code")), indirect = new JsonArray(), all = new JsonArray();
        for (JsonElement f : direct) {
            indirect.addAll(where(list("users"), "parent_code", s(f.getAsJsonObject(), "invite_code")));
        }
        all.addAll(direct);
        all.addAll(indirect);
        return "1".equals(type) ? direct : "2".equals(type) ? indirect : all;
    }

    /** The shopping orders of these users, newest first as stored. */
    private static JsonArray ordersOf(JsonArray users) {
        JsonArray r = new JsonArray();
        for (JsonElement o : list("shop_orders")) {
            if (find(users, "id", s(o.getAsJsonObject(), "uid")) != null) {
                r.add(o);
            }
        }
        return r;
    }

    /** A shopping order as OrderListBean reads it: its goods ("0" when gone), platform and status in words, the owner's share of the commission. */
    private static JsonObject order(JsonObject o) {
        JsonObject g = find(list("goods"), "gid", s(o, "gid")), owner = find(list("users"), "id", s(o, "uid"));
        BigDecimal amount = new BigDecimal(s(o, "amount")), rate = new BigDecimal(s(find(list("vip_settings"), "level", String.valueOf(num(owner, "level"))), "self_fee_rate"));
        return put(o.deepCopy(), "goods_item_id", g == null ? "0" : s(g, "gid"), "goods_title", g == null ? s(o, "goods_title") : s(g, "title"), "goods_img", s(g, "pict_url"),
                "source_desc", s(db.getAsJsonObject("platforms"), s(o, "source")), "status_desc", s(db.getAsJsonObject("order_status"), s(o, "status")),
                "total_amount", amount, "real_profit_amount", amount.multiply(rate).movePointLeft(2).setScale(2, RoundingMode.HALF_UP));
    }

    /** What is left of a daily task (db "task"): "collect" goods collected today, "0" shares today, "4" the new user's shares ever. */
    private static int left(JsonObject user, String type) {
        String today = LocalDate.now().toString();
        JsonArray done = where(list("task_log"), "uid", s(user, "id"));
        int count = "collect".equals(type) ? where(own(user).getAsJsonArray("collects"), "created_at", today).size()
                : where("0".equals(type) ? where(done, "date", today) : done, "type", type).size();
        return Math.max(0, num(db.getAsJsonObject("task"), type) - count);
    }

    private static JsonObject lifeGoods(String id) throws Fail {
        JsonObject g = find(list("life_goods"), "id", id);
        check(g != null, "商品不存在");
        return g;
    }

    /** A recharge order as the recharge screens read it: its business and status in words, the status colour. */
    private static JsonObject recharge(JsonObject r) {
        JsonObject status = db.getAsJsonObject("recharge_status").getAsJsonObject(s(r, "status"));
        return put(r.deepCopy(), "business", s(db.getAsJsonObject("recharge_types"), s(r, "type")), "status_name", s(status, "name"), "status_color", s(status, "color"));
    }

    /** What the payment app needs for a life order, signed here: WeChat's pay parameters (JSON) or Alipay's order string. Nothing marks it paid. */
    private static String payInfo(JsonObject order, JsonObject goods) {
        JsonObject pay = db.getAsJsonObject("pay");
        String nonce = newSecret(), time = String.valueOf(Instant.now().getEpochSecond());
        if ("wx".equals(s(order, "pay_type"))) {
            JsonObject r = obj("appid", s(pay, "wx_appid"), "partnerid", s(pay, "wx_partnerid"), "prepayid", "wx" + nonce, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", time);
            return put(r, "sign", sign(r.toString())).toString();
        }
        String biz = obj("out_trade_no", s(order, "order_sn"), "total_amount", s(order, "pay_price"), "subject", s(goods, "title"), "product_code", "QUICK_MSECURITY_PAY").toString();
        String info = "app_id=" + s(pay, "alipay_appid") + "&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=" + enc(s(pay, "notify_url"))
                + "&sign_type=RSA2&timestamp=" + time + "&version=1.0";
        return info + "&sign=" + sign(info);
    }

    private static String sign(String text) {
        return hex(digest("SHA-256", (text + SECRET).getBytes(StandardCharsets.UTF_8)));
    }

    /** A user as CurrentUserInfoBean reads it, children_num counted from the users bound to its invite code. */
    private static JsonObject pub(JsonObject user) {
        JsonObject r = user.deepCopy();
        r.remove("_");
        return put(r, "children_num", where(list("users"), "parent_code", s(user, "invite_code")).size());
    }

    /** What a login answers (UserInfoBean): the token and the user. */
    private static JsonObject session(JsonObject user, String token) {
        return obj("token", token, "uid", s(user, "id"), "phone", s(user, "phone"), "avatar", s(user, "avatar"),
                "is_bind_parent", num(user, "is_bind_parent"), "userinfo", pub(user), "vip_coupon", user.get("vip_coupon"));
    }

    private static String newToken(JsonObject user) {
        String token = newSecret();
        TOKENS.put(token, s(user, "id"));
        return token;
    }

    /** Checks a code against the one issued to the phone; a used code is gone. */
    /** Sets the password kept under this key for the user of mobile, with the code sent to it. */
    private static Route resetPassword(String key) {
        return q -> {
            JsonObject u = find(list("users"), "phone", q.p("mobile"));
            check(u != null, "该手机号未注册");
            useCode(q.p("mobile"), q.p("code"));
            put(own(u), key, q.p("password"));
            return null;
        };
    }

    private static void useCode(String phone, String code) throws Fail {
        check(!code.isEmpty() && code.equals(SMS.get(phone)), "验证码错误");
        SMS.remove(phone);
    }

    private static JsonObject poster(JsonObject user) {
        return obj("inviteCode", s(user, "invite_code"), "qr", s(db, "download_url") + "?code=" + s(user, "invite_code"), "list", db.get("posters"));
    }

    private static JsonObject brand(JsonObject brand) {
        JsonArray goods = where(list("goods"), "brand_id", s(brand, "id"));
        return put(brand.deepCopy(), "goods_list", goods, "sum_goods", goods.size());
    }

    private static JsonObject goods(String gid) throws Fail {
        JsonObject g = find(list("goods"), "gid", gid);
        check(g != null, "商品不存在");
        return g;
    }

    private static JsonObject link(String url) {
        return obj("url", url, "spPageUrl", url, "deeplinkUrl", url);
    }

    private static BigDecimal balance(JsonObject user, String type) {
        String v = s(own(user).getAsJsonObject("balance"), type.isEmpty() ? "1" : type);
        return new BigDecimal(v.isEmpty() ? "0" : v);
    }

    private static void addBalance(JsonObject user, String type, BigDecimal change) {
        put(own(user).getAsJsonObject("balance"), type, balance(user, type).add(change).setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /** The sum of the amounts of the records whose field starts with the prefix. */
    private static String sum(JsonArray records, String field, String prefix) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement r : records) {
            if (s(r.getAsJsonObject(), field).startsWith(prefix)) {
                total = total.add(new BigDecimal(s(r.getAsJsonObject(), "amount")));
            }
        }
        return total.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- JSON

    /** A JSON object of these keys and values (BigDecimal values as their plain text). */
    private static JsonObject obj(Object... keysAndValues) {
        return put(new JsonObject(), keysAndValues);
    }

    private static JsonObject put(JsonObject o, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], GSON.toJsonTree(v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v));
        }
        return o;
    }

    /** The items matching each given parameter of these names ("", "0" and "null" give no filter). */
    private static JsonArray filter(JsonArray items, Req q, String... names) {
        for (String name : names) {
            if (!q.p(name).matches("|0|null")) {
                items = where(items, name, q.p(name));
            }
        }
        return items;
    }

    /** The items whose field is the value, or is a list holding it. */
    private static JsonArray where(JsonArray items, String field, String value) {
        JsonArray r = new JsonArray();
        for (JsonElement item : items) {
            JsonElement f = item.getAsJsonObject().get(field);
            JsonArray values = f != null && f.isJsonArray() ? f.getAsJsonArray() : new JsonArray();
            if (f != null && !f.isJsonArray()) {
                values.add(f);
            }
            for (JsonElement v : values) {
                if (v.isJsonPrimitive() && v.getAsString().equals(value)) {
                    r.add(item);
                    break;
                }
            }
        }
        return r;
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        JsonArray found = where(items, field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** The items whose field holds the text. */
    private static JsonArray containing(JsonArray items, String field, String text) {
        JsonArray r = new JsonArray();
        for (JsonElement item : items) {
            if (s(item.getAsJsonObject(), field).contains(text)) {
                r.add(item);
            }
        }
        return r;
    }

    /** The goods in the sort bar's order: sort 1 by price after coupon, 2 by sales, 3 by subsidy; ascending for order 1, else descending. */
    private static JsonArray sorted(JsonArray goods, Req q) {
        String field = new String[]{"", "qh_final_price", "volume", "fx_price"}[q.i("sort", 0) % 4];
        if (field.isEmpty()) {
            return goods;
        }
        List<JsonElement> r = new ArrayList<>();
        goods.forEach(r::add);
        r.sort((a, b) -> new BigDecimal(s(a.getAsJsonObject(), field)).compareTo(new BigDecimal(s(b.getAsJsonObject(), field))) * ("1".equals(q.p("order")) ? 1 : -1));
        return GSON.toJsonTree(r).getAsJsonArray();
    }

    /** The page asked for by page and pageSize, per_page, perPage or size (10 a page by default). */
    private static JsonArray page(JsonArray items, Req q) {
        return page(items, q.i("page", 1), q.i("pageSize", q.i("per_page", q.i("perPage", q.i("size", 10)))));
    }

    private static JsonArray page(JsonArray items, int page, int size) {
        JsonArray r = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < items.size() && i < page * size; i++) {
            r.add(items.get(i));
        }
        return r;
    }

    private static JsonArray arr(Object... items) {
        return GSON.toJsonTree(items).getAsJsonArray();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        return s(o, key).matches("-?\\d+") ? Integer.parseInt(s(o, key)) : 0;
    }

    // ---- bytes

    /** A picture of the text as Base64, the imgData the share and poster beans read. */
    private static String image(String text) {
        return Base64.getEncoder().encodeToString(png(text));
    }

    private static byte[] png(String text) {
        BufferedImage img = new BufferedImage(Math.max(120, 18 * text.length()), 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        g.drawString(text, 10, 34);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Now, as the store writes times: 2024-06-01 09:00:00. */
    private static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString().replace('T', ' ');
    }

    private static String enc(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newSecret() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return hex(bytes);
    }

    private static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder r = new StringBuilder();
        for (byte b : bytes) {
            r.append(String.format("%02x", b));
        }
        return r.toString();
    }
}
