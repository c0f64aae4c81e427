/*
 * Feeds a RecyclerView with a list of WallpaperItem rows, all using one row layout and one view
 * type. Each bind reads the selected-border preference through AppHelper to show or hide a
 * selected badge. It loads the item's imageUrl into the thumbnail with Glide and shows the new
 * icon when imageNew is 1. It also routes thumbnail clicks to the registered OnItemClickListener
 * with the row position. The constructor computes a cell size from the display width once.
 */
package com.dorridex.natureautochanger.borderlight;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorridex.natureautochanger.R;

import app.model.WallpaperItem;
import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;

import java.util.ArrayList;

public class BorderWallpaperAdapter
        extends RecyclerView.Adapter {
    /**
     * The caller's list is kept by reference, so getItemCount and every bind read its current
     * contents.
     */
    private ArrayList<WallpaperItem> arrayList;
    private Context context;
    AppHelper commanUtility;
    private OnItemClickListener mOnItemClickListener;
    private int columnWidth = 0, columnHeight = 0;
    private final int VIEW_ITEM = 1;

    public BorderWallpaperAdapter(Context context, ArrayList<WallpaperItem> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
        commanUtility = new AppHelper(context);
        setColumnWidthHeight("");
    }

    // Three columns separated by a 3dp gap; each cell is 1.55 times taller than wide.
    private void setColumnWidthHeight(String isForCompleteItem) {
        final int width = 3;
        // Converts the 3dp gap to pixels using the static AppHelper.context's metrics, not the
        // context passed to the constructor.
        float paddingWidth =
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, width, AppHelper.context.getResources().getDisplayMetrics());
        WindowManager windowManager =
                (WindowManager) AppHelper.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        size.x = display.getWidth();
        size.y = display.getHeight();
        // Four gaps are subtracted: one at each edge and two between columns. For a 1080 px wide
        // display at density 3, paddingWidth is 9, so (1080 - 4 * 9) / 3 = 348 px wide, and 348 *
        // 1.55 = 539.4 truncates to 539 px high.
        columnWidth = (int) ((size.x - (width + 1) * paddingWidth) / width);
        columnHeight = (int) (columnWidth * 1.55);
    }

    @Override
    public int getItemViewType(int position) {
        // With a single type, onCreateViewHolder ignores viewType and clicks always report 1.
        return VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding, such as a holder of another class or a position past the
        // list end, is only printed. The recycled row then keeps whatever badge, image and icon
        // state it had from its previous bind.
        try {
            // The selected badge shows only when the stored value is non-empty and matches this
            // item's imageId, ignoring case. An empty stored value hides the badge on every row.
            if (commanUtility.getStringPref(AppConstants.PREF_SELECTED_BORDER).isEmpty()) {
                ((MyViewHolder) holder).imgSelectedImageStatus.setVisibility(View.GONE);
            } else {
                if (commanUtility.getStringPref(AppConstants.PREF_SELECTED_BORDER).equalsIgnoreCase(arrayList.get(position).imageId)) {
                    ((MyViewHolder) holder).imgSelectedImageStatus.setVisibility(View.VISIBLE);
                } else {
                    ((MyViewHolder) holder).imgSelectedImageStatus.setVisibility(View.GONE);
                }
            }

            // The load is tied to the constructor's context. Calling into() on a recycled
            // ImageView replaces the earlier request on that view, so a reused row does not end up
            // with the previous item's picture.
            Glide
                    .with(context)
                    .load(arrayList.get(position).imageUrl)
                    .F()
                    .apply(((RequestOptions) new RequestOptions().k()).e())
                    .into(((MyViewHolder) holder).imgWallpaper);

            // Only the exact value 1 shows the icon. Both branches set visibility because holders
            // are reused across rows.
            if (arrayList.get(position).imageNew == 1) {
                ((MyViewHolder) holder).ivNewIcon.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder) holder).ivNewIcon.setVisibility(View.GONE);
            }

            ((MyViewHolder) holder)
                    .imgWallpaper.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is checked at click time, so rows bound before
                            // setOnItemClickListener still report clicks. The position sent is the
                            // one captured when the row was last bound.
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(position, v, VIEW_ITEM);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to itself, while the parent
        // still supplies layout params.
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_border_wallpaper, parent, false);
        return new MyViewHolder(view);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Receives the bound position, the clicked thumbnail view and the view type, which is always
     * VIEW_ITEM.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position, View v, int viewType);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgWallpaper, imgSelectedImageStatus, ivNewIcon;
        private RelativeLayout relBottomLayout;


        TextView txtRandomNumber;

        /**
         * Views are looked up once per inflated row, and each later bind reuses these references.
         */
        private MyViewHolder(View itemView) {
            super(itemView);
            imgWallpaper = itemView.findViewById(R.id.imgWallpaper);
            imgSelectedImageStatus = itemView.findViewById(R.id.imgSelectedImageStatus);
            txtRandomNumber = itemView.findViewById(R.id.txtRandomNumber);
            ivNewIcon = itemView.findViewById(R.id.ivNewIcon);
            relBottomLayout = itemView.findViewById(R.id.relBottomLayout);
        }
    }
}
