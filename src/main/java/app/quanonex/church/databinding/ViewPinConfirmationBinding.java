/*
 * Holds the three child views of the view_pin_confirmation layout (a button, an image and a title
 * text) together with its CoordinatorLayout root. inflate builds the layout and passes its root to
 * bind, which checks each child by id before the private constructor stores them for good.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ViewPinConfirmationBinding implements ViewBinding {

    /**
     * This field is reached only through getRoot, which returns it typed as CoordinatorLayout
     * rather than the View that ViewBinding declares.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialButton pinConfirmationConfirmationButton;

    @NonNull
    public final ImageView pinConfirmationImageView;

    @NonNull
    public final MaterialTextView pinConfirmationTitleTextView;

    private ViewPinConfirmationBinding(@NonNull CoordinatorLayout rootView,
                                       @NonNull MaterialButton pinConfirmationConfirmationButton,
                                       @NonNull ImageView pinConfirmationImageView,
                                       @NonNull MaterialTextView pinConfirmationTitleTextView) {
        this.rootView = rootView;
        this.pinConfirmationConfirmationButton = pinConfirmationConfirmationButton;
        this.pinConfirmationImageView = pinConfirmationImageView;
        this.pinConfirmationTitleTextView = pinConfirmationTitleTextView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPinConfirmationBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its resource name.
        int id;
        // When a lookup finds nothing, the break jumps past the return to the throw, leaving id
        // set to the id just tried.
        missingId: {
            id = app.quanonex.church.R.id.pin_confirmation_confirmation_button;
            // A view under this id that is not a MaterialButton makes the cast throw
            // ClassCastException, which bypasses the missing-view message.
            MaterialButton pinConfirmationConfirmationButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (pinConfirmationConfirmationButton == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.pin_confirmation_image_view;
            ImageView pinConfirmationImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (pinConfirmationImageView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.pin_confirmation_title_text_view;
            MaterialTextView pinConfirmationTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (pinConfirmationTitleTextView == null) {
                break missingId;
            }

            // Casting the root last means a root of another class passes all three lookups and
            // then fails here.
            return new ViewPinConfirmationBinding((CoordinatorLayout) rootView,
                    pinConfirmationConfirmationButton, pinConfirmationImageView,
                    pinConfirmationTitleTextView);
        }
        // For an absent title view, the message ends in :id/pin_confirmation_title_text_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewPinConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPinConfirmationBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root for bind, while
        // parent still supplies its LayoutParams.
        View root = inflater.inflate(app.quanonex.church.R.layout.view_pin_confirmation,
                parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

}
