/* Stand-in for HMS agent's callback type, here since HMS can't be had. */
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler extends ICallbackCode {
}
