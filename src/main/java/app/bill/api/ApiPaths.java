/*
 * Holds the server base addresses and the relative endpoint paths that ApiService binds to its
 * POST methods. The endpoint constants are joined to whichever base address the HTTP client is
 * built with. baseUrl starts at the release address and is the only mutable value here.
 */
package app.bill.api;

public class ApiPaths {

    /**
     * Fixed plain-HTTP address on a local network. It takes effect only if it is assigned to
     * baseUrl or passed to the client directly.
     */
    public static final String DEBUG_BASE_URL = "http://192.168.3.5:8063";
    public static final String RELEASE_BASE_URL = "https://api.service.example";
    /**
     * Not final, so any code can switch the base address at runtime. A client already built keeps
     * the address it was created with.
     */
    public static String baseUrl = RELEASE_BASE_URL;
    // 信用卡账单新增
    public static final String CREDIT_ADD = "biller/bill/credit/add";
    // 生活账单新增
    public static final String LIFE_ADD = "biller/bill/life/add";
    // 银行列表
    public static final String BANK_LIST = "bank/list";
    // 所有账单列表
    public static final String BILL_LIST = "biller/bill/list";
    // 我的信用卡账单
    public static final String CREDIT_LIST_MINE = "biller/bill/credit/list/mine";
    // 意见反馈
    public static final String SUGGEST_ADD = "comm/suggest/add";
    // package 信息
    public static final String PACKAGE_INFO = "package/info";
    // 版本
    public static final String VERSION_GET = "version/get";
    // 上传设备信息
    public static final String OPER_DEVICE = "oper/device";
    // 信用卡账单详情
    public static final String CREDIT_INFO = "biller/bill/credit/info";
    // 生活账单详情
    public static final String LIFE_INFO = "biller/bill/life/info";
    // 免息账单列表
    public static final String CREDIT_LIST_FREE = "biller/bill/credit/list/free";
    // 按月统计本月
    public static final String MONTH_STATS_THIS = "biller/bill/statis/month/this";
    // 按月统计明细
    public static final String MONTH_STATS_EACH = "biller/bill/statis/month/each";
    // 获取验证码
    public static final String CODE_SEND = "comm/code/send";
    //手机登录
    public static final String LOGIN_PHONE = "user/login/phone";
    // 信用卡账单删除
    public static final String CREDIT_DELETE = "biller/bill/credit/delete";
    // 生活账单删除
    public static final String LIFE_DELETE = "biller/bill/life/delete";
    // 用户操作记录提交
    public static final String OPER_ADD = "oper/add";
    // 广告列表
    public static final String ADV_LIST = "adv/list";
    // 广告操作提交
    public static final String OUTER_ADV_OPER_ADD = "outerAdv/oper/add";
    // 账户列表
    public static final String ACCOUNT_LIST = "account/list";
    // 账户信息
    public static final String ACCOUNT_GET = "account/get";
    // 现金账户列表
    public static final String CASH_LIST = "account/cash/list";
    // banner 列表
    public static final String BANNER_LIST = "banner/list";
    // 添加现金账户
    public static final String CASH_ADD = "account/cash/add";
    // 绑定alipay
    public static final String ALIPAY_BIND = "user/alipay/bind";
    // 设置支付密码
    public static final String PAY_PWD_SET = "account/payPwd/set";
    // 用户信息
    public static final String USER_INFO = "user/info";
    // 选择现金账户
    public static final String CASH_CHOISE = "account/cash/choise";
    // 文章列表
    public static final String ARTICLE_LIST = "article/list";
    // 设置umeng token
    public static final String UMENG_TOKEN_SET = "user/umengtoken/set";
    // 获取配置
    public static final String CONFIG_GET = "comm/config/get";
    /**
     * Path bound to ApiService.backBill.
     */
    public static final String BILL_BACK = "biller/bill/back";
    // 信用卡添加分期
    public static final String CREDIT_INSTALLMENT_ADD = "biller/bill/credit/qi/add";
    // 信用卡编辑分期
    public static final String CREDIT_INSTALLMENT_UPDATE = "biller/bill/credit/qi/update";
    // 生活账单编辑
    public static final String LIFE_UPDATE = "biller/bill/life/update";
    // 信用卡账单编辑
    public static final String CREDIT_UPDATE = "biller/bill/credit/update";
}
