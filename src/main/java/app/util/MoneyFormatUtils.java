package app.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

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
        NumberFormat formater = new DecimalFormat("0.00");
        return formater.format(money);
    }

    /**
     * 保留两位小数，多余的位数直接舍去（从金额的十进制值算起）
     */
    public static String roundMoney(double money) {
        BigDecimal decimal = BigDecimal.valueOf(money);
        double three = decimal.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        return String.valueOf(three);
    }

    /**
     * 金币数：金额的十进制值 ×10000，不足一个金币的部分直接舍去
     */
    public static int coins(double money) {
        return (int) BigDecimal.valueOf(money).movePointRight(4).doubleValue();
    }
}
