/*
 * Click handler for a settings row that reports a code to the pager adapter's listener. It sends 9
 * when the running live wallpaper service matches R.string.border_edge_servoce ignoring case, and
 * 8 otherwise.
 */
package app.adapter;

import android.view.View;

import com.dorridex.natureautochanger.R;

public class BorderEdgeListener implements View.OnClickListener {

    public final WallpaperPagerAdapter adapter;
    public final int position;

    public BorderEdgeListener(WallpaperPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // getWallpaperInfo is null when no live wallpaper runs, and that case also sends 8.
        if (adapter.wallpaperManager.getWallpaperInfo() != null) {
            if (adapter.wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(adapter.activity.getString(R.string.border_edge_servoce))) {
                if (adapter.listener != null) {
                    adapter.listener.onItemClick(position, v, 9);
                }
            } else {
                if (adapter.listener != null) {
                    adapter.listener.onItemClick(position, v, 8);
                }
            }
        } else {
            if (adapter.listener != null) {
                adapter.listener.onItemClick(position, v, 8);
            }
        }
    }
}
