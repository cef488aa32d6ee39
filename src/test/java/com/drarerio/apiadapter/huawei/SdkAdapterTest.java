/*
 * Checks SdkAdapter's init timing and outcomes and its exit report. Recorder acts as both
 * notifiers, and the main-looper clock is moved by hand, so each assertion pins down exactly when
 * a result may arrive.
 */
package com.drarerio.apiadapter.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drarerio.Platform;
import com.huawei.android.hms.agent.HMSAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SdkAdapterTest {
    private final Recorder game = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Platform.getInstance().setInitNotifier(game);
        Platform.getInstance().setExitNotifier(game);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void initConnectsAfter250msAndRetriesOnCode13() {
        HMSAgent.setConnectCodes(13, 0);
        SdkAdapter.getInstance().init(activity);
        // Nothing comes before 250 ms. At 250 ms the first attempt gets 13, which reports nothing
        // and retries; 250 ms later, 0 gives exactly one onSuccess.
        idle(249);
        assertNull(game.calls.poll());
        idle(1);
        assertNull(game.calls.poll());
        idle(250);
        assertEquals("onSuccess", game.calls.poll());
        assertNull(game.calls.poll());
    }

    @Test
    public void initFailsOnOtherCodesAndShowsTheDialogForCodesContaining1007() {
        // Code 2 fails with a message naming the code, and no dialog is shown.
        HMSAgent.setConnectCodes(2);
        SdkAdapter.getInstance().init(activity);
        idle(250);
        assertEquals("onFailed 其他错误：error code=2|", game.calls.poll());
        assertNull(ShadowDialog.getLatestDialog());

        // 21007 contains 1007, so along with the same kind of failure, the dialog is expected to
        // show.
        HMSAgent.setConnectCodes(21007);
        SdkAdapter.getInstance().init(activity);
        idle(250);
        assertEquals("onFailed 其他错误：error code=21007|", game.calls.poll());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitReportsSuccess() {
        // Exit reports success at once, with no looper idling needed.
        SdkAdapter.getInstance().exit(activity);
        assertEquals("onSuccess", game.calls.poll());
    }
}
