/* Stand-in for HMS agent's callback type, here since HMS can't be had. */
package com.huawei.android.hms.agent.common.handler;

public interface ICallbackResult<R> {
    void onResult(int rtnCode, R result);
}
