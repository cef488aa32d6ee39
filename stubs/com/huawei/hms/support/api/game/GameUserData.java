/* Stand-in for HMS's signed-in player, here since Huawei's sign-in can't be had. */
package com.huawei.hms.support.api.game;

public class GameUserData {
    private final String playerId;

    public GameUserData(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }
}
