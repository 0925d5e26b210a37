/*
 * Binds the views of the direct debit amount layout to typed final fields, so screen code can
 * reach the amount field, keyboard, labels and continue button without repeated lookups. A binding
 * comes from bind on an already inflated root, or from one of the two inflate methods, which
 * inflate the layout and pass its root to bind. bind looks up every child id in a fixed order and
 * throws a NullPointerException naming the first id that is absent, so a binding exists only when
 * all of its views do. The fields are final, and the root is exposed both as a plain View through
 * getRoot and as a typed view through getRootLayout.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.NumericKeyboard;
import app.quanonex.church.common.ui.RoundedCornersView;
import app.quanonex.church.common.ui.widget.BetterEditText;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Instances can only come from bind, either directly or through inflate, because the constructor
 * is private. Every field is set once there and holds a view inside the same root.
 */
public final class ViewEnterDirectDebitAmountBinding {
    /**
     * Refers to the same CoordinatorLayout as rootView, because bind passes the root for both
     * parameters. It is a second, public name for the root, not a nested child.
     */
    public final CoordinatorLayout contentCoordinator;
    public final MaterialTextView currencyTextView;
    public final MaterialTextView descriptionAfterAmountTextView;
    public final MaterialTextView descriptionBeforeAmountTextView;
    public final RoundedCornersView enterDirectDebitAmountContainer;
    public final FloatingActionButton enterDirectDebitAmountContinueButton;
    public final AppCompatImageView enterDirectDebitAmountDottedImageView;
    public final NestedScrollView enterDirectDebitAmountNestedScrollView;
    public final MaterialTextView enterDirectDebitAmountNoEndDateTextView;
    public final MaterialTextView enterDirectDebitAmountNumberOfTermsTextView;
    public final NumericKeyboard enterDirectDebitAmountNumericKeyboard;
    public final MaterialTextView enterDirectDebitAmountTermsTextView;
    public final BetterEditText enterDirectDebitAmountTextField;
    public final MaterialTextView enterDirectDebitAmountTotalAmountTextView;
    public final MaterialTextView enterDirectDebitAmountTotalTextView;
    public final ConstraintLayout enterDirectDebitAmountWithEndDateContainer;
    /**
     * Kept private and returned through getRootLayout and getRoot. It is the view given to bind,
     * not a child found by id.
     */
    private final CoordinatorLayout rootView;

    /**
     * After the first two, the parameters follow the order of the public field declarations.
     * Adding a view means keeping this signature, the assignments and the call in bind in step.
     * Swapping two MaterialTextView arguments would pass type checks and silently bind the wrong
     * labels.
     */
    private ViewEnterDirectDebitAmountBinding(CoordinatorLayout coordinatorLayout, CoordinatorLayout coordinatorLayout2, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, RoundedCornersView roundedCornersView, FloatingActionButton floatingActionButton, AppCompatImageView appCompatImageView, NestedScrollView nestedScrollView, MaterialTextView materialTextView4, MaterialTextView materialTextView5, NumericKeyboard numericKeyboard, MaterialTextView materialTextView6, BetterEditText betterEditText, MaterialTextView materialTextView7, MaterialTextView materialTextView8, ConstraintLayout constraintLayout) {
        this.rootView = coordinatorLayout;
        this.contentCoordinator = coordinatorLayout2;
        this.currencyTextView = materialTextView;
        this.descriptionAfterAmountTextView = materialTextView2;
        this.descriptionBeforeAmountTextView = materialTextView3;
        this.enterDirectDebitAmountContainer = roundedCornersView;
        this.enterDirectDebitAmountContinueButton = floatingActionButton;
        this.enterDirectDebitAmountDottedImageView = appCompatImageView;
        this.enterDirectDebitAmountNestedScrollView = nestedScrollView;
        this.enterDirectDebitAmountNoEndDateTextView = materialTextView4;
        this.enterDirectDebitAmountNumberOfTermsTextView = materialTextView5;
        this.enterDirectDebitAmountNumericKeyboard = numericKeyboard;
        this.enterDirectDebitAmountTermsTextView = materialTextView6;
        this.enterDirectDebitAmountTextField = betterEditText;
        this.enterDirectDebitAmountTotalAmountTextView = materialTextView7;
        this.enterDirectDebitAmountTotalTextView = materialTextView8;
        this.enterDirectDebitAmountWithEndDateContainer = constraintLayout;
    }

    /**
     * Expects the root of the inflated layout. Each lookup below throws ClassCastException if the
     * view it finds has a different class from its field.
     */
    public static ViewEnterDirectDebitAmountBinding bind(View view) {
        // The root is cast before any lookup, so a root that is not a CoordinatorLayout fails with
        // ClassCastException before a missing child could be reported.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
        // i always holds the id of the lookup in progress. It is overwritten just before each
        // search so that, when a search returns null and control falls through to the throw, the
        // message names that exact id.
        int i = R.id.currencyTextView;
        // ViewBindings.findChildViewById searches below the root for the id and returns null when
        // nothing matches; the nested checks turn that null into the exception.
        MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.currencyTextView);
        // The checks nest instead of returning early. A null at any depth skips the rest and drops
        // straight to the throw, so views after the first missing one are never searched.
        if (materialTextView != null) {
            i = R.id.descriptionAfterAmountTextView;
            MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.descriptionAfterAmountTextView);
            if (materialTextView2 != null) {
                i = R.id.descriptionBeforeAmountTextView;
                MaterialTextView materialTextView3 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.descriptionBeforeAmountTextView);
                if (materialTextView3 != null) {
                    i = R.id.enterDirectDebitAmountContainer;
                    RoundedCornersView roundedCornersView = (RoundedCornersView) ViewBindings.findChildViewById(view, R.id.enterDirectDebitAmountContainer);
                    if (roundedCornersView != null) {
                        i = R.id.enterDirectDebitAmountContinueButton;
                        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.enterDirectDebitAmountContinueButton);
                        if (floatingActionButton != null) {
                            i = R.id.enterDirectDebitAmountDottedImageView;
                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.enterDirectDebitAmountDottedImageView);
                            if (appCompatImageView != null) {
                                i = R.id.enterDirectDebitAmountNestedScrollView;
                                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.enterDirectDebitAmountNestedScrollView);
                                if (nestedScrollView != null) {
                                    i = R.id.enterDirectDebitAmountNoEndDateTextView;
                                    MaterialTextView materialTextView4 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.enterDirectDebitAmountNoEndDateTextView);
                                    if (materialTextView4 != null) {
                                        i = R.id.enterDirectDebitAmountNumberOfTermsTextView;
                                        MaterialTextView materialTextView5 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.enterDirectDebitAmountNumberOfTermsTextView);
                                        if (materialTextView5 != null) {
                                            i = R.id.enterDirectDebitAmountNumericKeyboard;
                                            NumericKeyboard numericKeyboard = (NumericKeyboard) ViewBindings.findChildViewById(view, R.id.enterDirectDebitAmountNumericKeyboard);
                                            if (numericKeyboard != null) {
                                                i = R.id.enterDirectDebitAmountTermsTextView;
                                                MaterialTextView materialTextView6 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.enterDirectDebitAmountTermsTextView);
                                                if (materialTextView6 != null) {
                                                    i = R.id.enterDirectDebitAmountTextField;
                                                    BetterEditText betterEditText = (BetterEditText) ViewBindings.findChildViewById(view, R.id.enterDirectDebitAmountTextField);
                                                    if (betterEditText != null) {
                                                        i = R.id.enterDirectDebitAmountTotalAmountTextView;
                                                        MaterialTextView materialTextView7 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.enterDirectDebitAmountTotalAmountTextView);
                                                        if (materialTextView7 != null) {
                                                            i = R.id.enterDirectDebitAmountTotalTextView;
                                                            MaterialTextView materialTextView8 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.enterDirectDebitAmountTotalTextView);
                                                            if (materialTextView8 != null) {
                                                                i = R.id.enterDirectDebitAmountWithEndDateContainer;
                                                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.enterDirectDebitAmountWithEndDateContainer);
                                                                if (constraintLayout != null) {
                                                                    // The root is passed twice, which fills both
                                                                    // rootView and contentCoordinator with the same
                                                                    // object.
                                                                    return new ViewEnterDirectDebitAmountBinding(coordinatorLayout, coordinatorLayout, materialTextView, materialTextView2, materialTextView3, roundedCornersView, floatingActionButton, appCompatImageView, nestedScrollView, materialTextView4, materialTextView5, numericKeyboard, materialTextView6, betterEditText, materialTextView7, materialTextView8, constraintLayout);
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
        // Worked case: if the layout has currencyTextView and both description views but no
        // enterDirectDebitAmountContainer, i was last set at the container lookup. The message is
        // then the prefix followed by that id's full resource name from getResourceName. This is
        // the only way bind exits without returning a binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
     * and the view is left unattached. The caller adds it to a hierarchy.
     */
    public static ViewEnterDirectDebitAmountBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Returns the same object as getRootLayout, typed as a plain View.
     */
    public View getRoot() {
        return getRootLayout();
    }

    public static ViewEnterDirectDebitAmountBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the parent only supplies
        // LayoutParams. This makes the inflated root, rather than the parent, what bind receives.
        View inflate = layoutInflater.inflate(R.layout.view_enter_direct_debit_amount, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null because addView is called on it.
        // The view is added before bind runs, so if bind throws, the inflated view stays in
        // viewGroup.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Typed accessor for the root CoordinatorLayout; contentCoordinator holds the same instance.
     */
    public CoordinatorLayout getRootLayout() {
        return this.rootView;
    }
}
