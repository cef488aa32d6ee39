/*
 * Checks the Huawei ExtendAdapter's four functions: which types are supported, channel info
 * delivered off the caller's thread, OAID from the bound id service, push token get and delete,
 * and the real-name check's paths. One Recorder takes both callback and plugin lines, and each
 * test reads them in the order the adapter sent them. The main looper is idled wherever a result
 * is posted there.
 */
package com.drarerio.apiadapter.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarerio.Extend;
import com.huawei.android.hms.agent.HMSAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExtendAdapterTest {
    private final Recorder game = new Recorder();
    /**
     * A singleton shared by every test; the channel-info test shows it keeps the last callback for
     * later calls that pass none.
     */
    private final ExtendAdapter extend = ExtendAdapter.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered before each test so that real-name results also arrive as plugin lines.
        Extend.getInstance().registerPlugin(10086, game);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the account the next login reports, then runs UserAdapter's login with it.
     */
    private void signIn(String player, int code, int adult) {
        HMSAgent.Game.setAccount(player, code, adult);
        UserAdapter.getInstance().login(activity);
    }

    @Test
    public void onlyTheFourFunctionsAreSupported() {
        for (int funcType : new int[] {105, 110, 500, 501}) {
            assertTrue(extend.isFunctionSupported(funcType));
        }
        assertFalse(extend.isFunctionSupported(106));
    }

    @Test
    public void channelInfoComesOffTheCallersThreadAndLaterCallsReuseTheCallback() throws Exception {
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.huawei.appmarket");
        // A one-element array lets the anonymous subclass record the thread, which a plain local
        // could not do.
        Thread[] caller = new Thread[1];
        Recorder callback = new Recorder() {
            @Override
            public void onSuccess(Object result) {
                caller[0] = Thread.currentThread();
                super.onSuccess(result);
            }
        };
        extend.callFunctionWithParamsCallBack(activity, 500, callback);
        // take waits because delivery comes from another thread; the result is the installer
        // package set above.
        assertEquals("callback com.huawei.appmarket", callback.take());
        assertNotEquals(Thread.currentThread(), caller[0]);

        // No callback is passed here, yet the line still reaches the earlier one.
        extend.callFunction(activity, 500);
        assertEquals("callback com.huawei.appmarket", callback.take());
    }

    @Test
    public void oaidComesFromTheIdServiceWhichIsThenUnboundEvenWhenTheReadFails() {
        // The service answers, and the callback gets a String[] of the OAID and the track-limit
        // flag.
        Recorder.installIdService(activity.getApplication(), "0f1e2d3c", true);
        extend.callFunctionWithParamsCallBack(activity, 501, game);
        idle();
        assertEquals("callback [0f1e2d3c, true]", game.calls.poll());
        // The connection must be released after reading.
        assertTrue(shadowOf(activity.getApplication()).getBoundServiceConnections().isEmpty());

        // A null OAID makes getOaid throw; the expected result is then [null, false], even though
        // the flag would be true.
        Recorder.installIdService(activity.getApplication(), null, true);
        extend.callFunctionWithParamsCallBack(activity, 501, game);
        idle();
        assertEquals("callback [null, false]", game.calls.poll());
        assertTrue(shadowOf(activity.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void pushTokenReachesTheCallbackAndOnlyAnIssuedTokenDeletes() {
        extend.callFunctionWithParamsCallBack(activity, 110, game, true);
        idle();
        String token = game.calls.poll().substring("callback ".length());

        // A token that was never issued reports HMSAgent.ERROR; only the issued one reports 0.
        extend.callFunctionWithParamsCallBack(activity, 110, game, false, "not-issued");
        assertEquals("callback deleteTokencode:" + HMSAgent.ERROR, game.calls.poll());
        extend.callFunctionWithParamsCallBack(activity, 110, game, false, token);
        assertEquals("callback deleteTokencode:0", game.calls.poll());
    }

    @Test
    public void realNameOfACertifiedPlayerReachesTheCallbackAndPlugin() {
        // adult 1 is expected as age 18 and adult 0 as age 0. Both count as real-named, and the
        // plugin line comes before the callback JSON.
        signIn("player-1", 0, 1);
        extend.callFunctionWithParamsCallBack(activity, 105, game);
        assertEquals("plugin player-1|18|true", game.calls.poll());
        assertEquals("callback {\"uid\":\"player-1\",\"age\":18,\"realName\":true,\"resumeGame\":true,\"other\":\"\"}",
                game.calls.poll());

        signIn("player-2", 0, 0);
        extend.callFunction(activity, 105);
        assertEquals("plugin player-2|0|true", game.calls.poll());
        assertEquals("callback {\"uid\":\"player-2\",\"age\":0,\"realName\":true,\"resumeGame\":true,\"other\":\"\"}",
                game.calls.poll());
    }

    @Test
    public void realNameOfAnUncertifiedPlayerStartsTheCertificationPage() {
        // adult -1 leaves the player uncertified: the certification intent starts with request
        // code 1000, and both lines still arrive with realName false.
        signIn("player-3", 0, -1);
        extend.callFunctionWithParamsCallBack(activity, 105, game);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HMSAgent.Game.ACTION_CERTIFY, started.intent.getAction());
        assertEquals(1000, started.requestCode);
        assertEquals("plugin player-3|-1|false", game.calls.poll());
        assertEquals("callback {\"uid\":\"player-3\",\"age\":-1,\"realName\":false,\"resumeGame\":true,\"other\":\"\"}",
                game.calls.poll());
    }

    @Test
    public void realNameNeedsASignedInPlayerAndARecentHms() {
        // A null player only gets a toast, and nothing reaches the game.
        signIn(null, 0, 1);
        extend.callFunctionWithParamsCallBack(activity, 105, game);
        assertEquals("请先登录后再进行实名认证", ShadowToast.getTextOfLatestToast());
        assertNull(game.calls.poll());

        // This login code brings up the dialog with its link hidden, and again no result is sent.
        signIn("player-4", 907135002, 1);
        extend.callFunctionWithParamsCallBack(activity, 105, game);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_link).getVisibility());
        assertEquals("友情提示", ((TextView) dialog.findViewById(R.id.dialog_txt_title)).getText().toString());
        assertNull(game.calls.poll());
    }
}
