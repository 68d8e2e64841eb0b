/*
 * Sends requests to a fixed set of server endpoints and reports the results through an
 * Http2Interface. Most public methods build or take a form map and pass it to loadDataPost;
 * changdiConfig and cityConfig use loadDataGet, and doPostJson sends an object as JSON. Each of
 * these fires a MyRequest with the shared context. A delivered response goes through success(),
 * which parses it into HttpBean and calls ok or error based on info. Transport and HTTP failures
 * report -1 or the status code. Three order builders check profile completeness first and show a
 * Toast instead of sending.
 */
package com.raldanix.android.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.raldanix.android.http.base.MyCallback;
import com.raldanix.android.http.base.MyRequest;
import com.raldanix.android.http.base.MyResponse;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.Fiels.OrderBean;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.tools.city.GetAddressInfo;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

public class Http2request {
    private static final boolean DEBUG = true;

    /**
     * Log tag for every message from this class; it is a non-final static, so reassigning it
     * changes the tag for all instances.
     */
    private static String TAG = "Http2Request";

    /**
     * Used by every request for MyRequest.fire and by the location, profile and Toast calls. It is
     * public and can be replaced between calls, so each call uses whatever context is set at that
     * moment.
     */
    public Context context;
    /**
     * 解析数据时出现异常
     */
    public static final int JIE_XI_ERROR_CODE = -100;

    /**
     * Keeps the given context reference for all later requests, with no null check.
     */
    public Http2request(Context context) {
        this.context = context;
    }


    /**
     * Posts map as a form body and maps each callback outcome onto httpInterface. A delivered
     * response goes to success(). An IOException in onFailure becomes error(-1, "") with an empty
     * message, and onError becomes error(-1) with a connectivity message. onFail forwards the HTTP
     * status code and the body text.
     */
    public <T> void loadDataPost(String url, final HashMap<String, String> map, final Http2Interface httpInterface) {

        // 只记录参数名，避免密码、验证码等写入日志
        Log.d(TAG, "doPost()=》url:" + url + ",\n请求参数:" + map.keySet().toString());
        new MyRequest("POST", url)
                .writeForm(map)
                .fire(context, new MyCallback() {
                    @Override
                    public void onSuccess(MyResponse response) throws Exception {
                        // Success is handled synchronously inside the callback, so an exception
                        // thrown by the caller's ok or error propagates out of onSuccess, which
                        // declares throws Exception.
                        success(response, httpInterface);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, "onFailure");
                        httpInterface.error(-1, "");
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        httpInterface.error(-1, "网络连接失败，请检查网络!!!");
                        Log.e(TAG, "onError");
                    }

                    // Reports first, then logs; response.getString() is read more than once here,
                    // so this relies on that call returning the body text on each call.
                    public void onFail(MyResponse response) throws Exception {
                        super.onFail(response);
                        httpInterface.error(response.getStatusCode(), response.getString());
                        Log.e(TAG, "onFail");
                        Log.e(TAG, "错误码:" + response.getStatusCode() + "\n错误信息:" + response.getString());
                    }
                });

    }


    /**
     * Reads the raw body once and picks at most one callback. A null bean means the parse failed
     * and is reported as JIE_XI_ERROR_CODE. Info 1 calls ok with both the raw text and the parsed
     * bean. Info 0 calls error(0, tip). Any other info value calls neither method. Example:
     * {"info":0,"tip":"busy"} gives error(0, "busy").
     */
    private void success(MyResponse response, Http2Interface httpInterface) throws IOException {
        String res = response.getString();

        Log.d(TAG, "response!====>" + res);
        // A null from getBean is the only parse failure this method checks; a runtime exception
        // raised while parsing propagates out through onSuccess instead.
        final HttpJsonBean<HttpBean> jsonBean = new HttpJsonBean<>(res, HttpBean.class);
        HttpBean loadBean = jsonBean.getBean();
        if (loadBean == null) {
            httpInterface.error(JIE_XI_ERROR_CODE, "数据解析错误：");
        } else {
            if (loadBean.info == 1) {
                httpInterface.ok(res, loadBean);
            } else if (loadBean.info == 0) {
                httpInterface.error(0, loadBean.tip);
            }
        }
    }

    /**
     * Sends o as a JSON body and routes success, onError and onFail like loadDataPost. It
     * overrides no onFailure, so that outcome is left to MyCallback's own handling rather than
     * reaching httpInterface through this method.
     */
    public <T> void doPostJson(Object o, String url, final Http2Interface httpInterface) {

        Log.d(TAG, "doPostJson()=》url:" + url + ",\n请求参数:" + JSON.toJSONString(o));
        new MyRequest("POST", url)
                .writeJson(o)
                .fire(context, new MyCallback() {
                    @Override
                    public void onSuccess(MyResponse response) throws Exception {
                        success(response, httpInterface);
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        httpInterface.error(-1, "网络连接失败，请检查网络!!!");
                        Log.e(TAG, "onError");
                    }


                    public void onFail(MyResponse response) throws Exception {
                        super.onFail(response);
                        Log.e(TAG, "onFail");
                        if (response == null) {
                            Log.e(TAG, "onFailresponse");
                        }
                        httpInterface.error(response.getStatusCode(), response.getString());
                        Log.e(TAG, "错误码:" + response.getStatusCode() + "\n错误信息:" + response.getString());
                    }
                });

    }

    /**
     * GET variant with no body, so the URL must already carry any parameters. Callback routing
     * matches loadDataPost, except that onFail logs before reporting.
     */
    public <T> void loadDataGet(String url, final Http2Interface httpInterface) {

        Log.d(TAG, "doGet()=》url:" + url);
        new MyRequest("GET", url)
                .fire(context, new MyCallback() {
                    @Override
                    public void onSuccess(MyResponse response) throws Exception {
                        success(response, httpInterface);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, "onFailure");
                        httpInterface.error(-1, "");
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        httpInterface.error(-1, "网络连接失败，请检查网络!!!");
                        Log.e(TAG, "onError");
                    }

                    public void onFail(MyResponse response) throws Exception {
                        super.onFail(response);
                        Log.e(TAG, "onFail");
                        Log.e(TAG, "错误码:" + response.getStatusCode() + "\n错误信息:" + response.getString());
                        httpInterface.error(response.getStatusCode(), response.getString());
                    }
                });

    }


    /**
     * One of only two GET endpoints in this class; no parameters are sent.
     */
    public void changdiConfig(Http2Interface inte) {
        String url = "http://www.venue-rental.example/App/Config/changdiConfig";
        loadDataGet(url, inte);
    }

    public void cityConfig(final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/Config/cityconfig";
        loadDataGet(url, inte);
    }

    /**
     * This and the following account methods pass the caller's map unchanged to loadDataPost, so
     * the caller chooses every form key. A null map fails at the keySet() log call before any
     * request is made.
     */
    public void getRegisterCode(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/register_sendcode";
        loadDataPost(url, map, inte);
    }

    /**
     * Each verify step posts to its own check endpoint. This class keeps no state between the
     * send-code, check-code and set-password calls, so any code or token linking them must travel
     * in the caller's maps.
     */
    public void VRegisterCode(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/register_checkcode";
        loadDataPost(url, map, inte);
    }

    public void RegisterPhone(HashMap<String, String> map, final Http2Interface inte) {

        String url = "http://www.venue-rental.example/app/user/register_setpwd";
        loadDataPost(url, map, inte);
    }

    public void PwLogin(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/pwdlogin";
        loadDataPost(url, map, inte);
    }

    public void getLoginCode(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/quicklogin_sendcode";
        loadDataPost(url, map, inte);
    }

    public void CodeLogin(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/quicklogin_checkcode";
        loadDataPost(url, map, inte);
    }

    public void getResetCode(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/getpwd_sendcode";
        loadDataPost(url, map, inte);
    }

    public void VResetCode(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/getpwd_checkcode";
        loadDataPost(url, map, inte);
    }

    public void ResetPwLogin(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/getpwd_setpwd";
        loadDataPost(url, map, inte);
    }

    public void AutomaticLogin(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/checkEncPassword";
        loadDataPost(url, map, inte);
    }

    /**
     * Sends a one-entry form holding citycode as decimal text, e.g. 42 becomes "42".
     */
    public void homeData(int id, int usertype, int citycode, final Http2Interface http2Interface) {
        HashMap<String, String> map = new HashMap<>();
        map.put("citycode", "" + citycode);

        String url = "http://www.venue-rental.example/app/index/index";
        loadDataPost(url, map, http2Interface);
    }

    //邮箱设置
    public void UpdataEmail(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/CUserSaveEditEmail";
        loadDataPost(url, map, inte);
    }

    /**
     * Builds the form from stored location rather than from arguments. coordinate is longitude and
     * latitude joined by a comma, e.g. 121.5 and 31.2 give "121.5,31.2". areacode_city is the
     * stored city code as text.
     */
    public void guessYouLike(Http2Interface http2Interface) {
        HashMap<String, String> map = new HashMap<>();
        String coordinate = GetAddressInfo.getLongitude(context) + "," + GetAddressInfo.getLatitude(context);
        map.put("coordinate", coordinate);
        map.put("areacode_city", "" + GetAddressInfo.getCityCode(context));

        String url = "http://www.venue-rental.example/app/changdi/guess_you_like";
        loadDataPost(url, map, http2Interface);
    }

    //手机号修改密码
    public void VPassword(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/CUserSaveEditMobileCheckPwd";
        loadDataPost(url, map, inte);
    }

    //手机号修改获取验证码
    public void getUCode(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/CUserSaveEditMobileSendCode";
        loadDataPost(url, map, inte);
    }

    //手机号修改
    public void UpdataMobile(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/CUserSaveEditMobileCheckCode";
        loadDataPost(url, map, inte);
    }

    //微信号修改
    public void UpdataWechat(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/CUserSaveEditWX";
        loadDataPost(url, map, inte);
    }

    /**
     * Posts only cd_id, converted to text by concatenation.
     */
    public void getChangdiInfo(int cd_id, Http2Interface http2Interface) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cd_id", "" + cd_id);

        String url = "http://www.venue-rental.example/app/changdi/getChangdiInfoById";
        loadDataPost(url, map, http2Interface);
    }


    /**
     * Writes coordinate into the caller's map before sending, replacing any coordinate already
     * there. The map stays modified after the call, so reusing it for another request resends that
     * coordinate.
     */
    public void getChangdiList(HashMap<String, String> map, Http2Interface http2Interface) {
        String coordinate = GetAddressInfo.getLongitude(context) + "," + GetAddressInfo.getLatitude(context);
        map.put("coordinate", coordinate);
        String url = "http://www.venue-rental.example/app/changdi/lists";
        loadDataPost(url, map, http2Interface);
    }

    //获取广告位列表
    public void getGuanggaoList(HashMap<String, String> map, Http2Interface http2Interface) {
        String url = "http://www.venue-rental.example/app/advert/advertLists";
        loadDataPost(url, map, http2Interface);
    }

    //密码修改
    public void UpdataPasswrod(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/CUserSaveEditLogPwd";
        loadDataPost(url, map, inte);
    }

    //添加开票信息
    public void createBilling(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/CUserAddReceipt";
        loadDataPost(url, map, inte);
    }

    //修改开票信息
    public void upDataBilling(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/CUserEditReceipt";
        loadDataPost(url, map, inte);
    }

    //开票信息列表
    public void loadBillingList(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/CUserReceiptList";
        loadDataPost(url, map, inte);
    }

    //开票信息详情
    public void loadBillingDetails(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/App/User/CUserReceiptInfo";
        loadDataPost(url, map, inte);
    }

    //删除开票信息
    public void deleteBilling(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/CUserDelReceipt";
        loadDataPost(url, map, inte);
    }

    //设置默认信息
    public void DefaultBilling(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/App/User/CUserReceiprDefault";
        loadDataPost(url, map, inte);
    }

    //修改个人信息
    public void upDataInformation(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/user/CInformationEdit";
        loadDataPost(url, map, inte);
    }

    //发布场地
    public void fabuChangdi(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/Require/addRq";
        loadDataPost(url, map, inte);
    }

    //需求列表
    public void loadFieldList(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/Require/CUserRqLists";
        loadDataPost(url, map, inte);
    }

    public void FieldDetailsList(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/Require/CUserRqDetail";
        loadDataPost(url, map, inte);
    }

    /**
     * The order list, cancellation, detail, payment and bill requests below all pass the caller's
     * map unchanged.
     */
    public void loadTheorderList(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/order/COrders";
        loadDataPost(url, map, inte);
    }

    //订单取消原因
    public void loadCancelList(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/App/Order/RefuseCancelAcc";
        loadDataPost(url, map, inte);
    }

    //取消订单
    public void CancelOrder(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/order/COrderCRefuseOK";
        loadDataPost(url, map, inte);
    }

    //获取订单详情
    public void loadOrderDetails(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/order/COrderDetailed";
        loadDataPost(url, map, inte);
    }

    //获取支付信息
    public void LoadPaymentInfo(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/Order/COrderPay";
        loadDataPost(url, map, inte);
    }

    //获取账单
    public void loadBData(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/order/BillList";
        loadDataPost(url, map, inte);
    }

    //生成订单
    public void loadOrder(HashMap<String, String> map, final Http2Interface inte) {
        String url = "http://www.venue-rental.example/app/pay/get_alipay_sign_str";
        loadDataPost(url, map, inte);
    }

    //top 品牌商品
    public void getHotRecommendChangdiListById(int rocommend_id, int page, Http2Interface http2Interface) {
        HashMap<String, String> map = new HashMap<>();
        map.put("rocommend_id", rocommend_id + "");
        map.put("page", page + "");

        map.put("areacode_city", GetAddressInfo.getCityCode(context) + "");

        String url = "http://www.venue-rental.example/app/index/getHotRecommendChangdiListById";
        loadDataPost(url, map, http2Interface);
    }

    //推荐更多
    public void getTuiJian(int cd_id, Http2Interface http2Interface) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cd_id", "" + cd_id);
        map.put("coordinate", GetAddressInfo.getLongitude(context) + "," + GetAddressInfo.getLatitude(context));

        String url = "http://www.venue-rental.example/app/changdi/recommend_cd_list";
        loadDataPost(url, map, http2Interface);
    }

    //推荐更多主题
    public void getThemeList(final Http2Interface http2Interface) {
        HashMap<String, String> map = new HashMap<>();

        String url = "http://www.venue-rental.example/app/index/theme_list";
        loadDataPost(url, map, http2Interface);
    }

    //推荐更多项目案例
    public void getCaseList(final Http2Interface http2Interface) {
        HashMap<String, String> map = new HashMap<>();

        String url = "http://www.venue-rental.example/app/index/case_list";
        loadDataPost(url, map, http2Interface);
    }

    //商圈 获取地图 标记 市场列表
    public void getMapMark(HashMap<String, String> map, final Http2Interface http2Interface) {
        // Map-marker and nearby requests take the caller's map as is; unlike getChangdiList, no
        // coordinate is added.
        String url = "http://www.venue-rental.example/app/changdi/market_list";
        loadDataPost(url, map, http2Interface);
    }

    //获取商场附近场地
    public void getCDByMarkTitle(HashMap<String, String> map, final Http2Interface http2Interface) {
        String url = "http://www.venue-rental.example/app/changdi/getChangdiListByMarketTitle";
        loadDataPost(url, map, http2Interface);
    }

    /**
     * Returns without any callback when the profile is incomplete: the user only sees a Toast and
     * http2Interface never hears back, so callers must not wait on it.
     */
    public void addOrder(OrderBean orderBean, Http2Interface http2Interface) {
        // Toast.makeText needs a thread with a Looper, so this check must run on the main thread
        // or on a thread prepared with a Looper.
        if (!UserInfoBean.getUserInfo(context).isDataPerfect()) {
            Toast.makeText(context, "请先完善个人资料", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", "" + orderBean.id);
            map.put("usertype", "" + orderBean.usertype);
            map.put("shou_uid", "" + orderBean.shou_uid);
            // changdi_id, theme_id and advert_id are left out when null, because "" + null would
            // otherwise send the text "null". Every other field is always sent, converted by
            // concatenation.
            if (orderBean.changdi_id != null) {
                map.put("changdi_id", "" + orderBean.changdi_id);
            }
            map.put("unit", "" + orderBean.unit);
            map.put("model_id", "" + orderBean.model_id);
            map.put("order_type", "" + orderBean.order_type);
            if (orderBean.theme_id != null) {
                map.put("theme_id", "" + orderBean.theme_id);
            }
            if (orderBean.advert_id != null) {
                map.put("advert_id", "" + orderBean.advert_id);
            }
            map.put("price", "" + orderBean.price);
            map.put("price_serve", "" + orderBean.price_serve);

            map.put("token", "" + orderBean.token);
            map.put("buy_time", "" + orderBean.buy_time);
            map.put("cd_purpose", "" + orderBean.cd_purpose);

            String url = "http://www.venue-rental.example/app/order/addOrder";
            loadDataPost(url, map, http2Interface);
        }
    }

    /**
     * Special-price variant with the same profile gate; it sends only id, usertype, special_id, a
     * fixed order_type "4" and token.
     */
    public void addTejiaOrder(OrderBean orderBean, Http2Interface http2Interface) {
        if (!UserInfoBean.getUserInfo(context).isDataPerfect()) {
            Toast.makeText(context, "请先完善个人资料", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", "" + orderBean.id);
            map.put("usertype", "" + orderBean.usertype);
            map.put("special_id", "" + orderBean.special_id);
            map.put("order_type", "4");
            map.put("token", "" + orderBean.token);
            String url = "http://www.venue-rental.example/app/order/addOrder";
            loadDataPost(url, map, http2Interface);
        }
    }

    /**
     * Sends at once without the profile check, with usertype fixed to "2" and order_type to "3".
     * The string arguments go in as given, so a null id, token or theme_id is stored as a null map
     * value.
     */
    public void addThemeOrder(String id, String token, String theme_id, Http2Interface http2Interface) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("usertype", "2");
        map.put("token", token);
        map.put("order_type", "3");
        map.put("theme_id", theme_id);
        String url = "http://www.venue-rental.example/app/order/addOrder";
        loadDataPost(url, map, http2Interface);
    }

    /**
     * Same profile gate as addOrder, with usertype "2" and order_type "2" fixed. Float prices
     * become text through Float's string form, e.g. 12.5f gives "12.5" and 100f gives "100.0".
     * shou_id is sent under the key shou_uid.
     */
    public void addAdThemeOrder(int id, String token, float price, float price_serve,
                                int advert_id, String buy_time, int shou_id, Http2Interface http2Interface) {
        if (!UserInfoBean.getUserInfo(context).isDataPerfect()) {
            Toast.makeText(context, "请先完善个人资料", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", id + "");
            map.put("usertype", "2");
            map.put("token", token);
            map.put("price", "" + price);
            map.put("price_serve", "" + price_serve);
            map.put("order_type", "2");
            map.put("advert_id", "" + advert_id);
            map.put("buy_time", buy_time);
            map.put("shou_uid", shou_id + "");

            String url = "http://www.venue-rental.example/app/order/addOrder";
            loadDataPost(url, map, http2Interface);
        }
    }

    /**
     * Posts only advert_id, converted to text.
     */
    public void advertDetail(int advert_id, final Http2Interface http2Interface) {
        HashMap<String, String> map = new HashMap<>();
        map.put("advert_id", "" + advert_id);
        String url = "http://www.venue-rental.example/app/advert/advertDetail";
        loadDataPost(url, map, http2Interface);
    }

    /**
     * Posts the same single advert_id entry as advertDetail, but to a different endpoint.
     */
    public void recommend_ad_list(int advert_id, Http2Interface http2Interface) {
        HashMap<String, String> map = new HashMap<>();
        map.put("advert_id", "" + advert_id);

        String url = "http://www.venue-rental.example/app/advert/recommend_ad_list";
        loadDataPost(url, map, http2Interface);
    }

}
