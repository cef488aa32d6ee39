/*
 * Drives MyBaseDialog on Robolectric. Its link must open WebViewActivity on the help_url page, and
 * its dismiss control must close it. Its window size must change with orientation.
 */
package com.drarerio.apiadapter.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyBaseDialogTest {

    /**
     * Builds a new activity on each call, so a qualifier change made just before takes effect in
     * it.
     */
    private Activity showDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new MyBaseDialog(activity).showDialog();
        return activity;
    }

    @Test
    public void linkOpensTheHelpPageAndDismissCloses() {
        Activity activity = showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dialog_link).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the activity is built from that intent
        // to see which page it loads.
        Activity help = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView page = (WebView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(help.getString(R.string.help_url), shadowOf(page).getLastLoadedUrl());

        dialog.findViewById(R.id.dismiss).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogIsSizedByOrientation() {
        Activity activity = showDialog();
        WindowManager.LayoutParams size = ShadowDialog.getLatestDialog().getWindow().getAttributes();
        // Portrait expects six eighths of the width and three tenths of the height, dividing
        // first; for example, a width of 320 gives 320 / 8 * 6 = 240.
        assertEquals(MyBaseDialog.getScreenWidth(activity) / 8 * 6, size.width);
        assertEquals(MyBaseDialog.getScreenHeight(activity) / 10 * 3, size.height);

        // In landscape the expected size becomes four ninths of the width and half the height; for
        // example, a height of 480 gives 480 / 6 * 3 = 240.
        RuntimeEnvironment.setQualifiers("land");
        activity = showDialog();
        size = ShadowDialog.getLatestDialog().getWindow().getAttributes();
        assertEquals(MyBaseDialog.getScreenWidth(activity) / 9 * 4, size.width);
        assertEquals(MyBaseDialog.getScreenHeight(activity) / 6 * 3, size.height);
    }
}
