/* Stand-in for HMS's pay result, here since Huawei's billing can't be had. */
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    private final int returnCode;
    private final String orderID;
    private final String amount;
    private final String requestId;
    private final String time;
    private String sign;

    public PayResultInfo(int returnCode, String orderID, String amount, String requestId, String time) {
        this.returnCode = returnCode;
        this.orderID = orderID;
        this.amount = amount;
        this.requestId = requestId;
        this.time = time;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getAmount() {
        return amount;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTime() {
        return time;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
