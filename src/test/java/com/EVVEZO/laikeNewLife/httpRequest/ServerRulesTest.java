/*
 * Runs the app's own HTTP calls against the test server and checks how its rules come back through
 * HttpRequest and EasyHttp. setUp starts the server and builds one activity and one HttpRequest on
 * it, and every test uses that pair. The shared callback() writes a success into answer[0] and a
 * failure into answer[1], and tests poll those slots with TestServer.waitFor. Calls that need a
 * token come after logIn, which runs AccountControl.rqLogin with the seeded user and waits until
 * MyApplication.mUser carries a token. One test starts a JDK HttpServer of its own to serve empty
 * bodies.
 */
package com.EVVEZO.laikeNewLife.httpRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.EVVEZO.laikeNewLife.TestServer;
import com.EVVEZO.laikeNewLife.activity.account.LoginActivity;
import com.EVVEZO.laikeNewLife.base.MyApplication;
import com.EVVEZO.laikeNewLife.bean.BaseBean;
import com.EVVEZO.laikeNewLife.bean.goods.GoodsAllListBean;
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList;
import com.EVVEZO.laikeNewLife.control.AccountControl;
import com.EVVEZO.laikeNewLife.tools.SHA256Util;
import com.hjq.http.EasyHttp;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import xdqc.com.like.http.api.CashApi;
import xdqc.com.like.http.model.HttpData;

/** The server's rules as the app's own calls meet them (HttpRequest, EasyHttp), and HttpRequest's parameters. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {
    /**
     * Context and owner for every request, and the activity whose started screens the token test
     * inspects.
     */
    private AppCompatActivity screen;
    private HttpRequest http;
    /** What the last request handed back: [0] a success, [1] a failure. */
    private final Object[] answer = new Object[2];

    @Before
    public void setUp() {
        // The server starts before the activity and HttpRequest are built, so every request in the
        // tests has somewhere to go.
        TestServer.start();
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        http = new HttpRequest(screen);
    }

    /** A login with a wrong password fails with the server's message (sent as LoginAct sends it). */
    @Test
    public void loginFailsOnAWrongPassword() {
        // The final false is the "needs token" flag (tokenAndSignedParameters passes true), so
        // this login goes out without a session.
        http.toPostRequest(API.ACCOUNT_AND_PWD_LOGIN, this, login("abc99999"), AccountControl.LoginBean.class, callback(), false, screen);
        // Only the failure slot is awaited, because a wrong password has to come back through
        // onFailed with the server's BaseBean.
        TestServer.waitFor(() -> answer[1] != null);
        assertEquals("账号或密码错误", ((BaseBean<?>) answer[1]).msg);
    }

    /** The second page of a list holds the items after the first page's. */
    @Test
    public void secondPageGivesTheNextItems() {
        List<String> gids = new ArrayList<>();
        for (int page = 1; page <= 2; page++) {
            // Cleared on each pass so that the wait below sees page 2's answer and not the one
            // still left from page 1.
            answer[0] = null;
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            // With size 5, page 1 should give g001–g005 and page 2 g006–g010. The asserted list of
            // ten ids shows the pages neither overlap nor leave gaps.
            params.put("size", "5");
            params.put("pos", "2");
            http.toGetRequest_T(API.ACCOUNT_GOODS_LIST, this, params, GoodsAllListBean.class, callback(), false, screen);
            TestServer.waitFor(() -> answer[0] != null);
            for (GoodsList goods : ((GoodsAllListBean) ((BaseBean<?>) answer[0]).data).getList()) {
                gids.add(goods.getGid());
            }
        }
        assertEquals(Arrays.asList("g001", "g002", "g003", "g004", "g005", "g006", "g007", "g008", "g009", "g010"), gids);
    }

    /** A withdrawal over the balance is refused: EasyHttp's onFail gets the server's message. */
    @Test
    public void withdrawalOverTheBalanceIsRefused() {
        // Logs the seeded user in first, so the withdrawal goes out with that user's token.
        logIn();
        OnHttpListener<Object> listener = new OnHttpListener<Object>() {
            @Override
            public void onSucceed(Object result) {
                answer[0] = result;
            }

            @Override
            public void onFail(Exception e) {
                answer[1] = e;
            }
        };
        // The empty braces make an anonymous subclass, so the HttpData<CashApi.Bean> type argument
        // can still be read at runtime when the body is parsed.
        EasyHttp.post(screen).api(new CashApi().setMoney("1000").setV_code("123456").setType("1"))
                .request(new HttpCallback<HttpData<CashApi.Bean>>(listener) {
                });
        TestServer.waitFor(() -> answer[0] != null || answer[1] != null);
        // A server refusal reaches onFail as a ResultException that carries the server's msg, the
        // same type RequestHandler throws for a non-zero code.
        assertTrue(answer[1] instanceof ResultException);
        assertEquals("提现金额超过可提现余额", ((Exception) answer[1]).getMessage());
    }

    /**
     * A request needing the token fails at once without one, opening the login screen and sending
     * nothing; with one, the token, a nonce, the timestamp and the signature go with the parameters.
     */
    @Test
    public void tokenAndSignedParameters() {
        HashMap<String, String> params = new HashMap<>();
        // No login has happened yet in this test, and the true flag asks for a token. The failure
        // is checked without waiting, which shows it is reported synchronously.
        http.toGetRequest_T(API.ACCOUNT_GET_USERINFO, this, params, BaseBean.class, callback(), true, screen);
        assertTrue(answer[1] instanceof BaseBean);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The same map is reused after login, so an empty map here shows that no token, nonce,
        // timestamp or signature was added on the failed path.
        assertTrue("nothing is signed or sent", params.isEmpty());

        logIn();
        answer[1] = null;
        // Now the same map comes back filled in, and the signing fields can be read from it
        // directly.
        http.toGetRequest_T(API.ACCOUNT_GET_USERINFO, this, params, BaseBean.class, callback(), true, screen);
        TestServer.waitFor(() -> answer[0] != null || answer[1] != null);
        assertEquals(0, ((BaseBean<?>) answer[0]).code);
        assertEquals(MyApplication.mUser.getToken(), params.get("token"));
        // 32 characters of nonce. Ten digits of timestamp matches Unix time in seconds, not
        // milliseconds (thirteen digits).
        assertEquals(32, params.get("nonce").length());
        assertTrue(params.get("timestamp").matches("\\d{10}"));
        assertFalse(params.get("signature").isEmpty());
    }

    /** An empty answer fails: on success as a data error (999), on an HTTP error with its status. */
    @Test
    public void emptyAnswersFail() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() to build the base URL.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", ex -> {
            // A length of -1 sends headers with no body. "/ok" answers 200 and every other path
            // answers 500, so both requests below get an empty body.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/ok") ? 200 : 500, -1);
            ex.close();
        });
        host.start();
        try {
            String base = "http://127.0.0.1:" + host.getAddress().getPort();
            http.toGetRequest_T(base + "/ok", this, new HashMap<>(), BaseBean.class, callback(), false, screen);
            TestServer.waitFor(() -> answer[1] != null);
            // A 200 with nothing to parse is reported as code 999, not as a success.
            assertEquals(999, ((BaseBean<?>) answer[1]).code);
            answer[1] = null;
            http.toGetRequest_T(base + "/down", this, new HashMap<>(), BaseBean.class, callback(), false, screen);
            TestServer.waitFor(() -> answer[1] != null);
            // For an HTTP error, the failure bean's code is the status itself, here 500.
            assertEquals(500, ((BaseBean<?>) answer[1]).code);
        } finally {
            // The server is stopped even when an assertion fails, so its port and thread do not
            // outlive the test.
            host.stop(0);
        }
    }

    /**
     * Each call makes a new callback, but all of them write into the same answer array. Tests
     * therefore clear a slot before reusing it.
     */
    private HttpCallBack callback() {
        return new HttpCallBack() {
            @Override
            public void onSuccess(BaseBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onFailed(BaseBean bean) {
                answer[1] = bean;
            }
        };
    }

    /** The login LoginAct sends for the seeded user: username and the hash of "lk" + phone + password. */
    private static HashMap<String, String> login(String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("username", "13800000002");
        // For password "abc12345" this hashes "lk13800000002abc12345". Only the hash goes to the
        // server.
        map.put("password", SHA256Util.getSHA256String("lk13800000002" + password));
        return map;
    }

    private void logIn() {
        // rqLogin is the app's own login path. The wait ends once it has put the returned token
        // into MyApplication.mUser, which later token-requiring calls read.
        new AccountControl(screen, http).rqLogin(API.ACCOUNT_AND_PWD_LOGIN, login("abc12345"));
        TestServer.waitFor(() -> !TextUtils.isEmpty(MyApplication.mUser.getToken()));
    }
}
