/*
 * Shows WallpaperItem thumbnails in rows from row_wallpaper, loading imageSmall through Glide,
 * flagging new items and setting each row's heart from WallpaperDatabase.isFavorite. Every tap
 * goes through OnWallpaperClickListener with an action code: 1 for the image, 2 when the heart is
 * liked and 3 when it is unliked. The adapter never writes favourites itself; it only reads them
 * while binding. The shared likeButton field is overwritten by the holder constructor, by each
 * bind and by both like callbacks.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.dorridex.natureautochanger.R;

import app.database.WallpaperDatabase;
import app.model.WallpaperItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.List;

public
class WallpaperListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * The constructor swaps this for the caller's list reference.
     */
    public List<WallpaperItem> wallpapers = new ArrayList<>();
    public OnWallpaperClickListener listener;
    /**
     * Holds one button for the whole adapter, whichever row's button was set most recently, not
     * one per row.
     */
    public LikeButton likeButton;
    /**
     * Opened once per adapter from the given context and only queried here, through isFavorite.
     */
    public WallpaperDatabase favoriteStore;

    public WallpaperListAdapter(Context context, List<WallpaperItem> list) {
        this.context = context;
        this.wallpapers = list;
        this.favoriteStore = new WallpaperDatabase(context);
    }

    @Override
    public int getItemCount() {
        return this.wallpapers.size();
    }

    @Override
    public long getItemId(int n) {
        return n;
    }

    @Override
    public int getItemViewType(int n) {
        // There is one view type, so every row uses the same layout and holder.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_wallpaper, viewGroup, false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        try {
            WallpaperViewHolder holder = (WallpaperViewHolder) viewHolder;
            // The item is read at the holder's adapter position, while the favourite lookup and
            // the callbacks use the bound argument n.
            WallpaperItem item = wallpapers.get(viewHolder.getAdapterPosition());
            // A reused row keeps its own like button: the holder's constructor only stored the
            // newest row's, so that row's button would get this row's state and callbacks.
            likeButton = (LikeButton) holder.itemView.findViewById(R.id.button_home_fav);
            // Set visible on every bind, whatever state a reused holder's layout had.
            holder.layout.setVisibility(View.VISIBLE);
            // thumbnail(0.1f) shows a tenth-size version until the full image arrives, and
            // ic_default_image is used both while loading and on failure.
            Glide.with(this.context).load(item.imageSmall).thumbnail(0.1f).apply(new RequestOptions().placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image)).into(holder.image);
            // Only imageNew 1 shows the badge. Any other value hides it, which also resets a reused
            // holder.
            if (item.imageNew == 1) {
                holder.newIcon.setVisibility(View.VISIBLE);
            } else {
                holder.newIcon.setVisibility(View.GONE);
            }
            // The heart's starting state comes from the favourite store, keyed by the imageId at
            // bound position n.
            likeButton.setLiked(this.favoriteStore.isFavorite(this.wallpapers.get(n).imageId));
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Action 1 is a plain image tap, and the view passed is the tapped
                        // ImageView.
                        WallpaperListAdapter.this.listener.onWallpaperClick(n, view, 1);
                    }
                }
            });
            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void unLiked(LikeButton likeButton) {
                    try {
                        // Points the shared field at the button that fired, so the listener and
                        // later code see that row's button.
                        WallpaperListAdapter.this.likeButton = likeButton;
                        if (listener != null) {
                            WallpaperListAdapter.this.listener.onWallpaperClick(n, likeButton, 3);
                        }
                        // Logs the id at the row's current adapter position, which can differ from
                        // n after list changes.
                        Log.e("Unlike", WallpaperListAdapter.this.wallpapers.get(viewHolder.getAdapterPosition()).imageId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void liked(LikeButton likeButton) {
                    try {
                        WallpaperListAdapter.this.likeButton = likeButton;
                        // The heart is turned off again before the listener runs, so it stays
                        // liked only if the listener sets it or a later bind finds the item in the
                        // favourite store.
                        WallpaperListAdapter.this.likeButton.setLiked(Boolean.valueOf(false));
                        if (listener != null) {
                            WallpaperListAdapter.this.listener.onWallpaperClick(n, WallpaperListAdapter.this.likeButton, 2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        } catch (Exception e2) {
            // Any failure while binding is printed, which can leave the row with the image set but
            // no callbacks attached.
            e2.printStackTrace();
            return;
        }
    }

    public
    interface OnWallpaperClickListener {
        /**
         * action is 1 for an image tap, 2 for a like and 3 for an unlike; view is the ImageView or
         * the LikeButton involved.
         */
        void onWallpaperClick(int position, View view, int action);
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView wallpaperView;
        public ImageView newIcon;
        public RelativeLayout layout;

        public WallpaperViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.imgWallpaper);
            this.wallpaperView = view.findViewById(R.id.ivWallpaper);
            this.newIcon = view.findViewById(R.id.ivNewIcon);
            likeButton = (LikeButton) view.findViewById(R.id.button_home_fav);
            layout = (RelativeLayout) view.findViewById(R.id.relImageLayout);
        }
    }
}
