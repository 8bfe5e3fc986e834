package app.main.core.listener;

/**
 * A filter row was tapped; the position is the filter's index in the list (= FilterType ordinal).
 */
public interface FilterClickListener {
    void onFilterClick(int position);
}
