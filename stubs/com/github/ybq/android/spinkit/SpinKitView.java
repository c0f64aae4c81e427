/*
 * Stand-in for ybq's Android-SpinKit SpinKitView (not served): an animated busy indicator, here
 * the platform's indeterminate spinning progress bar.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
