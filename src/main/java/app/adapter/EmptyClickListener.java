/*
 * Does nothing on click; setting it still makes a view consume taps.
 */
package app.adapter;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(WallpaperPagerAdapter adapter) {

    }

    @Override
    public void onClick(View v) {
    }
}
