/*
 * Feeds a looping slideshow. The adapter reports an almost unlimited item count and maps each
 * position back onto the slide list with a modulo, so scrolling keeps cycling through the same
 * slides. Each holder sizes its image view once. On bind, it loads the slide's image resource with
 * Glide, using center crop, full disk caching, one shared placeholder and a fade-in, and it skips
 * the load if the activity is finishing or destroyed.
 */
package app.music.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.SlideItem;
import com.videomaker.videoslideshow.videoeditor.R;

import common.util.ImageLoader;

import app.effects.ViewUtils;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.SlideViewHolder> {
    /**
     * Must be non-null: both the count and the modulo in bind read its size directly.
     */
    List<SlideItem> slides;
    private Activity activity;

    public SlideAdapter(List<SlideItem> slides, Activity activity) {
        this.slides = slides;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull SlideViewHolder holder, int position) {
        // Wraps the virtual position onto the real list: with 3 slides, position 7 shows slide 7 %
        // 3 = 1. The count is zero for an empty list, so bind never divides by zero.
        holder.bindSlide(slides.get(position % slides.size()));
    }

    @NonNull
    @Override
    public SlideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SlideViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slide, parent, false));
    }

    @Override
    public int getItemCount() {
        // A practically endless count lets the slides loop
        if (slides.size() > 0) {
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    public class SlideViewHolder extends RecyclerView.ViewHolder{
        private ImageView slideImage;

        public SlideViewHolder(@NonNull View itemView) {
            super(itemView);
            slideImage = itemView.findViewById(R.id.imgSlide);

            ViewUtils.setSize(slideImage, 900, 520);
        }

        public void bindSlide(SlideItem slideItem) {
            // The placeholder, error and fallback images are the same drawable, so pending, failed
            // and null loads all look alike.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .error(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .fallback(R.drawable.icon_no_thumb_sticker_popup_sticker);

            if (activity != null && !activity.isFinishing()) {
                // isDestroyed exists only from API 17, hence the version check. Glide will not
                // start a load for a destroyed activity.
                if (ImageLoader.getSdkVersion() >= 17 && activity.isDestroyed()) {
                    return;
                }
                // getImage() is wrapped as an Integer, so Glide treats it as a drawable resource
                // id rather than a path.
                Glide.with(activity).load(Integer.valueOf(slideItem.getImage()))
                        .apply(requestOptions)
                        .transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).into(slideImage);
            }
        }

    }
}
