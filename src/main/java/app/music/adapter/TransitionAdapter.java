package app.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.effects.EffectIcons;
import app.video.editor.listener.OnTransitionItemListener;

import com.LorriLor.VideoSlideshow.model.Transition;
import com.videomaker.videoslideshow.videoeditor.R;

import java.util.List;

/**
 * Lists transitions as an icon plus a name. selectedPosition tracks the one row whose Transition
 * carries the selected flag.
 */
public class TransitionAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Transition> transitions;
    /**
     * Starts at 1, so the list needs at least two entries before the first tap, because select
     * reads this index.
     */
    public int selectedPosition = 1;
    public OnTransitionItemListener selectListener;

    public TransitionAdapter(Context context, List<Transition> transitions) {
        this.context = context;
        this.transitions = transitions;
    }

    public void setSelectListener(OnTransitionItemListener selectListener) {
        this.selectListener = selectListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transition, parent, false);
        return new TransitionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TransitionViewHolder viewHolder = (TransitionViewHolder) holder;
        Transition transition = transitions.get(position);
        viewHolder.bind(transition);
    }

    @Override
    public int getItemCount() {
        return transitions.size();
    }

    public class TransitionViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView nameView;

        public TransitionViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgTransition);
            nameView = itemView.findViewById(R.id.tvNameTransition);
        }

        /**
         * The click listener is replaced on every bind, so a recycled row always reports the
         * transition it currently shows.
         */
        public void bind(Transition transition) {
            imageView.setImageResource(EffectIcons.getTransitionIcon(transition.getTransition()));
            nameView.setText(transition.getName());
            nameView.setSelected(transition.isSelected());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(transition.getTransition());
                }
            });
        }

        /**
         * A tap on the already selected row does nothing, so the listener fires only on a change.
         * Both rows are redrawn before selectedPosition moves, because the first notify needs the
         * old index.
         */
        public final void select(EffectIcons.TransitionType transition){
            if (selectedPosition != getAdapterPosition()) {
                transitions.get(selectedPosition).setSelected(false);
                transitions.get(getAdapterPosition()).setSelected(true);

                notifyItemChanged(selectedPosition);
                notifyItemChanged(getAdapterPosition());

                selectedPosition = getAdapterPosition();
                if(selectListener != null) selectListener.onItemSelected(transition);
            }
        }
    }
}
