/*
 * Fills a RecyclerView drawer from a list of WallpaperImage entries, one row per entry, showing
 * imageId as text and a live badge for some entries. onCreateViewHolder inflates
 * row_drawer_category, and its holder looks up the two views once. onBindViewHolder fills them and
 * wires the name text to listener, which can be set at any time because it is read on each click.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.natureautochanger.R;

import app.model.WallpaperImage;
import app.wallpaper.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer list of categories. A row click reports its position to listener.
 */
public class CategoryDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read when a row is clicked; while it is null, clicks do nothing.
     */
    public OnCategoryClickListener listener;
    public final Context context;
    public List<WallpaperImage> items = new ArrayList<>();

    public CategoryDrawerAdapter(Context context, List<WallpaperImage> items) {
        this.context = context;
        // The passed list is kept as is, replacing the empty default, so getItemCount follows its
        // size.
        this.items = items;
    }

    // Binds the row for the given position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            // The entry comes from getAdapterPosition, while the click handler below reports the
            // position given to this call.
            WallpaperImage image = items.get(holder.getAdapterPosition());

            viewHolder.nameText.setText(image.imageId);

            // The live badge shows for imageType 1 or 2, or when imageId equals
            // AppConstants.RIPPLE_CATEGORY_NAME ignoring case. The name test runs only when the type
            // checks fail.
            if (image.imageType == 1 || image.imageType == 2 || image.imageId.equalsIgnoreCase(AppConstants.RIPPLE_CATEGORY_NAME)) {
                viewHolder.liveStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolder.liveStatus.setVisibility(View.GONE);
            }

            viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // position is captured at bind time, so a row reports the index it had
                        // when it was last bound.
                        listener.onCategoryClick(position);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure during binding, such as a bad cast or index, is printed, and the row
            // keeps whatever was set before the failure.
            e.printStackTrace();
        }
    }

    // Item id
    @Override
    public long getItemId(int position) {
        return position;
    }


    // Creates a row holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_drawer_category, parent, false);
        return new CategoryViewHolder(view);
    }

    // Item count
    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView liveStatus;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtDrawerCategoryName);
            liveStatus = itemView.findViewById(R.id.imgLiveStatus);
        }
    }
}
