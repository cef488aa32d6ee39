/*
 * Constant holder only; UserAdapter writes its log lines under this tag.
 */
package com.drarerio.apiadapter.huawei;

/**
 * Holds the log tag the Huawei channel's adapters write under.
 */
public class ActivityAdapter {
    public static final String TAG = "drarerio.huawei";
}
