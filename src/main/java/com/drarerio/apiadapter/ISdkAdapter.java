/*
 * Contract for a channel SDK's life cycle: init, exit, update check and version queries, each tied
 * to the game's Activity.
 */
package com.drarerio.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
    void init(Activity activity);

    String getSdkSubVersion();

    String getChannelSdkVersion();

    void exit(Activity activity);

    void checkUpdate(Activity activity);

    boolean isShowExitDialog();
}
