/*
 * Shows a grid of ImageDetails thumbnails in a RecyclerView, loading each one with Glide from
 * image.name and sending thumbnail clicks to listener. onCreateViewHolder inflates row_wallpaper,
 * and the holder hides the new badge and like button once, at creation. onBindViewHolder then
 * loads the image and wires the click. Every row uses view type 1 and its position as id.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.like.LikeButton;
import com.dorridex.natureautochanger.R;

import app.model.ImageDetails;
import app.ui.listeners.DoubleWallpaperItemCallback;

import java.util.ArrayList;
import java.util.List;

public class WallpaperGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cast to DoubleWallpaperItemCallback when a thumbnail is clicked, so it has to be one.
     */
    public OnWallpaperClickListener listener;
    public final Context context;
    public List<ImageDetails> items = new ArrayList<>();
    /**
     * Holds the like button of the most recently created holder, because each holder constructor
     * assigns it.
     */
    public LikeButton likeButton;

    public WallpaperGridAdapter(Context context, List<ImageDetails> items) {
        this.context = context;
        // The passed list is stored as is, replacing the empty default.
        this.items = items;
    }

    // Binds the row for the given position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final WallpaperGridViewHolder viewHolder = (WallpaperGridViewHolder) holder;
            // The item is read through holder.getAdapterPosition(), while the click handler below
            // reports the position passed to this call.
            ImageDetails image = items.get(holder.getAdapterPosition());

            viewHolder.container.setVisibility(View.VISIBLE);

            // Glide shows ic_default_image while loading and when the load fails, and
            // thumbnail(0.1f) first shows a version at a tenth of the size.
            Glide.with(context).load(image.name).thumbnail(0.1f).apply(new RequestOptions().placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image)).into(viewHolder.thumbnail);

            viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after binding still gets the
                    // click.
                    if (listener != null) {
                        ((DoubleWallpaperItemCallback) listener).onWallpaperClick(position);
                    }
                }
            });
        } catch (Exception e) {
            // A bind failure is printed, and the row keeps its earlier content.
            e.printStackTrace();
        }
    }

    // Item id
    @Override
    public long getItemId(int position) {
        return position;
    }

    // Item view type
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    // Creates a row holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_wallpaper, parent, false);
        return new WallpaperGridViewHolder(view);
    }

    // Item count
    @Override
    public int getItemCount() {
        return items.size();
    }


    public interface OnWallpaperClickListener {
        void onWallpaperClick(int position);
    }

    public class WallpaperGridViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, wallpaperImage, newIcon;
        public RelativeLayout container;

        public WallpaperGridViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgWallpaper);
            wallpaperImage = itemView.findViewById(R.id.ivWallpaper);
            newIcon = itemView.findViewById(R.id.ivNewIcon);
            likeButton = itemView.findViewById(R.id.button_home_fav);
            container = itemView.findViewById(R.id.relImageLayout);

            // Both stay hidden for the holder's life, since binding never shows them again.
            newIcon.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
        }
    }

}
