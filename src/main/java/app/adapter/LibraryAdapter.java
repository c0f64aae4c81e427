/*
 * Shows wallpapers as rows whose image area toggles the item's membership in the library that
 * WallpaperDatabase stores. A bind reads membership by image id to choose the selected or
 * transparent tick. A tap removes a member, adds a non-member while the library holds fewer than
 * 20, or else shows a toast through AppHelper. After any tap, including a refused add, the
 * listener set through setOnSelectClickListener gets the bind position.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.database.WallpaperDatabase;
import app.model.WallpaperItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.wallpaper.AppHelper;

import com.dorridex.natureautochanger.R;

import java.util.ArrayList;
import java.util.List;

public class LibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final Context context;
    /**
     * The constructor replaces this empty list with the caller's; a null argument makes
     * getItemCount throw.
     */
    public List<WallpaperItem> wallpapers = new ArrayList<>();
    public AppHelper toaster;
    public WallpaperDatabase database;
    /**
     * Holds the library query from the most recent add attempt; it stays open until the next add
     * attempt closes it.
     */
    public Cursor cursor;
    public LibraryItemListener listener;

    public LibraryAdapter(Context context, List<WallpaperItem> wallpapers)
    {
        this.context = context;
        this.wallpapers = wallpapers;
        toaster = new AppHelper(context);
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
        // The id equals the position, so an item that moves changes id.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // There is only one row type, so viewType is never checked when rows are created.
        int VIEW_ITEM = 1;
        return VIEW_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_library, parent, false);
        LibraryViewHolder vh = new LibraryViewHolder(v); // pass the view to View Holder
        return vh;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
    {
        // An exception during the bind is printed and the rest of the bind is skipped.
        try
        {
            LibraryViewHolder holder = (LibraryViewHolder) viewHolder;
            WallpaperItem wallpaperItem = wallpapers.get(viewHolder.getAdapterPosition());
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

            // Logs the membership result and the id at error level; it runs its own query,
            // separate from the check below.
            Log.e("Check..",database.isInLibrary(wallpaperItem.imageId)+"_"+wallpaperItem.imageId);
            // The tick reflects the database at bind time; a tap updates it directly without
            // rebinding.
            if (database.isInLibrary(wallpaperItem.imageId))
            {
                holder.selectionStatus.setImageResource(R.drawable.ic_selected);
            }
            else
            {
                holder.selectionStatus.setImageResource(R.drawable.tick_transparent);
            }


            // A new click listener replaces the old one on each bind, and it checks the database
            // again on each tap instead of trusting the tick drawn at bind time.
            holder.imageLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (database.isInLibrary(wallpaperItem.imageId))
                    {
                        database.removeFromLibrary(wallpaperItem.imageId);
                        holder.selectionStatus.setImageResource(R.drawable.tick_transparent);
                    }
                    else if (!database.isInLibrary(wallpaperItem.imageId))
                    {
                        // With 19 stored rows the add goes ahead and makes 20. At 20, only the
                        // toast is shown. The cursor stays in the field after the click, and the
                        // one from the click before is closed first.
                        if (cursor != null) cursor.close();
                        cursor = database.getLibraryWallpapers();
                        // the library holds at most 20 wallpapers
                        if (cursor.getCount() < 20)
                        {
                            // The add happens only below the limit, and the tick changes to
                            // selected right after it.
                            database.addToLibrary(wallpaperItem);
                            holder.selectionStatus.setImageResource(R.drawable.ic_selected);
                        }
                        else
                        {
                            toaster.showLongToast("You can not select more then 20 wallpapers");
                        }
                    }

                    // Called whether the tap added, removed or was refused, so the call alone
                    // doesn't tell the listener which of these happened.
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
     * Caches each inflated row's views, so the bind and the click listener use these fields
     * instead of searching the layout.
     */
    public class LibraryViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbnail, wallpaperView, newIcon,selectionStatus;
        public RelativeLayout imageLayout;
        public CardView cardRoot;

        public LibraryViewHolder(@NonNull View itemView)
        {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.imgWallpaper);
            wallpaperView = (ImageView) itemView.findViewById(R.id.ivWallpaper);
            newIcon = (ImageView) itemView.findViewById(R.id.ivNewIcon);
            selectionStatus = (ImageView)itemView.findViewById(R.id.imgSelectionStatus);
            imageLayout = (RelativeLayout)itemView.findViewById(R.id.relImageLayout);
            cardRoot = (CardView)itemView.findViewById(R.id.cardLibraryRoot);
        }
    }
    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setOnSelectClickListener(LibraryItemListener listener) {
        this.listener = listener;
    }

    public interface LibraryItemListener {
        /**
         * position is the value captured when the row was last bound.
         */
        public void onItemSelected(int position);
    }
}
