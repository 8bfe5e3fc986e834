package com.LorriLor.VideoSlideshow.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The more-apps list of the earlier app. Only its holder's views remain, filled by the kept
 * ButterKnife binding.
 */
public class AppFeatureAdapter {

    /**
     * The kept ButterKnife binding assigns these fields, so renaming or removing one breaks that
     * binding.
     */
    public static class AppFeatureHolder {
        public ImageView imgAppIcon;
        public TextView txtAppName;
        public TextView txtAppDescribe;
        public TextView txtAppAd;
        public ImageView imgDownload;
        public RelativeLayout rlItemAppFeature;
    }
}
