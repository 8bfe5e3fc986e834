/*
 * Lists TextAnimation names and shows the selected one through the name view's selected state,
 * driven by each item's select flag. selectItem and clearSelection change the flags from outside.
 * A tap clears all flags, selects the tapped row, refreshes and reports the index to
 * OnAnimationSelectListener. Only taps write selectedIndex.
 */
package app.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.TextAnimation;
import com.videomaker.videoslideshow.videoeditor.R;

import java.util.List;

public class TextAnimationAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<TextAnimation> animations;

    /**
     * Last tapped row; selectItem and clearSelection leave it unchanged.
     */
    public int selectedIndex;

    public OnAnimationSelectListener listener;

    public TextAnimationAdapter(Context context, List<TextAnimation> animations) {
        this.context = context;
        this.animations = animations;
    }

    public void setListener(OnAnimationSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clears every flag, then sets the one at position. A position at or past the end leaves
     * nothing selected and posts no refresh.
     */
    public void selectItem(int position) {
        for(TextAnimation animation : animations) {
            animation.setSelect(false);
        }

        if(position < animations.size()) {
            animations.get(position).setSelect(true);
            notifyDataSetChanged();
        }
    }

    /**
     * Unselects every item and refreshes at once.
     */
    public void clearSelection(){
        for(TextAnimation animation : animations){
            animation.setSelect(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_text_animation, parent, false);
        return new AnimationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnimationViewHolder viewHolder = (AnimationViewHolder) holder;
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        return animations.size();
    }

    public class AnimationViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public AnimationViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvNameAnimation);

            // Tapping the row that is already selected still runs the whole sequence and calls the
            // listener again.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //UNSELECT ALL ANIMATIONS
                    for(TextAnimation animation : animations) {
                        // Clearing every flag keeps a single selection even after selectItem has
                        // set a flag without updating selectedIndex.
                        animation.setSelect(false);
                    }

                    //UNSELECT PREVIOUS ITEM
                    animations.get(selectedIndex).setSelect(false);

                    //SELECT CURRENT ANIMATION
                    animations.get(getLayoutPosition()).setSelect(true);

                    //NOTIFY CHANGED
                    notifyDataSetChanged();

                    // The listener runs after the refresh is posted but before selectedIndex is
                    // updated, so during the callback selectedIndex still names the previous tap.
                    if(listener != null) listener.onItemSelected(getLayoutPosition());

                    selectedIndex = getLayoutPosition();
                }
            });
        }

        public void bind(int position) {
            nameView.setText(animations.get(position).getName());
            nameView.setSelected(animations.get(position).isSelect());
        }
    }

    public interface OnAnimationSelectListener{
        void onItemSelected(int position);
    }
}
