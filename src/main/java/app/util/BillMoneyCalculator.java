/*
 * Finds the smallest or largest getTotal() value in a list of BillMoneyBean with one linear scan,
 * logging the result through Logger before returning it. All four methods follow the same pattern:
 * seed with the first element, then compare every element, the first included. The Alt methods
 * compute the same results as their counterparts and differ only in the log tag.
 */
package app.util;

import com.velvitor.android.bean.BillMoneyBean;

import java.util.List;

public class BillMoneyCalculator {
    // smallest total of the list
    public static double findMinTotal(List<BillMoneyBean> billTotalList) {
        // A null list or an empty list fails here, before the size check below, so callers must
        // pass at least one element.
        double mixDevation = billTotalList.get(0).getTotal();

        int billTotalListSize = billTotalList.size();

        try {
            if (billTotalListSize >= 1) {
                mixDevation = billTotalList.get(0).getTotal();
                for (int i = 0; i < billTotalListSize; i++) {

                    // Strict comparison keeps the first-seen value on ties. For totals 5.0, 2.0,
                    // 7.0 the minimum goes from 5.0 to 2.0 and stays there, so 2.0 is returned. A
                    // NaN total never replaces the current value because the comparison is false
                    // for NaN, and a NaN first element is returned as is.
                    if (mixDevation > billTotalList.get(i).getTotal()) {

                        mixDevation = billTotalList.get(i).getTotal();
                    }

                }
            }


            Logger.log("+++Index+mixDevation", mixDevation + "");
            return mixDevation;
        } catch (Exception e) {
            throw e;
        }
    }

    // largest total of the list
    public static double findMaxTotal(List<BillMoneyBean> billTotalList) {
        double mixDevation = billTotalList.get(0).getTotal();

        int billTotalListSize = billTotalList.size();

        try {

            if (billTotalListSize >= 1) {
                mixDevation = billTotalList.get(0).getTotal();
                for (int i = 0; i < billTotalListSize; i++) {

                    // For totals 5.0, 2.0, 7.0 the maximum changes only at the last element, so
                    // 7.0 is returned.
                    if (mixDevation < billTotalList.get(i).getTotal()) {

                        mixDevation = billTotalList.get(i).getTotal();
                    }

                }
            }


            Logger.log("+++Min+mixDevation", mixDevation + "");
            return mixDevation;
        } catch (Exception e) {
            throw e;
        }
    }


    // largest total of the list
    public static double findMaxTotalAlt(List<BillMoneyBean> billTotalList) {
        double mixDevation = billTotalList.get(0).getTotal();

        int billTotalListSize = billTotalList.size();

        try {
            if (billTotalListSize >= 1) {
                mixDevation = billTotalList.get(0).getTotal();
                for (int i = 0; i < billTotalListSize; i++) {

                    // Same comparison as findMaxTotal; ties keep the first-seen value.
                    if (mixDevation < billTotalList.get(i).getTotal()) {

                        mixDevation = billTotalList.get(i).getTotal();
                    }

                }
            }

            Logger.log("+++MaxIndex+mixDevation", mixDevation + "");
            return mixDevation;
        } catch (Exception e) {
            throw e;
        }

    }

    // smallest total of the list
    public static double findMinTotalAlt(List<BillMoneyBean> billTotalList) {
        // As in findMinTotal, a null or empty list throws on this line.
        double mixDevation = billTotalList.get(0).getTotal();

        int billTotalListSize = billTotalList.size();

        try {

            if (billTotalListSize >= 1) {
                mixDevation = billTotalList.get(0).getTotal();
                for (int i = 0; i < billTotalListSize; i++) {

                    if (mixDevation > billTotalList.get(i).getTotal()) {

                        mixDevation = billTotalList.get(i).getTotal();
                    }

                }
            }


            Logger.log("+++Min+mixDevation", mixDevation + "");
            return mixDevation;
        } catch (Exception e) {
            throw e;
        }
    }
}
