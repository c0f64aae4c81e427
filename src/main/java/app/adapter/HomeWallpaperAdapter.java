/*
 * Shows wallpapers as rows with a thumbnail, a "new" badge and a like button, and sends thumbnail
 * taps and like toggles to a HomeClickListener together with the row's bind position. The adapter
 * keeps the caller's list itself. It reads each row's favorite state from WallpaperDatabase by
 * image id. Each bind stores the row's own button in the shared likeButton field first, and then
 * sets its liked state and listener through that field, so the order of those steps matters. The
 * listener decides what a like or unlike does.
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

public class HomeWallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final Context context;
    /**
     * The constructor overwrites this empty list with the caller's, so a null argument makes
     * getItemCount throw.
     */
    public List<WallpaperItem> wallpapers = new ArrayList<>();
    /**
     * Created once in the constructor and queried on every bind.
     */
    public WallpaperDatabase database;
    /**
     * Shared by all rows; it points at the button stored most recently by a holder constructor, a
     * bind or a like callback.
     */
    public LikeButton likeButton;
    /**
     * Assigned directly by the caller; while it is null, taps are ignored.
     */
    public HomeClickListener listener;

    public HomeWallpaperAdapter(Context context, List<WallpaperItem> wallpapers)
    {
        this.context = context;
        this.wallpapers = wallpapers;
        database = new WallpaperDatabase(context);
    }

    @Override
    public int getItemCount()
    {
        return wallpapers.size();
    }

    @Override
    public long getItemId(int position)
    {
        // Position doubles as the id, so ids follow slots rather than items.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The single fixed type means onCreateViewHolder never branches on viewType.
        int VIEW_ITEM = 1;
        return VIEW_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_wallpaper, parent, false);
        HomeViewHolder vh = new HomeViewHolder(v); // pass the view to View Holder
        return vh;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
    {
        // An exception anywhere in the bind is printed and ends the bind early, which can leave
        // the row partly showing its previous item.
        try
        {
            // Safe to cast because this adapter only creates HomeViewHolder.
            HomeViewHolder holder = (HomeViewHolder) viewHolder;
            // Looks the item up by the holder's current adapter position; the like state and
            // callbacks further down use the position parameter.
            WallpaperItem wallpaperItem = wallpapers.get(viewHolder.getAdapterPosition());
            // A reused row keeps its own like button: the holder's constructor only stored the
            // newest row's, so that row's button would get this row's state and callbacks.
            likeButton = (LikeButton) holder.itemView.findViewById(R.id.button_home_fav);
            holder.imageLayout.setVisibility(View.VISIBLE);

            // Glide shows the default drawable while loading and on failure, and loads a
            // tenth-size copy of the small image first.
            Glide.with(context)
                    .load(wallpaperItem.imageSmall)
                    .thumbnail(0.1f)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image))
                    .into(holder.thumbnail);

            // A badge value of 1 shows it; any other value hides it with GONE, so its space
            // collapses.
            if (wallpaperItem.imageNew == 1)
            {
                holder.newIcon.setVisibility(View.VISIBLE);
            } else
            {
                holder.newIcon.setVisibility(View.GONE);
            }

            // This applies to this row's button, which the bind put in likeButton above.
            likeButton.setLiked(database.isFavorite(wallpapers.get(position).imageId));

            // Each bind replaces the thumbnail listener; it reports action 1 with the position
            // captured here.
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

            // This replaces the listener on the row's button, so the latest bind decides which
            // position the callbacks report.
            likeButton.setOnLikeListener(new OnLikeListener()
            {
                @Override
                public void liked(LikeButton likeButton)
                {
                    try
                    {
                        // The tapped button goes back into the shared field, so later use of
                        // likeButton reaches this row's button.
                        HomeWallpaperAdapter.this.likeButton = likeButton;
                        // The button is reset to unliked at once, and only the listener or a later
                        // bind can show it as liked.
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
                        // Same write-back as in liked, done before the listener runs.
                        HomeWallpaperAdapter.this.likeButton = likeButton;
                        if (listener != null)
                        {
                            listener.onItemAction(position, likeButton, 3);
                        }
                        // Logs the id at the holder's current position, which can differ from the
                        // position sent to the listener.
                        Log.e("Unlike", wallpapers.get(holder.getAdapterPosition()).imageId);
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
     * Caches the row's views once per inflation so binds skip the lookups; the like button is
     * looked up again on each bind.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbnail, wallpaperView, newIcon;
        public RelativeLayout imageLayout;

        public HomeViewHolder(@NonNull View itemView)
        {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.imgWallpaper);
            wallpaperView = (ImageView) itemView.findViewById(R.id.ivWallpaper);
            newIcon = (ImageView) itemView.findViewById(R.id.ivNewIcon);
            // the like button is kept on the adapter, not on the holder
            HomeWallpaperAdapter.this.likeButton = (LikeButton) itemView.findViewById(R.id.button_home_fav);
            imageLayout = (RelativeLayout)itemView.findViewById(R.id.relImageLayout);
        }
    }

    /**
     * action_Type is 1 for a thumbnail tap, 2 from liked and 3 from unLiked.
     */
    public interface HomeClickListener {
        /**
         * view is the thumbnail for action 1 and the like button for actions 2 and 3.
         */
        void onItemAction(int position, View view, int action_Type);
    }
}
