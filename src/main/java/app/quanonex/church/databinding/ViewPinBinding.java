/*
 * Holds references to the seven child views of the view_pin layout and to its CoordinatorLayout
 * root. Both inflate overloads build the layout and hand its root to bind, and bind can also be
 * called on a root that already exists. bind looks up each child by id, throws on the first one
 * that is absent, and otherwise passes them all to the private constructor. The references never
 * change after construction.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.common.ui.NumericKeyboard;
import app.quanonex.church.common.ui.PinField;

import com.google.android.material.textview.MaterialTextView;

public final class ViewPinBinding implements ViewBinding {

    /**
     * This field is private and is reached through getRoot, which returns it as a
     * CoordinatorLayout instead of the plain View that the ViewBinding interface declares.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialTextView forgotPinTextView;

    @NonNull
    public final MaterialTextView pinDescriptionTextView;

    @NonNull
    public final PinField pinField;

    @NonNull
    public final ImageView pinImageView;

    @NonNull
    public final NestedScrollView pinNestedScrollView;

    @NonNull
    public final NumericKeyboard pinNumericKeyboard;

    @NonNull
    public final MaterialTextView pinTitleTextView;

    private ViewPinBinding(@NonNull CoordinatorLayout rootView,
                           @NonNull MaterialTextView forgotPinTextView,
                           @NonNull MaterialTextView pinDescriptionTextView,
                           @NonNull PinField pinField,
                           @NonNull ImageView pinImageView,
                           @NonNull NestedScrollView pinNestedScrollView,
                           @NonNull NumericKeyboard pinNumericKeyboard,
                           @NonNull MaterialTextView pinTitleTextView) {
        this.rootView = rootView;
        this.forgotPinTextView = forgotPinTextView;
        this.pinDescriptionTextView = pinDescriptionTextView;
        this.pinField = pinField;
        this.pinImageView = pinImageView;
        this.pinNestedScrollView = pinNestedScrollView;
        this.pinNumericKeyboard = pinNumericKeyboard;
        this.pinTitleTextView = pinTitleTextView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPinBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return, so control
        // reaches the throw with id still holding the id just tried.
        missingId: {
            id = app.quanonex.church.R.id.forgot_pin_text_view;
            // findChildViewById searches below rootView but never matches rootView itself. If a
            // view under this id is not a MaterialTextView, the cast throws ClassCastException
            // instead of the missing-view error.
            MaterialTextView forgotPinTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (forgotPinTextView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.pin_description_text_view;
            MaterialTextView pinDescriptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (pinDescriptionTextView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.pin_field;
            PinField pinField = (PinField) ViewBindings.findChildViewById(rootView, id);
            if (pinField == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.pin_image_view;
            ImageView pinImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (pinImageView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.pin_nested_scroll_view;
            NestedScrollView pinNestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (pinNestedScrollView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.pin_numeric_keyboard;
            NumericKeyboard pinNumericKeyboard = (NumericKeyboard) ViewBindings.findChildViewById(rootView, id);
            if (pinNumericKeyboard == null) {
                break missingId;
            }

            // The lookups run in a fixed order, so when several views are absent only the first is
            // reported. For example, if pin_field and pin_title_text_view are both missing, the
            // message names pin_field.
            id = app.quanonex.church.R.id.pin_title_text_view;
            MaterialTextView pinTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (pinTitleTextView == null) {
                break missingId;
            }

            // The root is cast only after every lookup passes, so a root that is not a
            // CoordinatorLayout fails here with ClassCastException.
            return new ViewPinBinding((CoordinatorLayout) rootView, forgotPinTextView, pinDescriptionTextView,
                    pinField, pinImageView, pinNestedScrollView, pinNumericKeyboard, pinTitleTextView);
        }
        // getResourceName gives the package:type/entry form, so a missing pin_field yields a
        // message ending in :id/pin_field. This local variable can share the label's name because
        // labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewPinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false because with true the inflater would return parent instead of the
        // layout's own root, which bind needs. parent is still passed so that the root gets
        // LayoutParams from it.
        View root = inflater.inflate(app.quanonex.church.R.layout.view_pin, parent, false);
        if (attachToParent) {
            // A non-null parent is required when attachToParent is true. The view is added before
            // bind runs, so it stays in parent even if bind throws.
            parent.addView(root);
        }
        return bind(root);
    }

}
