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
import com.dorridex.natureautochanger.activity.FavoriteWallpaperActivity;

import app.database.WallpaperDatabase;
import app.model.WallpaperItem;

import java.util.ArrayList;
import java.util.List;

/**
 * List of favorite wallpapers that opens its own WallpaperDatabase to show each row's liked state.
 * listener must be a FavoriteWallpaperActivity.FavoriteItemClickListener. A thumbnail click sends
 * code 1, a like sends code 2, and an unlike sends nothing.
 */
public class FavoriteWallpaperAdapter extends RecyclerView.e_2<RecyclerView.a0> {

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
    public void d(RecyclerView.a0 holder, int position) {
        try {
            final FavoriteViewHolder viewHolder = (FavoriteViewHolder) holder;
            WallpaperItem image = items.get(holder.e());

            viewHolder.container.setVisibility(View.VISIBLE);
            Log.e("Cat_Name33", image.categoryName + "_");


            // An empty liveWallpaperUrl selects the static badge drawable and any other value
            // selects the live one. The rest of the load options are the same in both branches.
            if (image.liveWallpaperUrl.isEmpty()) {
                d.c.a.b_2.e(context).k().
                        A(context.getResources().getDrawable(R.drawable.bg_static_white))
                        .a(d.c.a.r.f_2.s(d.c.a.n.u.k_2.a)).C(0.1f).a(new d.c.a.r.f_2().i(R.drawable.ic_default_image).e(R.drawable.ic_default_image)).z(viewHolder.typeIcon);

            } else {
                d.c.a.b_2.e(context).k().
                        A(context.getResources().getDrawable(R.drawable.bg_live_white)).
                        a(d.c.a.r.f_2.s(d.c.a.n.u.k_2.a)).C(0.1f).a(new d.c.a.r.f_2().i(R.drawable.ic_default_image).e(R.drawable.ic_default_image)).z(viewHolder.typeIcon);

            }

            d.c.a.b_2.e(context).m(image.thumbnailUrl).C(0.1f).a(new d.c.a.r.f_2().i(R.drawable.ic_default_image).e(R.drawable.ic_default_image)).z(viewHolder.thumbnail);

            // Only isNew equal to 1 shows the badge. Both branches set visibility so a recycled
            // row does not keep an old state.
            if (image.isNew == 1) {
                viewHolder.newIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.newIcon.setVisibility(View.GONE);
            }

            // The liked state is read from the store on every bind, using the wallpaperId of the
            // item at position.
            viewHolder.likeButton.setLiked(favoriteStore.isFavorite(items.get(position).wallpaperId));

            viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        ((FavoriteWallpaperActivity.FavoriteItemClickListener) listener).onItemClick(position, view, 1);
                    }
                }
            });

            // The listener is replaced on each bind so that the callback carries this row's
            // position. Unliking is ignored here.
            viewHolder.likeButton.setOnLikeListener(new d.g.d_2() {
                // Button was liked
                @Override
                public void a(LikeButton likeButton) {
                    if (listener != null) {
                        ((FavoriteWallpaperActivity.FavoriteItemClickListener) listener).onItemClick(position, likeButton, 2);
                    }
                }

                // Button was unliked
                @Override
                public void b(LikeButton likeButton) {
                }
            });
        } catch (Exception e) {
            // Any exception is printed, and the rest of the bind is skipped.
            e.printStackTrace();
        }
    }

    // Item id
    @Override
    public long b(int position) {
        // The item id equals the position, so ids shift whenever the list order changes.
        return position;
    }

    // Item view type
    @Override
    public int c(int position) {
        return 1;
    }

    // Creates a row holder
    @Override
    public RecyclerView.a0 e(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_favorite, parent, false);
        return new FavoriteViewHolder(view);
    }

    // Item count
    @Override
    public int a() {
        return items.size();
    }

    public interface OnFavoriteClickListener {
    }

    public class FavoriteViewHolder extends RecyclerView.a0 {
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
