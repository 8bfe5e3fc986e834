/*
 * Inflates the layout activity_layout_setting, or accepts one already inflated, and gives typed
 * references to its root and 23 named child views. The inflate overloads create the view
 * hierarchy, optionally add it to a parent, and then always hand it to bind. bind finds each child
 * by resource id in a fixed order and calls the constructor only when every lookup succeeds. The
 * first id that finds nothing ends the lookups with a NullPointerException naming it. Every field
 * is final and set once, and getRoot returns the stored root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.videomaker.videoslideshow.videoeditor.R;

/**
 * The public constructor checks nothing. Only an instance made by bind, directly or through
 * inflate, guarantees that each field refers to a view found under root.
 */
public final class SettingScreenBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout. getRoot returns it, and every other field
     * was found inside it.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Each field below is set once in the constructor. When the binding is built by bind, none is
     * null, because bind throws before construction if any lookup fails.
     */
    @NonNull
    public final Guideline glLeft;
    @NonNull
    public final Guideline guideLineHeader;
    @NonNull
    public final ImageView imgPhotoEditorBack;
    @NonNull
    public final ImageView imvCurrentVersion;
    @NonNull
    public final ImageView imvFeedBack;
    @NonNull
    public final ImageView imvFollow;
    @NonNull
    public final ImageView imvPath;
    @NonNull
    public final ImageView imvPolicy;
    @NonNull
    public final ImageView imvRate;
    @NonNull
    public final ImageView imvShare;
    @NonNull
    public final ImageView imvUpdate;
    /**
     * These containers are ConstraintLayouts, unlike the LinearLayout rlPhotoEditorBack. bind's
     * assignment casts each lookup to the declared class, so changing a container's class in the
     * layout makes bind throw ClassCastException.
     */
    @NonNull
    public final ConstraintLayout lnCheckUpdate;
    @NonNull
    public final ConstraintLayout lnCurrentVersion;
    @NonNull
    public final ConstraintLayout lnFeedBack;
    @NonNull
    public final ConstraintLayout lnFollow;
    @NonNull
    public final ConstraintLayout lnPolicy;
    @NonNull
    public final ConstraintLayout lnRate;
    @NonNull
    public final ConstraintLayout lnShare;
    @NonNull
    public final TextView pathSavePhoto;
    @NonNull
    public final LinearLayout rlPhotoEditorBack;
    @NonNull
    public final TextView txtCurrentVersionSetting;
    @NonNull
    public final TextView txtRateSetting;
    @NonNull
    public final TextView txtShareSetting;

    /**
     * Takes root plus 23 views in a fixed order that must match the call in bind. With long runs
     * of ImageViews and ConstraintLayouts, swapping two neighbours compiles yet stores the wrong
     * view. No argument is checked for null.
     */
    public SettingScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Guideline glLeft,
            @NonNull Guideline guideLineHeader,
            @NonNull ImageView imgPhotoEditorBack,
            @NonNull ImageView imvCurrentVersion,
            @NonNull ImageView imvFeedBack,
            @NonNull ImageView imvFollow,
            @NonNull ImageView imvPath,
            @NonNull ImageView imvPolicy,
            @NonNull ImageView imvRate,
            @NonNull ImageView imvShare,
            @NonNull ImageView imvUpdate,
            @NonNull ConstraintLayout lnCheckUpdate,
            @NonNull ConstraintLayout lnCurrentVersion,
            @NonNull ConstraintLayout lnFeedBack,
            @NonNull ConstraintLayout lnFollow,
            @NonNull ConstraintLayout lnPolicy,
            @NonNull ConstraintLayout lnRate,
            @NonNull ConstraintLayout lnShare,
            @NonNull TextView pathSavePhoto,
            @NonNull LinearLayout rlPhotoEditorBack,
            @NonNull TextView txtCurrentVersionSetting,
            @NonNull TextView txtRateSetting,
            @NonNull TextView txtShareSetting
    ) {
        // Only rootView is stored under another name, root.
        this.root = rootView;
        this.glLeft = glLeft;
        this.guideLineHeader = guideLineHeader;
        this.imgPhotoEditorBack = imgPhotoEditorBack;
        this.imvCurrentVersion = imvCurrentVersion;
        this.imvFeedBack = imvFeedBack;
        this.imvFollow = imvFollow;
        this.imvPath = imvPath;
        this.imvPolicy = imvPolicy;
        this.imvRate = imvRate;
        this.imvShare = imvShare;
        this.imvUpdate = imvUpdate;
        this.lnCheckUpdate = lnCheckUpdate;
        this.lnCurrentVersion = lnCurrentVersion;
        this.lnFeedBack = lnFeedBack;
        this.lnFollow = lnFollow;
        this.lnPolicy = lnPolicy;
        this.lnRate = lnRate;
        this.lnShare = lnShare;
        this.pathSavePhoto = pathSavePhoto;
        this.rlPhotoEditorBack = rlPhotoEditorBack;
        this.txtCurrentVersionSetting = txtCurrentVersionSetting;
        this.txtRateSetting = txtRateSetting;
        this.txtShareSetting = txtShareSetting;
    }

    /**
     * Returns the stored root; no lookup happens here.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and without attaching, the same as the three-argument form called
     * with null and false. With no parent, the inflater cannot build layout params for the root
     * from its XML attributes, so the caller must add or set the view itself.
     */
    @NonNull
    public static SettingScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null. Returns a binding whose
     * root is the newly inflated view, whether or not it was attached.
     */
    @NonNull
    public static SettingScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent, which is what bind needs. Passing parent still lets the inflater build layout
        // params for that root from its XML attributes.
        View view = inflater.inflate(R.layout.activity_layout_setting, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation. With attachToParent true and parent null,
            // this call throws NullPointerException.
            parent.addView(view);
        }
        // bind runs after any attach, so when an id is missing, the view has already been added to
        // parent before the exception leaves this method.
        return bind(view);
    }

    /**
     * Lookups run in field order, each nested in the else of the previous null check, so the first
     * missing id ends the search. Precondition: view is the inflated root of a layout declaring
     * all 23 ids and is itself a ConstraintLayout.
     */
    @NonNull
    public static SettingScreenBinding bind(@NonNull View view) {
        // Assigned exactly once, by the first null branch taken; every path reaching the final
        // throw passes through such an assignment.
        String missingId;

        Guideline glLeft;
        // findViewById searches view and its descendants and returns null when the id is absent.
        // Because R.id values are app-wide, an id declared only in some other layout compiles
        // here, yet yields null and a throw.
        glLeft = view.findViewById(R.id.glLeft);
        if (glLeft == null) {
            // Worked example: if glLeft is absent, missingId is set to glLeft, nothing else is
            // looked up, and the exception message reads Missing required view with ID: glLeft.
            missingId = "glLeft";
        } else {
            Guideline guideLineHeader;
            guideLineHeader = view.findViewById(R.id.guideLineHeader);
            if (guideLineHeader == null) {
                missingId = "guideLineHeader";
            } else {
                ImageView imgPhotoEditorBack;
                imgPhotoEditorBack = view.findViewById(R.id.img_photo_editor_back);
                if (imgPhotoEditorBack == null) {
                    missingId = "imgPhotoEditorBack";
                } else {
                    ImageView imvCurrentVersion;
                    imvCurrentVersion = view.findViewById(R.id.imvCurrentVersion);
                    if (imvCurrentVersion == null) {
                        missingId = "imvCurrentVersion";
                    } else {
                        ImageView imvFeedBack;
                        imvFeedBack = view.findViewById(R.id.imvFeedBack);
                        if (imvFeedBack == null) {
                            missingId = "imvFeedBack";
                        } else {
                            ImageView imvFollow;
                            imvFollow = view.findViewById(R.id.imvFollow);
                            if (imvFollow == null) {
                                missingId = "imvFollow";
                            } else {
                                ImageView imvPath;
                                imvPath = view.findViewById(R.id.imvPath);
                                if (imvPath == null) {
                                    missingId = "imvPath";
                                } else {
                                    ImageView imvPolicy;
                                    imvPolicy = view.findViewById(R.id.imvPolicy);
                                    if (imvPolicy == null) {
                                        missingId = "imvPolicy";
                                    } else {
                                        ImageView imvRate;
                                        imvRate = view.findViewById(R.id.imvRate);
                                        if (imvRate == null) {
                                            missingId = "imvRate";
                                        } else {
                                            ImageView imvShare;
                                            imvShare = view.findViewById(R.id.imvShare);
                                            if (imvShare == null) {
                                                missingId = "imvShare";
                                            } else {
                                                ImageView imvUpdate;
                                                imvUpdate = view.findViewById(R.id.imvUpdate);
                                                if (imvUpdate == null) {
                                                    missingId = "imvUpdate";
                                                } else {
                                                    ConstraintLayout lnCheckUpdate;
                                                    // Reaching this lookup means the eleven lookups
                                                    // above all found views. A layout missing several
                                                    // ids reports only the first of them in this order.
                                                    lnCheckUpdate = view.findViewById(R.id.lnCheckUpdate);
                                                    if (lnCheckUpdate == null) {
                                                        missingId = "lnCheckUpdate";
                                                    } else {
                                                        ConstraintLayout lnCurrentVersion;
                                                        lnCurrentVersion = view.findViewById(R.id.lnCurrentVersion);
                                                        if (lnCurrentVersion == null) {
                                                            missingId = "lnCurrentVersion";
                                                        } else {
                                                            ConstraintLayout lnFeedBack;
                                                            lnFeedBack = view.findViewById(R.id.lnFeedBack);
                                                            if (lnFeedBack == null) {
                                                                missingId = "lnFeedBack";
                                                            } else {
                                                                ConstraintLayout lnFollow;
                                                                lnFollow = view.findViewById(R.id.lnFollow);
                                                                if (lnFollow == null) {
                                                                    missingId = "lnFollow";
                                                                } else {
                                                                    ConstraintLayout lnPolicy;
                                                                    lnPolicy = view.findViewById(R.id.lnPolicy);
                                                                    if (lnPolicy == null) {
                                                                        missingId = "lnPolicy";
                                                                    } else {
                                                                        ConstraintLayout lnRate;
                                                                        lnRate = view.findViewById(R.id.lnRate);
                                                                        if (lnRate == null) {
                                                                            missingId = "lnRate";
                                                                        } else {
                                                                            ConstraintLayout lnShare;
                                                                            lnShare = view.findViewById(R.id.lnShare);
                                                                            if (lnShare == null) {
                                                                                missingId = "lnShare";
                                                                            } else {
                                                                                TextView pathSavePhoto;
                                                                                pathSavePhoto = view.findViewById(R.id.pathSavePhoto);
                                                                                if (pathSavePhoto == null) {
                                                                                    missingId = "pathSavePhoto";
                                                                                } else {
                                                                                    LinearLayout rlPhotoEditorBack;
                                                                                    // The assignment casts to LinearLayout. If the
                                                                                    // layout gives this id to a view of another class,
                                                                                    // this throws ClassCastException instead of
                                                                                    // reporting a missing id.
                                                                                    rlPhotoEditorBack = view.findViewById(R.id.rl_photo_editor_back);
                                                                                    if (rlPhotoEditorBack == null) {
                                                                                        missingId = "rlPhotoEditorBack";
                                                                                    } else {
                                                                                        TextView txtCurrentVersionSetting;
                                                                                        txtCurrentVersionSetting = view.findViewById(R.id.txtCurrentVersionSetting);
                                                                                        if (txtCurrentVersionSetting == null) {
                                                                                            missingId = "txtCurrentVersionSetting";
                                                                                        } else {
                                                                                            TextView txtRateSetting;
                                                                                            txtRateSetting = view.findViewById(R.id.txtRateSetting);
                                                                                            if (txtRateSetting == null) {
                                                                                                missingId = "txtRateSetting";
                                                                                            } else {
                                                                                                TextView txtShareSetting;
                                                                                                // This is the last lookup; only when it succeeds
                                                                                                // does control reach the constructor call.
                                                                                                txtShareSetting = view.findViewById(R.id.txtShareSetting);
                                                                                                if (txtShareSetting == null) {
                                                                                                    missingId = "txtShareSetting";
                                                                                                } else {
                                                                                                    // The cast requires the layout root to be a
                                                                                                    // ConstraintLayout; otherwise ClassCastException is
                                                                                                    // thrown after all lookups have succeeded. Arguments
                                                                                                    // follow the constructor's order exactly.
                                                                                                    return new SettingScreenBinding((ConstraintLayout) view, glLeft,
                                                                                                                                           guideLineHeader, imgPhotoEditorBack, imvCurrentVersion,
                                                                                                                                           imvFeedBack, imvFollow, imvPath, imvPolicy, imvRate, imvShare,
                                                                                                                                           imvUpdate, lnCheckUpdate, lnCurrentVersion, lnFeedBack,
                                                                                                                                           lnFollow, lnPolicy, lnRate, lnShare, pathSavePhoto,
                                                                                                                                           rlPhotoEditorBack, txtCurrentVersionSetting, txtRateSetting,
                                                                                                                                           txtShareSetting);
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
        // Reached only when a lookup returned null. Throwing rather than returning null keeps
        // bind's @NonNull result, and through it the result of both inflate overloads.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
