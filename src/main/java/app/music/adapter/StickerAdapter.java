package app.music.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.Decor;
import com.videomaker.videoslideshow.videoeditor.R;

import java.util.List;

/**
 * Sticker picker where at most one item carries the selected flag.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    private Context context;
    private List<Decor> decors;
    private OnStickerClickListener stickerListener;

    public StickerAdapter(Context context, List<Decor> decors, OnStickerClickListener stickerListener) {
        this.context = context;
        this.decors = decors;
        this.stickerListener = stickerListener;
    }

    /**
     * Clears every flag first, so an out-of-range position leaves nothing selected and the list is
     * not redrawn.
     */
    public void selectSticker(int position) {
        if (decors != null) {
            for (Decor item : decors) {
                item.setSelector(false);
            }
        }
        if (decors != null && decors.size() > 0 && decors.size() > position) {
            decors.get(position).setSelector(true);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        holder.stickerImage.setImageBitmap(decors.get(position).getBitmap());
        // INVISIBLE rather than GONE keeps the line's space, so rows do not shift when selection
        // changes.
        int visible = decors.get(position).isSelector() ? View.VISIBLE : View.INVISIBLE;
        holder.selectionLine.setVisibility(visible);
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View stickerView = LayoutInflater.from(context).inflate(R.layout.item_sticker_choose, parent, false);
        return new StickerViewHolder(stickerView);
    }

    @Override
    public int getItemCount() {
        return decors != null ? decors.size() : 0;
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        private ImageView stickerImage;
        private View selectionLine;

        public StickerViewHolder(View itemView) {
            super(itemView);
            stickerImage = itemView.findViewById(R.id.iv_choosed_sticker);
            selectionLine = itemView.findViewById(R.id.view_line_sticker_choosed);
            itemView.setOnClickListener(view -> {
                if (!isClickAllowed()) {
                    return;
                }
                if (stickerListener != null) {
                    stickerListener.onStickerClick(getAdapterPosition());
                }
            });
        }

        /**
         * Kept per holder, so the one-second limit applies per row view, not across the whole
         * list.
         */
        private long lastClickTime = 0;

        // Ignores clicks that come within a second of the previous one
        private boolean isClickAllowed() {
            // elapsedRealtime is not changed by wall-clock adjustments, so the gap cannot go
            // negative from a clock change.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return false;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            return true;
        }
    }

    public interface OnStickerClickListener {

        void onStickerClick(int position);
    }
}
