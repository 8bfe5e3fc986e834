/*
 * A RecyclerView adapter that lists DecorText entries by their text and shows a check view on each
 * item flagged as selected. A tap on a row sends its adapter position to the listener without
 * changing any flag. The selection changes only through selectItem, which clears every flag, sets
 * one and redraws the whole list. onCreateViewHolder inflates item_choose_text, and
 * onBindViewHolder sets the text, the check visibility and the click handler.
 */
package com.LorriLor.VideoSlideshow.ui.adapter.text;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.LorriLor.VideoSlideshow.model.DecorText;
import com.videomaker.videoslideshow.videoeditor.R;

import app.core.ui.holder.BaseViewHolder;

import base.recycler.BaseRecyclerAdapter;

import java.util.List;

public class TextChooseAdapter extends BaseRecyclerAdapter<DecorText, TextChooseAdapter.TextChooseViewHolder> {

    public interface OnTextChooseListener {
        void onDecorSelected(int position);
    }

    public OnTextChooseListener listener;

    public TextChooseAdapter(Activity activity, List<DecorText> list) {
        super(activity, list);
    }

    public void setListener(OnTextChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TextChooseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindText(items.get(position));
        // Visibility is set in both cases so that a recycled holder never keeps the check mark of
        // an item it showed earlier.
        int visibility = items.get(position).isSelector() ? View.VISIBLE : View.GONE;
        holder.viewCheck.setVisibility(visibility);
        // The listener is read when the tap happens, so one set after binding still receives taps;
        // while it is null, taps are ignored.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDecorSelected(holder.getAdapterPosition());
            }
        });
    }

    /**
     * With three items, selectItem(1) clears all three flags, flags index 1 and redraws, so only
     * the second row shows its check. selectItem(5) clears all flags and sets none.
     */
    public void selectItem(int position) {
        for (DecorText item : items) {
            item.setSelector(false);
        }
        if (items != null && items.size() > 0 && items.size() > position) {
            items.get(position).setSelector(true);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public TextChooseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_choose_text, parent, false);
        return new TextChooseViewHolder(view, activity);
    }

    public static class TextChooseViewHolder extends BaseViewHolder<DecorText> {

        public TextView txtName;
        public View viewCheck;
        public Activity activity;

        public TextChooseViewHolder(View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;
            txtName = itemView.findViewById(R.id.txt_name_text_edit);
            viewCheck = itemView.findViewById(R.id.view_check_text);
        }

        public void bindText(DecorText item) {
            txtName.setText(item.getText());
        }
    }

    /**
     * An inner holder whose two fields are filled by its generated binding, not by findViewById.
     */
    public class TextChooseHolder  extends BaseViewHolder<DecorText>{
        public TextChooseHolder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.unlabeled)
        public View viewCheckText;
        @BindView(R.id.txt_dialog_down_theme_please)
        public TextView txtNameTextEdit;
    }
}
