package app.video.editor.thumbnail;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Spacing of the thumbnail strip: space before the first item, and after the last one when the strip holds more than 10. */
public class TimelineItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int thumbCount;

    public TimelineItemDecoration(int space, int thumbCount) {
        this.space = space;
        this.thumbCount = thumbCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The leading space keeps the first thumbnail off the strip's edge.
        if (position == 0) {
            outRect.left = space;
        } else if (thumbCount > 10 && position == thumbCount - 1) {
            outRect.right = space;
        }
    }
}
