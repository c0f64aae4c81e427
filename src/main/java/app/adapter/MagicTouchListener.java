/*
 * Click handler for a settings row that reports a code to the pager adapter's listener. It sends 5
 * when the running live wallpaper service matches R.string.magic_touch_service ignoring case, and
 * 4 otherwise.
 */
package app.adapter;

import android.view.View;

import com.dorridex.natureautochanger.R;

public class MagicTouchListener implements View.OnClickListener {

    public final WallpaperPagerAdapter adapter;
    public final int position;

    public MagicTouchListener(WallpaperPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no live wallpaper, getWallpaperInfo is null and the click also sends 4.
        if (adapter.wallpaperManager.getWallpaperInfo() != null) {
            if (adapter.wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(adapter.activity.getString(R.string.magic_touch_service))) {
                if (adapter.listener != null) {
                    adapter.listener.onItemClick(position, v, 5);
                }
            } else {
                if (adapter.listener != null) {
                    adapter.listener.onItemClick(position, v, 4);
                }
            }
        } else {
            if (adapter.listener != null) {
                adapter.listener.onItemClick(position, v, 4);
            }
        }
    }
}
