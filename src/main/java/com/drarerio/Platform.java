/*
 * Process-wide holder through which the game's init, exit and pay notifiers reach the adapters
 * that report results. Each getter returns null until its setter has run, so the game must set a
 * notifier before the matching step can report. Setting again replaces the earlier notifier for
 * every later report.
 */
package com.drarerio;

import com.drarerio.notifier.ExitNotifier;
import com.drarerio.notifier.InitNotifier;
import com.drarerio.notifier.PayNotifier;

/**
 * Holds the notifiers the game hands in; the channel adapters report init, exit and pay results
 * to them.
 */
public class Platform {
    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static final Platform instance = new Platform();

    private InitNotifier initNotifier;
    private ExitNotifier exitNotifier;
    private PayNotifier payNotifier;

    public static Platform getInstance() {
        return instance;
    }

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    public void setInitNotifier(InitNotifier initNotifier) {
        this.initNotifier = initNotifier;
    }

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }

    public void setExitNotifier(ExitNotifier exitNotifier) {
        this.exitNotifier = exitNotifier;
    }

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public void setPayNotifier(PayNotifier payNotifier) {
        this.payNotifier = payNotifier;
    }
}
