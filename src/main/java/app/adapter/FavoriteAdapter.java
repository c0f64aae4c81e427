/*
 * Shows a list of wallpaper items as rows with a thumbnail, a "new" badge, a category badge and a
 * like button, and passes taps on the thumbnail and the like button to a FavoriteClickListener.
 * The adapter stores the caller's list itself, so later changes to that list appear once the
 * adapter is notified. On each bind, the row's liked state is read from WallpaperDatabase by image
 * id, and the shared likeButton field is pointed at that row's button before its state and
 * listener are set. The listener gets the bound position and an action code, and does the actual
 * work.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.database.WallpaperDatabase;
import app.model.WallpaperItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.dorridex.natureautochanger.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final Context context;
    /**
     * The empty initial list is replaced by the constructor's argument, so a null argument leaves
     * this null and getItemCount throws.
     */
    public List<WallpaperItem> favorites = new ArrayList<>();
    /**
     * One database helper per adapter, used on every bind to read the favorite state.
     */
    public WallpaperDatabase database;
    /**
     * Holds whichever like button was stored last: by a holder constructor, by a bind, or by a
     * like callback.
     */
    public LikeButton likeButton;
    /**
     * Public and set directly by the caller; while it is null, taps do nothing.
     */
    public FavoriteClickListener listener;

    public FavoriteAdapter(Context context, List<WallpaperItem> wallpapers)
    {
        this.context = context;
        this.favorites = wallpapers;
        database = new WallpaperDatabase(context);
    }

    @Override
    public int getItemCount()
    {
        return favorites.size();
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the row's position, so an item that moves in the list gets a different id.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every row has the same type, so onCreateViewHolder ignores viewType.
        int VIEW_ITEM = 1;
        return VIEW_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_wallpaper_favorite, parent, false);
        FavoriteViewHolder vh = new FavoriteViewHolder(v); // pass the view to View Holder
        return vh;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
    {
        // Any exception while binding is printed and the rest of the bind is skipped, so the row
        // can keep values from the item it showed before.
        try
        {
            // The cast holds because onCreateViewHolder only builds FavoriteViewHolder.
            FavoriteViewHolder holder = (FavoriteViewHolder) viewHolder;
            // The item comes from the holder's current adapter position, while the like state and
            // callbacks below use the position argument.
            WallpaperItem wallpaperItem = favorites.get(viewHolder.getAdapterPosition());
            holder.imageLayout.setVisibility(View.VISIBLE);

            // Glide loads the small image, first showing a copy at a tenth of the view size, and
            // shows the default drawable both while loading and on error.
            Glide.with(context)
                    .load(wallpaperItem.imageSmall)
                    .thumbnail(0.1f)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image))
                    .into(holder.thumbnail);

            // Only an imageNew of 1 shows the badge; GONE also gives up the badge's space.
            if (wallpaperItem.imageNew == 1)
            {
                holder.newIcon.setVisibility(View.VISIBLE);
            } else
            {
                holder.newIcon.setVisibility(View.GONE);
            }

            // The category icon uses INVISIBLE instead, so the row keeps the icon's space in both
            // cases.
            if (wallpaperItem.catType == 1){
                holder.categoryIcon.setVisibility(View.VISIBLE);
            } else {
                holder.categoryIcon.setVisibility(View.INVISIBLE);
            }

            // A recycled row keeps its button but not its turn as the latest built, so each bind
            // points likeButton at the bound row's own button.
            likeButton = (LikeButton) holder.itemView.findViewById(R.id.button_home_fav);
            // The state goes onto whichever button likeButton holds now: the bound row's, set
            // just above.
            likeButton.setLiked(database.isFavorite(favorites.get(position).imageId));

            // A new listener replaces the old one on each bind and reports the bind-time position
            // with action 1.
            holder.thumbnail.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (listener != null)
                    {
                        listener.onItemAction(position, view, 1);
                    }
                }
            });

            // This replaces the listener on the row's button, so only the latest bind's
            // callbacks stay attached.
            likeButton.setOnLikeListener(new OnLikeListener()
            {
                @Override
                public void liked(LikeButton likeButton)
                {
                    try
                    {
                        // The tapped button is written back to the shared field, so code that goes
                        // through likeButton afterwards reaches this row's button.
                        FavoriteAdapter.this.likeButton = likeButton;
                        // The button is set back to unliked at once, so a tap leaves no liked
                        // state unless the listener or a later bind sets it.
                        likeButton.setLiked(false);
                        if (listener != null)
                        {
                            listener.onItemAction(position, likeButton, 2);                   //2 - for like
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void unLiked(final LikeButton likeButton)
                {
                    try
                    {
                        FavoriteAdapter.this.likeButton = likeButton;
                        if (listener != null)
                        {
                            listener.onItemAction(position, likeButton, 3);
                        }
                        // Logs the id of the item at the holder's current position, which can
                        // differ from the reported position if the list has shifted.
                        Log.e("Unlike", favorites.get(holder.getAdapterPosition()).imageId);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Caches one inflated row's views so binds don't search the layout again; the like button is
     * the exception, and each bind looks it up.
     */
    public class FavoriteViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbnail, wallpaperView, newIcon,categoryIcon;
        public RelativeLayout imageLayout;

        public FavoriteViewHolder(@NonNull View itemView)
        {
            super(itemView);

            categoryIcon = (ImageView)itemView.findViewById(R.id.imgCategoryType);
            thumbnail = (ImageView) itemView.findViewById(R.id.imgWallpaper);
            wallpaperView = (ImageView) itemView.findViewById(R.id.ivWallpaper);
            newIcon = (ImageView) itemView.findViewById(R.id.ivNewIcon);
            // the like button is kept on the adapter, not on the holder
            FavoriteAdapter.this.likeButton = (LikeButton) itemView.findViewById(R.id.button_home_fav);
            imageLayout = (RelativeLayout)itemView.findViewById(R.id.relImageLayout);
        }
    }

    /**
     * action_Type is 1 for a thumbnail tap, 2 from liked and 3 from unLiked.
     */
    public interface FavoriteClickListener {
        /**
         * view is the thumbnail for action 1 and the like button for actions 2 and 3.
         */
        void onItemAction(int position, View view, int action_Type);
    }
}
