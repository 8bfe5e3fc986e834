package com.LorriLor.VideoSlideshow.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The more-apps menu of the earlier app. Only its listener type and its holder's views remain,
 * filled by the kept ButterKnife binding; nothing shows the list.
 */
public class AppFeatureMenuAdapter {

    public interface OnFeatureClickListener {
    }

    /**
     * The fields and onClickView stay because the kept ButterKnife binding refers to them by these
     * names.
     */
    public static class AppFeatureHolder {
        public ImageView imgBackground;
        public TextView txtNamApp;

        public void onClickView() {
        }
    }
}
