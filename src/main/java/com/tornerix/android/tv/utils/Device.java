/*
 * Uses the hardware model string as the name Session sends the server.
 */
package com.tornerix.android.tv.utils;

import android.os.Build;

public class Device {
    /** This device's own name. */
    public static String getName() {
        return Build.MODEL;
    }
}
