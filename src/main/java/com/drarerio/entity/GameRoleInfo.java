package com.drarerio.entity;

/**
 * The player's game role, handed along with a pay.
 */
public class GameRoleInfo {
}
