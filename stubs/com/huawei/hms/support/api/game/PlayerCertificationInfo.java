/* Stand-in for HMS's real-name answer, here since HMS can't be had. */
package com.huawei.hms.support.api.game;

import com.huawei.hms.support.api.client.Status;

public class PlayerCertificationInfo {
    private final Status status;
    private final int hasAdault;

    /** hasAdault: 1 adult, 0 certified minor, -1 not certified. */
    public PlayerCertificationInfo(Status status, int hasAdault) {
        this.status = status;
        this.hasAdault = hasAdault;
    }

    public Status getStatus() {
        return status;
    }

    public int hasAdault() {
        return hasAdault;
    }
}
