/*
 * Holds typed references to the views of the activity_tip layout, so callers use fields instead of
 * repeated lookups. Either inflate overload builds the view tree from that layout and passes it to
 * bind. bind finds the seven child views by ID, stops at the first one that is absent, and
 * otherwise hands them with the root to the constructor. getRoot then returns that same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.videomaker.videoslideshow.videoeditor.R;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityTipBinding implements ViewBinding {
  /**
   * The RelativeLayout passed to bind, returned by getRoot; every other field is a view found
   * inside it.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout btnTvStart;

  @NonNull
  public final ImageView icNextIntro;

  @NonNull
  public final CircleIndicator indicatorTip;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final ViewPager vpTip;

  /**
   * Stores each argument as given and checks none for null; the annotations only record that bind
   * never passes null.
   */
  public ActivityTipBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnTvStart,
      @NonNull ImageView icNextIntro, @NonNull CircleIndicator indicatorTip,
      @NonNull TextView text, @NonNull TextView tvSkip, @NonNull TextView tvStart,
      @NonNull ViewPager vpTip) {
    this.root = rootView;
    this.btnTvStart = btnTvStart;
    this.icNextIntro = icNextIntro;
    this.indicatorTip = indicatorTip;
    this.text = text;
    this.tvSkip = tvSkip;
    this.tvStart = tvStart;
    this.vpTip = vpTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout params;
    // attaching is done by hand below, and a null parent with attachToParent true makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTipBinding bind(@NonNull View rootView) {
    // missingName is overwritten before every lookup, so when a check breaks out of the block it
    // still names the view that failed; if ic_next_intro is absent, the message ends in
    // "icNextIntro".
    String missingName;
    missingId: {
      missingName = "btnTvStart";
      RelativeLayout btnTvStart = rootView.findViewById(R.id.btn_tvStart);
      if (btnTvStart == null) {
        break missingId;
      }

      missingName = "icNextIntro";
      ImageView icNextIntro = rootView.findViewById(R.id.ic_next_intro);
      if (icNextIntro == null) {
        break missingId;
      }

      missingName = "indicatorTip";
      CircleIndicator indicatorTip = rootView.findViewById(R.id.indicatorTip);
      if (indicatorTip == null) {
        break missingId;
      }

      missingName = "text";
      TextView text = rootView.findViewById(R.id.text);
      if (text == null) {
        break missingId;
      }

      missingName = "tvSkip";
      TextView tvSkip = rootView.findViewById(R.id.tvSkip);
      if (tvSkip == null) {
        break missingId;
      }

      missingName = "tvStart";
      TextView tvStart = rootView.findViewById(R.id.tvStart);
      if (tvStart == null) {
        break missingId;
      }

      missingName = "vpTip";
      ViewPager vpTip = rootView.findViewById(R.id.vpTip);
      if (vpTip == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, even when all seven lookups
      // succeeded.
      return new ActivityTipBinding((RelativeLayout) rootView, btnTvStart, icNextIntro, indicatorTip, text,
          tvSkip, tvStart, vpTip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
