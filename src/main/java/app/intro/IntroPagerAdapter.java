/*
 * Backs a FragmentPagerAdapter with a shared list of IntroPage holders: the page count is the list
 * size, and each position returns the fragment stored at that index.
 */
package app.intro;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages the intro fragments in the order they were added.
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<IntroPage> pages;

    public IntroPagerAdapter(FragmentManager fm, ArrayList<IntroPage> pages) {
        // Only the visible page's fragment is moved up to resumed; the other pages stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position).fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
