package app.bill.api;

import com.velvitor.android.bean.BaseBean;

import d.a.b0;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST(ApiPaths.CREDIT_ADD)
    b0<BaseBean> addCreditBill(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.LIFE_ADD)
    b0<BaseBean> addLifeBill(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.BANK_LIST)
    b0<BaseBean> getBankList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.BILL_LIST)
    b0<BaseBean> getBillList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CREDIT_LIST_MINE)
    b0<BaseBean> getMyCreditList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.SUGGEST_ADD)
    b0<BaseBean> addSuggestion(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.PACKAGE_INFO)
    b0<BaseBean> getPackageInfo(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.VERSION_GET)
    b0<BaseBean> getVersion(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.OPER_DEVICE)
    b0<BaseBean> uploadDevice(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CREDIT_INFO)
    b0<BaseBean> getCreditBillInfo(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.LIFE_INFO)
    b0<BaseBean> getLifeBillInfo(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CREDIT_LIST_FREE)
    b0<BaseBean> getFreeCreditList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.MONTH_STATS_THIS)
    b0<BaseBean> getMonthStatsThis(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.MONTH_STATS_EACH)
    b0<BaseBean> getMonthStatsEach(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CODE_SEND)
    b0<BaseBean> sendCode(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.LOGIN_PHONE)
    b0<BaseBean> loginByPhone(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CREDIT_DELETE)
    b0<BaseBean> deleteCreditBill(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.LIFE_DELETE)
    b0<BaseBean> deleteLifeBill(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.OPER_ADD)
    b0<BaseBean> addOper(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.ADV_LIST)
    b0<BaseBean> getAdvList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.OUTER_ADV_OPER_ADD)
    b0<BaseBean> addOuterAdvOper(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.ACCOUNT_LIST)
    b0<BaseBean> getAccountList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.ACCOUNT_GET)
    b0<BaseBean> getAccount(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CASH_LIST)
    b0<BaseBean> getCashAccountList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.BANNER_LIST)
    b0<BaseBean> getBannerList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CASH_ADD)
    b0<BaseBean> addCashAccount(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.ALIPAY_BIND)
    b0<BaseBean> bindAlipay(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.PAY_PWD_SET)
    b0<BaseBean> setPayPassword(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.USER_INFO)
    b0<BaseBean> getUserInfo(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CASH_CHOISE)
    b0<BaseBean> chooseCashAccount(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.ARTICLE_LIST)
    b0<BaseBean> getArticleList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.UMENG_TOKEN_SET)
    b0<BaseBean> setUmengToken(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CONFIG_GET)
    b0<BaseBean> getConfig(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.BILL_BACK)
    b0<BaseBean> backBill(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CREDIT_INSTALLMENT_ADD)
    b0<BaseBean> addCreditInstallment(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CREDIT_INSTALLMENT_UPDATE)
    b0<BaseBean> updateCreditInstallment(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.LIFE_UPDATE)
    b0<BaseBean> updateLifeBill(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST(ApiPaths.CREDIT_UPDATE)
    b0<BaseBean> updateCreditBill(@FieldMap Map<String, String> param);
}
