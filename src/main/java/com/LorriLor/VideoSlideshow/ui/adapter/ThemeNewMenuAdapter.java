package com.LorriLor.VideoSlideshow.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.videomaker.videoslideshow.videoeditor.R;

import app.core.ui.holder.BaseViewHolder;
import app.effects.ViewUtils;
import base.recycler.BaseRecyclerAdapter;
import g.f.a.b;
import g.f.a.n.o.j_2;
import g.f.a.r.f_2;

import java.util.List;

public class ThemeNewMenuAdapter extends BaseRecyclerAdapter<ThemeOnline, ThemeNewMenuAdapter.ThemeNewMenuHolder> {

    public OnThemeSelectListener listener;

    public ThemeNewMenuAdapter(Activity activity, List<ThemeOnline> items) {
        super(activity, items);
    }

    public class ThemeNewMenuHolder extends BaseViewHolder<ThemeOnline> {
        public ImageView imgCategory, imgDown;
        public FrameLayout container;
        public Context context;

        /**
         * Sizes are fixed once per holder because recycled holders keep them across binds.
         */
        public ThemeNewMenuHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            imgCategory = itemView.findViewById(R.id.imgCategory);
            imgDown = itemView.findViewById(R.id.imgDown);
            container = itemView.findViewById(R.id.container);
            ViewUtils.resizeView(imgCategory, 240, 170);
            ViewUtils.resizeView(imgDown, 40, 40);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is not null-checked here, so setListener must be called before
                    // any tap or the click throws.
                    listener.onThemeSelected(g());
                }
            });
        }

        /**
         * The same placeholder drawable is passed to three option calls. The thumb name is
         * appended to a fixed base path, so an empty or null thumb still produces a request.
         */
        public void bindData(ThemeOnline bindData) {
            f_2 options = (f_2) new f_2().a(j_2.a_4).e().d(R.drawable.img_category_detail).b(R.drawable.img_category_detail)
                    .a(R.drawable.img_category_detail);
            String url = "http://203.0.113.10/App/VideoEditor/Themes/Thumb/" + bindData.getThumb();
            // The image is loaded with the holder's context, so the request is tied to the
            // activity passed in at creation.
            g.f.a.c_2.d(context).a(url).a(options).a(b.b(com.viewpagerindicator.R.anim.anim_fade_in)).a(imgCategory);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeNewMenuHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindData(items.get(position));
    }

    @NonNull
    @Override
    public ThemeNewMenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_category_detail, parent, false);
        return new ThemeNewMenuHolder(view, activity);
    }

    public interface OnThemeSelectListener {
        void onThemeSelected(int position);
    }

    public void setListener(OnThemeSelectListener listener) {
        this.listener = listener;
    }
}
