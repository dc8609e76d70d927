/*
 * Keeps app-wide local state in static fields and in the SpUtils preference store: the logged-in
 * user, a search-history list, and a fixed list of entries for the home mine service grid. The
 * user is cached in mUser and also stored as JSON under "local_user", so getLoginUserInfo can
 * reload it lazily after resetUser clears the cache. Search history is a JSON string array under
 * LOCAL_SEARCH_HISTORY_KEY; it is read fresh on every call, and each setter rewrites the whole
 * array. The service list is built on first request and the same list is returned afterwards.
 */
package xdqc.com.like.app;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.http.api.bean.LoginUserProxy;
import xdqc.com.like.utils.SpUtils;

public class LocalData {

    /**
     * Preference key for the JSON array of search terms. clearSearchHistory stores an empty string
     * here, and getSearchHistory reads that as no history.
     */
    public static final String LOCAL_SEARCH_HISTORY_KEY = "local_search_history_key";

    /**
     * 清空用户对象
     */
    public static void resetUser() {
        // Only the in-memory cache is dropped. The "local_user" entry stays, so the next
        // getLoginUserInfo call reloads the stored user.
        mUser = null;
    }

    /**
     * 设置用户对象
     */
    public static void setUser(LoginUserProxy user) {
        LocalData.mUser = user;
        // mUser is serialized after it is assigned. A null user is written as the JSON text null,
        // and getLoginUserInfo later reads that back as null.
        SpUtils.getInstance().putString("local_user", new Gson().toJson(mUser));
    }

    /**
     * 获取用户对象
     */
    public static LoginUserProxy getLoginUserInfo() {
        // Lazy load: with no stored entry the caller gets an empty LoginUserProxy rather than
        // null. That object is cached, so later calls return the same instance.
        if (mUser == null) {
            mUser = new LoginUserProxy();
            if (SpUtils.getInstance().contains("local_user")) {
                mUser = new Gson().fromJson(SpUtils.getInstance().getString("local_user", ""), LoginUserProxy.class);
            }
        }
        return mUser;
    }


    public static List<String> getSearchHistory() {
        List<String> historyList = new ArrayList<>();
        String historyStr = SpUtils.getInstance().getString(LOCAL_SEARCH_HISTORY_KEY, "");
        if (!TextUtils.isEmpty(historyStr)) {
            // The anonymous TypeToken carries the generic List<String> type to Gson. The parsed
            // terms are copied into a fresh ArrayList, which callers may change without affecting
            // what is stored.
            historyList.addAll(new Gson().fromJson(historyStr, new TypeToken<List<String>>(){}.getType()));
        }
        return historyList;
    }



    public static void setSearchHistory(final String historyString) {
        // Null or empty terms are ignored and nothing is written.
        if (TextUtils.isEmpty(historyString)) return;

        List<String> newHistory = getSearchHistory();
        boolean add = true;
        // The match is exact and case-sensitive. A term that is already present keeps its current
        // position and is not moved to the front.
        for (String history : newHistory) {
            if (history.equals(historyString)) {
                add = false;
                break;
            }
        }
        if (add) {
            // Newest terms go to index 0. For example, history [b, a] plus "c" becomes [c, b, a].
            newHistory.add(0, historyString);
        }

        // The whole list is serialized again and overwrites the stored value.
        SpUtils.getInstance().putString(LOCAL_SEARCH_HISTORY_KEY, new Gson().toJson(newHistory));
    }

    public static void setSearchHistory(final String historyString, final int maxLength) {
        if (TextUtils.isEmpty(historyString)) return;

        List<String> newHistory = getSearchHistory();
        boolean add = true;
        for (String history : newHistory) {
            if (history.equals(historyString)) {
                add = false;
                break;
            }
        }
        if (add) {
            newHistory.add(0, historyString);
        }

        // Each call adds at most one term, so removing the single element at index maxLength trims
        // a list that was already full. With maxLength 3, [c, b, a] plus "d" becomes [d, c, b, a],
        // and "a" is dropped. A maxLength of 1 or less applies no cap.
        if (maxLength > 1 && newHistory.size() > maxLength) {
            newHistory.remove(maxLength);
        }

        SpUtils.getInstance().putString(LOCAL_SEARCH_HISTORY_KEY, new Gson().toJson(newHistory));
    }

    public static void clearSearchHistory() {
        // Writes an empty string rather than removing the key. getSearchHistory treats that as an
        // empty list.
        SpUtils.getInstance().putString(LOCAL_SEARCH_HISTORY_KEY, "");
    }

    /**
     * Cached login user shared by setUser, resetUser and getLoginUserInfo. Null means it has not
     * been loaded yet.
     */
    private static LoginUserProxy mUser;
    /**
     * Stays null until the first getHomeMineServiceBeans call fills it.
     */
    static List<HomeMineServiceBean> homeMineServiceBeans = null;
    /**
     * Pairs a mipmap drawable id with its display label for one service entry.
     */
    public static class HomeMineServiceBean {
        int imgSrc = 0;
        String textHint = "";

        public HomeMineServiceBean(int imgSrc, String textHint) {
            this.imgSrc = imgSrc;
            this.textHint = textHint;
        }


        public int getImgSrc() {
            return imgSrc;
        }

        public String getTextHint() {
            return textHint;
        }
    }

    /**
     * Fills the list once, in display order. Every caller receives the same mutable list, so a
     * change made through one reference is seen by all callers.
     */
    public static List<HomeMineServiceBean> getHomeMineServiceBeans() {
        if (homeMineServiceBeans == null) {
            homeMineServiceBeans = new ArrayList<>();
            // 拼拼拼
            homeMineServiceBeans.add(new HomeMineServiceBean(R.mipmap.ic_home_mine_service_pin, "拼拼拼"));
            // 话费充值
            homeMineServiceBeans.add(new HomeMineServiceBean(R.mipmap.ic_home_mine_service_phone, "话费充值"));
            // 额度兑换
            homeMineServiceBeans.add(new HomeMineServiceBean(R.mipmap.ic_home_mine_service_change, "额度兑换"));
            // 新生活优选
            homeMineServiceBeans.add(new HomeMineServiceBean(R.mipmap.ic_home_mine_service_choose, "新生活优选"));
            // 广告补贴
            homeMineServiceBeans.add(new HomeMineServiceBean(R.mipmap.ic_home_mine_service_ad, "广告补贴"));
            // 油卡充值
            homeMineServiceBeans.add(new HomeMineServiceBean(R.mipmap.ic_home_mine_service_oil, "油卡充值"));
            // 电费充值
            homeMineServiceBeans.add(new HomeMineServiceBean(R.mipmap.ic_home_mine_service_electricity, "电费充值"));
            // 成为商家
            homeMineServiceBeans.add(new HomeMineServiceBean(R.mipmap.ic_home_mine_service_shop, "成为商家"));
            // 腾讯视频
            homeMineServiceBeans.add(new HomeMineServiceBean(R.mipmap.ic_home_mine_service_tx, "腾讯视频"));
            // 优酷
            homeMineServiceBeans.add(new HomeMineServiceBean(R.mipmap.ic_home_mine_service_yk, "优酷"));
            // 爱奇艺
            homeMineServiceBeans.add(new HomeMineServiceBean(R.mipmap.ic_home_mine_service_aqy, "爱奇艺"));
            // 成为代理
            homeMineServiceBeans.add(new HomeMineServiceBean(R.mipmap.ic_home_mine_service_proxy, "成为代理"));
            // 咨询顾问
            homeMineServiceBeans.add(new HomeMineServiceBean(R.mipmap.ic_home_mine_service_consultant, "咨询顾问"));
            // 我的收藏
            homeMineServiceBeans.add(new HomeMineServiceBean(R.mipmap.ic_home_mine_service_collect, "我的收藏"));
            // 帮助中心
            homeMineServiceBeans.add(new HomeMineServiceBean(R.mipmap.ic_home_mine_service_help, "帮助中心"));
        }
        return homeMineServiceBeans;
    }

}
