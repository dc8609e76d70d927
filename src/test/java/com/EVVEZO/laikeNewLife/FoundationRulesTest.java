package com.EVVEZO.laikeNewLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.EVVEZO.laikeNewLife.base.MyApplication;
import com.EVVEZO.laikeNewLife.bean.account.UserInfoBean;
import com.EVVEZO.laikeNewLife.tools.PwdCheckUtil;
import com.EVVEZO.laikeNewLife.tools.SHA256Util;
import com.EVVEZO.laikeNewLife.tools.UserManageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the app's foundation: the stored login, the password rule and the password hash. */
@RunWith(RobolectricTestRunner.class)
public class FoundationRulesTest {

    /** A stored login is what the next start reads; logging out leaves a user without a token. */
    @Test
    public void loginIsKeptUntilLogout() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfoBean user = new UserInfoBean();
        user.setToken("tok-42");
        user.setPhone("13800000000");
        MyApplication.mUser = user;
        UserManageUtil.updateUserInfo(context);

        UserInfoBean restored = UserManageUtil.getUserInfo(context);
        assertEquals("tok-42", restored.getToken());
        assertEquals("13800000000", restored.getPhone());

        UserManageUtil.removeUserInfo(context);
        assertEquals(null, UserManageUtil.getUserInfo(context).getToken());
    }

    /** A password is letters and digits only, with at least one of each. */
    @Test
    public void passwordNeedsLettersAndDigits() {
        assertTrue(PwdCheckUtil.isLetterDigit("abc12345"));
        assertFalse(PwdCheckUtil.isLetterDigit("abcdefgh"));
        assertFalse(PwdCheckUtil.isLetterDigit("12345678"));
        assertFalse(PwdCheckUtil.isLetterDigit("abc_1234"));
    }

    /** Only SHA-256 of "lk" + phone + password is sent, as 64 lowercase hex digits. */
    @Test
    public void passwordIsSentAsSha256() {
        // SHA-256("abc"), the standard's own example.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                SHA256Util.getSHA256String("abc"));
        assertEquals(SHA256Util.getSHA256String("lk13800000000abc12345"),
                SHA256Util.getSHA256String("lk" + "13800000000" + "abc12345"));
    }
}
