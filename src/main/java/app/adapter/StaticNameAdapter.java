/*
 * Shows a list of strings as text rows, each with the same rounded background and accent text
 * color. It has no click handling and keeps the caller's list as given.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.natureautochanger.R;

import java.util.ArrayList;
import java.util.List;

public class StaticNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final Context context;
    public List<String> names = new ArrayList<>();

    public StaticNameAdapter(Context context, List<String> names)
    {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getItemCount()
    {
        return names.size();
    }

    @Override
    public long getItemId(int position)
    {
        // Uses the position as the id, so a name that moves gets a new id.
        return position;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_static_wallpaper_name, parent, false);
        StaticNameViewHolder vh = new StaticNameViewHolder(v); // pass the view to View Holder
        return vh;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
    {
        try
        {
            // Marks each bound holder as not recyclable, so rows that scroll off are not reused
            // and new ones are inflated instead.
            viewHolder.setIsRecyclable(false);
            StaticNameViewHolder holder = (StaticNameViewHolder) viewHolder;
            // A null list or an out-of-range position throws here, and the catch below leaves the
            // row unset.
            String name = names.get(viewHolder.getAdapterPosition());
            holder.nameText.setText(name);
            // The background and text color are the same for every row, but they are set again on
            // each bind.
            holder.root.setBackground(context.getResources().getDrawable(R.drawable.rounded_bg_empty_black));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    public class StaticNameViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout root;
        public TextView nameText;

        /**
         * Caches the root layout and text view once per inflated row.
         */
        public StaticNameViewHolder(@NonNull View itemView)
        {
            super(itemView);


            root = (RelativeLayout) itemView.findViewById(R.id.relStaticWallpaperNameRoot);
            nameText = (TextView)itemView.findViewById(R.id.txtStaticCategoryName);
        }
    }
}
