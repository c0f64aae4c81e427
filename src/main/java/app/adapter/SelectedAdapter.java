/*
 * Shows wallpapers as rows with a thumbnail and a "new" badge, and reports a tap on a row's
 * selection icon to a SelectedItemListener with that row's bind position. It keeps no selection
 * state and reads no database state while binding, so what a tap does is left entirely to the
 * listener. The list passed in is stored as is, so changes to it appear once the adapter is
 * notified.
 */
package app.adapter;

import android.content.Context;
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

import com.dorridex.natureautochanger.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final Context context;
    /**
     * Replaced by the caller's list in the constructor; a null argument makes getItemCount throw.
     */
    public List<WallpaperItem> wallpapers = new ArrayList<>();
    public SelectedItemListener listener;

    public SelectedAdapter(Context context, List<WallpaperItem> wallpapers)
    {
        this.context = context;
        this.wallpapers = wallpapers;
        WallpaperDatabase database = new WallpaperDatabase(context);
    }

    @Override
    public int getItemCount()
    {
        return wallpapers.size();
    }

    @Override
    public long getItemId(int position)
    {
        // The position is returned as the id, so ids belong to slots, not items.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returning one constant type means every row is built from the same layout.
        int VIEW_ITEM = 1;
        return VIEW_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_selected, parent, false);
        SelectedViewHolder vh = new SelectedViewHolder(v); // pass the view to View Holder
        return vh;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
    {
        // An exception while binding is printed and the rest of the bind is skipped.
        try
        {
            SelectedViewHolder holder = (SelectedViewHolder) viewHolder;
            // The item is read at the holder's current adapter position, while the click reports
            // the position argument.
            WallpaperItem wallpaperItem = wallpapers.get(viewHolder.getAdapterPosition());
            holder.imageLayout.setVisibility(View.VISIBLE);

            // Glide loads a tenth-size copy first and shows the default drawable while loading and
            // on error.
            Glide.with(context)
                    .load(wallpaperItem.imageSmall)
                    .thumbnail(0.1f)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image))
                    .into(holder.thumbnail);

            if (wallpaperItem.imageNew == 1)
            {
                holder.newIcon.setVisibility(View.VISIBLE);
            } else
            {
                holder.newIcon.setVisibility(View.GONE);
            }


            // Each bind swaps in a new listener, so a reused row reports the position it was last
            // bound at.
            holder.selectionStatus.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (listener != null)
                    {
                        listener.onItemSelected(position);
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
     * Looks up the row's views once, when the row is inflated.
     */
    public class SelectedViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbnail, wallpaperView, newIcon,selectionStatus;
        public RelativeLayout imageLayout;

        public SelectedViewHolder(@NonNull View itemView)
        {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.imgWallpaper);
            wallpaperView = (ImageView) itemView.findViewById(R.id.ivWallpaper);
            newIcon = (ImageView) itemView.findViewById(R.id.ivNewIcon);
            selectionStatus = (ImageView)itemView.findViewById(R.id.imgSelectionStatus);
            imageLayout = (RelativeLayout)itemView.findViewById(R.id.relImageLayout);
        }
    }
    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setOnSelectedClickListener(SelectedItemListener listener) {
        this.listener = listener;
    }

    public interface SelectedItemListener {
        public void onItemSelected(int position);
    }
}
