/*
 * Formats money as text or converts it to a coin count, using BigDecimal.valueOf so the
 * calculations start from the double's decimal string form.
 */
package app.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额格式化工具类
 */
public class MoneyFormatUtils {

    /**
     * 格式化金额
     *
     * @param money
     * @return String
     */
    public static String formatMoney(double money) {
        return new DecimalFormat("0.00").format(money);
    }

    /**
     * 保留两位小数，多余的位数直接舍去（从金额的十进制值算起）
     */
    public static String roundMoney(double money) {
        // ROUND_DOWN truncates toward zero: 1.239 gives 1.23 and -1.239 gives -1.23. doubleValue
        // drops trailing zeros, so 1.2 gives "1.2".
        return String.valueOf(BigDecimal.valueOf(money).setScale(2, BigDecimal.ROUND_DOWN).doubleValue());
    }

    /**
     * 金币数：金额的十进制值 ×10000，不足一个金币的部分直接舍去
     */
    public static int coins(double money) {
        // 12.34567 becomes 123456.7, and the int cast truncates it to 123456.
        return (int) BigDecimal.valueOf(money).movePointRight(4).doubleValue();
    }
}
