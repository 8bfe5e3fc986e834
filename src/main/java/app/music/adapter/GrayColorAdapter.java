package app.music.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.videomaker.videoslideshow.videoeditor.R;

/**
 * Like ColorAdapter but reads R.array.gray_color. It reuses ColorAdapter.OnColorSelectListener, so
 * one handler can serve both palettes.
 */
public class GrayColorAdapter extends RecyclerView.Adapter {
    public Context context;
    public String[] colors;

    public ColorAdapter.OnColorSelectListener listener;

    public GrayColorAdapter(Context context) {
        this.context = context;
        // Every entry must parse with Color.parseColor, such as "#808080"; otherwise both bind and
        // click throw.
        colors = context.getResources().getStringArray(R.array.gray_color);
    }

    public void setListener(ColorAdapter.OnColorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_color, parent, false);
        return new GrayColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GrayColorViewHolder viewHolder = (GrayColorViewHolder) holder;
        // The same string is parsed here and again on click.
        int color = Color.parseColor(colors[position]);
        viewHolder.colorView.setBackgroundColor(color);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class GrayColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView colorView;

        public GrayColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.imgColor);
            colorView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps are ignored.
            if (listener != null) {
                int color = Color.parseColor(colors[getLayoutPosition()]);
                listener.onColorSelected(color);
            }
        }
    }
}
