package base.recycler;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Base of the app's list adapters: the items, the host Activity and its LayoutInflater. */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> items;
    protected LayoutInflater inflater;
    protected Activity activity;

    public BaseRecyclerAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
        // Taken from the Activity, so inflated item layouts use the Activity's theme.
        this.inflater = LayoutInflater.from(activity);
    }

    /** Nothing shared to bind; the subclasses call it before binding their own views. */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
