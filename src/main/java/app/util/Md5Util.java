/*
 * Builds request signatures by hashing a key, the JSON body, a timestamp and ApiConstants.utdid,
 * joined in that order, with MD5, and writes the digest as lowercase hex. md5 computes the digest,
 * and toHex turns each byte into two hex characters through byteToHex.
 */
package app.util;

import com.velvitor.android.ui.base.BaseApplication;

import java.security.MessageDigest;

import app.bill.api.ApiConstants;

/**
 * Desc 加密验证单元类
 */
public class Md5Util {
    //十六进制下数字到字符的映射数组
    public final static String[] hexDigits = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String getSign(boolean isDefault, String jsonBody, String timeStamp) {
        String certificate;
        // isDefault selects a fixed key; otherwise the logged-in user's sign key is used, so
        // BaseApplication.getLoginUser() must return a user.
        if (isDefault) {
            certificate = "YOUR_SIGN_KEY";
        } else {
            certificate = BaseApplication.getLoginUser().getSignkey();
        }
        String s = certificate + jsonBody + timeStamp;
        s = s + ApiConstants.utdid;
        String sign = md5(s, "utf8");
        Logger.log("sign+++++", sign);
        return sign;
    }

    /**
     * 根据源 字符串 进行md5加密
     *
     * @param sourceString
     * @return
     */
    public static String md5(String sourceString, String charset) {
        String resultString = null;
        try {
            resultString = new String(sourceString);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset falls back to the platform default encoding; getSign always
            // passes utf8. If hashing or encoding throws, the exception is swallowed and the copy
            // of the input made above is returned instead of a hash.
            if (charset == null || "".equals(charset))
                resultString = toHex(md.digest(resultString.getBytes()));
            else
                resultString = toHex(md.digest(resultString.getBytes(charset)));
        } catch (Exception ex) {
        }
        return resultString;
    }

    /**
     * 转换字节数组为十六进制字符串
     *
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    public static String toHex(byte[] bytes) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            result.append(byteToHex(bytes[i]));
        }
        return result.toString();
    }

    /**
     * 将字节数字转成16进制字符串
     */
    public static String byteToHex(byte bt) {
        // Widening a byte keeps its sign, so negative values are shifted into 0 to 255. For
        // example, byte -1 becomes 255, so d1 is 15 and d2 is 15, which gives ff.
        int result = bt;
        if (result < 0)
            result += 256;
        int d1 = result / 16;
        int d2 = result % 16;
        return hexDigits[d1] + hexDigits[d2];
    }
}
