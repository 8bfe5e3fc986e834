/*
 * Recycler adapter that lists text animations as sticker tiles, with one selected item. Each item
 * carries its own select flag, and the adapter also tracks selectedPosition and reports taps to an
 * optional listener. Rows are built as AnimationStickerViewHolder. Its bind sets the name, icon
 * and text color from the flag and installs the tap handler, which moves the selection and redraws
 * every row. selectItem, deselectItem and clearSelection let outside code change the flags
 * directly.
 */
package com.LorriLor.VideoSlideshow.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.LorriLor.VideoSlideshow.model.TextAnimation;
import com.videomaker.videoslideshow.videoeditor.R;

import base.recycler.BaseRecyclerAdapter;
import common.util.ImageLoader;

import app.core.ui.holder.BaseViewHolder;
import app.effects.EffectIcons;

import java.util.List;

public class AnimationStickerAdapter extends BaseRecyclerAdapter<TextAnimation, AnimationStickerAdapter.AnimationStickerViewHolder> {

    public OnStickerSelectListener listener;
    /**
     * Index of the last tapped row. selectItem and clearSelection leave it unchanged, so it can
     * point at a row whose flag is already cleared.
     */
    public int selectedPosition = 0;

    public class AnimationStickerHolder extends BaseViewHolder<TextAnimation> {

        @BindView(R.id.imgTransition)
        public ImageView imgAnimSticker;

        @BindView(R.id.txt_dialog_down_sticker_status_loading)
        public TextView txtNameAnimSticker;

        public AnimationStickerAdapter adapter;

        public AnimationStickerHolder(View itemView) {
            super(itemView);
        }

        /**
         * Same selection steps as the tap handler in AnimationStickerViewHolder.bind, but it reads
         * items and the listener through the adapter field.
         */
        @OnClick({R.id.contentad_logo})
        public void onClickView() {
            for (TextAnimation textAnimation : adapter.items) {
                textAnimation.setSelect(false);
            }
            adapter.items.get(adapter.selectedPosition).setSelect(false);
            adapter.items.get(getAdapterPosition()).setSelect(true);
            if (adapter.listener != null) {
                adapter.listener.onItemSelected(getAdapterPosition());
            }
            adapter.selectedPosition = getAdapterPosition();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the flag of this one row and redraws only that row. selectedPosition is not touched.
     */
    public void deselectItem(int position) {
        items.get(position).setSelect(false);
        notifyItemChanged(position);
    }

    public AnimationStickerAdapter(Activity activity, List<TextAnimation> list) {
        super(activity, list);
    }

    public void selectItem(int position) {
        for (TextAnimation item : items) {
            item.setSelect(false);
        }
        // A position at or past the end leaves every flag cleared and requests no redraw.
        if (position < items.size()) {
            items.get(position).setSelect(true);
            notifyDataSetChanged();
        }
    }

    @Override
    @NonNull
    public AnimationStickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_anim_sticker, parent, false);
        return new AnimationStickerViewHolder(view, activity);
    }

    @Override
    public void onBindViewHolder(@NonNull AnimationStickerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(items.get(position));
    }

    public class AnimationStickerViewHolder extends BaseViewHolder<TextAnimation> {
        public LinearLayout layout;
        public TextView txtName;
        public ImageView imgSticker;
        public Activity activity;

        public AnimationStickerViewHolder(View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;
            layout = itemView.findViewById(R.id.ctl_anim_sticker);
            txtName = itemView.findViewById(R.id.txt_name_anim_sticker);
            imgSticker = itemView.findViewById(R.id.img_anim_sticker);
        }

        public void bind(TextAnimation item) {
            txtName.setText(item.getName());
            txtName.setSelected(item.isSelect());
            boolean selected = item.isSelect();
            // The icon depends on both the tab and the selected state, so a selection change must
            // rebind the row to swap it.
            int resIcon = EffectIcons.getStickerIcon(item.getTab(), selected);
            imgSticker.setImageResource(resIcon);
            if (selected) {
                txtName.setTextColor(ImageLoader.getColor(activity, R.color.color_text_click));
            } else {
                txtName.setTextColor(ImageLoader.getColor(activity, R.color.color_text_time));
            }
            // Each bind sets a fresh listener. The position is read at tap time through
            // getAdapterPosition, so it follows the row after moves.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag first keeps at most one item selected. Example: with
                    // selectedPosition 1, a tap on row 3 clears all flags, sets row 3, passes 3 to
                    // the listener and only then stores 3, so the listener still sees the old
                    // selectedPosition.
                    for (TextAnimation item : items) {
                        item.setSelect(false);
                    }
                    items.get(selectedPosition).setSelect(false);
                    items.get(getAdapterPosition()).setSelect(true);
                    if (listener != null) {
                        listener.onItemSelected(getAdapterPosition());
                    }
                    selectedPosition = getAdapterPosition();
                    // A full redraw is needed because both the old and the new row change color
                    // and icon.
                    AnimationStickerAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    public void setListener(OnStickerSelectListener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        for (TextAnimation item : items) {
            item.setSelect(false);
        }
        notifyDataSetChanged();
    }

    public interface OnStickerSelectListener {
        void onItemSelected(int position);
    }
}
