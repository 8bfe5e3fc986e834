package app.intro;

import androidx.fragment.app.Fragment;

/**
 * One page of the intro pager: the fragment that shows it.
 */
public class IntroPage {
    /**
     * IntroPagerAdapter.getItem returns this as is, so a page keeps this one instance.
     */
    public final Fragment fragment;

    public IntroPage(Fragment fragment) {
        this.fragment = fragment;
    }
}
