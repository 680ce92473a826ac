/*
 * Builds a parameter map for each bill, account, user and content endpoint and passes it to the
 * matching ApiService method, returning that Observable unchanged. Every request starts from
 * commonParams and adds a fresh timestamp and its own fields. Most also add the logged-in user's
 * id, and all end with a sign from Md5Util.getSign. getSign receives only a boolean, that same
 * timestamp and the endpoint path, never the map. The boolean is fixed per method: it is true
 * mostly where userid is absent or optional and false where it is normally sent. One shared
 * instance is created lazily by getInstance and dropped by resetInstance.
 */
package app.bill.api;

import app.bill.api.http.BillService;
import app.util.DateUtils;
import app.util.Md5Util;

import com.velvitor.android.bean.BaseBean;
import com.velvitor.android.ui.base.BaseApplication;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class BillApi {
    /**
     * Public and static, so any code can read or overwrite it directly. getInstance and
     * resetInstance only guard the changes they make themselves.
     */
    public static BillApi instance;
    /**
     * Fetched from BillService when this object is constructed. A BillApi keeps that ApiService
     * for its whole life, and a new one is fetched only when getInstance builds a fresh BillApi
     * after resetInstance.
     */
    public ApiService service = BillService.getInstance().getApiService();

    //重置实例
    public static synchronized void resetInstance() {
        // Static synchronized locks BillApi.class, the same lock getInstance takes, so a reset
        // cannot interleave with creation. Calling it when no instance exists just returns.
        if (instance == null) {
            return;
        }
        instance = null;
    }

    //返回BillApi实例
    public static BillApi getInstance() {
        // The first call under the lock constructs the object, which also fetches the ApiService.
        // Later calls return that same object until resetInstance sets the field back to null.
        synchronized (BillApi.class) {
            if (instance == null) {
                instance = new BillApi();
            }
            return instance;
        }
    }

    //添加新的信用卡账单
    public Observable<BaseBean> addCreditBill(
            String cardNo,
            String cardBank,
            String cardOwner,
            String shouldPayMoney,
            String cardLine,
            String shouldPayDate,
            String billDate
    ) {
        // The timestamp is read once and reused for both the timestamp field and the sign, so the
        // two always carry the same value. Reading the clock twice could let them differ.
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("cardno", cardNo);
        params.put("cardbank", cardBank);
        params.put("cardowner", cardOwner);
        params.put("cardline", cardLine);
        params.put("shouldpaydate", shouldPayDate);
        params.put("billdate", billDate);
        // tips is always sent as an empty string here; the method has no parameter to set it.
        params.put("tips", "");
        params.put("shouldpaymoney", shouldPayMoney);
        // A logged-in user is required. getLoginUser() is dereferenced without the null check used
        // by other methods, so calling this while logged out throws NullPointerException before
        // any request is made.
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        // false selects the user-scoped form of the sign, and the path string must name this
        // endpoint. Copying a method without changing the path signs the request for the wrong
        // endpoint.
        params.put("sign", Md5Util.getSign(false, timestamp, "biller/bill/credit/add"));
        return service.addCreditBill(params);
    }

    /**
     * Sends the same fields as addCreditBill plus the record id and signs with the update path.
     * tips is again fixed to an empty string.
     */
    public Observable<BaseBean> updateCreditBill(
            String id,
            String cardNo,
            String cardBank,
            String cardOwner,
            String shouldPayMoney,
            String cardLine,
            String shouldPayDate,
            String billDate
    ) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("id", id);
        params.put("cardno", cardNo);
        params.put("cardbank", cardBank);
        params.put("cardowner", cardOwner);
        params.put("cardline", cardLine);
        params.put("shouldpaydate", shouldPayDate);
        params.put("billdate", billDate);
        params.put("tips", "");
        params.put("shouldpaymoney", shouldPayMoney);
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "biller/bill/credit/update"));
        return service.updateCreditBill(params);
    }

    /**
     * Sends only the record id and userid beyond the common fields. It needs a logged-in user,
     * like the other methods that read getLoginUser() unchecked.
     */
    public Observable<BaseBean> deleteCreditBill(String id) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("id", id);

        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "biller/bill/credit/delete"));
        return service.deleteCreditBill(params);
    }

    /**
     * Sends no filter or paging fields; the user is identified only by userid.
     */
    public Observable<BaseBean> getBillList() {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "biller/bill/list"));
        return service.getBillList(params);
    }

    /**
     * Differs from getMonthStatisticsEach only in the signed path and the service method, and both
     * send the same fields.
     */
    public Observable<BaseBean> getMonthStatisticsThis() {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "biller/bill/statis/month/this"));
        return service.getMonthStatsThis(params);
    }

    public Observable<BaseBean> getMonthStatisticsEach() {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "biller/bill/statis/month/each"));
        return service.getMonthStatsEach(params);
    }

    /**
     * The mine and free list calls send identical maps and differ only by path and service method,
     * so the choice between them is made entirely by which method is called.
     */
    public Observable<BaseBean> getMyCreditList() {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "biller/bill/credit/list/mine"));
        return service.getMyCreditList(params);
    }

    public Observable<BaseBean> getFreeCreditList() {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "biller/bill/credit/list/free"));
        return service.getFreeCreditList(params);
    }

    /**
     * Looks up one life bill by id. It needs a logged-in user, since userid is read without a null
     * check.
     */
    public Observable<BaseBean> getLifeBillInfo(
            String id
    ) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("id", id);
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "biller/bill/life/info"));
        return service.getLifeBillInfo(params);
    }

    /**
     * The signed path is the life bill delete path, not the credit card delete path used by
     * deleteCreditBill, even though both send the same keys.
     */
    public Observable<BaseBean> deleteLifeBill(
            String id
    ) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("id", id);
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "biller/bill/life/delete"));
        return service.deleteLifeBill(params);
    }

    /**
     * Sends the same fields as addLifeBill plus id. All amounts, counts and days are passed
     * through as the caller's strings, with no parsing or range check.
     */
    public Observable<BaseBean> updateLifeBill(
            String id,
            String typeId,
            String title,
            String tips,
            String instalmentMoney,
            String cycleMonth,
            String firstPayDay,
            String instalmentCount,
            String beginInstalment
    ) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        // Putting id before timestamp has no effect on the request: HashMap keeps no insertion
        // order, and the sign never sees the map.
        params.put("id", id);
        params.put("timestamp", timestamp);
        params.put("typeid", typeId);
        params.put("title", title);
        params.put("tips", tips);
        params.put("instalmentmoney", instalmentMoney);
        params.put("cyclemonth", cycleMonth);
        params.put("firstpayday", firstPayDay);
        params.put("instalmentcount", instalmentCount);
        params.put("begininstalment", beginInstalment);
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "biller/bill/life/update"));
        return service.updateLifeBill(params);
    }

    /**
     * Creates a life bill from eight caller strings; tips comes from the caller here, unlike the
     * credit card add where it is forced empty.
     */
    public Observable<BaseBean> addLifeBill(
            String typeId,
            String title,
            String tips,
            String instalmentMoney,
            String cycleMonth,
            String firstPayDay,
            String instalmentCount,
            String beginInstalment
    ) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("typeid", typeId);
        params.put("title", title);
        params.put("tips", tips);
        params.put("instalmentmoney", instalmentMoney);
        params.put("cyclemonth", cycleMonth);
        params.put("firstpayday", firstPayDay);
        params.put("instalmentcount", instalmentCount);
        params.put("begininstalment", beginInstalment);
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "biller/bill/life/add"));
        return service.addLifeBill(params);
    }

    //获取我的信用卡账单的具体信息
    public Observable<BaseBean> getCreditBillInfo(
            String id
    ) {
        // The id is sent under the key id, with the credit info path; the life bill info call uses
        // the same key with a different path.
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("id", id);
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "biller/bill/credit/info"));
        return service.getCreditBillInfo(params);
    }

    /**
     * Changes the amount of one period, identified by qiid. It is routed to
     * updateCreditInstallment, so the Java name and the service name differ.
     */
    public Observable<BaseBean> updateCreditQi(
            String qiId,
            String shouldPayMoney
    ) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("qiid", qiId);
        params.put("shouldpaymoney", shouldPayMoney);
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "biller/bill/credit/qi/update"));
        return service.updateCreditInstallment(params);
    }

    //还款
    public Observable<BaseBean> payBack(
            String qiId,
            String payBackMoney
    ) {
        // Sends the repaid amount for one period under paybackmoney, keyed by qiid, and signs with
        // the bill back path.
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("qiid", qiId);
        params.put("paybackmoney", payBackMoney);
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "biller/bill/back"));
        return service.backBill(params);
    }

    //新增一期信用卡账单
    public Observable<BaseBean> addCreditQi(
            String creditId,
            String shouldPayMoney,
            String shouldPayDate,
            String billDate
    ) {
        // A new period is attached through creditid, not qiid. The due date, bill date and amount
        // are sent unchanged.
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("creditid", creditId);
        params.put("shouldpaydate", shouldPayDate);
        params.put("billdate", billDate);
        params.put("shouldpaymoney", shouldPayMoney);
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "biller/bill/credit/qi/add"));
        return service.addCreditInstallment(params);
    }

    //获取公共配置
    public Observable<BaseBean> getConfig() {
        // This is the first method signed with true. It sends no userid, so it never touches
        // getLoginUser() and works while logged out.
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("sign", Md5Util.getSign(true, timestamp, "comm/config/get"));
        return service.getConfig(params);
    }

    //获取版本信息
    public Observable<BaseBean> getVersion() {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        // commonParams already sets debug to "0". This put replaces it with the same value, so the
        // request is the same with or without it.
        params.put("debug", "0");
        params.put("sign", Md5Util.getSign(true, timestamp, "version/get"));
        return service.getVersion(params);
    }

    //获取轮播列表
    public Observable<BaseBean> getBannerList(String groupId) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("groupid", groupId);
        // Only groupid is added, so the banner list is selected by group alone with no paging.
        params.put("sign", Md5Util.getSign(true, timestamp, "banner/list"));
        return service.getBannerList(params);
    }

    //获取银行列表
    public Observable<BaseBean> getBankList() {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        // Sends only the common fields and the timestamp, so every call signs the same path and
        // differs only in time.
        params.put("sign", Md5Util.getSign(true, timestamp, "bank/list"));
        return service.getBankList(params);
    }

    //发送短信验证码
    public Observable<BaseBean> sendCode(String phone) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("phone", phone);
        // The phone string is passed as given, with no format check. It is signed with true
        // because no user exists yet at this point.
        params.put("sign", Md5Util.getSign(true, timestamp, "comm/code/send"));
        return service.sendCode(params);
    }

    //手机登陆
    public Observable<BaseBean> loginByPhone(String phone, String code, String wxOpenId) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("phone", phone);
        params.put("code", code);
        // wxOpenId is put even when the caller passes null; HashMap stores null values, and what
        // ApiService does with one is outside this method.
        params.put("wxopenid", wxOpenId);
        params.put("sign", Md5Util.getSign(true, timestamp, "user/login/phone"));
        return service.loginByPhone(params);
    }

    /**
     * Note the parameter order groupId, pageSize, pageIndex. getCashList takes pageIndex before
     * pageSize, so swapping argument order between the two gives the wrong paging.
     */
    public Observable<BaseBean> getArticleList(String groupId, String pageSize, String pageIndex) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("groupid", groupId);
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        params.put("sign", Md5Util.getSign(true, timestamp, "article/list"));
        return service.getArticleList(params);
    }

    public Observable<BaseBean> addOperLog(
            boolean needToken,
            String doType,
            String doKey,
            String doValue
    ) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        // With needToken false, userid is left out and getLoginUser() is never called, so logging
        // also works while logged out. With true, a logged-in user is required or this line
        // throws.
        if (needToken) params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));//请求是否携带用户id
        params.put("doType", doType);
        params.put("doKey", doKey);
        params.put("doValue", doValue);
        params.put("timestamp", timestamp);
        params.put("sign", Md5Util.getSign(true, timestamp, "oper/add"));
        return service.addOper(params);
    }

    public Observable<BaseBean> reportDevice(String token) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        // This is the only method that always sends userid: when nobody is logged in, it sends "0"
        // instead of omitting the key. The token itself travels under the key agent.
        if (BaseApplication.getLoginUser() != null)
            params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        else params.put("userid", "0");
        params.put("agent", token);
        params.put("sign", Md5Util.getSign(true, timestamp, "oper/device"));
        return service.uploadDevice(params);
    }

    /**
     * The token goes under the key token, and the sign uses false. A logged-in user is required
     * because userid is read unchecked.
     */
    public Observable<BaseBean> setUmengToken(String token) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("token", token);
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "user/umengtoken/set"));
        return service.setUmengToken(params);
    }

    public Observable<BaseBean> getUserInfo() {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        // The sign is computed before userid is added, which is fine because getSign never reads
        // the map. When logged out, the request simply lacks userid.
        params.put("sign", Md5Util.getSign(false, timestamp, "user/info"));
        if (BaseApplication.getLoginUser() != null)
            params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        return service.getUserInfo(params);
    }

    /**
     * Both account fields are sent as given; userid is optional, as in getUserInfo.
     */
    public Observable<BaseBean> bindAlipay(String alipayId, String alipayName) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("sign", Md5Util.getSign(false, timestamp, "user/alipay/bind"));
        if (BaseApplication.getLoginUser() != null)
            params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("alipayId", alipayId);
        params.put("alipayName", alipayName);
        return service.bindAlipay(params);
    }

    public Observable<BaseBean> sendSuggestion(String cont) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        // Reads both the phone and the userid from the logged-in user. This line dereferences
        // getLoginUser() first, so with no user the call fails here.
        params.put("phone", String.valueOf(BaseApplication.getLoginUser().getPhone()));
        params.put("cont", cont);
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "comm/suggest/add"));
        return service.addSuggestion(params);
    }

    /**
     * Like getUserInfo, the sign is computed before userid is added, and userid is skipped when
     * nobody is logged in.
     */
    public Observable<BaseBean> getAccountInfo() {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("sign", Md5Util.getSign(false, timestamp, "account/get"));
        if (BaseApplication.getLoginUser() != null)
            params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        return service.getAccount(params);
    }

    /**
     * The argument order is listType, pageSize, pageIndex, type, and each value goes under the
     * lowercase key of the same name.
     */
    public Observable<BaseBean> getAccountList(String listType, String pageSize, String pageIndex, String type) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("sign", Md5Util.getSign(false, timestamp, "account/list"));
        if (BaseApplication.getLoginUser() != null)
            params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("listtype", listType);
        params.put("type", type);
        params.put("pagesize", pageSize);
        params.put("pageindex", pageIndex);
        return service.getAccountList(params);
    }

    /**
     * The path is spelled choise and must stay exactly as written, because it is part of what is
     * signed.
     */
    public Observable<BaseBean> getCashChoice() {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("sign", Md5Util.getSign(false, timestamp, "account/cash/choise"));
        if (BaseApplication.getLoginUser() != null)
            params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        return service.chooseCashAccount(params);
    }

    /**
     * Takes pageIndex before pageSize, the reverse of getArticleList and getAccountList. Unlike
     * the other account calls, it reads userid without a null check.
     */
    public Observable<BaseBean> getCashList(String pageIndex, String pageSize) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        params.put("timestamp", timestamp);
        params.put("sign", Md5Util.getSign(false, timestamp, "account/cash/list"));
        return service.getCashAccountList(params);
    }

    /**
     * Only money and payPwd come from the caller. bankid and roundid are always empty, and way is
     * always "2". payPwd is put into the map exactly as given.
     */
    public Observable<BaseBean> addCash(String money, String payPwd) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("sign", Md5Util.getSign(false, timestamp, "account/cash/add"));
        if (BaseApplication.getLoginUser() != null)
            params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("money", money);
        params.put("bankid", "");
        params.put("roundid", "");
        params.put("way", "2");
        params.put("payPwd", payPwd);
        return service.addCashAccount(params);
    }

    /**
     * code is the verification code that sendCode requested; both values pass through unchanged,
     * and userid is sent only when logged in.
     */
    public Observable<BaseBean> setPayPassword(String code, String payPwd) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("sign", Md5Util.getSign(false, timestamp, "account/payPwd/set"));
        if (BaseApplication.getLoginUser() != null)
            params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("code", code);//验证码
        params.put("payPwd", payPwd);//支付密码
        return service.setPayPassword(params);
    }

    /**
     * Same paging keys as getArticleList, but signed with false and requires a logged-in user,
     * because userid is read unchecked.
     */
    public Observable<BaseBean> getAdvList(String groupId, String pageSize, String pageIndex) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("groupid", groupId);
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        params.put("sign", Md5Util.getSign(false, timestamp, "adv/list"));
        return service.getAdvList(params);
    }

    public Observable<BaseBean> addOuterAdv(String advPlace, String isAvailable, String doType) {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("sign", Md5Util.getSign(true, timestamp, "outerAdv/oper/add"));
        if (BaseApplication.getLoginUser() != null)
            params.put("userid", String.valueOf(BaseApplication.getLoginUser().getUserid()));
        // advSource is a fixed literal. Only advPlace, isAvailable and doType vary between calls.
        params.put("advSource", "chuanshanjia");
        params.put("advPlace", advPlace);
        params.put("isAvailable", isAvailable);
        params.put("doType", doType);
        return service.addOuterAdvOper(params);
    }

    /**
     * Sends only the common fields, which include the package name, plus timestamp and sign.
     */
    public Observable<BaseBean> getPackageInfo() {
        final String timestamp = String.valueOf(DateUtils.getTimestamp());
        final Map<String, String> params = commonParams();
        params.put("timestamp", timestamp);
        params.put("sign", Md5Util.getSign(true, timestamp, "package/info"));
        return service.getPackageInfo(params);
    }


    /**
     * Returns a new HashMap on every call, so each request can add or overwrite keys without
     * touching any other request. The mutable ApiConstants fields are read at this moment, so
     * later changes to them apply to maps built afterwards. The debug value is fixed to "0" here.
     */
    public static Map<String, String> commonParams() {
        final Map<String, String> params = new HashMap<>();
        params.put(ApiConstants.KEY_UTDID, ApiConstants.utdid);
        params.put(ApiConstants.KEY_PHONE_TYPE, ApiConstants.PHONE_TYPE_VALUE);//手机类型
        params.put(ApiConstants.KEY_CLIENT_ID, String.valueOf(ApiConstants.clientId));
        params.put(ApiConstants.KEY_VERSION, ApiConstants.appVersion);
        params.put(ApiConstants.KEY_PAGE_TYPE, ApiConstants.PAGE_TYPE_API);
        params.put(ApiConstants.KEY_PAC, ApiConstants.PACKAGE_NAME);//包名
        params.put("debug", "0");
        return params;
    }
}
