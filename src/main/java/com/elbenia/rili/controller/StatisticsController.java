/*
 * Sends analytics events to the app server. recordStatistics packs source, type and subType into
 * request parameters and hands them to postRequest, which delegates to postRequestFull.
 * postRequestFull adds the shared user and client fields and posts asynchronously to
 * AppConfig.BASE_APP_URL plus the relative path, using one static AsyncHttpClient; the reply goes
 * to the caller's ResultCallback. When no connection is reported, the request is not issued and
 * the callback's onError receives a NetworkErrorException. getInstance keeps one instance per
 * process, holding the first context it was given.
 */
package com.elbenia.rili.controller;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.elbenia.rili.AppConfig;
import com.elbenia.rili.AppContext;
import com.elbenia.rili.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class StatisticsController {
    /**
     * Created once in the static initializer and shared by every instance, so each statistics
     * request uses the same client and its 10-second timeout.
     */
    private static AsyncHttpClient asyncHttpClient;

    /**
     * Numeric source codes sent as the source parameter; ApplyFriendActivity passes SOURCE_FRIEND,
     * which is 6.
     */
    public static int SOURCE_APP = 1;
    public static int SOURCE_WEB = 2;
    public static int SOURCE_PUSH = 3;
    public static int SOURCE_SHARE = 4;
    public static int SOURCE_SCAN = 5;
    public static int SOURCE_FRIEND = 6;

    /**
     * Event type codes sent as the type parameter; the friend-related group starts at 2001.
     */
    public static int TYPE_PAGE_VIEW = 1001;
    public static int TYPE_CLICK = 1002;
    public static int TYPE_SEARCH = 1003;
    public static int TYPE_SHARE = 1004;
    public static int TYPE_ADD = 1005;

    public static int SUBTYPE_DEFAULT = 1001;

    public static int TYPE_FRIEND_ACTION = 2001;
    public static int TYPE_FRIEND_ADD = 2002;
    public static int TYPE_FRIEND_DELETE = 2003;
    public static int TYPE_FRIEND_MESSAGE = 2004;

    public static String buttonGodDaily = "button_god_daily";
    public static String buttonDailyDesc = "button_daily_desc";
    public static String buttonEnterCalendar = "button_enter_calendar";
    public static String buttonPocket = "button_pocket";
    public static String buttonMine = "button_mine";
    public static String buttonCezi = "button_cezi";
    public static String buttonBocai = "button_bocai";
    public static String buttonYueme = "button_yueme";
    public static String buttonGouwu = "button_gouwu";
    public static String buttonHehao = "button_hehao";
    public static String buttonYuehui = "button_yuehui";
    public static String buttonBiaobai = "button_biaobai";
    public static String buttonLvxing = "button_lvxing";
    public static String buttonJuhui = "button_juhui";
    public static String buttonLifa = "button_lifa";
    public static String buttonJiehun = "button_jiehun";
    public static String buttonKanyisheng = "button_kanyisheng";
    public static String buttonTanshengyi = "button_tanshengyi";
    public static String buttonQianyue = "button_qianyue";
    public static String buttonKaizhang = "button_kaizhang";
    public static String buttonBanqian = "button_banqian";
    public static String buttonZhiye = "button_zhiye";
    public static String buttonMianshi = "button_mianshi";
    public static String buttonQifu = "button_qifu";
    public static String buttonJiaoyi = "button_jiaoyi";
    public static String buttonDongtu = "button_dongtu";
    public static String buttonXuexi = "button_xuexi";
    public static String buttonShenporibao = "button_shenporibao";
    public static String buttonCeshiti = "button_ceshiti";
    public static String buttonJimingceshi = "button_jimingceshi";
    public static String buttonFenxixiaohuoban = "button_fenxixiaohuoban";

    public static String keyWodemingge = "wodemingge";
    public static String keyWodexingxiu = "wodexingxiu";
    public static String keyWodeyingzi = "wodeyingzi";
    public static String keyWodetianfu = "wodetianfu";
    public static String keyWodeyisheng = "wodeyisheng";
    public static String keyAboutUs = "about_us";
    public static String keyRenyice = "renyice";
    /**
     * ApplyFriendActivity passes this value as the subType string of recordStatistics.
     */
    public static String keyJiahaoyou = "jiahaoyou";
    public static String keyHaoyouguanxi = "haoyouguanxi";
    public static String keyLiaotian = "liaotian";
    public static String buttonYaoyiyao = "button_yaoyiyao";
    public static String buttonYaoyiyaoRecord = "button_yaoyiyao_record";
    public static String buttonYuanlairuci = "button_yuanlairuci";

    /**
     * Relative path prefix; postRequestFull puts AppConfig.BASE_APP_URL in front of it.
     */
    private static String STATISTICS_PATH = "app/statistics/";
    private static StatisticsController instance = null;

    protected Context context;

    /**
     * Lazy singleton: the context from the first call is kept, and contexts passed on later calls
     * are ignored.
     */
    public static StatisticsController getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsController(context);
        }
        return instance;
    }

    static {
        asyncHttpClient = createHttpClient();
    }

    public StatisticsController(Context context) {
        this.context = context;
    }

    /**
     * Example: source 6, type 1001 and subType "jiahaoyou" post source=6, type=1001 and
     * subType=jiahaoyou, plus the common fields, to BASE_APP_URL + "app/statistics/addStatistics".
     */
    public void recordStatistics(int source, int type, String subType, ResultCallback resultCallback) {
        RequestParams params = new RequestParams();
        params.put("source", source);
        params.put("type", type);
        params.put("subType", subType);
        String url = STATISTICS_PATH + "addStatistics";
        postRequest(url, params, resultCallback);
    }

    public void postRequest(String url, RequestParams params, ResultCallback callback) {
        postRequestFull(url, "", params, callback);
    }

    public void postRequestFull(String url, final String tag, RequestParams params, ResultCallback callback) {
        // A null params becomes an empty set, so addCommonParams always has an object to add to.
        if (params == null) {
            params = new RequestParams();
        }
        try {
            // Runs before the post so that the common fields travel with every request; if it
            // throws, the post below is skipped and no request is sent.
            addCommonParams(params);

            asyncHttpClient.post(AppConfig.BASE_APP_URL + url, params, callback);
            LogUtils.log("asyncPost request: URL = " + (AppConfig.BASE_APP_URL + url) + "?" + params);
        } catch (NetworkErrorException e) {
            // Both checked failures go to the caller's callback; any other exception is only
            // printed, and the callback hears nothing in that case.
            callback.onError(e);
        } catch (NotLoginException e) {
            callback.onError(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws NetworkErrorException when a context is present and AppContext reports no connection;
     * with a null context the check is skipped. Otherwise it adds userId, a fixed version "2.1",
     * telephoneType "2" and clientVersion from AppContext.version.
     */
    private void addCommonParams(RequestParams params) throws NetworkErrorException, NotLoginException {
        if (context != null && !AppContext.isNetworkConnected()) {
            throw new NetworkErrorException();
        }
        params.put("userId", AppContext.userId);
        params.put("version", "2.1");
        params.put("telephoneType", "2");
        params.put("clientVersion", AppContext.version);
        // An empty clientVersion is still sent; the only extra step is the MobclickAgent.a call
        // with this message.
        if (TextUtils.isEmpty(AppContext.version)) {
            MobclickAgent.a(AppContext.baseContext, "统计接口处clientVersion为空");
        }
    }

    /**
     * Called only from the static initializer, so there is exactly one client per process.
     */
    private static AsyncHttpClient createHttpClient() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // request timeout in milliseconds
        asyncHttpClient.setTimeout(10000);
        return asyncHttpClient;
    }
}
