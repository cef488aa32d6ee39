/*
 * Implements every interface the game hands in, in one class, so a test can pass the same object
 * everywhere and read a single ordered log. Each call adds a formatted line to a thread-safe
 * queue. Tests poll it for lines already sent, or call take to wait for lines sent from background
 * threads. Static helpers build the standard order and register an OAID service binding on the
 * Robolectric application.
 */
package com.drarerio.apiadapter.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.RemoteException;

import com.drarerio.BaseCallBack;
import com.drarerio.Extend;
import com.drarerio.entity.OrderInfo;
import com.drarerio.entity.UserInfo;
import com.drarerio.notifier.ExitNotifier;
import com.drarerio.notifier.InitNotifier;
import com.drarerio.notifier.PayNotifier;
import com.uodis.opendevice.aidl.OpenDeviceIdentifierService;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays the game's part: the notifiers, callback and plugin it hands in, each recording what
 * reaches it as one line, in arrival order.
 */
class Recorder implements InitNotifier, ExitNotifier, PayNotifier, BaseCallBack, Extend.Plugin {
    /**
     * A blocking queue, because callbacks can arrive on other threads.
     */
    final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

    /** The game's order: one Gem for 6.00, cp order id cp-1. */
    static OrderInfo gemOrder() {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        order.setExtrasParams("extras");
        order.setAmount(6);
        order.setGoodsName("Gem");
        order.setGoodsDesc("60 gems");
        order.setCount(1);
        return order;
    }

    /** The device's Huawei ID app, answering OAID binds with these values; a null oaid fails. */
    static void installIdService(Application application, String oaid, boolean trackLimited) {
        // Registers what a bindService with this action and package receives: the component below,
        // with the stub as its binder.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid"),
                new ComponentName("com.huawei.hwid", "OpenIdsService"),
                new OpenDeviceIdentifierService.Stub() {
                    @Override
                    public String getOaid() throws RemoteException {
                        // Throwing here is how tests make the OAID read fail.
                        if (oaid == null) {
                            throw new RemoteException("no oaid");
                        }
                        return oaid;
                    }

                    @Override
                    public boolean isOaidTrackLimited() {
                        return trackLimited;
                    }
                });
    }

    /** The next line, waiting a while for one sent from another thread; null when none came. */
    String take() throws InterruptedException {
        // Five seconds bounds the wait, so a result that never comes shows up as null instead of a
        // hang.
        return calls.poll(5, TimeUnit.SECONDS);
    }

    /**
     * One method serves both InitNotifier and ExitNotifier, so init and exit successes log the
     * same way.
     */
    @Override
    public void onSuccess() {
        calls.add("onSuccess");
    }

    @Override
    public void onFailed(String message, String trace) {
        calls.add("onFailed " + message + "|" + trace);
    }

    @Override
    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
        calls.add("pay onSuccess " + sdkOrderID + "|" + cpOrderID + "|" + extrasParams);
    }

    @Override
    public void onCancel(String cpOrderID) {
        calls.add("pay onCancel " + cpOrderID);
    }

    @Override
    public void onFailed(String cpOrderID, String message, String trace) {
        calls.add("pay onFailed " + cpOrderID + "|" + message + "|" + trace);
    }

    @Override
    public void onSuccess(Object result) {
        // String[] results print element by element; anything else, including JSON, prints through
        // its toString.
        calls.add("callback " + (result instanceof String[] ? Arrays.toString((String[]) result) : result));
    }

    @Override
    public void callPlugin(Activity activity, Object... arguments) {
        // Assumes the first argument is a UserInfo; any other plugin call would throw
        // ClassCastException here.
        UserInfo user = (UserInfo) arguments[0];
        calls.add("plugin " + user.getUID() + "|" + user.getAge() + "|" + user.getRealName());
    }
}
