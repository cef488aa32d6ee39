/* Stand-in for HMS agent's callback type, here since HMS can't be had. */
package com.huawei.android.hms.agent.push.handler;

import com.huawei.android.hms.agent.common.handler.ICallbackCode;

public interface DeleteTokenHandler extends ICallbackCode {
}
