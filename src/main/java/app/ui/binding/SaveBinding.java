/*
 * Inflates the activity_save layout and gathers its RelativeLayout root and 33 descendants into
 * one immutable holder: thirteen ImageViews, fourteen LinearLayouts, two RelativeLayouts, three
 * TextViews and one plain View. Calls flow from either inflate overload into bind. bind looks up
 * each view by resource ID in the same order as the constructor parameters and builds the instance
 * only when none of them is null. The first missing view ends the search with a
 * NullPointerException naming its field, so bind never returns a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.videomaker.videoslideshow.videoeditor.R;

public final class SaveBinding implements ViewBinding {
  /**
   * Top of the inflated layout. bind casts the view it is handed to RelativeLayout, so changing
   * the layout's outer element type breaks that cast at runtime.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final ImageView imageThumbVideoSaved;

  @NonNull
  public final ImageView imgCatfaceBanenr;

  @NonNull
  public final ImageView imgSaveBack;

  @NonNull
  public final ImageView imgSaveHome;

  /**
   * The imgSaveShare and lnSaveShare fields are looked up separately, and nothing pairs them.
   * lnSaveShareMessage, lnSaveShareWechat and lnSaveShareAll have no img field, and
   * imgSaveShareGoogle has no ln field, so each must exist in the layout on its own.
   */
  @NonNull
  public final ImageView imgSaveShareFacebook;

  @NonNull
  public final ImageView imgSaveShareGoogle;

  @NonNull
  public final ImageView imgSaveShareInstagram;

  @NonNull
  public final ImageView imgSaveShareMessenger;

  @NonNull
  public final ImageView imgSaveShareMore;

  @NonNull
  public final ImageView imgSaveShareTwitter;

  @NonNull
  public final ImageView imgSaveShareWhatsapp;

  @NonNull
  public final ImageView imgYoutobe;

  @NonNull
  public final LinearLayout layoutAdSaveVideo;

  @NonNull
  public final LinearLayout linearRateSave;

  @NonNull
  public final LinearLayout lnInfo;

  @NonNull
  public final LinearLayout lnSaveHome;

  @NonNull
  public final LinearLayout lnSaveShareAll;

  @NonNull
  public final LinearLayout lnSaveShareFacebook;

  @NonNull
  public final LinearLayout lnSaveShareInstagram;

  @NonNull
  public final LinearLayout lnSaveShareMessage;

  @NonNull
  public final LinearLayout lnSaveShareMessenger;

  @NonNull
  public final LinearLayout lnSaveShareMore;

  @NonNull
  public final LinearLayout lnSaveShareTwitter;

  @NonNull
  public final LinearLayout lnSaveShareWechat;

  @NonNull
  public final LinearLayout lnSaveShareWhatsapp;

  @NonNull
  public final LinearLayout lnSaveToolbarBack;

  @NonNull
  public final RelativeLayout relativeRootThumbVideo;

  @NonNull
  public final RelativeLayout rlSaveToolbar;

  @NonNull
  public final TextView textShareWechatZalo;

  @NonNull
  public final TextView txtSaveDescribe;

  @NonNull
  public final TextView txtSaveFilePath;

  /**
   * Typed only as View, so callers get no widget-specific methods. Its resource ID is R.id.view.
   */
  @NonNull
  public final View view;

  /**
   * Takes the root plus 33 child views and stores them as passed, with no checks. Any caller other
   * than bind must supply every reference itself, in exactly this parameter order.
   */
  public SaveBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconPlay,
      @NonNull ImageView imageThumbVideoSaved, @NonNull ImageView imgCatfaceBanenr,
      @NonNull ImageView imgSaveBack, @NonNull ImageView imgSaveHome,
      @NonNull ImageView imgSaveShareFacebook, @NonNull ImageView imgSaveShareGoogle,
      @NonNull ImageView imgSaveShareInstagram, @NonNull ImageView imgSaveShareMessenger,
      @NonNull ImageView imgSaveShareMore, @NonNull ImageView imgSaveShareTwitter,
      @NonNull ImageView imgSaveShareWhatsapp, @NonNull ImageView imgYoutobe,
      @NonNull LinearLayout layoutAdSaveVideo, @NonNull LinearLayout linearRateSave,
      @NonNull LinearLayout lnInfo, @NonNull LinearLayout lnSaveHome,
      @NonNull LinearLayout lnSaveShareAll, @NonNull LinearLayout lnSaveShareFacebook,
      @NonNull LinearLayout lnSaveShareInstagram, @NonNull LinearLayout lnSaveShareMessage,
      @NonNull LinearLayout lnSaveShareMessenger, @NonNull LinearLayout lnSaveShareMore,
      @NonNull LinearLayout lnSaveShareTwitter, @NonNull LinearLayout lnSaveShareWechat,
      @NonNull LinearLayout lnSaveShareWhatsapp, @NonNull LinearLayout lnSaveToolbarBack,
      @NonNull RelativeLayout relativeRootThumbVideo, @NonNull RelativeLayout rlSaveToolbar,
      @NonNull TextView textShareWechatZalo, @NonNull TextView txtSaveDescribe,
      @NonNull TextView txtSaveFilePath, @NonNull View view) {
    this.rootView = rootView;
    this.iconPlay = iconPlay;
    this.imageThumbVideoSaved = imageThumbVideoSaved;
    this.imgCatfaceBanenr = imgCatfaceBanenr;
    this.imgSaveBack = imgSaveBack;
    this.imgSaveHome = imgSaveHome;
    this.imgSaveShareFacebook = imgSaveShareFacebook;
    this.imgSaveShareGoogle = imgSaveShareGoogle;
    this.imgSaveShareInstagram = imgSaveShareInstagram;
    this.imgSaveShareMessenger = imgSaveShareMessenger;
    this.imgSaveShareMore = imgSaveShareMore;
    this.imgSaveShareTwitter = imgSaveShareTwitter;
    this.imgSaveShareWhatsapp = imgSaveShareWhatsapp;
    this.imgYoutobe = imgYoutobe;
    this.layoutAdSaveVideo = layoutAdSaveVideo;
    this.linearRateSave = linearRateSave;
    this.lnInfo = lnInfo;
    this.lnSaveHome = lnSaveHome;
    this.lnSaveShareAll = lnSaveShareAll;
    this.lnSaveShareFacebook = lnSaveShareFacebook;
    this.lnSaveShareInstagram = lnSaveShareInstagram;
    this.lnSaveShareMessage = lnSaveShareMessage;
    this.lnSaveShareMessenger = lnSaveShareMessenger;
    this.lnSaveShareMore = lnSaveShareMore;
    this.lnSaveShareTwitter = lnSaveShareTwitter;
    this.lnSaveShareWechat = lnSaveShareWechat;
    this.lnSaveShareWhatsapp = lnSaveShareWhatsapp;
    this.lnSaveToolbarBack = lnSaveToolbarBack;
    this.relativeRootThumbVideo = relativeRootThumbVideo;
    this.rlSaveToolbar = rlSaveToolbar;
    this.textShareWechatZalo = textShareWechatZalo;
    this.txtSaveDescribe = txtSaveDescribe;
    this.txtSaveFilePath = txtSaveFilePath;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to the constructor, typed more narrowly than the View that
    // the ViewBinding interface declares.
    return rootView;
  }

  @NonNull
  public static SaveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root stays detached, and the caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so attaching happens explicitly below. A parent, when
    // given, still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_save, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws after the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Walks the lookups top to bottom and stops at the first null, so once one view is missing the
   * later views are never searched.
   */
  @NonNull
  public static SaveBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is not found.
    String missingId;
    // A lookup that returns null breaks out of this labeled block, skips the constructor call and
    // reaches the throw with missingId still holding that lookup's name. Example: with every view
    // through imgSaveShareMore present and R.id.img_save_share_twitter absent, missingId is
    // "imgSaveShareTwitter" and the exception message is Missing required view with ID:
    // imgSaveShareTwitter.
    missing: {
      missingId = "iconPlay";
      // Resource IDs mix styles, such as R.id.iconPlay and R.id.image_thumb_video_saved. missingId
      // always holds the Java field name, so an error names the field rather than the XML ID.
      ImageView iconPlay = rootView.findViewById(R.id.iconPlay);
      if (iconPlay == null) {
        break missing;
      }

      missingId = "imageThumbVideoSaved";
      ImageView imageThumbVideoSaved = rootView.findViewById(R.id.image_thumb_video_saved);
      if (imageThumbVideoSaved == null) {
        break missing;
      }

      missingId = "imgCatfaceBanenr";
      // The R.id name img_catface_banenr must match the layout's ID exactly. Changing one without
      // the other stops compilation at this reference.
      ImageView imgCatfaceBanenr = rootView.findViewById(R.id.img_catface_banenr);
      if (imgCatfaceBanenr == null) {
        break missing;
      }

      missingId = "imgSaveBack";
      ImageView imgSaveBack = rootView.findViewById(R.id.img_save_back);
      if (imgSaveBack == null) {
        break missing;
      }

      missingId = "imgSaveHome";
      ImageView imgSaveHome = rootView.findViewById(R.id.img_save_home);
      if (imgSaveHome == null) {
        break missing;
      }

      missingId = "imgSaveShareFacebook";
      ImageView imgSaveShareFacebook = rootView.findViewById(R.id.img_save_share_facebook);
      if (imgSaveShareFacebook == null) {
        break missing;
      }

      missingId = "imgSaveShareGoogle";
      ImageView imgSaveShareGoogle = rootView.findViewById(R.id.img_save_share_google);
      if (imgSaveShareGoogle == null) {
        break missing;
      }

      missingId = "imgSaveShareInstagram";
      ImageView imgSaveShareInstagram = rootView.findViewById(R.id.img_save_share_instagram);
      if (imgSaveShareInstagram == null) {
        break missing;
      }

      missingId = "imgSaveShareMessenger";
      ImageView imgSaveShareMessenger = rootView.findViewById(R.id.img_save_share_messenger);
      if (imgSaveShareMessenger == null) {
        break missing;
      }

      missingId = "imgSaveShareMore";
      ImageView imgSaveShareMore = rootView.findViewById(R.id.img_save_share_more);
      if (imgSaveShareMore == null) {
        break missing;
      }

      missingId = "imgSaveShareTwitter";
      ImageView imgSaveShareTwitter = rootView.findViewById(R.id.img_save_share_twitter);
      if (imgSaveShareTwitter == null) {
        break missing;
      }

      missingId = "imgSaveShareWhatsapp";
      ImageView imgSaveShareWhatsapp = rootView.findViewById(R.id.img_save_share_whatsapp);
      if (imgSaveShareWhatsapp == null) {
        break missing;
      }

      missingId = "imgYoutobe";
      ImageView imgYoutobe = rootView.findViewById(R.id.img_youtobe);
      if (imgYoutobe == null) {
        break missing;
      }

      missingId = "layoutAdSaveVideo";
      LinearLayout layoutAdSaveVideo = rootView.findViewById(R.id.layout_ad_save_video);
      if (layoutAdSaveVideo == null) {
        break missing;
      }

      missingId = "linearRateSave";
      LinearLayout linearRateSave = rootView.findViewById(R.id.linear_rate_save);
      if (linearRateSave == null) {
        break missing;
      }

      missingId = "lnInfo";
      LinearLayout lnInfo = rootView.findViewById(R.id.lnInfo);
      if (lnInfo == null) {
        break missing;
      }

      missingId = "lnSaveHome";
      LinearLayout lnSaveHome = rootView.findViewById(R.id.ln_save_home);
      if (lnSaveHome == null) {
        break missing;
      }

      missingId = "lnSaveShareAll";
      LinearLayout lnSaveShareAll = rootView.findViewById(R.id.ln_save_share_all);
      if (lnSaveShareAll == null) {
        break missing;
      }

      missingId = "lnSaveShareFacebook";
      LinearLayout lnSaveShareFacebook = rootView.findViewById(R.id.ln_save_share_facebook);
      if (lnSaveShareFacebook == null) {
        break missing;
      }

      missingId = "lnSaveShareInstagram";
      LinearLayout lnSaveShareInstagram = rootView.findViewById(R.id.ln_save_share_instagram);
      if (lnSaveShareInstagram == null) {
        break missing;
      }

      missingId = "lnSaveShareMessage";
      LinearLayout lnSaveShareMessage = rootView.findViewById(R.id.ln_save_share_message);
      if (lnSaveShareMessage == null) {
        break missing;
      }

      missingId = "lnSaveShareMessenger";
      LinearLayout lnSaveShareMessenger = rootView.findViewById(R.id.ln_save_share_messenger);
      if (lnSaveShareMessenger == null) {
        break missing;
      }

      missingId = "lnSaveShareMore";
      LinearLayout lnSaveShareMore = rootView.findViewById(R.id.ln_save_share_more);
      if (lnSaveShareMore == null) {
        break missing;
      }

      missingId = "lnSaveShareTwitter";
      LinearLayout lnSaveShareTwitter = rootView.findViewById(R.id.ln_save_share_twitter);
      if (lnSaveShareTwitter == null) {
        break missing;
      }

      missingId = "lnSaveShareWechat";
      LinearLayout lnSaveShareWechat = rootView.findViewById(R.id.ln_save_share_wechat);
      if (lnSaveShareWechat == null) {
        break missing;
      }

      missingId = "lnSaveShareWhatsapp";
      LinearLayout lnSaveShareWhatsapp = rootView.findViewById(R.id.ln_save_share_whatsapp);
      if (lnSaveShareWhatsapp == null) {
        break missing;
      }

      missingId = "lnSaveToolbarBack";
      LinearLayout lnSaveToolbarBack = rootView.findViewById(R.id.ln_save_toolbar_back);
      if (lnSaveToolbarBack == null) {
        break missing;
      }

      missingId = "relativeRootThumbVideo";
      // findViewById searches the whole tree under rootView, so these RelativeLayouts are found
      // however deeply they are nested in the layout.
      RelativeLayout relativeRootThumbVideo = rootView.findViewById(R.id.relative_root_thumb_video);
      if (relativeRootThumbVideo == null) {
        break missing;
      }

      missingId = "rlSaveToolbar";
      RelativeLayout rlSaveToolbar = rootView.findViewById(R.id.rl_save_toolbar);
      if (rlSaveToolbar == null) {
        break missing;
      }

      missingId = "textShareWechatZalo";
      TextView textShareWechatZalo = rootView.findViewById(R.id.text_share_wechat_zalo);
      if (textShareWechatZalo == null) {
        break missing;
      }

      missingId = "txtSaveDescribe";
      TextView txtSaveDescribe = rootView.findViewById(R.id.txt_save_describe);
      if (txtSaveDescribe == null) {
        break missing;
      }

      missingId = "txtSaveFilePath";
      TextView txtSaveFilePath = rootView.findViewById(R.id.txt_save_file_path);
      if (txtSaveFilePath == null) {
        break missing;
      }

      missingId = "view";
      // The last lookup. Only after it succeeds is every local non-null, and the constructor can
      // be called.
      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        break missing;
      }

      // Arguments follow the constructor's parameter order. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new SaveBinding((RelativeLayout) rootView, iconPlay, imageThumbVideoSaved,
          imgCatfaceBanenr, imgSaveBack, imgSaveHome, imgSaveShareFacebook, imgSaveShareGoogle,
          imgSaveShareInstagram, imgSaveShareMessenger, imgSaveShareMore, imgSaveShareTwitter,
          imgSaveShareWhatsapp, imgYoutobe, layoutAdSaveVideo, linearRateSave, lnInfo, lnSaveHome,
          lnSaveShareAll, lnSaveShareFacebook, lnSaveShareInstagram, lnSaveShareMessage,
          lnSaveShareMessenger, lnSaveShareMore, lnSaveShareTwitter, lnSaveShareWechat,
          lnSaveShareWhatsapp, lnSaveToolbarBack, relativeRootThumbVideo, rlSaveToolbar,
          textShareWechatZalo, txtSaveDescribe, txtSaveFilePath, view);
    }
    // Reached only via a break, so missingId names exactly the first view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
