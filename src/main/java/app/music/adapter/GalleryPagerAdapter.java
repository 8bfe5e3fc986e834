/*
 * Supplies a pager with two pages: page 0 is a video gallery fragment and page 1 an mp3 gallery
 * fragment. Their titles are read from string resources through the stored context.
 */
package app.music.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.LorriLor.VideoSlideshow.ui.fragment.gallery.Mp3GalleryFragment;
import com.LorriLor.VideoSlideshow.ui.fragment.gallery.VideoGalleryFragment;
import com.videomaker.videoslideshow.videoeditor.R;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
    public Context context;

    public GalleryPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Only indexes 0 and 1 have titles; any other index gets null.
        if (i == 0) {
            return this.context.getString(R.string.text_video_gallery);
        }
        if (i != 1) {
            return null;
        }
        return this.context.getString(R.string.text_mp3_gallery);
    }

    @Override
    public Fragment getItem(int i) {
        // Each call builds a new fragment, and every index other than 0 yields the mp3 gallery
        // page.
        if (i == 0) {
            return new VideoGalleryFragment();
        }
        return new Mp3GalleryFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
