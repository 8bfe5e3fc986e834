/*
 * Runs the four-page intro pager, or goes straight to LoadingActivity once the intro has been
 * finished on an earlier launch. inflateBinding checks the stored flag. initView then builds the
 * pages, adapter, indicator and page listener, and onTouch handles the skip, next and start
 * controls. The page listener and onTouch both read pagerAdapter, so initView must run before any
 * tap is handled. finishIntro stores the flag that later launches check.
 */
package com.LorriLor.VideoSlideshow.intro;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.LorriLor.VideoSlideshow.base.BaseActivityView;
import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.ui.activity.LoadingActivity;
import com.videomaker.videoslideshow.videoeditor.R;

import common.listener.OnViewClickListener;
import common.util.Prefs;
import common.util.ImageLoader;

import app.ui.binding.ActivityTipBinding;
import app.effects.ViewUtils;
import app.intro.IntroPagerAdapter;
import app.intro.IntroPage;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class IntroActivity extends BaseActivityView<ActivityTipBinding> implements OnViewClickListener {
    public IntroPagerAdapter pagerAdapter;

    /**
     * Filled once in initView in page order; the adapter is built over this list, so its size is
     * the page count.
     */
    public ArrayList<IntroPage> pages = new ArrayList<>();

    // Set only by the ButterKnife binding IntroActivity_ViewBinding; the screen itself reads binding.
    public ViewPager vpTip;
    public CircleIndicator indicatorTip;
    public TextView tvSkip;
    public TextView tvStart;
    public RelativeLayout btn_tvStart;
    public ImageView icNextIntro;

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        this.pages.add(new IntroPage(new Intro1()));
        this.pages.add(new IntroPage(new Intro2()));
        this.pages.add(new IntroPage(new Intro3()));
        this.pages.add(new IntroPage(new Intro4()));
        // Registers this activity as the listener of the three controls; onTouch tells them apart
        // by view id.
        ImageLoader.setOnViewClick( binding.tvSkip, this);
        ImageLoader.setOnViewClick( binding.tvStart, this);
        ImageLoader.setOnViewClick( binding.btnTvStart, this);
        ViewUtils.setSize(binding.icNextIntro,64,64);
        IntroPagerAdapter adapter = new IntroPagerAdapter(getSupportFragmentManager(), this.pages);
        this.pagerAdapter = adapter;
         binding.vpTip.setAdapter(adapter);
         // Bound after setAdapter so the indicator is attached to a pager that already has its
         // pages.
         binding.indicatorTip.setViewPager( binding.vpTip);
         binding.vpTip.setCurrentItem(0);
         // Added after setCurrentItem(0), so it is not called for the first page, where the
         // layout's own visibility applies. With four pages, page 0 hides skip, pages 1 and 2 show
         // it, and page 3 hides skip, next and the dots and shows the start button.
         binding.vpTip.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                if (position > 0) {
                    binding.tvSkip.setVisibility(View.VISIBLE);
                } else {
                    binding.tvSkip.setVisibility(View.GONE);
                }
                if (position == pagerAdapter.getCount() - 1) {
                    binding.tvSkip.setVisibility(View.GONE);
                    binding.tvStart.setVisibility(View.GONE);
                    binding.indicatorTip.setVisibility(View.GONE);
                    binding.btnTvStart.setVisibility(View.VISIBLE);
                    return;
                }
                binding.tvStart.setVisibility(View.VISIBLE);
                binding.indicatorTip.setVisibility(View.VISIBLE);
                binding.btnTvStart.setVisibility(View.GONE);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Can point one past the last page, but only the next control uses it, and that control is
     * hidden on the last page.
     */
    public final int nextPageIndex() {
        return  binding.vpTip.getCurrentItem() + 1;
    }

    public final void finishIntro() {
        // Storing false makes the check in inflateBinding send later launches straight to
        // LoadingActivity.
        Prefs.putBoolean(GlobalDef.KEY_OFF_INTRO, false);
        startActivity(new Intent(this, LoadingActivity.class));
        finish();
    }

    @Override
    public ActivityTipBinding inflateBinding(LayoutInflater inflater) {
        // The feature request must come before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The flag defaults to true, so the intro shows until finishIntro stores false. The
        // binding is still inflated and returned when the activity is finishing, since this method
        // must return one.
        if (!Prefs.getBoolean(GlobalDef.KEY_OFF_INTRO, true)) {
            startActivity(new Intent(this, LoadingActivity.class));
            finish();
        }
        return ActivityTipBinding.inflate(inflater);
    }

    @Override
    public void onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.btn_tvStart) {
            // Finishes only on the last page, which is index 3 with four pages.
            if ( binding.vpTip.getCurrentItem() == this.pagerAdapter.getCount() - 1) {
                finishIntro();
            }
        } else if (id == R.id.tvSkip) {
            finishIntro();
        } else if (id == R.id.tvStart) {
             binding.vpTip.setCurrentItem(nextPageIndex(), true);
        }
    }
}
