/*
 * Builds ViewPager pages from a list of WallpaperImage entries: page 0 is a settings page and each
 * later page is a category card. Each clickable view gets one of the small listener classes. They
 * read this adapter's activity, wallpaperManager and listener fields and report a code through
 * onItemClick: codes 2 to 13 come from the settings page and 1 from a card. Each page's key is its
 * own view, and refresh rebuilds the pages so the switches show the current service and
 * preference.
 */
package app.adapter;

import android.app.Activity;
import android.app.WallpaperManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dorridex.natureautochanger.R;

import app.model.WallpaperImage;
import app.wallpaper.NetworkUtils;

import java.util.ArrayList;

public class WallpaperPagerAdapter extends PagerAdapter {

    public final Activity activity;
    /**
     * Counted in full by getCount, but entry 0 is never read because page 0 is the settings page.
     */
    public final ArrayList<WallpaperImage> items;
    public WallpaperManager wallpaperManager;
    /**
     * Shared with every listener class; while it is null, their clicks report nothing.
     */
    public OnItemClickListener listener;

    public WallpaperPagerAdapter(ArrayList<WallpaperImage> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        // Obtained once, but getWallpaperInfo is queried again at each page build and click.
        wallpaperManager = WallpaperManager.getInstance(activity);
    }

    // Number of pages
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity test is enough.
        return view == object;
    }

    /**
     * Page 0 is the settings page with the feature switches; every other page is a category card.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (position == 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.pager_item_settings, container, false);
            LinearLayout linAwc = view.findViewById(R.id.linAwc);
            ImageView imgAwcToggle = view.findViewById(R.id.imgAwcToggle);
            LinearLayout linMagicTouch = view.findViewById(R.id.linMagicTouch);
            LinearLayout linBorderLight = view.findViewById(R.id.linBorderLight);
            LinearLayout linMusic = view.findViewById(R.id.linMusic);

            // The switches show the running live wallpaper service and the stored music_status.
            String service = wallpaperManager.getWallpaperInfo() != null ? wallpaperManager.getWallpaperInfo().getServiceName() : "";
            showSwitch(linAwc, imgAwcToggle, service.equalsIgnoreCase(activity.getString(R.string.awc_service)) || service.equalsIgnoreCase(activity.getString(R.string.category_awc_service)));
            // For example, when the running service matches magic_touch_service, linMagicTouch
            // gets the green background and the on icon.
            showSwitch(linMagicTouch, (ImageView) view.findViewById(R.id.imgMagicTouchToggle), service.equalsIgnoreCase(activity.getString(R.string.magic_touch_service)));
            showSwitch(linBorderLight, (ImageView) view.findViewById(R.id.imgBorderLightToggle), service.equalsIgnoreCase(activity.getString(R.string.border_edge_servoce)));
            showSwitch(linMusic, (ImageView) view.findViewById(R.id.imgMusicToggle), NetworkUtils.getPreference(activity, "music_status").equalsIgnoreCase("YES"));

            // Only the auto changer listener gets the row and icon, because it restyles them
            // itself on click.
            linAwc.setOnClickListener(new ToggleLiveListener(this, linAwc, position, imgAwcToggle));
            linMagicTouch.setOnClickListener(new MagicTouchListener(this, position));
            linBorderLight.setOnClickListener(new BorderEdgeListener(this, position));
            linMusic.setOnClickListener(new MusicToggleListener(this, position));
            view.findViewById(R.id.txtOwnPhoto).setOnClickListener(new OwnPhotoListener(this, position));
            view.findViewById(R.id.txtLiveWallpaperHelp).setOnClickListener(new LiveWallpaperHelpListener(this, position));
            view.findViewById(R.id.txtPagePrivacyPolicy).setOnClickListener(new PrivacyPolicyListener(this, position));
            // The root takes a no-op listener so taps outside the rows are consumed.
            view.setOnClickListener(new EmptyClickListener(this));
        } else {
            WallpaperImage image = items.get(position);
            view = LayoutInflater.from(activity).inflate(R.layout.pager_item_category, container, false);
            ((ImageView) view.findViewById(R.id.imgCategoryThumb)).setImageResource(image.image4k);
            ((TextView) view.findViewById(R.id.txtCategoryName)).setText(image.imageId);
            ((TextView) view.findViewById(R.id.txtCategoryDescription)).setText(image.imageNew);
            ((TextView) view.findViewById(R.id.txtCategoryCount)).setText(image.imageTitle);

            // Tapping the card or its open button sends code 1 with this position.
            view.setOnClickListener(new ItemSelectListener(this, position));
            view.findViewById(R.id.txtOpenCategory).setOnClickListener(new ItemSelectListener(this, position));
            // Only plain image categories can feed the category auto changer.
            TextView txtSetAutoChanger = view.findViewById(R.id.txtSetAutoChanger);
            // For example, imageType 0 with imageId Forest shows the button, while imageType 0
            // with imageId parallax, or any nonzero imageType, hides it.
            if (image.imageType == 0 && !image.imageId.equalsIgnoreCase("SETTINGS") && !image.imageId.equalsIgnoreCase("PARALLAX") && !image.imageId.equalsIgnoreCase("ENABLE")) {
                txtSetAutoChanger.setVisibility(View.VISIBLE);
                txtSetAutoChanger.setOnClickListener(new SetAutoChangerListener(this, position));
            } else {
                txtSetAutoChanger.setVisibility(View.GONE);
            }
        }
        // The view must be added to container before it is returned as the key; destroyItem
        // removes it again.
        container.addView(view);
        return view;
    }

    public void showSwitch(LinearLayout row, ImageView icon, boolean on) {
        // Both resources are set on every call, so a switch can turn off as well as on.
        row.setBackgroundResource(on ? R.drawable.rounded_bg_fill_green : R.drawable.bg_white_empty);
        icon.setImageResource(on ? R.drawable.ic_toggle_on : R.drawable.ic_toggle_off);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * POSITION_NONE makes refresh() rebuild the pages already shown, so the switches redraw.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void refresh() {
        // Rebuilding re-runs instantiateItem for the shown pages, which reads the wallpaper
        // service and music_status again.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /**
         * MENU_TYPE carries the code chosen by the listener class that fired.
         */
        void onItemClick(int position, View v, int MENU_TYPE);
    }

}
