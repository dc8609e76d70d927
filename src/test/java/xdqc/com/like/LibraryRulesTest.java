/*
 * Checks rules kept by the library part's helpers under Robolectric. LocalData's stored user and
 * search history are tested with SpUtils set up on the application context,
 * PackageUtils.compareVersion against the manifest's version name, AppValidationMgr's password
 * check, and RequestHandler's parsing of response bodies by their code.
 */
package xdqc.com.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.exception.ResultException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import xdqc.com.like.app.LocalData;
import xdqc.com.like.http.api.bean.LoginUserProxy;
import xdqc.com.like.http.model.HttpData;
import xdqc.com.like.http.model.RequestHandler;
import xdqc.com.like.utils.AppValidationMgr;
import xdqc.com.like.utils.PackageUtils;
import xdqc.com.like.utils.SpUtils;

/** The rules the library part's helpers carry. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // SpUtils is set up on the application context before each test, ahead of any LocalData
        // call.
        SpUtils.init(context);
    }

    @Test
    public void storedUserOutlivesTheMemoryCopy() {
        LoginUserProxy user = new LoginUserProxy();
        user.setUserinfo(new Gson().fromJson("{\"invite_code\":\"AB12\",\"partner_level\":2}",
                LoginUserProxy.CurrentUserInfoBean.class));
        LocalData.setUser(user);
        // resetUser drops the copy held in memory. The invite code asserted next therefore has to
        // come back from the stored copy.
        LocalData.resetUser();

        assertEquals("AB12", LocalData.getLoginUserInfo().getUserinfo().getInvite_code());
    }

    @Test
    public void searchHistoryPutsNewTermsFirstOnceAndDropsTheOldestPastTheCap() {
        LocalData.clearSearchHistory();
        LocalData.setSearchHistory("a", 2);
        LocalData.setSearchHistory("b", 2);
        LocalData.setSearchHistory("a", 2);
        // Trace with a cap of 2: a gives [a], b gives [b,a], and a second a leaves [b,a] unchanged
        // instead of moving a to the front. Then c gives [c,b,a], cut to [c,b], which drops a as
        // the oldest.
        LocalData.setSearchHistory("c", 2);

        assertEquals(Arrays.asList("c", "b"), LocalData.getSearchHistory());
    }

    @Test
    public void versionsCompareNumberByNumber() {
        // The manifest's versionName is 1.0.1.8.
        assertEquals(-1, PackageUtils.compareVersion(context, "1.0.1.10"));
        assertEquals(0, PackageUtils.compareVersion(context, "1.0.1.8"));
        assertEquals(1, PackageUtils.compareVersion(context, "1.0.1"));
    }

    @Test
    public void passwordNeedsEightToSixteenLettersAndDigits() {
        assertTrue(AppValidationMgr.checkPassword("abc12345"));
        // In order, these fail for having no digit, for being only seven characters, and for
        // containing "_", which is neither a letter nor a digit.
        assertFalse(AppValidationMgr.checkPassword("abcdefgh"));
        assertFalse(AppValidationMgr.checkPassword("abc1234"));
        assertFalse(AppValidationMgr.checkPassword("abc_12345"));
    }

    @Test
    public void onlyCodeZeroSucceeds() throws Exception {
        RequestHandler handler = new RequestHandler();
        // A null first argument is enough here, because only the body text and the target type are
        // parsed.
        HttpData<String> data = (HttpData<String>) handler.requestSucceed(null,
                "{\"code\":0,\"msg\":\"ok\",\"data\":\"x\"}", new TypeToken<HttpData<String>>() {}.getType());
        assertEquals("x", data.getData());
        HttpData<Void> empty = (HttpData<Void>) handler.requestSucceed(null,
                "{\"code\":0,\"msg\":\"ok\",\"data\":\"\"}", new TypeToken<HttpData<Void>>() {}.getType());
        // An empty-string data field becomes null when the target is HttpData<Void>, instead of
        // failing to parse.
        assertNull(empty.getData());
        try {
            // Any code other than 0 throws ResultException, with the server's msg as the exception
            // message.
            handler.requestSucceed(null, "{\"code\":1,\"msg\":\"未绑定\"}", new TypeToken<HttpData<Void>>() {}.getType());
            fail();
        } catch (ResultException e) {
            assertEquals("未绑定", e.getMessage());
        }
    }
}
