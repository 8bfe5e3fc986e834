/*
 * A text-editing panel that inflates its own layout and sets up lists for category tabs,
 * animations, fonts and colors, plus click areas for alignment, style and shadow. It turns each
 * user choice into a call on one OnCustomTextChangeListener, and skips the call while no listener
 * is set. Tapping a category hides every panel group and then shows the group for that tab. Fonts
 * come from the app's "font" assets and from subfolders of an extract folder; MainThread gathers
 * them and the font adapter receives them. The constructor expects its context to be a
 * TextActivity and builds everything before it returns.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.TextAnimation;
import com.LorriLor.VideoSlideshow.model.TextCategory;
import com.LorriLor.VideoSlideshow.model.TextFont;
import com.LorriLor.VideoSlideshow.ui.activity.TextActivity;
import com.videomaker.videoslideshow.videoeditor.R;

import common.listener.OnViewClickListener;
import common.util.AppLogger;
import common.util.ImageLoader;
import common.util.MainThread;

import app.video.editor.listener.OnCustomTextChangeListener;
import app.music.adapter.TextCategoryAdapter;
import app.music.adapter.TextAnimationAdapter;
import app.music.adapter.FontAdapter;
import app.music.adapter.ColorAdapter;
import app.music.adapter.GrayColorAdapter;
import app.video.editor.ui.decoration.GridSpacingItemDecoration;
import app.effects.EffectIcons;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CustomTextView extends LinearLayout
        implements TextCategoryAdapter.OnTextCategoryClickListener,
        TextAnimationAdapter.OnAnimationSelectListener,
        FontAdapter.OnFontListener,
        ColorAdapter.OnColorSelectListener,
        OnCustomTextChangeListener, View.OnClickListener, OnViewClickListener {
    /**
     * Maps each category position to its tab function. initCategories gives FUNCTION_TYPES[i] to
     * the i-th name in R.array.array_text_category, so that array must have at most 5 entries or
     * the loop throws ArrayIndexOutOfBoundsException.
     */
    public static final EffectIcons.TextTab[] FUNCTION_TYPES = {
            EffectIcons.TextTab.NONE, EffectIcons.TextTab.ANIMATION,
            EffectIcons.TextTab.FONT, EffectIcons.TextTab.FONT_STYLE,
            EffectIcons.TextTab.COLOR};
    /**
     * Maps each animation position to its type. initAnimations pairs the i-th title of
     * R.array.array_text_animation with ANIMATION_TYPES[i], so that array must have at most 9
     * entries.
     */
    public static final EffectIcons.StickerAnimation[] ANIMATION_TYPES = {
            EffectIcons.StickerAnimation.NONE,
            EffectIcons.StickerAnimation.FADE,
            EffectIcons.StickerAnimation.GROW,
            EffectIcons.StickerAnimation.FLIP_V,
            EffectIcons.StickerAnimation.FLIP_H,
            EffectIcons.StickerAnimation.PHUONG1,
            EffectIcons.StickerAnimation.PHUONG2,
            EffectIcons.StickerAnimation.PHUONG3,
            EffectIcons.StickerAnimation.PHUONG4};
    /**
     * The only receiver for every change this view reports. It stays null until
     * setOnChangeCustomTextListener sets it, and every forwarding method checks for null, so
     * events are dropped silently while it is unset.
     */
    public OnCustomTextChangeListener listener;
    /**
     * Set from the constructing context. getFontFromAssets and needsFontReload use it to list the
     * "font" assets.
     */
    public TextActivity activity;
    public TextCategoryAdapter categoryAdapter;
    public TextAnimationAdapter animationAdapter;
    public FontAdapter fontAdapter;
    public RecyclerView categoryRecycler, animationRecycler, fontRecycler;
    public RecyclerView colorRecycler, grayColorRecycler;
    public ColorAdapter colorAdapter;
    public GrayColorAdapter grayColorAdapter;
    /**
     * These lists are passed to the category, animation and font adapters when the adapters are
     * built. initCategories, initAnimations and loadFonts fill them afterwards.
     */
    public List<TextCategory> categories = new ArrayList<>();
    public List<TextAnimation> animations = new ArrayList<>();
    public List<TextFont> fonts = new ArrayList<>();
    public LinearLayout fontTextLayout;
    public LinearLayout textFxLayout;
    public LinearLayout textStyleLayout;
    public LinearLayout chooseTextLayout;
    public LinearLayout addTextLayout;
    public LinearLayout colorLayout;
    public ImageView alignLeftIcon;
    public ImageView alignCenterIcon;
    public ImageView alignRightIcon;
    public LinearLayout alignLeftLayout;
    public LinearLayout alignCenterLayout;
    public LinearLayout alignRightLayout;
    public RelativeLayout alignLeftClick;
    public RelativeLayout alignCenterClick;
    public RelativeLayout alignRightClick;
    public ImageView regularStyleIcon;
    public ImageView boldStyleIcon;
    public ImageView italicStyleIcon;
    public ImageView underlineStyleIcon;
    public ImageView strikeStyleIcon;
    public ImageView boldItalicStyleIcon;
    public LinearLayout regularStyleLayout;
    public LinearLayout boldStyleLayout;
    public LinearLayout italicStyleLayout;
    public LinearLayout underlineStyleLayout;
    public LinearLayout strikeStyleLayout;
    public LinearLayout boldItalicStyleLayout;
    public RelativeLayout regularStyleClick;
    public RelativeLayout boldStyleClick;
    public RelativeLayout italicStyleClick;
    public RelativeLayout underlineStyleClick;
    public RelativeLayout strikeStyleClick;
    public RelativeLayout boldItalicStyleClick;
    public ImageView shadowAddIcon;
    public ImageView shadowSubtractIcon;
    public LinearLayout shadowAddLayout;
    public LinearLayout shadowSubtractLayout;
    public TextView shadowNumberText;
    /**
     * Holds the asset file names from the latest getFontFromAssets call and is overwritten each
     * time that method runs.
     */
    public String[] fontFiles;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The cast throws ClassCastException unless the view is created with a TextActivity as its
        // context.
        this.activity = (TextActivity) context;
        inflateLayout(context);
    }

    public final void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with attachToRoot false and then added with addView, so it
        // becomes one child of this LinearLayout. Every findViewById below searches that child.
        View layout = inflater.inflate(R.layout.custom_text_view, this, false);
        addView(layout);

        categoryRecycler = layout.findViewById(R.id.recyclerCategoryText);
        fontRecycler = layout.findViewById(R.id.recyclerFont);
        textFxLayout = layout.findViewById(R.id.rl_text_fx);
        textStyleLayout = layout.findViewById(R.id.ll_text_style);
        alignLeftIcon = layout.findViewById(R.id.iv_align_left);
        alignCenterIcon = layout.findViewById(R.id.iv_align_center);
        alignRightIcon = layout.findViewById(R.id.iv_align_right);
        alignLeftLayout = layout.findViewById(R.id.layout_iv_align_left);
        alignCenterLayout = layout.findViewById(R.id.layout_iv_align_center);
        alignRightLayout = layout.findViewById(R.id.layout_iv_align_right);
        alignLeftClick = layout.findViewById(R.id.layout_iv_align_left_click);
        alignCenterClick = layout.findViewById(R.id.layout_iv_align_center_click);
        alignRightClick = layout.findViewById(R.id.layout_iv_align_right_click);
        regularStyleIcon = layout.findViewById(R.id.iv_style_regular);
        boldStyleIcon = layout.findViewById(R.id.iv_style_bold);
        italicStyleIcon = layout.findViewById(R.id.iv_style_italic);
        underlineStyleIcon = layout.findViewById(R.id.iv_style_underline);
        strikeStyleIcon = layout.findViewById(R.id.iv_style_strike);
        boldItalicStyleIcon = layout.findViewById(R.id.iv_style_bold_italic);
        regularStyleLayout = layout.findViewById(R.id.layout_iv_style_regular);
        boldStyleLayout = layout.findViewById(R.id.layout_iv_style_bold);
        italicStyleLayout = layout.findViewById(R.id.layout_iv_style_italic);
        underlineStyleLayout = layout.findViewById(R.id.layout_iv_style_underline);
        strikeStyleLayout = layout.findViewById(R.id.layout_iv_style_strike);
        boldItalicStyleLayout = layout.findViewById(R.id.layout_iv_style_bold_italic);
        regularStyleClick = layout.findViewById(R.id.layout_iv_style_regular_click);
        boldStyleClick = layout.findViewById(R.id.layout_iv_style_bold_click);
        italicStyleClick = layout.findViewById(R.id.layout_iv_style_italic_click);
        underlineStyleClick = layout.findViewById(R.id.layout_iv_style_underline_click);
        strikeStyleClick = layout.findViewById(R.id.layout_iv_style_strike_click);
        boldItalicStyleClick = layout.findViewById(R.id.layout_iv_style_bold_italic_click);
        // All six style click areas share this view as their click listener, and onClick tells
        // them apart by view id.
        regularStyleClick.setOnClickListener(this);
        boldStyleClick.setOnClickListener(this);
        italicStyleClick.setOnClickListener(this);
        underlineStyleClick.setOnClickListener(this);
        strikeStyleClick.setOnClickListener(this);
        boldItalicStyleClick.setOnClickListener(this);
        shadowAddIcon = layout.findViewById(R.id.iv_shadow_add);
        shadowSubtractIcon = layout.findViewById(R.id.iv_shadow_subtract);
        shadowAddLayout = layout.findViewById(R.id.ll_shadow_add);
        shadowSubtractLayout = layout.findViewById(R.id.ll_shadow_subtract);
        shadowNumberText = layout.findViewById(R.id.tv_shadow_number);
        chooseTextLayout = layout.findViewById(R.id.ll_choose_text);
        addTextLayout = layout.findViewById(R.id.ll_add_text);
        colorLayout = layout.findViewById(R.id.ll_color);
        fontTextLayout = layout.findViewById(R.id.rl_font_text);
        animationRecycler = layout.findViewById(R.id.recyclerTransition);
        colorRecycler = layout.findViewById(R.id.recyclerColor);
        grayColorRecycler = layout.findViewById(R.id.recyclerGrayColor);

        // The adapter is built on the categories list while that list is still empty;
        // initCategories fills it at the end of this method.
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(categoryLayoutManager);
        categoryAdapter = new TextCategoryAdapter(context, categories);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setOnTextCategoryClickListener(this);

        // Init text align
        alignLeftClick.setOnClickListener(this);
        alignCenterClick.setOnClickListener(this);
        alignRightClick.setOnClickListener(this);

        // Animations show as a 3-column grid. The decoration is built with the same span count, 3,
        // so its spacing follows the columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 20, true);
        animationRecycler.setLayoutManager(gridLayoutManager);
        animationAdapter = new TextAnimationAdapter(context, animations);
        animationRecycler.setAdapter(animationAdapter);
        animationAdapter.setListener(this);
        animationRecycler.addItemDecoration(decoration);

        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(context);
        fontLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        fontRecycler.setLayoutManager(fontLayoutManager);
        fontAdapter = new FontAdapter(context, fonts);
        fontRecycler.setAdapter(fontAdapter);
        fontAdapter.setListener(this);
        // The font tab's height is only known after layout, so it is read in a global-layout
        // callback. For example, a height of 400 px with _60sdp at 120 px gives a ratio of about
        // 3.33, which is above 2, so the list turns vertical and fills its parent.
        fontTextLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = fontTextLayout.getHeight();
                AppLogger.debug("CustomTextView", "TAB FONT HEIGHT: " + height);
                // A height of 0 means the tab has not been laid out yet. Returning before the
                // removal below keeps the listener registered, so the check runs again on the next
                // layout pass.
                if (height == 0) return;
                int targetPixel = getResources().getDimensionPixelSize(R.dimen._60sdp);
                float ratio = (float) height / targetPixel;
                AppLogger.debug("CustomTextView", "targetPixel HEIGHT: " + targetPixel);
                AppLogger.debug("CustomTextView", "RATIO: " + ratio);
                // A tall font tab switches the font list to a vertical, full-height list
                if (ratio > 2) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    fontRecycler.setLayoutManager(layoutManager);
                    fontRecycler.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    if (fontAdapter != null)
                        fontAdapter.expand();
                }
                // The listener is removed only after a nonzero height has been measured, so the
                // orientation decision is made once.
                ImageLoader.removeGlobalLayoutListener(fontTextLayout, this);
            }
        });


        // Both color lists report picks to onColorSelected, which forwards a single color int
        // without saying which list it came from.
        colorAdapter = new ColorAdapter(context);
        colorRecycler.setAdapter(colorAdapter);
        colorAdapter.setListener(this);
        grayColorAdapter = new GrayColorAdapter(context);
        grayColorRecycler.setAdapter(grayColorAdapter);
        grayColorAdapter.setListener(this);

        // These calls need the adapters created above: initCategories and initAnimations notify
        // their adapters, and a font load ends in fontAdapter.setFontList.
        initCategories();
        initAnimations();
        loadFontsIfNeeded();
        setShadowClickListeners();
    }

    public final void loadFontsIfNeeded() {
        // When needsFontReload returns true, loadFonts appends to fonts; otherwise the current
        // list is kept.
        if (needsFontReload()) {
            loadFonts();
        }
    }

    // True unless the loaded fonts already match the asset and extracted font counts
    public final boolean needsFontReload() {
        // fontAdapter is null only before inflateLayout creates it, and in that case a reload is
        // always requested.
        if (fontAdapter != null) {
            int fontSize = fonts.size();
            File sdcardFolder = new File(GlobalDef.FOLDER_SAVE_FONT_EXTRACT);
            // Fallback count used when listing the "font" assets throws IOException.
            int size = 10;
            try {
                size = activity.getAssets().list("font").length;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Adds the number of entries directly inside the extract folder, if it exists and can
            // be listed. For example, 8 asset fonts and 2 folder entries give 10, so the method
            // returns true unless fonts holds exactly 10 items.
            size = sdcardFolder.exists() && sdcardFolder.listFiles() != null ? size + sdcardFolder.listFiles().length : size;
            return fontSize != size;
        }
        return true;
    }

    public final void loadFonts() {
        // Both sources are gathered in onExecute and handed to the adapter in onComplete. Entries
        // are appended and fonts is never cleared here, so fonts must be empty beforehand for each
        // font to appear once.
        MainThread.getInstance().execute(new MainThread.Callback() {
            @Override
            public void onExecute() {
                fonts.addAll(getFontFromAssets());
                fonts.addAll(getListFontFromSdCard());
            }

            @Override
            public void onComplete() {
                // Passes the shared fonts list itself to the adapter.
                fontAdapter.setFontList(fonts);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void reloadFonts() {
        // Empties the shared list at once. The new results go into a separate local list, and that
        // local list is what the adapter receives.
        fonts.clear();
        // The local list is effectively final so the anonymous callback can capture it.
        List<TextFont> dataSet = new ArrayList<>();
        MainThread.getInstance().execute(new MainThread.Callback() {
            @Override
            public void onExecute() {
                dataSet.addAll(getFontFromAssets());
                dataSet.addAll(getListFontFromSdCard());
            }

            @Override
            public void onComplete() {
                fontAdapter.setFontList(dataSet);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private List<TextFont> getFontFromAssets() {
        // This local list shadows the fonts field, so the field is not changed here.
        List<TextFont> fonts = new ArrayList<>();
        try {
            if (activity != null) {
                fontFiles = activity.getAssets().list("font");
                if (fontFiles != null)
                    for (String fontFile : fontFiles) {
                        // The try wraps a single construction, so a RuntimeException from one
                        // TextFont skips only that file and the loop goes on.
                        try {
                            // Each name gets the "font/" prefix, so the TextFont holds a path
                            // relative to the assets root rather than a bare file name.
                            fontFile = "font" + "/" + fontFile;
                            fonts.add(new TextFont("Video Marker", false, fontFile));
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fonts;
    }

    private List<TextFont> getListFontFromSdCard() {
        List<TextFont> listFont = new ArrayList<>();
        File sdcardFolder = new File(GlobalDef.FOLDER_SAVE_FONT_EXTRACT);
        // All three checks must pass before iterating. A missing or unlistable folder gives an
        // empty list.
        if (sdcardFolder.exists() && sdcardFolder.length() > 0 && sdcardFolder.listFiles() != null) {
            for (File file : sdcardFolder.listFiles())
                if (file.isDirectory()) {
                    if (file.listFiles() != null)
                        for (File fontFile : file.listFiles()) {
                            try {
                                listFont.add(new TextFont("Video Marker", false, fontFile.getAbsolutePath()));
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                }
        }
        return listFont;
    }

    /**
     * Routes touches on the shadow plus and minus areas to onTouch.
     */
    public final void setShadowClickListeners() {
        ImageLoader.setOnViewClick(shadowSubtractLayout, this);
        ImageLoader.setOnViewClick(shadowAddLayout, this);
    }

    public final void initAnimations() {
        // The first entry starts selected; every other entry starts unselected.
        String[] titles = getResources().getStringArray(R.array.array_text_animation);
        int i = 0;
        for (String title : titles) {
            TextAnimation animation = new TextAnimation(title, false, ANIMATION_TYPES[i]);
            if (i == 0) {
                animation.setSelect(true);
            }
            animations.add(animation);
            i++;
        }

        // The adapter is notified once, after the whole list is filled, rather than once per item.
        animationAdapter.notifyDataSetChanged();
    }

    public void initCategories() {
        String[] categoryNames = getResources().getStringArray(R.array.array_text_category);
        int i = 0;
        for (String name : categoryNames) {
            TextCategory category = new TextCategory(name);
            // Only the first category starts selected, and that matches position 0 in
            // onCategoryClick.
            if (i == 0) {
                category.setSelect(true);
            }
            category.setFunction(FUNCTION_TYPES[i]);
            categories.add(category);
            i++;
        }
        categoryAdapter.notifyDataSetChanged();
    }

    public void notifyAnimationsChanged() {
        animationAdapter.clearSelection();
    }

    @Override
    public void onCategoryClick(int position) {
        hideAllLayouts();
        switch (position) {
            case 0:
                chooseTextLayout.setVisibility(VISIBLE);
                break;
            case 1:
                colorLayout.setVisibility(VISIBLE);
                colorRecycler.setVisibility(VISIBLE);
                grayColorRecycler.setVisibility(VISIBLE);
                fontRecycler.setVisibility(VISIBLE);
                fontTextLayout.setVisibility(VISIBLE);
                break;
            case 2:
                animationRecycler.setVisibility(VISIBLE);
                break;
            case 3:
                textStyleLayout.setVisibility(VISIBLE);
                break;
            case 4:
                textFxLayout.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Also hides addTextLayout, which no category position shows again.
     */
    public void hideAllLayouts() {
        chooseTextLayout.setVisibility(GONE);
        animationRecycler.setVisibility(GONE);
        fontRecycler.setVisibility(GONE);
        colorRecycler.setVisibility(GONE);
        fontTextLayout.setVisibility(GONE);
        textFxLayout.setVisibility(GONE);
        textStyleLayout.setVisibility(GONE);
        addTextLayout.setVisibility(GONE);
        colorLayout.setVisibility(GONE);
    }

    @Override
    public void onTextAlignChanged(int type) {
        if (listener != null) {
            listener.onTextAlignChanged(type);
        }
    }

    @Override
    public void onClick(View v) {
        // Alignment codes sent are left 1, center 0 and right 2. Style codes are regular 0, bold
        // 1, italic 2, bold-italic 3, underline 4 and strike 5. Each branch shows only the tapped
        // option's indicator layout and then reports its code.
        switch (v.getId()) {
            case R.id.layout_iv_align_left_click:
                alignLeftLayout.setVisibility(VISIBLE);
                alignCenterLayout.setVisibility(GONE);
                alignRightLayout.setVisibility(GONE);
                if (listener != null) {
                    listener.onTextAlignChanged(1);
                }
                break;
            case R.id.layout_iv_align_center_click:
                alignLeftLayout.setVisibility(GONE);
                alignCenterLayout.setVisibility(VISIBLE);
                alignRightLayout.setVisibility(GONE);
                if (listener != null) {
                    listener.onTextAlignChanged(0);
                }
                break;
            case R.id.layout_iv_align_right_click:
                alignLeftLayout.setVisibility(GONE);
                alignCenterLayout.setVisibility(GONE);
                alignRightLayout.setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onTextAlignChanged(2);
                }
                break;
            case R.id.layout_iv_style_regular_click:
                regularStyleLayout.setVisibility(VISIBLE);
                boldStyleLayout.setVisibility(GONE);
                italicStyleLayout.setVisibility(GONE);
                underlineStyleLayout.setVisibility(GONE);
                strikeStyleLayout.setVisibility(GONE);
                boldItalicStyleLayout.setVisibility(GONE);
                // The tapped icon is marked selected; the other icons' selected state is not reset
                // here.
                regularStyleIcon.setSelected(true);
                if (listener != null) {
                    listener.onTextStyleChanged(0);
                }
                break;
            case R.id.layout_iv_style_bold_click:
                regularStyleLayout.setVisibility(GONE);
                boldStyleLayout.setVisibility(VISIBLE);
                italicStyleLayout.setVisibility(GONE);
                underlineStyleLayout.setVisibility(GONE);
                strikeStyleLayout.setVisibility(GONE);
                boldItalicStyleLayout.setVisibility(GONE);
                boldStyleIcon.setSelected(true);
                if (listener != null) {
                    listener.onTextStyleChanged(1);
                }
                break;
            case R.id.layout_iv_style_italic_click:
                regularStyleLayout.setVisibility(GONE);
                boldStyleLayout.setVisibility(GONE);
                italicStyleLayout.setVisibility(VISIBLE);
                underlineStyleLayout.setVisibility(GONE);
                strikeStyleLayout.setVisibility(GONE);
                boldItalicStyleLayout.setVisibility(GONE);
                italicStyleIcon.setSelected(true);
                if (listener != null) {
                    listener.onTextStyleChanged(2);
                }
                break;
            case R.id.layout_iv_style_underline_click:
                regularStyleLayout.setVisibility(GONE);
                boldStyleLayout.setVisibility(GONE);
                italicStyleLayout.setVisibility(GONE);
                underlineStyleLayout.setVisibility(VISIBLE);
                strikeStyleLayout.setVisibility(GONE);
                boldItalicStyleLayout.setVisibility(GONE);
                underlineStyleIcon.setSelected(true);
                if (listener != null) {
                    listener.onTextStyleChanged(4);
                }
                break;
            case R.id.layout_iv_style_strike_click:
                regularStyleLayout.setVisibility(GONE);
                boldStyleLayout.setVisibility(GONE);
                italicStyleLayout.setVisibility(GONE);
                underlineStyleLayout.setVisibility(GONE);
                strikeStyleLayout.setVisibility(VISIBLE);
                boldItalicStyleLayout.setVisibility(GONE);
                strikeStyleIcon.setSelected(true);
                if (listener != null) {
                    listener.onTextStyleChanged(5);
                }
                break;
            case R.id.layout_iv_style_bold_italic_click:
                regularStyleLayout.setVisibility(GONE);
                boldStyleLayout.setVisibility(GONE);
                italicStyleLayout.setVisibility(GONE);
                underlineStyleLayout.setVisibility(GONE);
                strikeStyleLayout.setVisibility(GONE);
                boldItalicStyleLayout.setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onTextStyleChanged(3);
                }
                break;
        }
    }

    @Override
    public void onTextStyleChanged(int type) {
        // Passes the style code through unchanged, using the same numbering that onClick sends.
        if (listener != null) {
            listener.onTextStyleChanged(type);
        }
    }

    @Override
    public void onShadowChanged(int opacity) {
        if (listener != null) {
            // Passes the value through unchanged. onTouch uses this same listener method to send
            // +1 and -1 steps rather than absolute levels.
            listener.onShadowChanged(opacity);
        }
    }

    @Override
    public void onItemSelected(int animation) {
        if (listener != null) {
            listener.onItemSelected(animation);
        }
    }

    @Override
    public void onFontSelected(int fontPosition, TextFont font) {
        if (listener != null) {
            listener.onFontSelected(fontPosition, font);
        }
    }

    @Override
    public void onMoreFontsClick() {
        if (listener != null) {
            // FontAdapter's request is forwarded as the listener's onMoreFontsRequested. This
            // view's own onMoreFontsRequested does nothing, so requests arriving through that
            // method stop here.
            listener.onMoreFontsRequested();
        }
    }

    @Override
    public void onMoreFontsRequested() {
    }

    @Override
    public void onColorSelected(int color) {
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off all forwarding.
     */
    public void setOnChangeCustomTextListener(OnCustomTextChangeListener listener) {
        this.listener = listener;
    }

    public void selectAnimation(int animation) {
        // Selection is handed to the animation adapter with the given value as is.
        animationAdapter.selectItem(animation);
    }

    public void setShadowText(int opacity) {
        // Writes the number that onTouch later parses, so this should be given the current level
        // for the plus and minus controls to step from.
        shadowNumberText.setText(String.valueOf(opacity));
    }

    /**
     * Shadow level on screen stays within 0 to 10, the range the listener keeps its value in. The
     * listener still gets a +1 or -1 step at the limits and ignores it there.
     */
    @Override
    public void onTouch(View view, MotionEvent motionEvent) {
        // The current level is read back from the label text, so the label must hold a plain
        // integer; any other text makes Integer.parseInt throw NumberFormatException.
        switch (view.getId()) {
            case R.id.ll_shadow_add:
                int raised = Integer.parseInt(shadowNumberText.getText().toString());
                raised++;
                // For example, with the label at 10, plus gives 11, which fails this check, so the
                // label stays at 10.
                if (raised <= 10) {
                    shadowNumberText.setText(String.valueOf(raised));
                }
                if (listener != null) {
                    listener.onShadowChanged(1);
                }
                break;
            case R.id.ll_shadow_subtract:
                int lowered = Integer.parseInt(shadowNumberText.getText().toString());
                lowered--;
                // For example, with the label at 0, minus gives -1, which fails this check, so the
                // label stays at 0.
                if (lowered >= 0) {
                    shadowNumberText.setText(String.valueOf(lowered));
                }
                if (listener != null) {
                    listener.onShadowChanged(-1);
                }
                break;

        }
    }
}
