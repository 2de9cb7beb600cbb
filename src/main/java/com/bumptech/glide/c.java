package com.bumptech.glide;

import android.os.Build;

public class c {
    /** This device's own name. */
    public static String q() {
        return Build.MODEL;
    }
}
