/*
 * Shows a two-tab gallery pager from GalleryPagerAdapter and restyles the video and MP3 title
 * headers on each tab switch. Back handling is reached from the back layout's touch helper or from
 * onClick, which MyVideoActivity_ViewBinding wires. It closes the screen and, when needsRefresh is
 * true, broadcasts the gallery action.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.LorriLor.VideoSlideshow.base.BaseActivityView;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.google.android.material.tabs.TabLayout;
import com.videomaker.videoslideshow.videoeditor.R;

import common.listener.OnViewClickListener;
import common.util.ImageLoader;

import app.ui.binding.MyVideoBinding;
import app.music.adapter.GalleryPagerAdapter;

public class MyVideoActivity extends BaseActivityView<MyVideoBinding> {
    /**
     * When true at back press, reloadVideos runs after the default back action.
     */
    public boolean needsRefresh = false;

    // Assigned by MyVideoActivity_ViewBinding; the screen itself uses binding.
    public ImageView ivBackMyVideo;
    public RelativeLayout rlToolbarGallery;
    public TabLayout tabGallery;
    public ViewPager viewpager;
    public TextView textTitleVideo, textTitleMp3;
    public LinearLayout layoutTitleVideo, layoutTitleMp3;

    @Override
    public MyVideoBinding inflateBinding(LayoutInflater inflater) {
        return MyVideoBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        setupViewPager();
        setSquareSizeBy1080(binding.ivBackMyVideo, 64);

        // The touch-based helper on the back layout leads to the same back handling as onClick.
        ImageLoader.setOnViewClick(binding.lnBackGallery, new OnViewClickListener() {
            @Override
            public void onTouch(View v, MotionEvent event) {
                MyVideoActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void initData() {

    }

    public final void setupViewPager() {
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(this, getSupportFragmentManager());
        binding.viewpagerVideo.setAdapter(adapter);
        binding.tabsGallery.setupWithViewPager(binding.viewpagerVideo);

        binding.tabsGallery.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 highlights the MP3 header: its text and background both take
                // color_seekbar__new, while the video header gets a white background with
                // title-colored text. Any other position does the reverse.
                if (tab.getPosition() == 1){
                    binding.textTitleVideo.setTextColor(getResources().getColor(R.color.color_text_title));
                    ImageLoader.setBackgroundColorRes(binding.layoutTitleVideo, R.color.color_white);
                    binding.textTitleMp3.setTextColor(getResources().getColor(R.color.color_seekbar__new));
                    ImageLoader.setBackgroundColorRes(binding.layoutTitleMp3, R.color.color_seekbar__new);
                }else {
                    binding.textTitleVideo.setTextColor(getResources().getColor(R.color.color_seekbar__new));
                    ImageLoader.setBackgroundColorRes(binding.layoutTitleVideo, R.color.color_seekbar__new);
                    binding.textTitleMp3.setTextColor(getResources().getColor(R.color.color_text_title));
                    ImageLoader.setBackgroundColorRes(binding.layoutTitleMp3, R.color.color_white);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Target of the debounced click listener that MyVideoActivity_ViewBinding installs.
     */
    public void onClick(View v) {
        onBackPressed();
    }

    /**
     * Tells the home screen that the saved videos changed.
     */
    public void reloadVideos() {
        sendBroadcast(new Intent(GlobalDef.ACTION_VIDEO_GALLERY));
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the broadcast is sent after the default back action has begun
        // closing the screen.
        super.onBackPressed();
        if (needsRefresh) {
            reloadVideos();
        }
    }
}
