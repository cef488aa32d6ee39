/* Stand-in for HMS's order query result, here since Huawei's billing can't be had. */
package com.huawei.hms.support.api.pay;

public class OrderResult extends PayResultInfo {

    public OrderResult(int returnCode, String orderID, String amount, String requestId, String time) {
        super(returnCode, orderID, amount, requestId, time);
    }
}
