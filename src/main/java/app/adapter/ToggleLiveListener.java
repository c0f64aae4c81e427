/*
 * Click handler for the auto changer row on the settings page that restyles the row and reports a
 * code to the pager adapter's listener. When the running live wallpaper service matches
 * awc_service or category_awc_service ignoring case, it clears the row background and sends 3.
 * Otherwise it shows the off toggle icon and sends 2.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorridex.natureautochanger.R;

public class ToggleLiveListener implements View.OnClickListener {

    public final WallpaperPagerAdapter adapter;
    public final LinearLayout layout;
    public final int position;
    public final ImageView icon;

    public ToggleLiveListener(WallpaperPagerAdapter adapter, LinearLayout layout, int position, ImageView icon) {
        this.adapter = adapter;
        this.layout = layout;
        this.position = position;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        // No live wallpaper gives null info and takes the same path as a service that does not
        // match.
        if (adapter.wallpaperManager.getWallpaperInfo() != null) {
            if (adapter.wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(adapter.activity.getString(R.string.awc_service)) ||
                    adapter.wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(adapter.activity.getString(R.string.category_awc_service))) {
                // The view changes only when a listener is set, so with none the row keeps its
                // look.
                if (adapter.listener != null) {
                    layout.setBackground(adapter.activity.getResources().getDrawable(R.drawable.bg_white_empty));
                    adapter.listener.onItemClick(position, v, 3);
                }
            } else {
                if (adapter.listener != null) {
                    icon.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.ic_toggle_off));
                    adapter.listener.onItemClick(position, v, 2);
                }
            }
        } else {
            if (adapter.listener != null) {
                icon.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.ic_toggle_off));
                adapter.listener.onItemClick(position, v, 2);
            }
        }
    }
}
