package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.dorridex.natureautochanger.R;

import app.database.WallpaperDatabase;
import app.model.WallpaperItem;

import java.util.ArrayList;
import java.util.List;

/**
 * List of favorite wallpapers that opens its own WallpaperDatabase to show each row's liked state.
 * listener gets onFavoriteClick. A thumbnail click sends code 1, an unlike sends code 2, and a
 * like sends nothing.
 */
public class FavoriteWallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public List<WallpaperItem> items = new ArrayList<>();
    public WallpaperDatabase favoriteStore;
    public OnFavoriteClickListener listener;

    public FavoriteWallpaperAdapter(Context context, List<WallpaperItem> items) {
        this.context = context;
        this.items = items;
        favoriteStore = new WallpaperDatabase(context);
    }

    // Binds the row for the given position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final FavoriteViewHolder viewHolder = (FavoriteViewHolder) holder;
            WallpaperItem image = items.get(holder.getAdapterPosition());

            viewHolder.container.setVisibility(View.VISIBLE);
            Log.e("Cat_Name33", image.imageCategoryName + "_");


            // An empty imageVideoUrl selects the static badge drawable and any other value
            // selects the live one. The rest of the load options are the same in both branches.
            if (image.imageVideoUrl.isEmpty()) {
                Glide.with(context).
                        load(context.getResources().getDrawable(R.drawable.bg_static_white))
                        .thumbnail(0.1f).apply(new RequestOptions().placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image)).into(viewHolder.typeIcon);

            } else {
                Glide.with(context).
                        load(context.getResources().getDrawable(R.drawable.bg_live_white)).
                        thumbnail(0.1f).apply(new RequestOptions().placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image)).into(viewHolder.typeIcon);

            }

            Glide.with(context).load(image.imageSmall).thumbnail(0.1f).apply(new RequestOptions().placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image)).into(viewHolder.thumbnail);

            // Only imageNew equal to 1 shows the badge. Both branches set visibility so a recycled
            // row does not keep an old state.
            if (image.imageNew == 1) {
                viewHolder.newIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.newIcon.setVisibility(View.GONE);
            }

            // The liked state is read from the store on every bind, using the imageId of the
            // item at position.
            viewHolder.likeButton.setLiked(favoriteStore.isFavorite(items.get(position).imageId));

            viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFavoriteClick(position, view, 1);
                    }
                }
            });

            // The listener is replaced on each bind so that the callback carries this row's
            // position. Liking is ignored here.
            viewHolder.likeButton.setOnLikeListener(new OnLikeListener() {
                // Button was unliked
                @Override
                public void unLiked(LikeButton likeButton) {
                    if (listener != null) {
                        listener.onFavoriteClick(position, likeButton, 2);
                    }
                }

                // Button was liked
                @Override
                public void liked(LikeButton likeButton) {
                }
            });
        } catch (Exception e) {
            // Any exception is printed, and the rest of the bind is skipped.
            e.printStackTrace();
        }
    }

    // Item id
    @Override
    public long getItemId(int position) {
        // The item id equals the position, so ids shift whenever the list order changes.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_favorite, parent, false);
        return new FavoriteViewHolder(view);
    }

    // Item count
    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnFavoriteClickListener {
        void onFavoriteClick(int position, View view, int action);
    }

    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public LikeButton likeButton;
        public ImageView typeIcon, thumbnail, wallpaperImage, newIcon;
        public RelativeLayout container;

        public FavoriteViewHolder(View itemView) {
            super(itemView);

            typeIcon = itemView.findViewById(R.id.imgWallpaerType);
            thumbnail = itemView.findViewById(R.id.imgWallpaper);
            wallpaperImage = itemView.findViewById(R.id.ivWallpaper);
            newIcon = itemView.findViewById(R.id.ivNewIcon);
            likeButton = itemView.findViewById(R.id.button_home_fav);
            container = itemView.findViewById(R.id.relImageLayout);
        }
    }

}
