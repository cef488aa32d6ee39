/*
 * Passes every push token HMS delivers to this receiver straight on to the SdkAdapter singleton.
 */
package com.drarerio.apiadapter.huawei;

import android.content.Context;

import com.huawei.hms.support.api.push.PushReceiver;

/**
 * Receives the push token HMS issues and hands it to the game's callback.
 */
public class HuaweiPushReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token) {
        SdkAdapter.getInstance().setPushTOken(token);
    }
}
