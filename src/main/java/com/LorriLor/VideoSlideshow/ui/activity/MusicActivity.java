/*
 * Lets the user pick background music from two tabs, an online list and a local list, and hands
 * the choice back to the calling screen. The pager's fragments receive this activity as their
 * MusicCallback. When one calls returnSelectedMusic, the choice is packed into an Intent, an ad
 * may be shown first, and the activity finishes with result code 103. Tab switches restyle the tab
 * headers and either stop local playback or update the online download display. While an online
 * download is running, back press pauses it and asks whether to stop it instead of leaving.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.LorriLor.VideoSlideshow.base.BaseActivityView;
import com.LorriLor.VideoSlideshow.ui.fragment.MusicLocalFragment;
import com.LorriLor.VideoSlideshow.ui.fragment.MusicOnlineFragment;
import com.LorriLor.VideoSlideshow.ui.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;
import com.videomaker.videoslideshow.videoeditor.R;

import app.ads.AdCommonConfigs;
import app.ads.AdEvent;
import app.ads.AdEventHandler;
import app.ui.binding.MusicBinding;
import app.slideshow.core.callback.MusicCallback;

import common.util.ImageLoader;
import common.util.AppLogger;

import sdk.ads.interstitial.InterstitialAdManager;

public class MusicActivity extends BaseActivityView<MusicBinding> implements View.OnClickListener, MusicCallback {
    public MusicPagerAdapter pagerAdapter;
    public CustomViewPager viewPager;
    /**
     * Set in getItem to whichever page fragment the adapter created most recently, so it need not
     * be the selected tab; onRequestPermissionsResult relies on it.
     */
    public Fragment currentFragment;

    @Override
    public MusicBinding inflateBinding(LayoutInflater inflater) {
        return MusicBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        AdCommonConfigs.getInstance().loadAppOpenAd(this);
        viewPager = findViewById(R.id.viewpager_tab_music);
        pagerAdapter = new MusicPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPagingEnabled(false);

        binding.tabsMusic.setTabGravity(TabLayout.GRAVITY_FILL);
        binding.tabsMusic.setupWithViewPager(viewPager);

        setSquareSizeBy1080(binding.imageBack, 64);

        binding.tabsMusic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppLogger.debug("MusicActivity1", "onTabSelected: " + tab.getText());
                AppLogger.debug("MusicActivity1", "onTabSelected: POS " + tab.getPosition());
                // Position 0 is the online list, matching getItem; the selected tab's label turns
                // black and the other's gray.
                if (tab.getPosition() == 0) {
                    binding.tutorialOnline.setBackgroundResource(R.drawable.ic_tab_music_online_click);
                    binding.tutorialOffline.setBackgroundResource(R.drawable.ic_tab_music_off);
                    binding.txtMusicOnline.setTextColor(Color.parseColor("#000000"));
                    binding.txtMusicOffline.setTextColor(Color.parseColor("#565656"));
                    // Tắt nhạc ở local fragment khi sang tab online
                    Fragment localFrag = findFragmentByPosition(1);
                    if (localFrag != null && localFrag instanceof MusicLocalFragment) {
                        ((MusicLocalFragment) localFrag).stopPlayback();
                    }
                } else {
                    binding.tutorialOffline.setBackgroundResource(R.drawable.ic_tab_music_off_click);
                    binding.tutorialOnline.setBackgroundResource(R.drawable.ic_tab_music_online);
                    binding.txtMusicOnline.setTextColor(Color.parseColor("#565656"));
                    binding.txtMusicOffline.setTextColor(Color.parseColor("#000000"));
                    // Position 1 is the local list; the online fragment's download display is set
                    // to match whether a download is still running, and nothing happens if that
                    // page was never created.
                    MusicOnlineFragment online = getOnlineFragment();
                    if (online != null) {
                        if (online.isDownloading()) {
                            online.resumeDownloadUi();
                        } else {
                            online.pauseDownloadUi();
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        binding.btnBackMusic.setOnClickListener(this);
        // setOnViewClick puts its own click listener in place of this one, so a tap calls onClick
        // once.
        ImageLoader.setOnViewClick(binding.btnBackMusic, (v, event) -> onClick(v));
    }

    @Override
    public void initData() {
    }

    @Override
    public void onBackPressed() {
        // Nếu đang download nhạc online → hỏi người dùng trước
        if (isOnlineDownloading()) {
            confirmStopDownload();
        } else {
            // There is no call to super here, so leaving always goes through finish, and a running
            // download keeps the screen open until the dialog is answered.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click routed to this listener leads to the same back handling, including the
        // download check.
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 101, a grant loads local songs only if currentFragment holds the local
        // fragment; an empty result array or a denial closes the screen.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (currentFragment != null && currentFragment instanceof MusicLocalFragment) {
                    ((MusicLocalFragment) currentFragment).loadLocalMusic();
                }
            } else {
                finish();
            }
        }
    }

    public final Fragment findFragmentByPosition(int position) {
        // Looks up a page by a tag built from a fixed prefix and the page position; returns null
        // when no fragment with that tag has been added to the fragment manager.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:2131297289:" + position);
    }

    /**
     * Gives page 0 cast to the online fragment, or null when it is absent or of another type.
     */
    public final MusicOnlineFragment getOnlineFragment() {
        Fragment fragment = findFragmentByPosition(0);
        if (fragment != null && fragment instanceof MusicOnlineFragment) {
            return (MusicOnlineFragment) fragment;
        }
        return null;
    }

    /**
     * Returns false when the online page does not exist, so back press then finishes right away.
     */
    public final boolean isOnlineDownloading() {
        MusicOnlineFragment online = getOnlineFragment();
        return online != null && online.isDownloading();
    }

    /**
     * Builds the two pages on demand and passes each one the callback given at construction, which
     * initView sets to this activity.
     */
    public class MusicPagerAdapter extends FragmentPagerAdapter {
        public MusicCallback callback;

        public MusicPagerAdapter(FragmentManager fm, MusicCallback callback) {
            super(fm);
            this.callback = callback;
        }

        @Override
        public Fragment getItem(int position) {
            // Tạo Fragment mới; FragmentPagerAdapter tự cache
            Fragment fragment;
            if (position == 0) {
                fragment = MusicOnlineFragment.newInstance("Online", callback);
            } else {
                fragment = MusicLocalFragment.newInstance("Mobile", callback);
            }
            // FragmentPagerAdapter calls getItem only for pages it does not already hold, so this
            // assignment follows creation order, not tab selection.
            currentFragment = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void returnSelectedMusic(String musicName, int id, String path, int startPos, int endPos) {
        Intent data = new Intent();
        data.putExtra("path", path);
        data.putExtra("name", musicName);
        data.putExtra("start", startPos);
        data.putExtra("end", endPos);
        data.putExtra("duration", id);
        handleResult(data);
    }

    public final void handleResult(Intent data) {
        // When ads may show, finishing waits for the AdEvent callback, which supplies the editMode
        // flag; otherwise the activity finishes at once with editMode false.
        boolean adLaunched = ImageLoader.canShowAds(this);
        if (adLaunched) {
            launchAction(editMode -> finishWithResult(data, editMode));
        } else {
            finishWithResult(data, false);
        }
    }

    public final void finishWithResult(Intent data, boolean editMode) {
        // A true flag from the ad callback makes this call markAdShown on the interstitial manager
        // before the result is set.
        if (editMode) {
            InterstitialAdManager.getInstance().markAdShown();
        }
        // Result code 103 carries the extras built in returnSelectedMusic.
        setResult(103, data);
        finish();
    }

    public final void launchAction(AdEvent adEvent) {
        AdEventHandler.show(this, adEvent);
    }

    // --- Download confirm logic ---

    public void confirmStopDownload() {
        // The download is paused before the question is asked, and setCancelable(false) blocks
        // back press and outside taps, so the dialog closes only through one of its two buttons.
        pauseOnlineDownload();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_stop_download_music);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.text_button_yes, (dialog, which) -> {
            // Yes cancels the download and dismisses the dialog, but the activity stays open.
            stopOnlineDownload();
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.text_button_no, (dialog, which) -> {
            dialog.dismiss();
            // No resumes the paused download after the dialog closes.
            resumeOnlineDownload();
        });
        builder.create().show();
    }

    /**
     * This helper and the two below do nothing when the online page has not been created.
     */
    public final void pauseOnlineDownload() {
        MusicOnlineFragment online = getOnlineFragment();
        if (online != null) {
            online.pauseDownload();
        }
    }

    public final void resumeOnlineDownload() {
        MusicOnlineFragment online = getOnlineFragment();
        if (online != null) {
            online.resumeDownload();
        }
    }

    public final void stopOnlineDownload() {
        MusicOnlineFragment online = getOnlineFragment();
        if (online != null) {
            online.cancelDownload();
        }
    }
}
