package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stren.Stren;

public class AppServerTest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static String base;

    @BeforeClass
    public static void startServer() {
        base = "http://127.0.0.1:" + AppServer.start();
    }

    /** Posts the form as HttpRequest does: nonce, timestamp and the signature over them added. */
    private static JsonObject post(String path, String... keysAndValues) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        String timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        params.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        params.put("timestamp", timestamp);
        params.put("signature", Stren.code(new Gson().toJson(params), timestamp));
        FormBody.Builder form = new FormBody.Builder();
        params.forEach(form::add);
        try (Response response = CLIENT.newCall(new Request.Builder().url(base + path).post(form.build()).build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    private static JsonObject get(String pathAndQuery) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(base + pathAndQuery).build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    @Test
    public void loginFailsOnWrongPassword() throws IOException {
        assertEquals(0, post("/sms/getVerificationCode", "mobile", "13900000001", "type", "register").get("code").getAsInt());
        String code = AppServer.lastSmsCode("13900000001");
        assertEquals(0, post("/account/register", "mobile", "13900000001", "code_sms", code, "password", "hash-right").get("code").getAsInt());

        assertNotEquals(0, post("/account/login", "username", "13900000001", "password", "hash-wrong").get("code").getAsInt());
        assertEquals(0, post("/account/login", "username", "13900000001", "password", "hash-right").get("code").getAsInt());
    }

    @Test
    public void secondPageFollowsTheFirst() throws IOException {
        JsonObject tenFirst = get("/account/goods/list?page=1&size=10").getAsJsonObject("data");
        JsonObject secondOfFive = get("/account/goods/list?page=2&size=5").getAsJsonObject("data");

        assertEquals(5, secondOfFive.getAsJsonArray("list").size());
        for (int i = 0; i < 5; i++) {
            assertEquals(tenFirst.getAsJsonArray("list").get(5 + i), secondOfFive.getAsJsonArray("list").get(i));
        }
    }

    @Test
    public void withdrawalOverBalanceIsRefused() throws IOException {
        post("/account/sendSms", "mobile", "13800000002", "type", "2");
        String token = post("/account/loginByMobile", "mobile", "13800000002", "code", AppServer.lastSmsCode("13800000002"))
                .getAsJsonObject("data").get("token").getAsString();
        String balance = get("/api/cash-balance?token=" + token).getAsJsonObject("data").get("balance").getAsString();
        post("/code/get", "phone", "13800000002", "type", "withdraw_to_wallet");

        JsonObject refused = post("/api/cash", "token", token, "money", "100000", "v_code", AppServer.lastSmsCode("13800000002"));

        assertEquals("提现金额超过可提现余额", refused.get("msg").getAsString());
        assertNotEquals(0, refused.get("code").getAsInt());
        assertEquals(balance, get("/api/cash-balance?token=" + token).getAsJsonObject("data").get("balance").getAsString());
    }
}
