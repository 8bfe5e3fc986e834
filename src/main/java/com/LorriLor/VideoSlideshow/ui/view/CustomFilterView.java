/*
 * A compound view that inflates a layout holding two horizontal lists: one of filter names read
 * from a string array and one of local images. Each adapter is built around the view's own
 * `filters` or `localImages` list, so methods change those lists in place and then notify the
 * adapter. Callers attach click handling through the two listener setters and drive selection
 * through `selectFilter`.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.Filter;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.videomaker.videoslideshow.videoeditor.R;

import app.main.core.listener.FilterClickListener;
import app.main.core.listener.ImageClickListener;
import app.music.adapter.PhotoFilterAdapter;
import app.music.adapter.FilterAdapter;

import java.util.ArrayList;

public class CustomFilterView extends LinearLayout {

    public RecyclerView imageRecycler;
    public RecyclerView filterRecycler;
    public PhotoFilterAdapter imageAdapter;
    public FilterAdapter filterAdapter;
    /**
     * The adapters hold these list instances, so their contents should be replaced in place;
     * assigning new lists would leave the adapters showing the old ones.
     */
    public ArrayList<Filter> filters = new ArrayList<>();
    public ArrayList<LocalImage> localImages = new ArrayList<>();
    public TextView photoCountText;
    public CustomFilterView(Context context) {
        this(context, null);
    }


    /**
     * Builds one unselected `Filter` per array entry, then selects only index 0; with three
     * entries, only the first starts selected. Entries are appended to whatever `filters` already
     * holds.
     */
    private void loadFilters() {
        String[] types = getContext().getResources().getStringArray(R.array.array_text_filter);
        for (int i = 0; i < types.length; ++i) {
            Filter filter = new Filter(types[i], false);
            if (i == 0) filter.setSelect(true);
            filters.add(filter);
        }
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * Selection state is kept by the adapter; the scroll makes the chosen item visible.
     */
    public void selectFilter(int index) {
        filterAdapter.selectItem(index);
        filterRecycler.scrollToPosition(index);
    }

    public void setLocalImages(ArrayList<LocalImage> localImages) {
        // Copying first means that passing `this.localImages` itself still works, since clearing
        // would otherwise empty the source before `addAll`.
        ArrayList<LocalImage> images = new ArrayList<>(localImages);
        this.localImages.clear();
        this.localImages.addAll(images);
        // The list must hold at least one image, or `get(0)` throws.
        this.localImages.get(0).setSelect(true);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * The count comes from the caller, not from `localImages.size()`.
     */
    public void setNumberPhoto(int size){
        photoCountText.setText(getContext().getString(R.string.text_filter_total_photos,size));
    }

    public void setOnClickItemFilter(FilterClickListener onClick) {
        filterAdapter.setListener(onClick);
    }

    public void setOnClickItemImage(ImageClickListener onClick) {
        imageAdapter.setListener(onClick);
    }

    public CustomFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated without attaching and then added, so its root becomes this layout's
        // only child.
        View view = inflater.inflate(R.layout.custom_filter_view, this, false);
        addView(view);
        filterRecycler = view.findViewById(R.id.recyclerFilter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        filterRecycler.setLayoutManager(layoutManager);

        filterAdapter = new FilterAdapter(context, filters);
        filterRecycler.setAdapter(filterAdapter);


        imageRecycler = view.findViewById(R.id.recyclerImage);
        RecyclerView.LayoutManager layoutManagerPhoto = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        imageRecycler.setLayoutManager(layoutManagerPhoto);
        imageAdapter = new PhotoFilterAdapter(context, localImages);
        imageRecycler.setAdapter(imageAdapter);
        // Must run after filterAdapter is created, since loadFilters notifies it.
        loadFilters();

        photoCountText = view.findViewById(R.id.tvNumberPhoto);
    }

}
