package app.main.core.listener;

/**
 * A photo of the filter editor's strip was tapped.
 */
public interface ImageClickListener {
    void onImageClick(int position);
}
