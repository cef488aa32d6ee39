/* Stand-in for HMS agent's callback type, here since HMS can't be had. */
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.android.hms.agent.common.handler.ICallbackResult;
import com.huawei.hms.support.api.pay.OrderResult;

public interface GetOrderHandler extends ICallbackResult<OrderResult> {
}
