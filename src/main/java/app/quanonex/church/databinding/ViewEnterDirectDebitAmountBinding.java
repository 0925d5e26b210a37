package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import app.quanonex.church.common.ui.NumericKeyboard;
import app.quanonex.church.common.ui.RoundedCornersView;
import app.quanonex.church.common.ui.widget.BetterEditText;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public final class ViewEnterDirectDebitAmountBinding {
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
    private final CoordinatorLayout rootView;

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

    public static ViewEnterDirectDebitAmountBinding bind(View view) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
        int i = 2131362133;
        MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, 2131362133);
        if (materialTextView != null) {
            i = 2131362170;
            MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(view, 2131362170);
            if (materialTextView2 != null) {
                i = 2131362171;
                MaterialTextView materialTextView3 = (MaterialTextView) ViewBindings.findChildViewById(view, 2131362171);
                if (materialTextView3 != null) {
                    i = 2131362308;
                    RoundedCornersView roundedCornersView = (RoundedCornersView) ViewBindings.findChildViewById(view, 2131362308);
                    if (roundedCornersView != null) {
                        i = 2131362309;
                        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, 2131362309);
                        if (floatingActionButton != null) {
                            i = 2131362310;
                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362310);
                            if (appCompatImageView != null) {
                                i = 2131362312;
                                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, 2131362312);
                                if (nestedScrollView != null) {
                                    i = 2131362313;
                                    MaterialTextView materialTextView4 = (MaterialTextView) ViewBindings.findChildViewById(view, 2131362313);
                                    if (materialTextView4 != null) {
                                        i = 2131362314;
                                        MaterialTextView materialTextView5 = (MaterialTextView) ViewBindings.findChildViewById(view, 2131362314);
                                        if (materialTextView5 != null) {
                                            i = 2131362315;
                                            NumericKeyboard numericKeyboard = (NumericKeyboard) ViewBindings.findChildViewById(view, 2131362315);
                                            if (numericKeyboard != null) {
                                                i = 2131362316;
                                                MaterialTextView materialTextView6 = (MaterialTextView) ViewBindings.findChildViewById(view, 2131362316);
                                                if (materialTextView6 != null) {
                                                    i = 2131362317;
                                                    BetterEditText betterEditText = (BetterEditText) ViewBindings.findChildViewById(view, 2131362317);
                                                    if (betterEditText != null) {
                                                        i = 2131362318;
                                                        MaterialTextView materialTextView7 = (MaterialTextView) ViewBindings.findChildViewById(view, 2131362318);
                                                        if (materialTextView7 != null) {
                                                            i = 2131362319;
                                                            MaterialTextView materialTextView8 = (MaterialTextView) ViewBindings.findChildViewById(view, 2131362319);
                                                            if (materialTextView8 != null) {
                                                                i = 2131362320;
                                                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362320);
                                                                if (constraintLayout != null) {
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ViewEnterDirectDebitAmountBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static ViewEnterDirectDebitAmountBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131558713, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public CoordinatorLayout getRootLayout() {
        return this.rootView;
    }
}
