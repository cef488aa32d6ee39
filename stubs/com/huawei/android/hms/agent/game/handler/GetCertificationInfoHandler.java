/* Stand-in for HMS agent's callback type, here since HMS can't be had. */
package com.huawei.android.hms.agent.game.handler;

import com.huawei.android.hms.agent.common.handler.ICallbackResult;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;

public interface GetCertificationInfoHandler extends ICallbackResult<PlayerCertificationInfo> {
}
