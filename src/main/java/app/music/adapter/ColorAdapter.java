/*
 * Shows a palette of solid color swatches read from a string-array resource and reports the tapped
 * color as an int to OnColorSelectListener. Each swatch string is parsed on bind and again on tap.
 * The resource strings must therefore be in a form Color.parseColor accepts, or it throws
 * IllegalArgumentException.
 */
package app.music.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.videomaker.videoslideshow.videoeditor.R;

public class ColorAdapter extends RecyclerView.Adapter {

    public Context context;
    public String[] colors;

    public OnColorSelectListener listener;

    public ColorAdapter(Context context) {
        this.context = context;
        // Loaded once here; the item count and every bind and tap index into this array.
        colors = context.getResources().getStringArray(R.array.array_color);
    }

    public void setListener(OnColorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        int color = Color.parseColor(colors[position]);
        viewHolder.colorView.setBackgroundColor(color);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.imgColor);
            // Only the swatch image takes taps, not the whole row.
            colorView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Parses the string again rather than reading the view's color, using the row's
                // layout position as the array index.
                int color = Color.parseColor(colors[getLayoutPosition()]);
                listener.onColorSelected(color);
            }
        }
    }

    public interface OnColorSelectListener{
        void onColorSelected(int color);
    }
}
