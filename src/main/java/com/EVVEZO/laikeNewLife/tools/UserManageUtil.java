package com.EVVEZO.laikeNewLife.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.EVVEZO.laikeNewLife.base.MyApplication;
import com.EVVEZO.laikeNewLife.bean.account.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import xdqc.com.like.app.LocalData;
import xdqc.com.like.http.api.bean.LoginUserProxy;
import xdqc.com.like.utils.SpUtils;

/**
 * Keeps the logged-in user (MyApplication.mUser) across starts: updateUserInfo stores it as JSON,
 * getUserInfo reads it back on start, removeUserInfo forgets it on logout. Both also hand the user
 * to the library part's store (LocalData), whose screens have no login of their own.
 */
public class UserManageUtil {

    private static final String FILE_NAME = "laikeNewLife_user";
    private static final String KEY_USER = "userInfo";

    /** Stores the current MyApplication.mUser. A null context uses the application's. */
    public static void updateUserInfo(Context context) {
        String json = new Gson().toJson(MyApplication.mUser);
        prefs(context).edit().putString(KEY_USER, json).apply();
        SpUtils.init(app(context));
        LocalData.setUser(new Gson().fromJson(json, LoginUserProxy.class));
    }

    public static void removeUserInfo(Context context) {
        prefs(context).edit().remove(KEY_USER).apply();
        SpUtils.init(app(context));
        LocalData.setUser(new LoginUserProxy());
    }

    /** The stored user, or an empty one (no token) when none is stored or it cannot be read. */
    public static UserInfoBean getUserInfo(Context context) {
        String json = prefs(context).getString(KEY_USER, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                UserInfoBean user = new Gson().fromJson(json, UserInfoBean.class);
                if (user != null) {
                    return user;
                }
            } catch (JsonParseException e) {
                // An unreadable entry counts as no stored user.
            }
        }
        return new UserInfoBean();
    }

    private static SharedPreferences prefs(Context context) {
        return app(context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static Context app(Context context) {
        return context != null ? context.getApplicationContext() : MyApplication.getInstance();
    }
}
