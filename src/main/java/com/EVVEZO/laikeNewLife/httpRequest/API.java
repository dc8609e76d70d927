/*
 * BASE_URL comes from System.getProperty, so it is not a compile-time constant. Each URL is
 * therefore computed once when API is first loaded and is not inlined into callers. The app.server
 * property has to be set before any code first touches API, because setting it later changes
 * nothing. WX_APP_ID is the only non-final field, and BASE_URL0 and DOMAIN_NAME are passed through
 * from BuildConfig without being used in any URL here.
 */
package com.EVVEZO.laikeNewLife.httpRequest;

import com.EVVEZO.laikeNewLife.BuildConfig;

/**
 * Server endpoints, each the full URL on BuildConfig.BASE_URL. A few end in "/" because callers
 * append a path segment (GOODS_GASSTATION + phone, GOODS_SALESRANK + "1/2", GOODS_SHRE_IMG +
 * "id/type/...") or append "/" + segment themselves (POSTER_GETQR).
 */
public class API {
    public static final String BASE_URL0 = BuildConfig.BASE_URL0;
    /** Host of the app's own H5 pages; links on it are opened inside the app. */
    public static final String DOMAIN_NAME = BuildConfig.DOMAIN_NAME;
    /** WeChat open platform app id; the version check replaces it with the id the server sends. */
    public static String WX_APP_ID = "YOUR_WX_APP_ID";

    /** The host; the setting app.server (a system property, e.g. http://127.0.0.1:PORT) points it elsewhere. */
    private static final String BASE_URL = System.getProperty("app.server", BuildConfig.BASE_URL);

    /* 账户 */
    public static final String ACCOUNT_AND_PWD_LOGIN = BASE_URL + "/account/login";
    /**
     * Every path starts with "/", so a BASE_URL given through app.server should not end in "/", or
     * each URL gets a double slash.
     */
    public static final String ACCOUNT_LOGINBYMOBILE = BASE_URL + "/account/loginByMobile";
    public static final String ACCOUNT_REGISTER = BASE_URL + "/account/register";
    public static final String ACCOUNT_RESETPASS = BASE_URL + "/account/resetPass";
    public static final String ACCOUNT_SENDSMS = BASE_URL + "/account/sendSms";
    public static final String ACCOUNT_LOGINOUT = BASE_URL + "/account/loginOut";
    public static final String ACCOUNT_GET_USERINFO = BASE_URL + "/account/getUserInfo";
    public static final String ACCOUNT_SETUSERINFO = BASE_URL + "/account/setUserInfo";
    public static final String ACCOUNT_PERINCOME = BASE_URL + "/account/perIncome";
    public static final String ACCOUNT_APPUPDATE = BASE_URL + "/account/appUpdate";
    public static final String ACCOUNT_GETTAOBAOOAUTHURL = BASE_URL + "/account/getTaobaoOauthUrl";
    public static final String ACCOUNT_TAOBAOBINDOAUTH = BASE_URL + "/account/taobaoBindOauth";
    public static final String TAOTAO_ISOATH = BASE_URL + "/account/taobaoIsOauth";
    /**
     * This lower-case name is a public constant and is used as it stands; both SMS endpoints sit
     * under /sms and not under /account.
     */
    public static final String getVerficationCode = BASE_URL + "/sms/getVerificationCode";
    /** Picture code shown before an SMS code is sent; answers an image for ?mobile=. */
    public static final String GET_GRAPHIC_CODE = BASE_URL + "/sms/graphicCode";
    /** STS credentials for OSS uploads; OssTools appends ?token=. */
    public static final String GET_OSS_TOKEN = BASE_URL + "/oss/token";

    /* 广告 与 活动 */
    public static final String get_ad_config = BASE_URL + "/ad/config";
    public static final String ACCOUNT_ADVERT_LIST = BASE_URL + "/account/advert/list";
    public static final String ACCOUNT_ACTIVITY_LIST = BASE_URL + "/account/activity/list";
    public static final String HOME_ADVERT_FLOAT = BASE_URL + "/home/advert/float";
    public static final String HOME_NOTICLIST = BASE_URL + "/home/noticeList";
    public static final String ACTIVE_ALERT = BASE_URL + "/active/alert";
    public static final String ACTIVE_GETTOPWX = BASE_URL + "/active/getTopWx";
    public static final String RED_ENVELOPE_ISGET = BASE_URL + "/redEnvelope/isGet";
    public static final String RED_ENVELOPE_GET = BASE_URL + "/redEnvelope/get";
    public static final String USER_VIP_COUPON_GET = BASE_URL + "/user/vipCoupon/get";
    public static final String POSTER_CENTER = BASE_URL + "/poster/center";
    /**
     * Unlike the entries that end in "/", this one has no trailing slash because its callers add
     * "/" themselves; a slash here would double it.
     */
    public static final String POSTER_GETQR = BASE_URL + "/poster/getQr";

    /* 商品 */
    public static final String ACCOUNT_TYPE_LIST = BASE_URL + "/account/type/list";
    /**
     * Both 首页 category pages and both platform-zone pages use this one endpoint and differ only in
     * their query (page, size, pos or source, cat, sort, order).
     */
    public static final String ACCOUNT_GOODS_LIST = BASE_URL + "/account/goods/list";
    public static final String ACCOUNT_GOODS_DETAILS = BASE_URL + "/account/goods/details";
    public static final String ACCOUNT_GOODS_DETAILS_RECOMMEND = BASE_URL + "/account/goods/detailsRecommend";
    public static final String ACCOUNT_GOODS_GETPOPURL = BASE_URL + "/account/goods/getPopUrl";
    /**
     * BigKillItemFragment calls this first with an empty query to get the time points, then calls
     * ACCOUNT_GOODS_KILL with one point_id.
     */
    public static final String ACCOUNT_GOODS_KILL_POINT = BASE_URL + "/account/goods/killPoint";
    public static final String ACCOUNT_GOODS_KILL = BASE_URL + "/account/goods/kill";
    public static final String ACCOUNT_BRAND_GETGOODS = BASE_URL + "/account/brand/getGoods";
    public static final String ACCOUNT_BRAND_GOODS = BASE_URL + "/account/brand/goods";
    public static final String ACCOUNT_REBATE_LIST = BASE_URL + "/account/rebate/list";
    public static final String GOODS_KING = BASE_URL + "/goods/king";
    public static final String GOODS_HOTSTYLE = BASE_URL + "/goods/hotStyle";
    /**
     * Appending "1/2" gives BASE_URL + "/goods/salesRank/1/2".
     */
    public static final String GOODS_SALESRANK = BASE_URL + "/goods/salesRank/";
    public static final String GOODS_REGION_TYPE = BASE_URL + "/goods/regionType";
    public static final String GOODS_ADVER = BASE_URL + "/goods/adver";
    public static final String GOODS_COOLECT_LIST = BASE_URL + "/goods/collect/list";
    /**
     * Deleting, adding (GOODS_COOLECT below) and listing all share the /goods/collect prefix.
     */
    public static final String GOODS_DELCOOLECT = BASE_URL + "/goods/collect/delete";
    public static final String GOODS_SHARE_VIPSONP = BASE_URL + "/goods/share/vipshop";
    /**
     * Callers append id, type and more, separated by "/", straight after the trailing slash, for
     * example BASE_URL + "/goods/share/img/" + id + "/" + type.
     */
    public static final String GOODS_SHRE_IMG = BASE_URL + "/goods/share/img/";
    /**
     * A phone number is appended directly, so the URL ends in "/goods/gasStation/" followed by the
     * digits.
     */
    public static final String GOODS_GASSTATION = BASE_URL + "/goods/gasStation/";

    /* 省钱圈 商学院 */
    public static final String ACCOUNT_CIRCLE_AREA = BASE_URL + "/account/circle/area";
    public static final String ACCOUNT_CIRCLE_ARTICLE = BASE_URL + "/account/circle/article";
    public static final String COLLEGE_INFO = BASE_URL + "/college/info";

    /* 生活 */
    public static final String GET_TAKEOUT_INFO = BASE_URL + "/takeout/info";
    public static final String LIFE_REFUND = BASE_URL + "/life/refund";

    /* 账户 (更换手机、注销、邀请) */
    public static final String ACCOUNT_CHANGE_MOBILE = BASE_URL + "/account/changeMobile";
    public static final String ACCOUNT_LOGOFF = BASE_URL + "/account/logOff";
    public static final String APPLY_UNIQUE_CODE = BASE_URL + "/account/applyUniqueCode";
    public static final String KOC_SIGN_UP = BASE_URL + "/koc/signUp";
    public static final String VIP_PRIVILEGE = BASE_URL + "/vip/privilege";
    public static final String TEAM_FANS_LIST = BASE_URL + "/team/fansList";

    /* 搜索、公告、收藏、订单 */
    public static final String GOODS_HOT_SEARCH = BASE_URL + "/goods/hotSearch";
    public static final String GOODS_SEARCH_LENOVO = BASE_URL + "/goods/searchLenovo";
    public static final String GOODS_SEARCH = BASE_URL + "/goods/search";
    public static final String GOODS_COOLECT = BASE_URL + "/goods/collect/add";
    public static final String NOTICE_DETAILS = BASE_URL + "/home/noticeDetails";
    public static final String ORDER_LIST = BASE_URL + "/order/list";
    public static final String ORDER_RETRIEVE = BASE_URL + "/order/retrieve";

    /* 任务、商学院 */
    public static final String TASK_LIST = BASE_URL + "/task/list";
    public static final String TASK_SUBMIT = BASE_URL + "/task/submit";
    public static final String COLLEGE_DETAILS = BASE_URL + "/college/details";

    /* 本地生活 */
    public static final String LIFE_TYPE_LIST = BASE_URL + "/life/type/list";
    public static final String LIFE_GOODS_LIST = BASE_URL + "/life/goods/list";
    public static final String LIFE_GOODS_DETAILS = BASE_URL + "/life/goods/details";
    public static final String LIFE_ORDER_CREATE = BASE_URL + "/life/order/create";
    public static final String LIFE_ORDER_DETAILS = BASE_URL + "/life/order/details";
    public static final String LIFE_EARNINGS = BASE_URL + "/life/earnings";
    public static final String LIFE_EARNINGS_DETAILS = BASE_URL + "/life/earnings/details";
}
