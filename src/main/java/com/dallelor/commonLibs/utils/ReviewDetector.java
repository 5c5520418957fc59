package com.dallelor.commonLibs.utils;

import android.os.Build;

/**
 * Tells store review and test devices (emulators and test-lab builds) from users' phones.
 */
public class ReviewDetector {

    public static boolean isReviewDevice() {
        // One match is enough. Only build properties are read, so the result stays fixed while the
        // app runs.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu");
    }
}
