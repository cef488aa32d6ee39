/*
 * Runs a game payment through the Huawei HMS pay agent and reports the outcome to the platform's
 * pay notifier. pay stores the order id and order info in fields, builds a PayReq from the order
 * and the signature carried in payParams, and passes it to HMSAgent.Pay.pay. A result with code 0
 * still needs a valid signature before it counts as success. For some return codes the order is
 * looked up with getOrderDetail before the outcome is decided. paySuccessed, payCanceled and both
 * payFailed overloads read the stored fields when they run, so they describe the most recent pay
 * call.
 */
package com.drarerio.apiadapter.huawei;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.drarerio.Platform;
import com.drarerio.apiadapter.IPayAdapter;
import com.drarerio.entity.GameRoleInfo;
import com.drarerio.entity.OrderInfo;
import com.drarerio.ex.ExCollector;
import com.drarerio.ex.ExNode;
import com.drarerio.utility.AppConfig;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

public class PayAdapter implements IPayAdapter {
    private String logTag = ActivityAdapter.TAG;
    /**
     * Set on every pay call and read later by the asynchronous callbacks and by getOrderId, so a
     * newer pay overwrites what an older pending callback will report.
     */
    private String orderId;
    private OrderInfo orderInfo;

    /**
     * The holder class puts off creating the single instance until getInstance first touches it,
     * and JVM class initialisation makes that creation happen once.
     */
    static class AdapterHolder {
        static PayAdapter instance = new PayAdapter();

        private AdapterHolder() {
        }
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public void pay(final Activity activity, final String orderId, String payParams, OrderInfo orderInfo,
                    GameRoleInfo gameRoleInfo) {
        Log.d(logTag, "pay");
        this.orderId = orderId;
        this.orderInfo = orderInfo;
        // Checked after the fields are set, so payFailed sends an empty order id, not the last pay's.
        if (orderInfo == null) {
            Log.e(logTag, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }
        try {
            CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
            // buildPayReq throws if payParams is null or has no second '@@@' part, and the catch
            // below turns that into payFailed(Throwable).
            PayReq payReq = buildPayReq(payParams, orderInfo);
            HMSAgent.Pay.pay(payReq, new PayHandler() {
                @Override
                public void onResult(int rtnCode, final PayResultInfo paysign) {
                    if (rtnCode == 0 && paysign != null) {
                        // The signature returned by HMS is checked against the configured
                        // pay_public_key, so a code of 0 alone is not enough for success.
                        if (PaySignUtil.checkSign(paysign,
                                AppConfig.getInstance().getConfigValue("pay_public_key"))) {
                            paySuccessed();
                        } else {
                            payFailed("签名失败");
                        }
                    } else if (rtnCode == -1005
                            || rtnCode == 30002
                            || rtnCode == 30005) {
                        // 查询
                        OrderRequest orderReq = new OrderRequest();
                        // These codes leave the outcome open, so the order is looked up by the
                        // same request id that buildPayReq put into the PayReq.
                        orderReq.setRequestId(getOrderId());
                        orderReq.setTime(String.valueOf(System.currentTimeMillis()));
                        orderReq.setKeyType("1");
                        orderReq.setMerchantId(AppConfig.getInstance().getConfigValue("cp_id"));
                        HMSAgent.Pay.getOrderDetail(orderReq, new GetOrderHandler() {
                            @Override
                            public void onResult(int rtnCode, OrderResult result) {
                                // Inside this handler rtnCode is the query's code and hides the
                                // pay code. A null result, or a result whose own return code
                                // differs from it, counts as failure.
                                if (result == null || result.getReturnCode() != rtnCode) {
                                    // 查询不存在或者失败
                                    payFailed("错误码：" + rtnCode);
                                    return;
                                }
                                if (rtnCode == 0) {
                                    // 验签
                                    if (PaySignUtil.checkSign(result,
                                            AppConfig.getInstance().getConfigValue("pay_public_key"))) {
                                        paySuccessed();
                                    } else {
                                        payFailed("签名失败");
                                    }
                                } else if (rtnCode == 30012
                                        || rtnCode == 30013
                                        || rtnCode == 30002) {
                                    // these codes produce no callback
                                } else if (rtnCode == 30005) {
                                    payFailed("错误码：" + rtnCode);
                                } else {
                                    payFailed("错误码：" + rtnCode);
                                }
                            }
                        });
                    } else {
                        payFailed("错误码：" + rtnCode);
                    }
                }
            });
        } catch (Exception e) {
            // The error goes to the exception collector first, then the game is told the pay
            // failed.
            ExCollector.reportError(e, ExNode.PAY);
            payFailed(e);
        }
    }

    @Override
    public String getPayParams() {
        return null;
    }

    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {

    }

    public void paySuccessed() {
        Log.d(logTag, "pay success");
        if (null != Platform.getInstance().getPayNotifier()) {
            // Passes the HMS request id, the game's own order id and its extras to the notifier.
            Platform.getInstance().getPayNotifier().onSuccess(orderId, orderInfo.getCpOrderID(),
                    orderInfo.getExtrasParams());
        }
    }

    public void payCanceled() {
        Log.d(logTag, "pay canceled");
        if (null != Platform.getInstance().getPayNotifier()) {
            Platform.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }

    public void payFailed(String reason) {
        Log.e(logTag, "pay failed: " + reason);
        if (null != Platform.getInstance().getPayNotifier()) {
            // The null checks keep onFailed from getting null, which is the case when pay was
            // called without order info.
            Platform.getInstance().getPayNotifier().onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(),
                    reason == null ? "" : reason, "");
        }
    }

    public void payFailed(Throwable e) {
        Log.e(logTag, "pay failed");
        SdkAdapter.printThrowableInfo(e);
        if (null != Platform.getInstance().getPayNotifier()) {
            Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), e.getMessage(),
                    "");
        }
    }

    private PayReq buildPayReq(String params, OrderInfo orderInfo) {
        String SIGN_DELIMETER = "@@@";
        String[] paramsarr = params.split(SIGN_DELIMETER);
        String sign = paramsarr[1];
        String price = String.format("%.2f", orderInfo.getAmount());
        PayReq p = new PayReq();
        p.productName = orderInfo.getGoodsName();
        p.productDesc = orderInfo.getGoodsDesc();
        p.merchantId = AppConfig.getInstance().getConfigValue("cp_id");
        p.applicationID = AppConfig.getInstance().getConfigValue("app_id");
        p.amount = price;
        // requestId and extReserved both carry getOrderId, the same id used later for the order
        // query.
        p.requestId = getOrderId();
        p.country = "CN";
        p.currency = "CNY";
        p.sdkChannel = 1;
        p.urlVer = "2";
        p.merchantName = AppConfig.getInstance().getConfigValue("cp_name");
        p.serviceCatalog = "X6";
        p.extReserved = getOrderId();
        p.sign = sign;
        return p;
    }

    public String getGoodsDes() {
        // The count is added in front only when it is not 1. Count 3 with the name "Gem" gives
        // "3Gem", and count 1 gives "Gem".
        String res = orderInfo.getCount() == 1 ? "" : orderInfo.getCount() + "";
        res += orderInfo.getGoodsName();
        return res;
    }

    public String getOrderId() {
        // Falls back to the game's order id when pay got a null or empty orderId. This needs
        // orderInfo to be set.
        return TextUtils.isEmpty(orderId) ? orderInfo.getCpOrderID() : orderId;
    }
}
