/*
 * Click handler for the music row that reports code 6 to the pager adapter's listener when the
 * stored music_status preference equals YES ignoring case, and code 7 otherwise.
 */
package app.adapter;

import android.view.View;

import app.wallpaper.NetworkUtils;

public class MusicToggleListener implements View.OnClickListener {

    public final WallpaperPagerAdapter adapter;
    public final int position;

    public MusicToggleListener(WallpaperPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The preference is read on each click, so the code follows the currently stored value.
        if(NetworkUtils.getPreference(adapter.activity, "music_status").equalsIgnoreCase("YES")){
            if (adapter.listener != null) {
                adapter.listener.onItemClick(position, v, 6);
            }
        }
        else{
            if (adapter.listener != null) {
                adapter.listener.onItemClick(position, v, 7);
            }
        }
    }
}
