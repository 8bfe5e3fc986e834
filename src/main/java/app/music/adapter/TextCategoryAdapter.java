/*
 * Displays text-tool categories as icons, five per screen width, with the selected one drawn in
 * its selected icon variant. The selection is stored twice. Each TextCategory carries a flag that
 * bind reads to pick the icon, and selectedIndex tells the click handler which item to clear. A
 * click moves the flag, requests a rebind of every row, and then reports the position to the
 * listener.
 */
package app.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.TextCategory;
import com.videomaker.videoslideshow.videoeditor.R;

import common.util.ImageLoader;

import app.effects.DisplayUtils;
import app.effects.EffectIcons;

import java.util.List;

public class TextCategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TextCategory> categories;
    private int itemWidth;
    /**
     * Starts at 0, so the first click clears item 0's flag, even if another item was already
     * marked selected.
     */
    private int selectedIndex;

    private OnTextCategoryClickListener categoryListener;

    public TextCategoryAdapter(Context context, List<TextCategory> categories) {
        this.context = context;
        this.categories = categories;
        // For example, a 1080px screen gives 216px per item. Integer division drops any remainder.
        this.itemWidth = DisplayUtils.getScreenWidth(this.context) / 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View categoryView = LayoutInflater.from(context).inflate(R.layout.item_text_photo, parent, false);
        return new TextCategoryViewHolder(categoryView);
    }

    public void setOnTextCategoryClickListener(OnTextCategoryClickListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextCategoryViewHolder) holder).bindCategory(categories.get(position));
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the category list must be non-null.
        return categories.size();
    }

    public class TextCategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView categoryImage;

        public TextCategoryViewHolder(View itemView) {
            super(itemView);
            categoryImage = itemView.findViewById(R.id.imgPhoto);
            itemView.getLayoutParams().width = itemWidth;
            // Only the icon height is fixed, at 32dp in pixels; the item width comes from
            // itemWidth.
            categoryImage.getLayoutParams().height = (int) ImageLoader.dpToPx(32, context);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old flag is cleared before the new one is set, so clicking the item that
                    // is already selected leaves it selected.
                    categories.get(selectedIndex).setSelect(false);
                    categories.get(TextCategoryViewHolder.this.getLayoutPosition()).setSelect(true);
                    notifyDataSetChanged();
                    // Bind reads the flags, not selectedIndex, so this only decides which item the
                    // next click clears.
                    selectedIndex = TextCategoryViewHolder.this.getLayoutPosition();
                    if (categoryListener != null) {
                        categoryListener.onCategoryClick(TextCategoryViewHolder.this.getLayoutPosition());
                    }
                }
            });
        }

        public void bindCategory(TextCategory category) {
            categoryImage.setImageResource(EffectIcons.getTextIcon(category.getFunction(), category.isSelect()));
        }

    }


    public interface OnTextCategoryClickListener {
        void onCategoryClick(int position);
    }
}
