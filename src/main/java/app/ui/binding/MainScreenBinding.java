/*
 * Gives typed, ready-found references to the 33 named child views of an already-inflated screen
 * layout, plus its root, so screen code can use them without doing its own lookups. The static
 * bind method takes the inflated root and looks up each child by resource id in a fixed order.
 * Only when every lookup succeeds does it pass all of them, with the root, to the constructor. The
 * first id that finds nothing stops the lookups and raises a NullPointerException naming it. The
 * resulting object holds only final fields set once, and getRoot returns the stored root each
 * time.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.videomaker.videoslideshow.videoeditor.R;

/**
 * Implementing ViewBinding lets generic code take getRoot from any binding without knowing its
 * concrete class. The public constructor checks nothing, so only an instance made by bind carries
 * the guarantee that every field refers to a view found under root.
 */
public final class MainScreenBinding implements ViewBinding {
    /**
     * Holds the very view passed to bind, cast to ConstraintLayout. Every other field was found
     * inside it, and getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * This field and each one below is assigned once in the constructor and never changes. When
     * the binding comes from bind, none of them is null, because a null lookup throws before
     * construction; callers can therefore use them directly without null checks.
     */
    @NonNull
    public final LinearLayout btnMainGallery;
    @NonNull
    public final LinearLayout btnMainHome;
    @NonNull
    public final ConstraintLayout clRecycler;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final FrameLayout flRoot;
    @NonNull
    public final FrameLayout frameHeader;
    /**
     * Guidelines are invisible ConstraintLayout helpers rather than drawn content. bind still
     * requires them like any other child, so removing one from the layout makes bind throw even if
     * no other code uses it.
     */
    @NonNull
    public final Guideline guideLineBottom;
    @NonNull
    public final Guideline guideLineHeader;
    @NonNull
    public final ImageView iconMainGallery;
    @NonNull
    public final ImageView iconMainHome;
    @NonNull
    public final ImageView imgCatfaceBanner;
    @NonNull
    public final ImageView imgHomeJoiner;
    @NonNull
    public final ImageView imgHomeMp3;
    @NonNull
    public final ImageView imgHomeRateUs;
    @NonNull
    public final ImageView imgHomeShare;
    @NonNull
    public final ImageView imgHomeTrimmer;
    @NonNull
    public final ImageView imgName;
    @NonNull
    public final ImageView ivMaker;
    @NonNull
    public final ImageView ivSettingHeader;
    @NonNull
    public final LinearLayout linearAdMenu;
    @NonNull
    public final LinearLayout linearButtonMaker;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final LinearLayout mllJoiner;
    @NonNull
    public final LinearLayout mllRateUs;
    @NonNull
    public final LinearLayout mllShareApp;
    @NonNull
    public final LinearLayout mllToMp3;
    @NonNull
    public final LinearLayout mllTrimmer;
    @NonNull
    public final NestedScrollView rcrollHome;
    /**
     * Only the views are held. Nothing here sets an adapter or layout manager, so this list and
     * the next show no items until the caller attaches them after bind.
     */
    @NonNull
    public final RecyclerView recyclerStickerNew;
    @NonNull
    public final RecyclerView recyclerThemeNew;
    @NonNull
    public final TextView tvNewSticker;
    @NonNull
    public final TextView tvNewTheme;
    /**
     * Like the lists, this pager gets no adapter here and shows no pages until the caller supplies
     * one.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores each argument in its field as given, with no null checks. The order of the 34
     * parameters must match the call in bind exactly. Many neighbours share a type, such as the
     * long run of ImageViews and several LinearLayouts, so swapping two of them still compiles but
     * wires the wrong view to a field.
     */
    public MainScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout btnMainGallery,
            @NonNull LinearLayout btnMainHome,
            @NonNull ConstraintLayout clRecycler,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull FrameLayout flRoot,
            @NonNull FrameLayout frameHeader,
            @NonNull Guideline guideLineBottom,
            @NonNull Guideline guideLineHeader,
            @NonNull ImageView iconMainGallery,
            @NonNull ImageView iconMainHome,
            @NonNull ImageView imgCatfaceBanner,
            @NonNull ImageView imgHomeJoiner,
            @NonNull ImageView imgHomeMp3,
            @NonNull ImageView imgHomeRateUs,
            @NonNull ImageView imgHomeShare,
            @NonNull ImageView imgHomeTrimmer,
            @NonNull ImageView imgName,
            @NonNull ImageView ivMaker,
            @NonNull ImageView ivSettingHeader,
            @NonNull LinearLayout linearAdMenu,
            @NonNull LinearLayout linearButtonMaker,
            @NonNull LinearLayout linearLayout,
            @NonNull LinearLayout mllJoiner,
            @NonNull LinearLayout mllRateUs,
            @NonNull LinearLayout mllShareApp,
            @NonNull LinearLayout mllToMp3,
            @NonNull LinearLayout mllTrimmer,
            @NonNull NestedScrollView rcrollHome,
            @NonNull RecyclerView recyclerStickerNew,
            @NonNull RecyclerView recyclerThemeNew,
            @NonNull TextView tvNewSticker,
            @NonNull TextView tvNewTheme,
            @NonNull ViewPager2 viewPager
    ) {
        // rootView is the one parameter stored under a different name, root; the rest keep their
        // parameter names.
        this.root = rootView;
        // The assignments have no side effects and do not depend on each other, so their order is
        // free; only the parameter order matters.
        this.btnMainGallery = btnMainGallery;
        this.btnMainHome = btnMainHome;
        this.clRecycler = clRecycler;
        this.constraintLayout = constraintLayout;
        this.flRoot = flRoot;
        this.frameHeader = frameHeader;
        this.guideLineBottom = guideLineBottom;
        this.guideLineHeader = guideLineHeader;
        this.iconMainGallery = iconMainGallery;
        this.iconMainHome = iconMainHome;
        this.imgCatfaceBanner = imgCatfaceBanner;
        this.imgHomeJoiner = imgHomeJoiner;
        this.imgHomeMp3 = imgHomeMp3;
        this.imgHomeRateUs = imgHomeRateUs;
        this.imgHomeShare = imgHomeShare;
        this.imgHomeTrimmer = imgHomeTrimmer;
        this.imgName = imgName;
        this.ivMaker = ivMaker;
        this.ivSettingHeader = ivSettingHeader;
        this.linearAdMenu = linearAdMenu;
        this.linearButtonMaker = linearButtonMaker;
        this.linearLayout = linearLayout;
        this.mllJoiner = mllJoiner;
        this.mllRateUs = mllRateUs;
        this.mllShareApp = mllShareApp;
        this.mllToMp3 = mllToMp3;
        this.mllTrimmer = mllTrimmer;
        this.rcrollHome = rcrollHome;
        this.recyclerStickerNew = recyclerStickerNew;
        this.recyclerThemeNew = recyclerThemeNew;
        this.tvNewSticker = tvNewSticker;
        this.tvNewTheme = tvNewTheme;
        this.viewPager = viewPager;
    }

    /**
     * Returns the stored root rather than searching again, so repeated calls give the same object.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Precondition: view must be the root of an already-inflated layout that declares every id
     * below, and must itself be a ConstraintLayout. Lookups run in the order the fields are
     * declared, and each is nested in the else branch of the previous null check. So the first
     * missing id ends the search, and later ids are never queried. A successful run returns from
     * the innermost branch; every failing run falls out of all branches to the throw at the end.
     */
    @NonNull
    public static MainScreenBinding bind(@NonNull View view) {
        // Left unset at declaration; whichever null branch runs first assigns it exactly once.
        // Java's definite-assignment rule accepts its use in the final throw because every path
        // that reaches the throw passes through one of those assignments.
        String missingId;

        LinearLayout btnMainGallery;
        // findViewById checks view and its descendants and returns null when no view has the id.
        // If an id occurs more than once, the first match of its depth-first search is the one
        // bound. The generic result is cast to the declared type on assignment, so a view of
        // another class under this id throws ClassCastException here instead of reaching the null
        // check.
        btnMainGallery = view.findViewById(R.id.btn_main_gallery);
        if (btnMainGallery == null) {
            // Worked example: with btn_main_gallery absent, missingId becomes btnMainGallery, no
            // further lookup runs, and the throw reports Missing required view with ID:
            // btnMainGallery.
            missingId = "btnMainGallery";
        } else {
            LinearLayout btnMainHome;
            // A lookup happens only after the previous one succeeded. So a layout missing several
            // ids reports only the first of them in this order; adding that view and running again
            // may then expose the next.
            btnMainHome = view.findViewById(R.id.btn_main_home);
            if (btnMainHome == null) {
                missingId = "btnMainHome";
            } else {
                ConstraintLayout clRecycler;
                // Resource ids are shared across all of the app's resources, so this line compiles
                // whenever any layout declares the id. If only other layouts declare it, the
                // lookup returns null at run time and bind throws instead.
                clRecycler = view.findViewById(R.id.clRecycler);
                if (clRecycler == null) {
                    missingId = "clRecycler";
                } else {
                    ConstraintLayout constraintLayout;
                    // Each later step repeats the same three lines: declare, look up, test for
                    // null. Adding a view means adding one such level at the matching point and
                    // extending both the constructor and the final call in step.
                    constraintLayout = view.findViewById(R.id.constraintLayout);
                    if (constraintLayout == null) {
                        missingId = "constraintLayout";
                    } else {
                        FrameLayout flRoot;
                        flRoot = view.findViewById(R.id.flRoot);
                        if (flRoot == null) {
                            missingId = "flRoot";
                        } else {
                            FrameLayout frameHeader;
                            frameHeader = view.findViewById(R.id.frameHeader);
                            if (frameHeader == null) {
                                missingId = "frameHeader";
                            } else {
                                Guideline guideLineBottom;
                                // The Guideline lookups work like the others; a Guideline missing
                                // from the layout is reported by name just as a visible view would
                                // be.
                                guideLineBottom = view.findViewById(R.id.guideLineBottom);
                                if (guideLineBottom == null) {
                                    missingId = "guideLineBottom";
                                } else {
                                    Guideline guideLineHeader;
                                    guideLineHeader = view.findViewById(R.id.guideLineHeader);
                                    if (guideLineHeader == null) {
                                        missingId = "guideLineHeader";
                                    } else {
                                        ImageView iconMainGallery;
                                        // Mid-chain example: if icon_main_gallery alone is absent,
                                        // the eight lookups above succeed, missingId becomes
                                        // iconMainGallery, and the remaining lookups never run.
                                        iconMainGallery = view.findViewById(R.id.icon_main_gallery);
                                        if (iconMainGallery == null) {
                                            missingId = "iconMainGallery";
                                        } else {
                                            ImageView iconMainHome;
                                            iconMainHome = view.findViewById(R.id.icon_main_home);
                                            if (iconMainHome == null) {
                                                missingId = "iconMainHome";
                                            } else {
                                                ImageView imgCatfaceBanner;
                                                // The text reported on failure is the literal
                                                // written in each branch and is not derived from the
                                                // field or resource. It can therefore spell a name
                                                // differently from the field: here it reports
                                                // imgCatfaceBanenr for the field imgCatfaceBanner.
                                                imgCatfaceBanner = view.findViewById(R.id.img_catface_banenr);
                                                if (imgCatfaceBanner == null) {
                                                    missingId = "imgCatfaceBanenr";
                                                } else {
                                                    ImageView imgHomeJoiner;
                                                    imgHomeJoiner = view.findViewById(R.id.img_home_joiner);
                                                    if (imgHomeJoiner == null) {
                                                        missingId = "imgHomeJoiner";
                                                    } else {
                                                        ImageView imgHomeMp3;
                                                        imgHomeMp3 = view.findViewById(R.id.img_home_mp3);
                                                        if (imgHomeMp3 == null) {
                                                            missingId = "imgHomeMp3";
                                                        } else {
                                                            ImageView imgHomeRateUs;
                                                            imgHomeRateUs = view.findViewById(R.id.img_home_rate_us);
                                                            if (imgHomeRateUs == null) {
                                                                missingId = "imgHomeRateUs";
                                                            } else {
                                                                ImageView imgHomeShare;
                                                                imgHomeShare = view.findViewById(R.id.img_home_share);
                                                                if (imgHomeShare == null) {
                                                                    missingId = "imgHomeShare";
                                                                } else {
                                                                    ImageView imgHomeTrimmer;
                                                                    imgHomeTrimmer = view.findViewById(R.id.img_home_trimmer);
                                                                    if (imgHomeTrimmer == null) {
                                                                        missingId = "imgHomeTrimmer";
                                                                    } else {
                                                                        ImageView imgName;
                                                                        imgName = view.findViewById(R.id.img_name);
                                                                        if (imgName == null) {
                                                                            missingId = "imgName";
                                                                        } else {
                                                                            ImageView ivMaker;
                                                                            // Ids are matched through the exact R.id constant,
                                                                            // including its mixed case as in iv_Maker. At run
                                                                            // time the comparison is on the generated int, not
                                                                            // on text.
                                                                            ivMaker = view.findViewById(R.id.iv_Maker);
                                                                            if (ivMaker == null) {
                                                                                missingId = "ivMaker";
                                                                            } else {
                                                                                ImageView ivSettingHeader;
                                                                                ivSettingHeader = view.findViewById(R.id.iv_setting_header);
                                                                                if (ivSettingHeader == null) {
                                                                                    missingId = "ivSettingHeader";
                                                                                } else {
                                                                                    LinearLayout linearAdMenu;
                                                                                    linearAdMenu = view.findViewById(R.id.linear_ad_menu);
                                                                                    if (linearAdMenu == null) {
                                                                                        missingId = "linearAdMenu";
                                                                                    } else {
                                                                                        LinearLayout linearButtonMaker;
                                                                                        linearButtonMaker = view.findViewById(R.id.linear_button_maker);
                                                                                        if (linearButtonMaker == null) {
                                                                                            missingId = "linearButtonMaker";
                                                                                        } else {
                                                                                            LinearLayout linearLayout;
                                                                                            linearLayout = view.findViewById(R.id.linearLayout);
                                                                                            if (linearLayout == null) {
                                                                                                missingId = "linearLayout";
                                                                                            } else {
                                                                                                LinearLayout mllJoiner;
                                                                                                // Looked up under mllJoinner, and on failure it
                                                                                                // reports mllJoinner, the resource name, rather than
                                                                                                // the field name mllJoiner. The next step likewise
                                                                                                // reports mllRateUS, so search logs for those
                                                                                                // spellings.
                                                                                                mllJoiner = view.findViewById(R.id.mllJoinner);
                                                                                                if (mllJoiner == null) {
                                                                                                    missingId = "mllJoinner";
                                                                                                } else {
                                                                                                    LinearLayout mllRateUs;
                                                                                                    mllRateUs = view.findViewById(R.id.mllRateUS);
                                                                                                    if (mllRateUs == null) {
                                                                                                        missingId = "mllRateUS";
                                                                                                    } else {
                                                                                                        LinearLayout mllShareApp;
                                                                                                        mllShareApp = view.findViewById(R.id.mllShareApp);
                                                                                                        if (mllShareApp == null) {
                                                                                                            missingId = "mllShareApp";
                                                                                                        } else {
                                                                                                            LinearLayout mllToMp3;
                                                                                                            mllToMp3 = view.findViewById(R.id.mllToMp3);
                                                                                                            if (mllToMp3 == null) {
                                                                                                                missingId = "mllToMp3";
                                                                                                            } else {
                                                                                                                LinearLayout mllTrimmer;
                                                                                                                mllTrimmer = view.findViewById(R.id.mllTrimmer);
                                                                                                                if (mllTrimmer == null) {
                                                                                                                    missingId = "mllTrimmer";
                                                                                                                } else {
                                                                                                                    NestedScrollView rcrollHome;
                                                                                                                    // Each nesting level adds one more condition that
                                                                                                                    // must already hold; reaching this lookup means all
                                                                                                                    // 27 earlier lookups returned views.
                                                                                                                    rcrollHome = view.findViewById(R.id.rcroll_home);
                                                                                                                    if (rcrollHome == null) {
                                                                                                                        missingId = "rcrollHome";
                                                                                                                    } else {
                                                                                                                        RecyclerView recyclerStickerNew;
                                                                                                                        recyclerStickerNew = view.findViewById(R.id.recycler_sticker_new);
                                                                                                                        if (recyclerStickerNew == null) {
                                                                                                                            missingId = "recyclerStickerNew";
                                                                                                                        } else {
                                                                                                                            RecyclerView recyclerThemeNew;
                                                                                                                            recyclerThemeNew = view.findViewById(R.id.recycler_theme_new);
                                                                                                                            if (recyclerThemeNew == null) {
                                                                                                                                missingId = "recyclerThemeNew";
                                                                                                                            } else {
                                                                                                                                TextView tvNewSticker;
                                                                                                                                tvNewSticker = view.findViewById(R.id.tv_new_sticker);
                                                                                                                                if (tvNewSticker == null) {
                                                                                                                                    missingId = "tvNewSticker";
                                                                                                                                } else {
                                                                                                                                    TextView tvNewTheme;
                                                                                                                                    tvNewTheme = view.findViewById(R.id.tv_new_theme);
                                                                                                                                    if (tvNewTheme == null) {
                                                                                                                                        missingId = "tvNewTheme";
                                                                                                                                    } else {
                                                                                                                                        ViewPager2 viewPager;
                                                                                                                                        // This is the last lookup; only when it also finds a
                                                                                                                                        // view does control reach the constructor call.
                                                                                                                                        viewPager = view.findViewById(R.id.viewPager);
                                                                                                                                        if (viewPager == null) {
                                                                                                                                            missingId = "viewPager";
                                                                                                                                        } else {
                                                                                                                                            // The cast assumes the layout root is a
                                                                                                                                            // ConstraintLayout. Any other root class throws
                                                                                                                                            // ClassCastException here, after all 33 lookups have
                                                                                                                                            // succeeded. Arguments are passed in the
                                                                                                                                            // constructor's parameter order.
                                                                                                                                            return new MainScreenBinding((ConstraintLayout) view,
                                                                                                                                                                                btnMainGallery, btnMainHome, clRecycler, constraintLayout,
                                                                                                                                                                                flRoot, frameHeader, guideLineBottom, guideLineHeader,
                                                                                                                                                                                iconMainGallery, iconMainHome, imgCatfaceBanner,
                                                                                                                                                                                imgHomeJoiner, imgHomeMp3, imgHomeRateUs, imgHomeShare,
                                                                                                                                                                                imgHomeTrimmer, imgName, ivMaker, ivSettingHeader,
                                                                                                                                                                                linearAdMenu, linearButtonMaker, linearLayout, mllJoiner,
                                                                                                                                                                                mllRateUs, mllShareApp, mllToMp3, mllTrimmer, rcrollHome,
                                                                                                                                                                                recyclerStickerNew, recyclerThemeNew, tvNewSticker,
                                                                                                                                                                                tvNewTheme, viewPager);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null, with missingId naming the first one.
        // Throwing, rather than returning null or a partly filled object, keeps the @NonNull
        // contract of bind: callers get either a complete binding or this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
