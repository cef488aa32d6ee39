/*
 * Keeps one role in a static field, so each set overwrites the last one for the whole process.
 */
package com.drarerio.apiadapter.huawei;

import com.drarerio.entity.GameRoleInfo;

/**
 * Keeps the game role of the pay in progress.
 */
public class CheckGameRoleInfo {
    private static GameRoleInfo gameRoleInfo;

    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        gameRoleInfo = roleInfo;
    }
}
