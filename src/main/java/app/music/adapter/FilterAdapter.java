package app.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.Filter;
import com.videomaker.videoslideshow.videoeditor.R;

import app.main.core.listener.FilterClickListener;

import java.util.ArrayList;

/**
 * A list of filters. Item 0 gets the no-filter icon and every other item gets a shared image icon.
 */
public class FilterAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<Filter> filters;
    public int selectedIndex;
    public FilterClickListener listener;

    public FilterAdapter(Context context, ArrayList<Filter> filters) {
        this.context = context;
        this.filters = filters;
    }

    /**
     * Clears all flags before setting one, so exactly one filter ends up flagged. The position
     * must be within filters. Unlike a tap, this never calls the listener.
     */
    public void selectItem(int position) {
        clearSelection();
        selectedIndex = position;
        filters.get(selectedIndex).setSelect(true);
        notifyDataSetChanged();
    }

    /**
     * Only resets the flags and does not redraw. selectItem redraws after it.
     */
    public void clearSelection() {
        for (int index = 0; index < filters.size(); index++) {
            filters.get(index).setSelect(false);
        }
    }

    public void setListener(FilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        viewHolder.bind(filters.get(position), position);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public TextView nameView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.iv_filter);
            nameView = itemView.findViewById(R.id.tv_filter);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the current filter does nothing. The listener runs after
                    // selectedIndex is updated.
                    if (selectedIndex != getAdapterPosition()) {
                        //UNSELECT OLD FILTER
                        filters.get(selectedIndex).setSelect(false);
                        //SELECT NEW FILTER
                        filters.get(getAdapterPosition()).setSelect(true);
                        notifyDataSetChanged();
                        selectedIndex = getAdapterPosition();

                        if (listener != null) listener.onFilterClick(getAdapterPosition());
                    }
                }
            });
        }

        public void bind(Filter filter, int position) {
            // Position 0 differs from the others only in its icon here.
            thumbnailView.setImageResource(position == 0 ? R.drawable.ic_filter_none : R.drawable.ic_filter_image);
            nameView.setText(filter.getName());
            nameView.setSelected(filter.isSelect());
        }
    }
}
