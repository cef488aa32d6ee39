/*
 * Stand-in for the ad channel client, here since it can't be had: answers from what the device
 * records of the app's install, the installer package as the channel.
 */
package com.huawei.hms.pps;

import android.content.Context;
import android.content.pm.PackageManager;

public class AdChannelInfoClient {

    public static final class Info {
        private final String channelInfo;
        private final long installTimestamp;

        Info(String channelInfo, long installTimestamp) {
            this.channelInfo = channelInfo;
            this.installTimestamp = installTimestamp;
        }

        public String getChannelInfo() {
            return channelInfo;
        }

        public long getInstallTimestamp() {
            return installTimestamp;
        }
    }

    /** Null when the device records no installer for the app. */
    public static Info getAdChannelInfo(Context context, boolean isTest)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        String installer = pm.getInstallerPackageName(context.getPackageName());
        if (installer == null) {
            return null;
        }
        return new Info(installer, pm.getPackageInfo(context.getPackageName(), 0).firstInstallTime);
    }
}
