/*
 * Contract for a channel's payment step; the tests show pay's orderId coming back to the game as
 * the SDK order id.
 */
package com.drarerio.apiadapter;

import android.app.Activity;

import com.drarerio.entity.GameRoleInfo;
import com.drarerio.entity.OrderInfo;

public interface IPayAdapter {
    void pay(Activity activity, String orderId, String payParams, OrderInfo orderInfo,
             GameRoleInfo gameRoleInfo);

    String getPayParams();

    void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);
}
