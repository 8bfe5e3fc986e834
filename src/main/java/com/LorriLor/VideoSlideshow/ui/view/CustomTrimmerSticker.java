/*
 * Shows a list of LocalImage items as a horizontal scrolling strip. The view inflates its layout
 * and gives the RecyclerView a horizontal LinearLayoutManager and a TrimmerStickerAdapter, which
 * is bound to the same localImages list this view owns. setLocalImages replaces that list's
 * contents in place and tells the adapter to redraw.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.videomaker.videoslideshow.videoeditor.R;

import app.music.adapter.TrimmerStickerAdapter;

import java.util.ArrayList;

public class CustomTrimmerSticker extends LinearLayout {

    public RecyclerView recyclerView;
    /**
     * The adapter holds this exact list, so it must be changed in place rather than reassigned, or
     * the adapter would keep showing the old list.
     */
    public ArrayList<LocalImage> localImages = new ArrayList<>();
    public TrimmerStickerAdapter adapter;

    public CustomTrimmerSticker(Context context) {
        this(context, null);
    }

    public CustomTrimmerSticker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTrimmerSticker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_trimmer_sticker, this, false);
        addView(view);
        recyclerView = view.findViewById(R.id.recyclerImage);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TrimmerStickerAdapter(context, localImages);
        recyclerView.setAdapter(adapter);
    }

    public void setLocalImages(ArrayList<LocalImage> localImages) {
        // A null argument is ignored, and the current images stay on screen.
        if (this.localImages != null && localImages != null) {
            // Copying first matters when the caller passes this.localImages itself, because
            // clear() would empty the source before addAll() read it.
            ArrayList<LocalImage> images = new ArrayList<>(localImages);
            this.localImages.clear();
            this.localImages.addAll(images);
            adapter.notifyDataSetChanged();
        }
    }
}
