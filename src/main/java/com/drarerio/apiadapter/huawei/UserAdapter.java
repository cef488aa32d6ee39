/*
 * Signs the player in through HMSAgent and caches the outcome for later lookups. login only starts
 * the request. The result lands in the LoginHandler, which replaces the cached UserInfo, so
 * getUserInfo always reflects the latest finished attempt.
 */
package com.drarerio.apiadapter.huawei;

import android.app.Activity;
import android.util.Log;

import com.drarerio.entity.UserInfo;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.hms.support.api.game.GameUserData;

/**
 * Singleton. Signs the player in through HMS and keeps the player as the UserInfo.
 */
public class UserAdapter {
    private String logTag = ActivityAdapter.TAG;
    private UserInfo userInfo;

    /**
     * The holder class delays building the singleton until getInstance first touches it, and class
     * initialization makes sure that build happens only once.
     */
    static class AdapterHolder {
        static UserAdapter instance = new UserAdapter();
    }

    public static UserAdapter getInstance() {
        return AdapterHolder.instance;
    }

    public void login(final Activity activity) {
        Log.d(logTag, "login");
        HMSAgent.Game.login(new LoginHandler() {
            @Override
            public void onResult(int rtnCode, GameUserData userData) {
                Log.d(logTag, "login result:" + rtnCode);
                UserInfo user = null;
                // A zero return code counts as success only when player data comes with it; any
                // other outcome leaves user null.
                if (rtnCode == 0 && userData != null) {
                    user = new UserInfo();
                    user.setUID(userData.getPlayerId());
                }
                userInfo = user;
            }
        });
    }

    /**
     * The signed-in player; null until a login succeeds, and again after one fails.
     */
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }
}
