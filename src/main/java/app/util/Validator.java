/*
 * Matches strings of exactly 11 digits that start with 1 and have 3 to 9 as the second digit.
 */
package app.util;

import java.util.regex.Pattern;

/**
 * 输入校验工具类
 */
public class Validator {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        // A null value is false, not an exception, and surrounding spaces make the match fail.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
