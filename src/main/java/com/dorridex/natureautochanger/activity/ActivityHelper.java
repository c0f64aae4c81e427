package com.dorridex.natureautochanger.activity;

/**
 * The hook that each screen calls first when back is pressed; there is nothing to do in it yet.
 */
public class ActivityHelper {

    public static void onNavigateBack() {
    }
}
