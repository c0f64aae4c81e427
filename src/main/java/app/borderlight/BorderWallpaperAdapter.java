/*
 * Binds WallpaperItem entries to border grid cells from row_border_wallpaper, loading imageUrl
 * through Glide and showing a tick on the cell whose imageId matches the stored
 * PREF_SELECTED_BORDER value. The selection is re-read from preferences on every bind, so the tick
 * moves only when cells are bound again. A tap passes the bound position to an
 * OnBorderItemClickListener such as BorderSettingsCallback. The constructor also works out
 * itemWidth, a three-column cell width based on the display.
 */
package app.borderlight;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.natureautochanger.R;

import app.model.WallpaperItem;
import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class BorderWallpaperAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Source of the PREF_SELECTED_BORDER value read on every bind.
     */
    public AppHelper storage;
    /**
     * Held by reference, so changes by the caller appear on the next bind.
     */
    public ArrayList<WallpaperItem> wallpapers;
    public int itemWidth = 0;
    public OnBorderItemClickListener listener;

    public BorderWallpaperAdapter(Context context, ArrayList<WallpaperItem> wallpapers) {

        this.wallpapers = wallpapers;
        this.context = context;
        // Created before the lookups below, which go through the static AppHelper.context rather
        // than the context argument.
        storage = new AppHelper(context);
        // Converts 3dp to pixels; for example, a display density of 3.0 gives 9 px.
        float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, AppHelper.context.getResources().getDisplayMetrics());
        Display defaultDisplay = ((WindowManager) AppHelper.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        size.x = defaultDisplay.getWidth();
        size.y = defaultDisplay.getHeight();
        // Width of one of three columns, leaving four 3dp gaps
        this.itemWidth = (int) ((((float) size.x) - (applyDimension * 4.0f)) / 3.0f);
    }
    @Override
    public int getItemCount() {
        return this.wallpapers.size();
    }
    @Override
    public long getItemId(int n) {
        return (long) n;
    }
    @Override
    public int getItemViewType(int n) {
        return 1;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_border_wallpaper, viewGroup, false);
        return new BorderViewHolder(layout);
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {

            // An empty stored value means no border has been chosen, so every tick is hidden.
            if (storage.getStringPref(AppConstants.PREF_SELECTED_BORDER).isEmpty()) {
                ((BorderViewHolder) holder).selectedStatus.setVisibility(View.GONE);
            } else {
                // The id match ignores case, so "Abc" and "abc" both count as selected.
                if (storage.getStringPref(AppConstants.PREF_SELECTED_BORDER).equalsIgnoreCase(wallpapers.get(position).imageId)) {
                    ((BorderViewHolder) holder).selectedStatus.setVisibility(View.VISIBLE);
                } else {
                    ((BorderViewHolder) holder).selectedStatus.setVisibility(View.GONE);
                }
            }

            // A tenth-size thumbnail shows first, and ic_default_image covers both loading and
            // failure.
            Glide.with(context).load(wallpapers.get(position).imageUrl).thumbnail(0.1f).apply(new RequestOptions().placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image)).into(((BorderViewHolder) holder).image);

            // Only imageNew 1 shows the badge. Both branches set visibility, so reused holders are
            // reset.
            if (wallpapers.get(position).imageNew == 1) {
                ((BorderViewHolder) holder).newIcon.setVisibility(View.VISIBLE);
            } else {
                ((BorderViewHolder) holder).newIcon.setVisibility(View.GONE);
            }

            ((BorderViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the position captured at bind time, which BorderSettingsCallback
                        // uses as an index into activity.items.
                        listener.onBorderClick(position);
                    }
                }
            });

        } catch (Exception e) {
            // Any failure while binding is only printed, leaving the cell partly updated.
            e.printStackTrace();

        }
    }

    public
    interface OnBorderItemClickListener {
        /**
         * position is the index of the tapped cell in the adapter's list.
         */
        void onBorderClick(int position);
    }

    public class BorderViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout bottomLayout;
        public ImageView image;
        public TextView randomNumber;
        public ImageView newIcon;
        public ImageView selectedStatus;

        public BorderViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgWallpaper);
            selectedStatus = view.findViewById(R.id.imgSelectedImageStatus);
            randomNumber = view.findViewById(R.id.txtRandomNumber);
            newIcon = view.findViewById(R.id.ivNewIcon);
            bottomLayout = view.findViewById(R.id.relBottomLayout);
        }
    }
}
