// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not served here).
package androidx.viewbinding;

public interface ViewBinding {
    android.view.View getRoot();
}
