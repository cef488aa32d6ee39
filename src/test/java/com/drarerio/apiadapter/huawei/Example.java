/*
 * Runs the Huawei adapter flow once, end to end, and prints each step's results instead of
 * asserting them. One Recorder acts as every notifier, callback and plugin, so all results share
 * one queue in arrival order. print drains that queue under the step's name. The adapters are
 * singletons that carry state from step to step, so the order counts: login comes before the
 * real-name check, and the push token get comes before its delete.
 */
package com.drarerio.apiadapter.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drarerio.Extend;
import com.drarerio.Platform;
import com.drarerio.entity.GameRoleInfo;
import com.drarerio.entity.OrderInfo;
import com.huawei.android.hms.agent.HMSAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The example: a game on Robolectric's Android host hands its notifiers, callback and plugin to
 * the SDK core, signs in, then runs each job once and prints what comes back.
 * Run it with: mvn test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private final Recorder game = new Recorder();

    private void print(String job) throws InterruptedException {
        // Runs pending main-looper work first; results posted there would not be queued yet
        // otherwise.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(job + ":");
        // Waits up to five seconds for the first line, which may come from a background thread,
        // then takes only lines already queued. A step that sends nothing costs the full wait and
        // prints no lines.
        for (String line = game.take(); line != null; line = game.calls.poll()) {
            System.out.println("    " + line);
        }
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Platform.getInstance().setInitNotifier(game);
        Platform.getInstance().setExitNotifier(game);
        Platform.getInstance().setPayNotifier(game);
        // Real-name plugin lines reach the Recorder only through this registration.
        Extend.getInstance().registerPlugin(10086, game);

        // The device: a player signed in to a Huawei account, not yet real-name certified,
        // the app installed from the Huawei app market, and the Huawei ID app's OAID service.
        HMSAgent.Game.setAccount("player-1", 0, -1);
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.huawei.appmarket");
        // OAID binds will answer with this id and with track-limiting off.
        Recorder.installIdService(activity.getApplication(), "0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0", false);

        UserAdapter.getInstance().login(activity);
        // Reads the UID right after login, so the login result must already be in; otherwise
        // getUserInfo is null and this line throws.
        System.out.println("login: UID " + UserAdapter.getInstance().getUserInfo(activity).getUID());

        SdkAdapter.getInstance().init(activity);
        // SdkAdapterTest shows the connect happens only after 250 ms, so the clock is moved that
        // far before printing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        print("init");

        SdkAdapter.getInstance().exit(activity);
        print("exit");

        OrderInfo order = Recorder.gemOrder();
        PayAdapter.getInstance().pay(activity, "sdk-1", "params@@@sign", order, new GameRoleInfo());
        print("pay (billing stays unpaid)");

        ExtendAdapter extend = ExtendAdapter.getInstance();
        // 106 is in the list as an unsupported type, so it prints false.
        for (int funcType : new int[] {105, 110, 500, 501, 106}) {
            System.out.println("isFunctionSupported(" + funcType + "): " + extend.isFunctionSupported(funcType));
        }

        extend.callFunctionWithParamsCallBack(activity, 500, game);
        print("channel info (500)");

        extend.callFunctionWithParamsCallBack(activity, 501, game);
        print("OAID (501)");

        // true asks for the push token, which reaches the callback once the main looper runs.
        extend.callFunctionWithParamsCallBack(activity, 110, game, true);
        // Idled here because the token is read from the queue before print would idle.
        shadowOf(Looper.getMainLooper()).idle();
        // Peeks instead of polling, so print still shows the line; the token is whatever follows
        // the callback prefix.
        String token = game.calls.peek().substring("callback ".length());
        print("push token get (110, true)");
        // false together with the issued token deletes it; ExtendAdapterTest shows that any other
        // token reports an error code.
        extend.callFunctionWithParamsCallBack(activity, 110, game, false, token);
        print("push token delete (110, false)");

        extend.callFunctionWithParamsCallBack(activity, 105, game);
        // This player is not certified, so 105 opens the certification page for a result before it
        // reports.
        System.out.println("real-name page started with request code "
                + shadowOf(activity).getNextStartedActivityForResult().requestCode);
        print("real-name check (105)");

        new MyBaseDialog(activity).showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog: showing " + dialog.isShowing());
        // The link starts WebViewActivity; building that activity from the recorded intent shows
        // which page it loads.
        dialog.findViewById(R.id.dialog_link).performClick();
        Activity help = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // WebViewActivity sets the WebView as the only child of its content view.
        WebView page = (WebView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("dialog link: " + help.getClass().getSimpleName() + " loads "
                + shadowOf(page).getLastLoadedUrl());
        dialog.findViewById(R.id.dismiss).performClick();
        System.out.println("dialog dismissed: showing " + dialog.isShowing());
    }
}
