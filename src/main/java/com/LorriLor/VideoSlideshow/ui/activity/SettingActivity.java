/*
 * Settings screen: initData fills in the output folder, the rate and share labels formatted with
 * the app name, and a fixed version text, then registers this activity as the click listener of
 * each row. initView only sizes the icons. onClick switches on the view id to open the policy
 * page, the store listing, a feedback mail, a text share of the store address or a follow page, or
 * to close the screen.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.LorriLor.VideoSlideshow.base.BaseActivityView;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.videomaker.videoslideshow.videoeditor.R;

import common.util.ImageLoader;
import common.util.ToastUtils;
import common.utils.ShareUtils;

import app.ui.binding.SettingScreenBinding;

/**
 * Handles row taps itself as a View.OnClickListener; onClick is the single place that maps view
 * ids to actions.
 */
public class SettingActivity extends BaseActivityView<SettingScreenBinding> implements View.OnClickListener {

    // Set only by the ButterKnife binding SettingActivity_ViewBinding; the screen itself reads binding.
    public ImageView imgPhotoEditorBack;
    public LinearLayout rlPhotoEditorBack;
    public TextView pathSavePhoto;
    public ImageView imvPath;
    public ImageView imvPolicy;
    public ImageView imvRate;
    public ImageView imvFeedBack;
    public ImageView imvShare;
    public ImageView imvFollow;
    public ImageView imvUpdate;
    public ImageView imvCurrentVersion;
    public ConstraintLayout lnPolicy;
    public ConstraintLayout lnRate;
    public ConstraintLayout lnFeedBack;
    public ConstraintLayout lnShare;
    public ConstraintLayout lnFollow;
    public ConstraintLayout lnCheckUpdate;
    public TextView txtRateSetting;
    public TextView txtShareSetting;
    public TextView txtCurrentVersionSetting;


    @Override
    public void initData() {
        // Shows GlobalDef.DEFAULT_FOLDER_OUTPUT unchanged as the output folder.
        binding.pathSavePhoto.setText(GlobalDef.DEFAULT_FOLDER_OUTPUT);

        String appName = getString(R.string.app_name);
        // The app name fills the format argument of each label string, so the same name appears in
        // the rate and share rows.
        String formattedRateText = String.format(getString(R.string.text_setting_rate_app), appName);
        binding.txtRateSetting.setText(formattedRateText);

        String formattedShareText = String.format(getString(R.string.text_setting_share_app), appName);
        binding.txtShareSetting.setText(formattedShareText);

        // The version text uses the fixed string "1.6", the same value the feedback mail reports.
        String versionName = "1.6";
        String formattedCurrentVersion = String.format(getString(R.string.text_setting_current_version), versionName);
        binding.txtCurrentVersionSetting.setText(formattedCurrentVersion);

        binding.lnPolicy.setOnClickListener(this);
        binding.lnRate.setOnClickListener(this);
        binding.lnFeedBack.setOnClickListener(this);
        binding.lnShare.setOnClickListener(this);
        binding.lnFollow.setOnClickListener(this);
        binding.lnCheckUpdate.setOnClickListener(this);
        binding.rlPhotoEditorBack.setOnClickListener(this);
        // The back row gets both a plain click listener and the ImageLoader view-click adapter;
        // either one calls onClick, which finishes the screen.
        ImageLoader.setOnViewClick(binding.rlPhotoEditorBack, (v, event) -> onClick(v));

    }

    @Override
    public void initView() {
        initViewSizes();
    }

    /**
     * Every icon gets the same square size 64 through the base class helper; imvCurrentVersion is
     * set twice with that value.
     */
    public final void initViewSizes() {
        setSquareSizeBy1080(binding.imvCurrentVersion, 64);
        setSquareSizeBy1080(binding.imvPath, 64);
        setSquareSizeBy1080(binding.imvPolicy, 64);
        setSquareSizeBy1080(binding.imvRate, 64);
        setSquareSizeBy1080(binding.imvFeedBack, 64);
        setSquareSizeBy1080(binding.imvShare, 64);
        setSquareSizeBy1080(binding.imvFollow, 64);
        setSquareSizeBy1080(binding.imvCurrentVersion, 64);
        setSquareSizeBy1080(binding.imvUpdate, 64);
        setSquareSizeBy1080(binding.imgPhotoEditorBack, 64);
    }

    /**
     * Open an e-mail app to send feedback.
     */
    public final void sendFeedbackEmail() {
        try {
            String   subject = getString(R.string.email_feedback_subject, getString(R.string.app_name), getPackageName());
            String   model   = Build.MODEL;
            String   version = String.valueOf(ImageLoader.getVersionInfo());
            String[] emails  = {"feedback@mail.example"};
            // Builds the same subject and body as the save screen's feedback mail: blank lines for
            // the user's text, then the device model, the fixed "1.6" and the value of
            // getVersionInfo.
            String   others = "\n\n\n\n-------------------------------\n" + getString(R.string.email_feedback_body, getString(R.string.app_name)) + "\n-------------------------------\n" + getString(R.string.email_feedback_sent_from, model, "1.6", version);

            ShareUtils.getInstance().sendEmail(this, emails, subject, others);
        } catch (Exception e2) {
            // Any exception on the way ends in a toast about installing an e-mail app instead of a
            // crash.
            e2.printStackTrace();
            ToastUtils.showText(getString(R.string.install_application_email));
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnPolicy:
                ImageLoader.openUrl(this, "https://apps-legal.example/privacy-policy/");
                break;

            case R.id.lnRate:
                ImageLoader.openPlayStore(this,getPackageName());
                break;

            case R.id.lnFeedBack:
                sendFeedbackEmail();
                break;

            case R.id.lnShare:
                // Shares the store listing address, built by appending getPackageName() to the
                // details address, as plain text.
                ImageLoader.shareText(this, "https://play.google.com/store/apps/details?id=" + getPackageName(), true);
                break;

            case R.id.lnFollow:
                // The app-specific page URI is tried first; when no app handles it, startActivity
                // throws ActivityNotFoundException and the same page opens as a web address.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleAppPage/")));
                }
                break;

            case R.id.rl_photo_editor_back:
                finish();
                break;

            // The update check opens the same store page as the rate row; as the last case it
            // needs no break.
            case R.id.lnCheckUpdate:
                ImageLoader.openPlayStore(this,getPackageName());
        }
    }

    @Override
    public SettingScreenBinding inflateBinding(LayoutInflater layoutInflater) {
        return SettingScreenBinding.inflate(layoutInflater);
    }
}
