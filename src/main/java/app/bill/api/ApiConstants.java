/*
 * Holds the parameter key names and fixed values that BillApi.commonParams copies into every
 * request map, next to a few other key names.
 */
package app.bill.api;

public class ApiConstants {
    public static final String KEY_UTDID = "utdid";
    /**
     * Unlike the keys beside it, this field is mutable. commonParams reads utdid, clientId and
     * appVersion again on every call, so a value assigned here reaches every request built
     * afterwards.
     */
    public static String utdid = "abc";
    public static final String KEY_PHONE_TYPE = "phonetype";
    public static final String PHONE_TYPE_VALUE = "1";//手机类型
    public static final String KEY_CLIENT_ID = "clId";
    public static int clientId = 0;
    public static final String KEY_VERSION = "version";
    public static String appVersion = "100";
    public static final String KEY_PAC = "pac";
    public static final String PACKAGE_NAME = "com.example.billapp";
    public static final String KEY_PAGE_TYPE = "pagetype";
    public static final String PAGE_TYPE_API = "api";
    public static final String SECRET_KEY = "YOUR_SIGN_KEY";

    public static final String KEY_IS_NOT_FIRST = "isNotFirst";
    public static final String KEY_IS_LOGIN = "isLogin";
    public static final String KEY_IS_DEBUG = "isDebug";
}
