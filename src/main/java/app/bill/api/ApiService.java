/*
 * Declares the server API as a Retrofit interface with one form-encoded POST method per path in
 * ApiPaths. Every method takes a string map of form fields and returns an Observable of the shared
 * BaseBean wrapper. Callers must therefore read the endpoint-specific payload out of BaseBean
 * themselves. Credit-card and life bills each have parallel add, info, update and delete calls.
 */
package app.bill.api;

import com.velvitor.android.bean.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST(ApiPaths.CREDIT_ADD)
    Observable<BaseBean> addCreditBill(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.LIFE_ADD)
    Observable<BaseBean> addLifeBill(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.BANK_LIST)
    Observable<BaseBean> getBankList(@FieldMap Map<String, String> param);

    /**
     * Covers all bills. getMyCreditList and getFreeCreditList below are the narrower credit-card
     * lists, on their own paths.
     */
    @FormUrlEncoded
    @POST(ApiPaths.BILL_LIST)
    Observable<BaseBean> getBillList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CREDIT_LIST_MINE)
    Observable<BaseBean> getMyCreditList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.SUGGEST_ADD)
    Observable<BaseBean> addSuggestion(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.PACKAGE_INFO)
    Observable<BaseBean> getPackageInfo(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.VERSION_GET)
    Observable<BaseBean> getVersion(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.OPER_DEVICE)
    Observable<BaseBean> uploadDevice(@FieldMap Map<String, String> param);

    /**
     * The info calls for credit and life bills are separate endpoints. A caller must pick the one
     * that matches the bill's kind, and the same holds for update and delete.
     */
    @FormUrlEncoded
    @POST(ApiPaths.CREDIT_INFO)
    Observable<BaseBean> getCreditBillInfo(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.LIFE_INFO)
    Observable<BaseBean> getLifeBillInfo(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CREDIT_LIST_FREE)
    Observable<BaseBean> getFreeCreditList(@FieldMap Map<String, String> param);

    /**
     * The two monthly statistics calls differ only in path: one is for the current month, one is
     * for the per-month breakdown.
     */
    @FormUrlEncoded
    @POST(ApiPaths.MONTH_STATS_THIS)
    Observable<BaseBean> getMonthStatsThis(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.MONTH_STATS_EACH)
    Observable<BaseBean> getMonthStatsEach(@FieldMap Map<String, String> param);

    /**
     * Only posts whatever fields the caller supplies. Nothing in this interface links this call to
     * loginByPhone, so any required order is enforced by the server.
     */
    @FormUrlEncoded
    @POST(ApiPaths.CODE_SEND)
    Observable<BaseBean> sendCode(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.LOGIN_PHONE)
    Observable<BaseBean> loginByPhone(@FieldMap Map<String, String> param);

    /**
     * The delete calls take the bill's identifying fields in the map. The delete has happened only
     * once the Observable has been subscribed and has emitted.
     */
    @FormUrlEncoded
    @POST(ApiPaths.CREDIT_DELETE)
    Observable<BaseBean> deleteCreditBill(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.LIFE_DELETE)
    Observable<BaseBean> deleteLifeBill(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.OPER_ADD)
    Observable<BaseBean> addOper(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.ADV_LIST)
    Observable<BaseBean> getAdvList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.OUTER_ADV_OPER_ADD)
    Observable<BaseBean> addOuterAdvOper(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.ACCOUNT_LIST)
    Observable<BaseBean> getAccountList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.ACCOUNT_GET)
    Observable<BaseBean> getAccount(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CASH_LIST)
    Observable<BaseBean> getCashAccountList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.BANNER_LIST)
    Observable<BaseBean> getBannerList(@FieldMap Map<String, String> param);

    /**
     * Adds a cash account. chooseCashAccount selects one from the list returned by
     * getCashAccountList.
     */
    @FormUrlEncoded
    @POST(ApiPaths.CASH_ADD)
    Observable<BaseBean> addCashAccount(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.ALIPAY_BIND)
    Observable<BaseBean> bindAlipay(@FieldMap Map<String, String> param);

    /**
     * Sends the payment password as an ordinary form field in the map, so it travels in the body
     * exactly as given.
     */
    @FormUrlEncoded
    @POST(ApiPaths.PAY_PWD_SET)
    Observable<BaseBean> setPayPassword(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.USER_INFO)
    Observable<BaseBean> getUserInfo(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CASH_CHOISE)
    Observable<BaseBean> chooseCashAccount(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.ARTICLE_LIST)
    Observable<BaseBean> getArticleList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.UMENG_TOKEN_SET)
    Observable<BaseBean> setUmengToken(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CONFIG_GET)
    Observable<BaseBean> getConfig(@FieldMap Map<String, String> param);

    /**
     * Backed by ApiPaths.BILL_BACK, which has no descriptive comment of its own.
     */
    @FormUrlEncoded
    @POST(ApiPaths.BILL_BACK)
    Observable<BaseBean> backBill(@FieldMap Map<String, String> param);

    /**
     * Instalment add and update post to the credit "qi" paths, separate from the plain credit
     * update below.
     */
    @FormUrlEncoded
    @POST(ApiPaths.CREDIT_INSTALLMENT_ADD)
    Observable<BaseBean> addCreditInstallment(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CREDIT_INSTALLMENT_UPDATE)
    Observable<BaseBean> updateCreditInstallment(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.LIFE_UPDATE)
    Observable<BaseBean> updateLifeBill(@FieldMap Map<String, String> param);

    /**
     * Last method. All methods share the same signature shape, so a new endpoint needs a path
     * constant in ApiPaths plus a matching method here.
     */
    @FormUrlEncoded
    @POST(ApiPaths.CREDIT_UPDATE)
    Observable<BaseBean> updateCreditBill(@FieldMap Map<String, String> param);
}
