/*
 * Routes a view click to the held activity's onBackPressed, so tapping it obeys the same back
 * rules.
 */
package com.dorridex.natureautochanger.activity;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    private final DoubleWallpaperListActivity activity;

    public BackClickListener(DoubleWallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
