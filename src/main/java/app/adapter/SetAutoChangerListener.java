/*
 * Reports code 10 with its fixed position to the pager adapter's listener on click; nothing
 * happens while that listener is null.
 */
package app.adapter;

import android.view.View;

public class SetAutoChangerListener implements View.OnClickListener {

    public final WallpaperPagerAdapter adapter;
    public final int position;

    public SetAutoChangerListener(WallpaperPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, v, 10);
        }
    }
}
