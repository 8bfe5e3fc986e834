/*
 * Builds a two-tab gallery screen with a banner ad. onCreateView inflates the layout, looks up
 * every view into the public fields, starts a banner load, links the pager to the tab strip and
 * sizes the back button. Picking a tab swaps the text and background colors of two title layouts.
 * The id created in loadBanner is shared with onDestroy, which releases the ads made under it. The
 * view lookups must come first, because loadBanner and setupTabs both read those fields.
 */
package com.LorriLor.VideoSlideshow.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.videomaker.videoslideshow.videoeditor.R;

import ads.sdk.core.AdsManager;
import app.music.adapter.GalleryPagerAdapter;
import app.effects.ViewUtils;

import common.AdHeight;
import common.callback.BannerAd;
import common.callback.BannerLoadListener;
import common.util.ImageLoader;

public class MyVideoFragment extends Fragment {
  public TabLayout tabLayout;
  public ViewPager viewPager;
  public GalleryPagerAdapter pagerAdapter;
  public RelativeLayout toolbarLayout;
  public ImageView backButton;
  public TextView videoTitleText, mp3TitleText;
  public LinearLayout videoTitleLayout, mp3TitleLayout, backGalleryLayout, adsBannerLayout;

  /**
   * Stays empty until loadBanner runs; onDestroy passes whatever value is here at that moment.
   */
  public String adRequestId = "";

  /**
   * Does nothing until the fragment is attached, because the adapter needs the host from
   * getActivity(). The pages live in this fragment's child manager, so they go with it.
   */
  public final void setupTabs() {
    if (getActivity() == null) {
      return;
    }
    pagerAdapter = new GalleryPagerAdapter(getContext(), getChildFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    // Links the tab strip to the pager, so swiping pages and tapping tabs stay in step.
    tabLayout.setupWithViewPager(viewPager);

    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

      @SuppressLint("ResourceAsColor")
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Position 1 gives the video title title-colored text on white and gives the mp3 title the
        // seekbar color; every other position, such as 0, swaps the two color pairs.
        if (tab.getPosition() == 1) {
          videoTitleText.setTextColor(getResources().getColor(R.color.color_text_title));
          ImageLoader.setBackgroundColorRes(videoTitleLayout, R.color.color_white);
          mp3TitleText.setTextColor(getResources().getColor(R.color.color_seekbar__new));
          ImageLoader.setBackgroundColorRes(mp3TitleLayout, R.color.color_seekbar__new);
        } else {
          videoTitleText.setTextColor(getResources().getColor(R.color.color_seekbar__new));
          ImageLoader.setBackgroundColorRes(videoTitleLayout, R.color.color_seekbar__new);
          mp3TitleText.setTextColor(getResources().getColor(R.color.color_text_title));
          ImageLoader.setBackgroundColorRes(mp3TitleLayout, R.color.color_white);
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

  public final void loadBanner() {
    // Concatenates the current millis with a random double, so for example 12345 and 0.5 give
    // "123450.5"; each call replaces the previous id.
    adRequestId = "" + System.currentTimeMillis() + Math.random();
    AdsManager.getInstance().loadBanner(getActivity(), adsBannerLayout, AdHeight.HEIGHT_ADAPTIVE_BANNER,
            new BannerLoadListener() {
              @Override
              public void onAdLoaded(BannerAd adsView) {
                  // The loaded banner goes into the container, which is then shown; failures and
                  // clicks change nothing, so the container keeps the visibility set in the
                  // layout.
                  AdsManager.showBanner(adsBannerLayout, adsView, true);
                  adsBannerLayout.setVisibility(View.VISIBLE);
              }

              @Override
              public void onAdFailed() {
              }

              @Override
              public void onAdClicked() {
              }
            },
            adRequestId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Only the id from the most recent loadBanner call is released here, because each call
    // overwrites adRequestId.
    AdsManager.getInstance().destroyAds(adRequestId);
  }

  @Override
  public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The view is inflated without being attached; the fragment manager adds it to the container
    // itself.
    View view = inflater.inflate(R.layout.activity_my_video, container, false);
    viewPager = view.findViewById(R.id.viewpagerVideo);
    tabLayout = view.findViewById(R.id.tabs_gallery);
    backButton = view.findViewById(R.id.iv_back_my_video);
    toolbarLayout = view.findViewById(R.id.rl_toolbar_gallery);
    videoTitleText = view.findViewById(R.id.text_title_video);
    mp3TitleText = view.findViewById(R.id.text_title_mp3);
    videoTitleLayout = view.findViewById(R.id.layout_title_video);
    mp3TitleLayout = view.findViewById(R.id.layout_title_mp3);
    backGalleryLayout = view.findViewById(R.id.ln_back_gallery);
    adsBannerLayout = view.findViewById(R.id.lnAdsBanner);
    // Both calls below use the fields found above, so they must not move before the lookups.
    loadBanner();
    setupTabs();
    // Sizes the back button to 64 px on the 1080-px-wide design.
    ViewUtils.resizeSquare(backButton, 64);
    return view;
  }
}
