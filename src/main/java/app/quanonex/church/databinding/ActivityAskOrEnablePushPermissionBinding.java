/*
 * Wraps the inflated activity_ask_or_enable_push_permission layout in an object holding a typed
 * reference to each required view plus the root. The inflate overloads turn the layout resource
 * into a view tree and hand it to bind. Bind looks up each view by id in a fixed order and builds
 * the binding only when every one is found. Lookup stops at the first missing id, and its resource
 * name goes into a NullPointerException, so a layout lacking any one of these ids cannot be bound.
 * All fields are final and set once in the private constructor.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityAskOrEnablePushPermissionBinding {
    /**
     * Container for the views named askPushPermission; the binding only references it and sets no
     * visibility on it or on enablePushPermissionContainerView.
     */
    public final ConstraintLayout askForPushPermissionContainerView;
    public final MaterialButton askOrEnablePushPermissionContinueButton;
    public final MaterialTextView askPushPermissionAppNameTextView;
    public final MaterialTextView askPushPermissionDotTextView;
    /**
     * AppCompatImageView fields are plain references; bind neither loads nor sets any image in
     * them.
     */
    public final AppCompatImageView askPushPermissionImageView;
    public final AppCompatImageView askPushPermissionNotificationImageView;
    /**
     * Typed as plain View, so bind accepts any view class under this id and casts nothing; the
     * same holds for the two divider fields.
     */
    public final View askPushPermissionNotificationMarginView;
    public final ConstraintLayout askPushPermissionNotificationView;
    public final MaterialTextView askPushPermissionNowTextView;
    public final MaterialTextView askPushPermissionTitleTextView;
    /**
     * The layout must declare this id with BetterNestedScrollView or a subclass, otherwise the
     * cast in bind throws ClassCastException.
     */
    public final BetterNestedScrollView enablePushPermissionContainerView;
    public final MaterialTextView enablePushPermissionDescriptionTextView;
    public final View enablePushPermissionDivider1View;
    public final View enablePushPermissionDivider2View;
    /**
     * The three step image and text pairs are looked up in step order, image before text, matching
     * their field order.
     */
    public final AppCompatImageView enablePushPermissionStep1ImageView;
    public final MaterialTextView enablePushPermissionStep1TextView;
    public final AppCompatImageView enablePushPermissionStep2ImageView;
    public final MaterialTextView enablePushPermissionStep2TextView;
    public final AppCompatImageView enablePushPermissionStep3ImageView;
    public final MaterialTextView enablePushPermissionStep3TextView;
    public final MaterialTextView enablePushPermissionTitleTextView;
    /**
     * Private and reachable only through getRoot; it is the very view bind received, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Only bind calls this, after every view argument has been checked non-null; arguments come in
     * the same order as the field declarations, root first.
     */
    private ActivityAskOrEnablePushPermissionBinding(ConstraintLayout rootView, ConstraintLayout askForPushPermissionContainerView, MaterialButton askOrEnablePushPermissionContinueButton, MaterialTextView askPushPermissionAppNameTextView, MaterialTextView askPushPermissionDotTextView, AppCompatImageView askPushPermissionImageView, AppCompatImageView askPushPermissionNotificationImageView, View askPushPermissionNotificationMarginView, ConstraintLayout askPushPermissionNotificationView, MaterialTextView askPushPermissionNowTextView, MaterialTextView askPushPermissionTitleTextView, BetterNestedScrollView enablePushPermissionContainerView, MaterialTextView enablePushPermissionDescriptionTextView, View enablePushPermissionDivider1View, View enablePushPermissionDivider2View, AppCompatImageView enablePushPermissionStep1ImageView, MaterialTextView enablePushPermissionStep1TextView, AppCompatImageView enablePushPermissionStep2ImageView, MaterialTextView enablePushPermissionStep2TextView, AppCompatImageView enablePushPermissionStep3ImageView, MaterialTextView enablePushPermissionStep3TextView, MaterialTextView enablePushPermissionTitleTextView) {
        this.rootView = rootView;
        this.askForPushPermissionContainerView = askForPushPermissionContainerView;
        this.askOrEnablePushPermissionContinueButton = askOrEnablePushPermissionContinueButton;
        this.askPushPermissionAppNameTextView = askPushPermissionAppNameTextView;
        this.askPushPermissionDotTextView = askPushPermissionDotTextView;
        this.askPushPermissionImageView = askPushPermissionImageView;
        this.askPushPermissionNotificationImageView = askPushPermissionNotificationImageView;
        this.askPushPermissionNotificationMarginView = askPushPermissionNotificationMarginView;
        this.askPushPermissionNotificationView = askPushPermissionNotificationView;
        this.askPushPermissionNowTextView = askPushPermissionNowTextView;
        this.askPushPermissionTitleTextView = askPushPermissionTitleTextView;
        this.enablePushPermissionContainerView = enablePushPermissionContainerView;
        this.enablePushPermissionDescriptionTextView = enablePushPermissionDescriptionTextView;
        this.enablePushPermissionDivider1View = enablePushPermissionDivider1View;
        this.enablePushPermissionDivider2View = enablePushPermissionDivider2View;
        this.enablePushPermissionStep1ImageView = enablePushPermissionStep1ImageView;
        this.enablePushPermissionStep1TextView = enablePushPermissionStep1TextView;
        this.enablePushPermissionStep2ImageView = enablePushPermissionStep2ImageView;
        this.enablePushPermissionStep2TextView = enablePushPermissionStep2TextView;
        this.enablePushPermissionStep3ImageView = enablePushPermissionStep3ImageView;
        this.enablePushPermissionStep3TextView = enablePushPermissionStep3TextView;
        this.enablePushPermissionTitleTextView = enablePushPermissionTitleTextView;
    }

    /**
     * Returns the same object that was passed to bind, the top of the layout's view tree.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root's layout_ attributes are not turned
     * into layout params until some parent adds it.
     */
    public static ActivityAskOrEnablePushPermissionBinding inflate(LayoutInflater layoutInflater) {
        // Delegates with a null viewGroup and attachToParent false, so the addView branch is
        // skipped.
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, since addView is called on it
     * directly; when it is false, viewGroup may be null.
     */
    public static ActivityAskOrEnablePushPermissionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root from its
        // layout_ attributes; attaching always happens by hand below, never inside the inflater.
        View view = layoutInflater.inflate(R.layout.activity_ask_or_enable_push_permission, viewGroup, false);
        if (attachToParent) {
            // Added after inflation and before bind, so if bind throws, the view is still left in
            // the parent.
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Works on any view tree, not only one from inflate, as long as the root is a ConstraintLayout
     * with views for all twenty-one ids below it.
     */
    public static ActivityAskOrEnablePushPermissionBinding bind(View view) {
        // Set on the single failing branch to the id of the first lookup that returned null; read
        // only after the chain falls through to the throw.
        int id;
        // Lookups run in field order, each nested inside the previous null check, so a later id is
        // searched only when all earlier ones were found. A view found under the right id but of
        // another class fails the cast with ClassCastException instead of the missing-view error.
        ConstraintLayout askForPushPermissionContainerView = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.askForPushPermissionContainerView);
        if (askForPushPermissionContainerView != null) {
            MaterialButton askOrEnablePushPermissionContinueButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.askOrEnablePushPermissionContinueButton);
            if (askOrEnablePushPermissionContinueButton != null) {
                MaterialTextView askPushPermissionAppNameTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.askPushPermissionAppNameTextView);
                if (askPushPermissionAppNameTextView != null) {
                    MaterialTextView askPushPermissionDotTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.askPushPermissionDotTextView);
                    if (askPushPermissionDotTextView != null) {
                        AppCompatImageView askPushPermissionImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.askPushPermissionImageView);
                        if (askPushPermissionImageView != null) {
                            AppCompatImageView askPushPermissionNotificationImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.askPushPermissionNotificationImageView);
                            if (askPushPermissionNotificationImageView != null) {
                                // No cast here, so a null result is the only way this lookup can
                                // fail.
                                View askPushPermissionNotificationMarginView = ViewBindings.findChildViewById(view, R.id.askPushPermissionNotificationMarginView);
                                if (askPushPermissionNotificationMarginView != null) {
                                    ConstraintLayout askPushPermissionNotificationView = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.askPushPermissionNotificationView);
                                    if (askPushPermissionNotificationView != null) {
                                        MaterialTextView askPushPermissionNowTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.askPushPermissionNowTextView);
                                        if (askPushPermissionNowTextView != null) {
                                            MaterialTextView askPushPermissionTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.askPushPermissionTitleTextView);
                                            if (askPushPermissionTitleTextView != null) {
                                                // The only lookup cast to an app-defined class;
                                                // every other lookup uses an AppCompat, Material,
                                                // ConstraintLayout or plain View type.
                                                BetterNestedScrollView enablePushPermissionContainerView = (BetterNestedScrollView) ViewBindings.findChildViewById(view, R.id.enablePushPermissionContainerView);
                                                if (enablePushPermissionContainerView != null) {
                                                    MaterialTextView enablePushPermissionDescriptionTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.enablePushPermissionDescriptionTextView);
                                                    if (enablePushPermissionDescriptionTextView != null) {
                                                        View enablePushPermissionDivider1View = ViewBindings.findChildViewById(view, R.id.enablePushPermissionDivider1View);
                                                        if (enablePushPermissionDivider1View != null) {
                                                            View enablePushPermissionDivider2View = ViewBindings.findChildViewById(view, R.id.enablePushPermissionDivider2View);
                                                            if (enablePushPermissionDivider2View != null) {
                                                                AppCompatImageView enablePushPermissionStep1ImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.enablePushPermissionStep1ImageView);
                                                                if (enablePushPermissionStep1ImageView != null) {
                                                                    MaterialTextView enablePushPermissionStep1TextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.enablePushPermissionStep1TextView);
                                                                    if (enablePushPermissionStep1TextView != null) {
                                                                        AppCompatImageView enablePushPermissionStep2ImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.enablePushPermissionStep2ImageView);
                                                                        if (enablePushPermissionStep2ImageView != null) {
                                                                            MaterialTextView enablePushPermissionStep2TextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.enablePushPermissionStep2TextView);
                                                                            if (enablePushPermissionStep2TextView != null) {
                                                                                AppCompatImageView enablePushPermissionStep3ImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.enablePushPermissionStep3ImageView);
                                                                                if (enablePushPermissionStep3ImageView != null) {
                                                                                    MaterialTextView enablePushPermissionStep3TextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.enablePushPermissionStep3TextView);
                                                                                    if (enablePushPermissionStep3TextView != null) {
                                                                                        MaterialTextView enablePushPermissionTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.enablePushPermissionTitleTextView);
                                                                                        if (enablePushPermissionTitleTextView != null) {
                                                                                            // Reached only when all twenty-one lookups found a
                                                                                            // view; the root itself is cast here, so a root that
                                                                                            // is not a ConstraintLayout passes every lookup and
                                                                                            // then throws ClassCastException.
                                                                                            return new ActivityAskOrEnablePushPermissionBinding((ConstraintLayout) view, askForPushPermissionContainerView, askOrEnablePushPermissionContinueButton, askPushPermissionAppNameTextView, askPushPermissionDotTextView, askPushPermissionImageView, askPushPermissionNotificationImageView, askPushPermissionNotificationMarginView, askPushPermissionNotificationView, askPushPermissionNowTextView, askPushPermissionTitleTextView, enablePushPermissionContainerView, enablePushPermissionDescriptionTextView, enablePushPermissionDivider1View, enablePushPermissionDivider2View, enablePushPermissionStep1ImageView, enablePushPermissionStep1TextView, enablePushPermissionStep2ImageView, enablePushPermissionStep2TextView, enablePushPermissionStep3ImageView, enablePushPermissionStep3TextView, enablePushPermissionTitleTextView);
                                                                                        }
                                                                                        // Each else records the id its if guarded and drops
                                                                                        // straight to the throw, skipping every lookup
                                                                                        // nested deeper. For example, if only
                                                                                        // enablePushPermissionTitleTextView is missing,
                                                                                        // twenty lookups succeed and this line sets id to
                                                                                        // its id.
                                                                                        id = R.id.enablePushPermissionTitleTextView;
                                                                                    } else {
                                                                                        id = R.id.enablePushPermissionStep3TextView;
                                                                                    }
                                                                                } else {
                                                                                    id = R.id.enablePushPermissionStep3ImageView;
                                                                                }
                                                                            } else {
                                                                                id = R.id.enablePushPermissionStep2TextView;
                                                                            }
                                                                        } else {
                                                                            id = R.id.enablePushPermissionStep2ImageView;
                                                                        }
                                                                    } else {
                                                                        id = R.id.enablePushPermissionStep1TextView;
                                                                    }
                                                                } else {
                                                                    id = R.id.enablePushPermissionStep1ImageView;
                                                                }
                                                            } else {
                                                                id = R.id.enablePushPermissionDivider2View;
                                                            }
                                                        } else {
                                                            id = R.id.enablePushPermissionDivider1View;
                                                        }
                                                    } else {
                                                        id = R.id.enablePushPermissionDescriptionTextView;
                                                    }
                                                } else {
                                                    // If the scroll container is missing, the ten
                                                    // lookups after it for the enable views never run,
                                                    // even if those views exist.
                                                    id = R.id.enablePushPermissionContainerView;
                                                }
                                            } else {
                                                id = R.id.askPushPermissionTitleTextView;
                                            }
                                        } else {
                                            id = R.id.askPushPermissionNowTextView;
                                        }
                                    } else {
                                        id = R.id.askPushPermissionNotificationView;
                                    }
                                } else {
                                    id = R.id.askPushPermissionNotificationMarginView;
                                }
                            } else {
                                id = R.id.askPushPermissionNotificationImageView;
                            }
                        } else {
                            id = R.id.askPushPermissionImageView;
                        }
                    } else {
                        id = R.id.askPushPermissionDotTextView;
                    }
                } else {
                    id = R.id.askPushPermissionAppNameTextView;
                }
            } else {
                id = R.id.askOrEnablePushPermissionContinueButton;
            }
        } else {
            // Outermost else: the very first lookup failed, so no other view was looked up and the
            // message names askForPushPermissionContainerView.
            id = R.id.askForPushPermissionContainerView;
        }
        // getResourceName gives the full name in Android's package:type/entry form. If
        // askPushPermissionImageView were missing, for instance, the message would end with that
        // entry name after the id type.
        String resourceName = view.getResources().getResourceName(id);
        // Reports only the first missing id; any later missing ids go unreported until this one is
        // present.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
