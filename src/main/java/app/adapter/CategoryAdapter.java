/*
 * Binds a list of WallpaperImage entries to rows inflated from row_static_wallpaper_name, showing
 * each entry's imageId as the row's label. The adapter holds no selection of its own. It reads the
 * static AutoChangeWallpaperActivity.intCatPosition each time a row is bound, so the highlight
 * moves only when rows are bound again. A tap passes the row's bound position to the optional
 * OnCategoryClickListener set through setOnCategoryClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.activity.AutoChangeWallpaperActivity;

import app.model.WallpaperImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists categories as selectable name chips. The row whose position equals
 * AutoChangeWallpaperActivity.intCatPosition is drawn filled green, and every other row is
 * outlined.
 */
public
class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list appear on the next bind.
     */
    public List<WallpaperImage> categories = new ArrayList<>();
    public OnCategoryClickListener listener;

    public CategoryAdapter(Context context, List<WallpaperImage> list) {
        this.context = context;
        this.categories = list;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so an item's id changes when rows are inserted or removed
        // before it.
        return (long) i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_static_wallpaper_name, viewGroup, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        try {
            // A non-recyclable holder is not put back in the pool for reuse by another position.
            viewHolder.setIsRecyclable(false);
            CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
            // The label comes from the holder's adapter position, while the highlight test and the
            // click use the bound argument i.
            WallpaperImage wallpaperImage = (categories.get(viewHolder.getAdapterPosition()));
            holder.title.setText(wallpaperImage.imageId);
            // Example: with intCatPosition 2, only the row at index 2 gets the green fill and
            // white text, and rows 0, 1 and 3 stay outlined.
            if (AutoChangeWallpaperActivity.intCatPosition == i) {
                holder.root.setBackground(context.getResources().getDrawable(R.drawable.rounded_bg_fill_green));
                holder.title.setTextColor(context.getResources().getColor(R.color.colorWhite));
            } else {
                holder.root.setBackground(context.getResources().getDrawable(R.drawable.rounded_bg_empty_black));
                holder.title.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Sends the position captured when the row was bound, not one looked up at
                        // click time.
                        CategoryAdapter.this.listener.onCategoryClick(i);
                    }
                }
            });
        } catch (Exception e) {
            // A failed cast or lookup is only printed, which leaves the row partly styled.
            e.printStackTrace();
        }
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public
    interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout root;
        public TextView title;

        public CategoryViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.relStaticWallpaperNameRoot);
            title = view.findViewById(R.id.txtStaticCategoryName);
        }
    }
}
