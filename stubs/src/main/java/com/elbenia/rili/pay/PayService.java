package com.elbenia.rili.pay;

/**
 * Stands in for the billing services, WeChat Pay and Alipay (their SDKs and merchant accounts are
 * not served): asked to pay an order, it answers unpaid. Only a test's own call, answerPaid,
 * makes it answer paid.
 */
public final class PayService {
    private static volatile boolean paid;

    private PayService() {
    }

    /** For a test only: whether the orders asked from now on are paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** Pays with WeChat Pay the order of the prepay id; true when paid. */
    public static boolean wxPay(String prepayId) {
        return paid;
    }

    /** Pays with Alipay the signed order string; true when paid. */
    public static boolean alipay(String orderInfo) {
        return paid;
    }
}
