/*
 * Reports code 11 and the stored position to the pager adapter's listener when clicked, doing
 * nothing while that listener is null.
 */
package app.adapter;

import android.view.View;

public class OwnPhotoListener implements View.OnClickListener {

    public final WallpaperPagerAdapter adapter;
    public final int position;

    public OwnPhotoListener(WallpaperPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, v, 11);
        }
    }
}
