/*
 * Draws a horizontally scrolling row of icon tabs, one per icon address, and keeps it in step with
 * an optional ViewPager. Callers set the icon list with setTabIcons and then call refreshTabs to
 * rebuild the row. Tab height comes from the height in the params last passed to setLayoutParams,
 * so those should be set before the tabs are built. When the ViewPager changes page, the matching
 * tab is highlighted and centered and the listener hears onTabSelected. Tapping a tab moves the
 * ViewPager to that page and reports onTabClicked.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.videomaker.videoslideshow.videoeditor.R;

import common.util.MainThread;
import common.util.AppLogger;
import common.util.ImageLoader;

import java.util.List;

public class NewVideoTabIconIndicator extends HorizontalScrollView {
    public List<String> tabIcons;
    public LinearLayout rootLayout;
    /**
     * Height of each tab in pixels, copied from setLayoutParams. It stays 0 until that method is
     * called.
     */
    public int tabHeight = 0;
    public TabSelectionListener listener;
    public ViewPager viewPager;

    public NewVideoTabIconIndicator(Context context) {
        super(context);
        initView();
    }

    public NewVideoTabIconIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewVideoTabIconIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        setScrollbarFadingEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        this.rootLayout = new LinearLayout(getContext());
        // Starts as WRAP_CONTENT, and setLayoutParams later replaces it with the tab height.
        setRootLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(rootLayout);
    }

    private void setRootLayoutHeight(int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                height
        );
        this.rootLayout.setLayoutParams(params);
    }

    public void setTabIcons(List<String> icons) {
        // Only stores the list, and nothing changes on screen until refreshTabs runs.
        tabIcons = icons;
    }

    /**
     * Rebuilds every tab from tabIcons, and a null or empty list leaves no tabs. The first tab is
     * always shown as selected, whatever page the ViewPager is on.
     */
    public void refreshTabs() {
        rootLayout.removeAllViews();

        if (tabIcons == null || tabIcons.isEmpty()) {
            return;
        }

        int count = tabIcons.size();
        for (int i = 0; i < count; i++) {
            addTab(i, tabIcons.get(i));
        }
    }

    public final void addTab(int index, String iconUrl) {
        AppLogger.debug("BabyTabIconIndicator", "TAB URL: " + iconUrl);
        // Tab width follows a 385:250 width-to-height ratio
        final int tabWidth = tabHeight * 385 / 250;

        TabItemView tabItemView = new TabItemView(getContext());
        tabItemView.setIndex(index);
        tabItemView.setSize(tabWidth, tabHeight);

        tabItemView.setIcon(iconUrl);

        if (index == 0) {
            tabItemView.updateSelected(true);
        }

        rootLayout.addView(tabItemView);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The height is recorded so that tabs built later by addTab match it. The inner row is
        // resized too so the tabs fill the view.
        tabHeight = params.height;

        super.setLayoutParams(params);
        setRootLayoutHeight(tabHeight);
    }

    public void setListener(TabSelectionListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call adds another listener to the given pager, and earlier listeners stay
        // registered.
        addPageChangeListener();
    }

    public final void addPageChangeListener() {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // This also runs after a tab click whenever that click changes the pager's
                    // page.
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    public void setCurrentTab(int currentTab) {
        // Every child is cast to TabItemView, since addTab is the only method that adds to
        // rootLayout. An index outside the range clears every highlight and scrolls nowhere.
        int count = rootLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            TabItemView tabItemView = (TabItemView) rootLayout.getChildAt(i);
            if (i == currentTab) {
                tabItemView.updateSelected(true);
                scrollToTab(tabItemView);
            } else {
                tabItemView.updateSelected(false);
            }
        }
    }

    public final void scrollToTab(final TabItemView tab) {
        // Centers the selected tab in the visible area
        MainThread.getInstance().post(new MainThread.Task() {
            @Override
            public void run() {
                // For a tab with left 600 and width 154 in a 400-wide view, this gives 600 − 123 =
                // 477. smoothScrollTo keeps the position within the scrollable range, so a
                // negative result for the first tab scrolls to 0.
                int scrollPos = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
            }
        });
    }

    /**
     * This is a non-static inner class, so its click handler can reach the outer viewPager and
     * listener.
     */
    public class TabItemView extends LinearLayout {
        public int index = 0;
        /**
         * This is the tab's own frame and hides the outer row field of the same name inside this
         * class.
         */
        public FrameLayout rootLayout;
        public ImageView iconView;
        public TextView titleText;
        public View underline;

        public TabItemView(Context context) {
            super(context);
            inflate(context, R.layout.item_tab_icon_sticker, this);

            rootLayout = this.findViewById(R.id.linear_root_item_tab_icon);
            underline = this.findViewById(R.id.view_tab_underline);
            titleText = this.findViewById(R.id.txt_image_tab_icon);
            iconView = this.findViewById(R.id.image_tab_icon);
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // Each tab starts unselected, and addTab then highlights index 0.
            updateSelected(false);
            bindClick();
        }

        public TabItemView setIndex(int index) {
            this.index = index;
            return this;
        }

        public TabItemView setSize(int tabWidth, int tabHeight) {
            // The existing params object is edited in place. In addTab this happens before the tab
            // is added, so the next layout pass uses these sizes.
            rootLayout.getLayoutParams().width = tabWidth;
            rootLayout.getLayoutParams().height = tabHeight;

            return this;
        }

        /**
         * Loads the tab's icon from the given address; nothing is loaded while the host Activity
         * is finishing.
         */
        public TabItemView setIcon(String iconUrl) {
            Activity activity = null;
            // The finishing check applies only when the context is an Activity, and any other
            // context goes straight to loading.
            if (getContext() != null && getContext() instanceof Activity) {
                activity = (Activity) getContext();
            }

            if (activity != null && activity.isFinishing()) {
                return this;
            }

            if (getContext() == null) {
                return this;
            }
            try {
                ImageLoader.loadImage(getContext(), iconView, iconUrl);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }

            return this;
        }

        public void bindClick() {
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only this tab is highlighted here. The other tabs are cleared only when the
                    // pager's page change runs setCurrentTab, which does not happen without a
                    // pager or when the page is already current.
                    updateSelected(true);
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index, true);
                    }

                    if (listener != null) {
                        listener.onTabClicked(index);
                    }
                }
            });
        }

        public final void updateSelected(boolean isSelect) {
            if (isSelect) {
                rootLayout.setBackgroundColor(getResources().getColor(R.color.color_tab_sticker_bkg_selected));
                underline.setVisibility(View.VISIBLE);
            } else {
                rootLayout.setBackgroundColor(getResources().getColor(R.color.color_tab_sticker_bkg_default));
                // INVISIBLE keeps the underline's space, unlike GONE, so the tab's layout does not
                // shift between states.
                underline.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * onTabSelected follows pager page changes, and onTabClicked follows taps on a tab.
     */
    public interface TabSelectionListener {
        void onTabSelected(int index);

        void onTabClicked(int index);
    }
}
