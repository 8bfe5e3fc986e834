/*
 * Provides typed fields for the fourteen child views of dialog_menu_download_theme under a
 * RelativeLayout root. Callers either use inflate, which inflates detached, adds the view to
 * parent if asked and then binds, or call bind on a tree they already hold. bind resolves the ids
 * in a fixed order and throws a NullPointerException naming the first absent one. Otherwise it
 * casts the root and builds an instance whose final fields all point into that one tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.videomaker.videoslideshow.videoeditor.R;

public final class ThemeDownloadDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the supplied view to RelativeLayout to fill it.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Same id as the field of this name in the sticker bindings, but resolved only inside this
     * binding's own tree.
     */
    @NonNull
    public final ImageView imageIconUnlockVideo;

    @NonNull
    public final ImageView imageThemeDownload;

    @NonNull
    public final ImageView imgThemeNewDone;

    @NonNull
    public final ImageView ivThumbDialogTheme;

    @NonNull
    public final LinearLayout linearAdDownloadTheme;

    @NonNull
    public final LinearLayout linearBtnUnlockTheme;

    @NonNull
    public final LinearLayout lnDownloadTheme;

    @NonNull
    public final LinearLayout lnThemeNewDone;

    @NonNull
    public final ProgressBar progressPercentDialogTheme;

    @NonNull
    public final TextView tvDoneDialogTheme;

    @NonNull
    public final TextView tvPercentDialogTheme;

    @NonNull
    public final TextView txtNameThemeNew;

    /**
     * Shares the txt_title_download id with HomeStickerDialogBinding; each binding reads only the
     * tree it was given.
     */
    @NonNull
    public final TextView txtTitleDownload;

    @NonNull
    public final TextView txtTotalTheme;

    /**
     * Stores references without validation; only bind ensures that none is null.
     */
    public ThemeDownloadDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imageIconUnlockVideo, @NonNull ImageView imageThemeDownload,
            @NonNull ImageView imgThemeNewDone, @NonNull ImageView ivThumbDialogTheme,
            @NonNull LinearLayout linearAdDownloadTheme, @NonNull LinearLayout linearBtnUnlockTheme,
            @NonNull LinearLayout lnDownloadTheme, @NonNull LinearLayout lnThemeNewDone,
            @NonNull ProgressBar progressPercentDialogTheme, @NonNull TextView tvDoneDialogTheme,
            @NonNull TextView tvPercentDialogTheme, @NonNull TextView txtNameThemeNew,
            @NonNull TextView txtTitleDownload, @NonNull TextView txtTotalTheme) {
        this.rootView = rootView;
        this.imageIconUnlockVideo = imageIconUnlockVideo;
        this.imageThemeDownload = imageThemeDownload;
        this.imgThemeNewDone = imgThemeNewDone;
        this.ivThumbDialogTheme = ivThumbDialogTheme;
        this.linearAdDownloadTheme = linearAdDownloadTheme;
        this.linearBtnUnlockTheme = linearBtnUnlockTheme;
        this.lnDownloadTheme = lnDownloadTheme;
        this.lnThemeNewDone = lnThemeNewDone;
        this.progressPercentDialogTheme = progressPercentDialogTheme;
        this.tvDoneDialogTheme = tvDoneDialogTheme;
        this.tvPercentDialogTheme = tvPercentDialogTheme;
        this.txtNameThemeNew = txtNameThemeNew;
        this.txtTitleDownload = txtTitleDownload;
        this.txtTotalTheme = txtTotalTheme;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true and a null parent, the later parent.addView call throws
     * NullPointerException.
     */
    @NonNull
    public static ThemeDownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is fixed at false so the call returns the inflated RelativeLayout; with true the
        // inflater would return parent, and bind would receive that instead.
        View root = inflater.inflate(R.layout.dialog_menu_download_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThemeDownloadDialogBinding bind(@NonNull View rootView) {
        // Looks up every child view; the first one missing is reported by name.
        String missingId;
        // Lookups stop at the first null and later ids go unchecked, so the error names one view
        // even when several are absent.
        missingId: {
            missingId = "imageIconUnlockVideo";
            ImageView imageIconUnlockVideo = rootView.findViewById(R.id.image_icon_unlock_video);
            if (imageIconUnlockVideo == null) {
                break missingId;
            }

            missingId = "imageThemeDownload";
            ImageView imageThemeDownload = rootView.findViewById(R.id.image_theme_download);
            if (imageThemeDownload == null) {
                break missingId;
            }

            missingId = "imgThemeNewDone";
            ImageView imgThemeNewDone = rootView.findViewById(R.id.img_theme_new_done);
            if (imgThemeNewDone == null) {
                break missingId;
            }

            missingId = "ivThumbDialogTheme";
            ImageView ivThumbDialogTheme = rootView.findViewById(R.id.iv_thumb_dialog_theme);
            if (ivThumbDialogTheme == null) {
                break missingId;
            }

            missingId = "linearAdDownloadTheme";
            LinearLayout linearAdDownloadTheme = rootView.findViewById(R.id.linear_ad_download_theme);
            if (linearAdDownloadTheme == null) {
                break missingId;
            }

            missingId = "linearBtnUnlockTheme";
            LinearLayout linearBtnUnlockTheme = rootView.findViewById(R.id.linear_btn_unlock_theme);
            if (linearBtnUnlockTheme == null) {
                break missingId;
            }

            missingId = "lnDownloadTheme";
            LinearLayout lnDownloadTheme = rootView.findViewById(R.id.ln_download_theme);
            if (lnDownloadTheme == null) {
                break missingId;
            }

            missingId = "lnThemeNewDone";
            LinearLayout lnThemeNewDone = rootView.findViewById(R.id.ln_theme_new_done);
            if (lnThemeNewDone == null) {
                break missingId;
            }

            missingId = "progressPercentDialogTheme";
            // The ProgressBar type is enforced by the assignment; a view of another class throws
            // ClassCastException instead of breaking.
            ProgressBar progressPercentDialogTheme = rootView.findViewById(R.id.progress_percent_dialog_theme);
            if (progressPercentDialogTheme == null) {
                break missingId;
            }

            missingId = "tvDoneDialogTheme";
            TextView tvDoneDialogTheme = rootView.findViewById(R.id.tv_done_dialog_theme);
            if (tvDoneDialogTheme == null) {
                break missingId;
            }

            missingId = "tvPercentDialogTheme";
            TextView tvPercentDialogTheme = rootView.findViewById(R.id.tv_percent_dialog_theme);
            if (tvPercentDialogTheme == null) {
                break missingId;
            }

            missingId = "txtNameThemeNew";
            TextView txtNameThemeNew = rootView.findViewById(R.id.txt_name_theme_new);
            if (txtNameThemeNew == null) {
                break missingId;
            }

            missingId = "txtTitleDownload";
            TextView txtTitleDownload = rootView.findViewById(R.id.txt_title_download);
            if (txtTitleDownload == null) {
                break missingId;
            }

            missingId = "txtTotalTheme";
            TextView txtTotalTheme = rootView.findViewById(R.id.txt_total_theme);
            if (txtTotalTheme == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned views; the root cast then requires a
            // RelativeLayout.
            return new ThemeDownloadDialogBinding((RelativeLayout) rootView, imageIconUnlockVideo,
                    imageThemeDownload, imgThemeNewDone, ivThumbDialogTheme, linearAdDownloadTheme,
                    linearBtnUnlockTheme, lnDownloadTheme, lnThemeNewDone,
                    progressPercentDialogTheme, tvDoneDialogTheme, tvPercentDialogTheme,
                    txtNameThemeNew, txtTitleDownload, txtTotalTheme);
        }
        // missingId holds the last name assigned before the break, for example txtTotalTheme when
        // only txt_total_theme is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
