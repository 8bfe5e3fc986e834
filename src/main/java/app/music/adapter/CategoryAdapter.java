/*
 * Lists Category items as icon-and-name tiles sized from the screen width, and turns a tap into a
 * selection change reported to OnCategorySelectListener. Each tile's look comes from its
 * category's select flag: bind picks the icon variant through EffectIcons and a text color, and
 * records a selected row's index in the adapter-wide selectedPosition. A tap first passes a
 * one-second debounce. It then moves the select flag inside the shared categories list and calls
 * notifyDataSetChanged, so the next bind pass redraws every row from those flags. Taps do nothing
 * until setListener has been given a non-null listener.
 */
package app.music.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.effects.EffectIcons;

import com.LorriLor.VideoSlideshow.model.Category;
import com.videomaker.videoslideshow.videoeditor.R;

import common.listener.OnViewClickListener;
import common.util.ImageLoader;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Held by reference, so the select flags that bind reads and taps write live in the caller's
     * Category objects.
     */
    public List<Category> categories;

    /**
     * Index of the row treated as selected. It is written by bind whenever a selected row is bound
     * and by each accepted tap, and the tap handler reads it to find the item to unselect.
     */
    public int selectedPosition;
    public OnCategorySelectListener listener;

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        viewHolder.bind(categories.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than throwing.
        return categories == null ? 0 : categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;

        public RelativeLayout containerView;

        /**
         * Kept per holder, so the debounce window applies to taps on this tile only.
         */
        public long lastClickTime = 0;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.imgCategory);
            nameView = itemView.findViewById(R.id.tvNameCategory);
            containerView = itemView.findViewById(R.id.rlItemCategory);

            resizeView(iconView, 85, 66);
            resizeView(containerView, 160, 133);
        }

        /**
         * Accepts a tap only if at least 1000 ms of elapsedRealtime have passed since the last
         * accepted one; rejected taps do not move the window. Example: taps at 5000, 5600 and 6100
         * ms give true, false, true.
         */
        public final boolean tryClick() {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                return false;

            lastClickTime = SystemClock.elapsedRealtime(); // record the time for next interval
            return true;
        }

        // scales the view from a 720px-wide design to the screen width
        public final void resizeView(View view, int w, int h) {
            // Integer arithmetic: on a 1080 px wide screen the icon (85x66) gets width 1080*85/720
            // = 127 and height 66*127/85 = 98. This keeps the design aspect ratio, with
            // truncation.
            int width = ImageLoader.getDisplayMetrics().widthPixels * w / 720;
            int height = h * width / w;
            // Changes the LayoutParams the view already has from inflation in place, so the view
            // must have params by the time the constructor runs.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
        }

        public void bind(final Category category, final int position) {
            boolean select = category.isSelect();
            containerView.setSelected(select);
            // The select flag drives both the container's selected state and which icon variant
            // EffectIcons returns for the tab.
            int iconRes = EffectIcons.getMenuIcon(category.getTab(), select);

            iconView.setImageResource(iconRes);

            if (select) {
                // Keeps selectedPosition on the selected row as rows are bound; after a refresh,
                // the last selected row to be bound wins.
                selectedPosition = position;
                nameView.setTextColor(ImageLoader.getColor(context, R.color.color_text_click));
            } else {
                nameView.setTextColor(ImageLoader.getColor(context, R.color.color_text_time));
            }

            nameView.setText(category.getName());

            // A new listener is attached on every bind and captures this row's category and
            // position, so a recycled view reports the item it currently shows.
            ImageLoader.setOnViewClick(containerView, new OnViewClickListener() {
                @Override
                public void onTouch(View v, MotionEvent event) {
                    if(!tryClick()) return;

                    if (listener != null) {
                        // Marks the tile selected at once, before the rebind from
                        // notifyDataSetChanged redraws all rows from the flags.
                        containerView.setSelected(true);
                        // The listener gets the tapped category but selectedPosition, which at
                        // this point still holds the previously selected index.
                        listener.onCategorySelected(category, selectedPosition);

                        //unselect previous category
                        categories.get(selectedPosition).setSelect(false);
                        //select current category; positions 3 to 5 keep the previous one selected
                        int selectPos = position;
                        // Example: with row 1 selected, tapping row 4 clears and then sets again
                        // the flag on row 1, while selectedPosition becomes 4. If row 1 is rebound
                        // afterwards, bind writes 1 back into selectedPosition.
                        if(position == 3) selectPos = selectedPosition;
                        else if(position == 4) selectPos = selectedPosition;
                        else if(position == 5) selectPos = selectedPosition;

                        categories.get(selectPos).setSelect(true);

                        selectedPosition = position;
                        // Full refresh, because the old and new rows and the tapped tile's
                        // selected state must all be redrawn from the flags.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public interface OnCategorySelectListener{
        void onCategorySelected(Category category, int position);
    }
}
