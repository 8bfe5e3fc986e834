/*
 * Lists themes, showing position 0 as a header row and every later position as a theme card with a
 * thumbnail, name and download marker. One selectedPosition decides which row looks selected.
 * Clicks move it and rebind only the old and new rows; selectTheme sets it from outside and
 * rebinds everything. A card whose theme is not downloaded still reports clicks but does not take
 * the selection. previousPosition is used only to refresh the old row.
 */
package app.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.videomaker.videoslideshow.videoeditor.R;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ThemeOnline> themes;
    /**
     * Starts at 0, the header row, so the header shows as selected until something else is chosen.
     */
    private int selectedPosition = 0;
    private int previousPosition = 0;

    private OnThemeClickListener themeListener;

    public ThemeAdapter(Context context, List<ThemeOnline> themes) {
        this.context = context;
        this.themes = themes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is a theme card and anything else is the header, matching getItemViewType.
        if (viewType == 1) {
            View detailView = LayoutInflater.from(context).inflate(R.layout.item_category_detail_new, parent, false);
            return new ThemeDetailViewHolder(detailView);
        } else {
            View headerView = LayoutInflater.from(context).inflate(R.layout.item_theme_header, parent, false);
            return new ThemeHeaderViewHolder(headerView);
        }
    }

    public void setOnThemeClickListener(OnThemeClickListener themeListener) {
        this.themeListener = themeListener;
    }

    public void selectTheme(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both row kinds read from the same list, so item 0 is itself a ThemeOnline, and its name
        // becomes the header title.
        if (holder instanceof ThemeDetailViewHolder) {
            ((ThemeDetailViewHolder) holder).bindTheme(themes.get(position), position);
        } else if (holder instanceof ThemeHeaderViewHolder) {
            ((ThemeHeaderViewHolder) holder).bindHeader(themes.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return themes != null ? themes.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // First row is the header, the rest are theme items
        return position == 0 ? 0 : 1;
    }

    public class ThemeDetailViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView, downloadIcon;
        TextView nameView;

        public ThemeDetailViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.imgCategory);
            downloadIcon = itemView.findViewById(R.id.imgDown);
            nameView = itemView.findViewById(R.id.tvNameCategory);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A downloaded theme that is already selected ignores the tap: no listener
                    // call and no refresh. Themes that are not downloaded always pass this check.
                    if (isDownloadIconHidden() && selectedPosition == getAdapterPosition()) {
                        return;
                    }

                    if (themeListener != null) {
                        // Every tap that passes the check reaches the listener, including taps on
                        // themes not yet downloaded, before the selection is updated.
                        themeListener.onThemeClick(themes.get(getAdapterPosition()), getAdapterPosition());
                    }
                    previousPosition = selectedPosition;
                    // Only downloaded themes take the selection. For other themes,
                    // selectedPosition stays as it was and the two refreshes are skipped.
                    if (isDownloadIconHidden()) {
                        selectedPosition = getAdapterPosition();
                        notifyItemChanged(previousPosition);
                        notifyItemChanged(selectedPosition);
                    }

                }
            });
        }

        public void bindTheme(ThemeOnline theme, int position) {
            // Concatenating with "" turns a null name into the text "null" instead of passing null
            // to setText.
            nameView.setText(theme.getName() + "");
            nameView.setSelected(position == selectedPosition);
            // This visibility also serves as the downloaded flag that isDownloadIconHidden reads
            // on click, so it reflects the theme as of the last bind.
            downloadIcon.setVisibility(theme.isDownloaded() ? View.GONE : View.VISIBLE);

            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.img_category_detail)
                    .error(R.drawable.img_category_detail)
                    .fallback(R.drawable.img_category_detail);

            // The thumbnail URL is built from the API host and the theme's thumb file name. Theme
            // id 1 uses a bundled drawable instead.
            String url = com.LorriLor.VideoSlideshow.global.GlobalDef.API_IP + "App/VideoEditor/Themes/Thumb/" + theme.getThumb();
            if (theme.getId() != 1) {
                Glide.with(context).load(url)
                        .apply(requestOptions)
                        .transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).into(thumbView);
            } else {
                // Integer.valueOf makes Glide treat the value as a drawable resource id.
                Glide.with(context).load(Integer.valueOf(R.drawable.thelove))
                        .apply(requestOptions)
                        .transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).into(thumbView);
            }
        }

        private boolean isDownloadIconHidden() {
            return downloadIcon.getVisibility() != View.VISIBLE;
        }
    }

    public class ThemeHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public ThemeHeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvNameCategory);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the header while it is selected does nothing. Otherwise the header
                    // always takes the selection, since no download check applies to it.
                    if (selectedPosition == getAdapterPosition()) {
                        return;
                    }

                    if (themeListener != null) {
                        themeListener.onThemeClick(themes.get(getAdapterPosition()), getAdapterPosition());
                    }
                    previousPosition = selectedPosition;
                    selectedPosition = getAdapterPosition();

                    // Rebinds only the two affected rows, so their name views update their
                    // selected state.
                    notifyItemChanged(previousPosition);
                    notifyItemChanged(selectedPosition);
                }
            });
        }

        public void bindHeader(ThemeOnline header, int position) {
            titleView.setText(header.getName());
            titleView.setSelected(position == selectedPosition);
        }


    }

    public interface OnThemeClickListener {
        void onThemeClick(ThemeOnline theme, int position);
    }
}
