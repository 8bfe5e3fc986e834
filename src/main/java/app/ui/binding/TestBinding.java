/*
 * Inflates the activity_test layout and binds its LinearLayout root and two Buttons, btnFailed and
 * btnSuccess, into an immutable holder. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the first button it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.videomaker.videoslideshow.videoeditor.R;

public final class TestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnFailed;

  @NonNull
  public final Button btnSuccess;

  public TestBinding(@NonNull LinearLayout rootView, @NonNull Button btnFailed,
      @NonNull Button btnSuccess) {
    this.rootView = rootView;
    this.btnFailed = btnFailed;
    this.btnSuccess = btnSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is not found.
    String missingId;
    // Example: if R.id.btnFailed is present but R.id.btnSuccess is not, the break leaves missingId
    // as "btnSuccess" and the throw below reports that name.
    missing: {
      missingId = "btnFailed";
      Button btnFailed = rootView.findViewById(R.id.btnFailed);
      if (btnFailed == null) {
        break missing;
      }

      missingId = "btnSuccess";
      Button btnSuccess = rootView.findViewById(R.id.btnSuccess);
      if (btnSuccess == null) {
        break missing;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new TestBinding((LinearLayout) rootView, btnFailed, btnSuccess);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
