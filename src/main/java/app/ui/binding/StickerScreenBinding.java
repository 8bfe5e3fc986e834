/*
 * Inflates the layout layout_sticker_screen_tab, or takes one already inflated, and gives typed
 * references to its RelativeLayout root and six named child views. inflate creates the hierarchy,
 * optionally adds it to a parent, and passes it to bind. bind looks up each child by id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.LorriLor.VideoSlideshow.ui.view.NewVideoTabIconIndicator;
import com.videomaker.videoslideshow.videoeditor.R;

public final class StickerScreenBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final NewVideoTabIconIndicator headerTabSticker;
    @NonNull
    public final ImageView imageDoneSticker;
    @NonNull
    public final RelativeLayout layoutBottom;
    @NonNull
    public final RelativeLayout linearContainerSticker;
    @NonNull
    public final RelativeLayout linearStickerDone;
    /**
     * This is the androidx.viewpager ViewPager, a different class from ViewPager2. The layout must
     * use this same class, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ViewPager pagerSticker;

    public StickerScreenBinding(
            @NonNull RelativeLayout rootView,
            @NonNull NewVideoTabIconIndicator headerTabSticker,
            @NonNull ImageView imageDoneSticker,
            @NonNull RelativeLayout layoutBottom,
            @NonNull RelativeLayout linearContainerSticker,
            @NonNull RelativeLayout linearStickerDone,
            @NonNull ViewPager pagerSticker
    ) {
        this.root = rootView;
        this.headerTabSticker = headerTabSticker;
        this.imageDoneSticker = imageDoneSticker;
        this.layoutBottom = layoutBottom;
        this.linearContainerSticker = linearContainerSticker;
        this.linearStickerDone = linearStickerDone;
        this.pagerSticker = pagerSticker;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static StickerScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the layout's own root is returned, and parent, when given,
        // only supplies layout params. With attachToParent true, parent must be non-null or
        // addView throws NullPointerException.
        View view = inflater.inflate(R.layout.layout_sticker_screen_tab, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static StickerScreenBinding bind(@NonNull View view) {
        String missingId;

        NewVideoTabIconIndicator headerTabSticker;
        // This is the first lookup. Each later one runs only if the previous one found a view, so
        // only the first missing id in this order is reported.
        headerTabSticker = view.findViewById(R.id.header_tab_sticker);
        if (headerTabSticker == null) {
            missingId = "headerTabSticker";
        } else {
            ImageView imageDoneSticker;
            imageDoneSticker = view.findViewById(R.id.image_done_sticker);
            if (imageDoneSticker == null) {
                missingId = "imageDoneSticker";
            } else {
                RelativeLayout layoutBottom;
                layoutBottom = view.findViewById(R.id.layout_bottom);
                if (layoutBottom == null) {
                    missingId = "layoutBottom";
                } else {
                    RelativeLayout linearContainerSticker;
                    linearContainerSticker = view.findViewById(R.id.linear_container_sticker);
                    if (linearContainerSticker == null) {
                        missingId = "linearContainerSticker";
                    } else {
                        RelativeLayout linearStickerDone;
                        linearStickerDone = view.findViewById(R.id.linear_sticker_done);
                        if (linearStickerDone == null) {
                            missingId = "linearStickerDone";
                        } else {
                            ViewPager pagerSticker;
                            pagerSticker = view.findViewById(R.id.pager_sticker);
                            if (pagerSticker == null) {
                                missingId = "pagerSticker";
                            } else {
                                // The root cast requires a RelativeLayout; any other root class
                                // throws ClassCastException.
                                return new StickerScreenBinding((RelativeLayout) view, headerTabSticker,
                                                                   imageDoneSticker, layoutBottom, linearContainerSticker,
                                                                   linearStickerDone, pagerSticker);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, with missingId naming it. If inflate attached the
        // view, it is already in parent when this throws.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
