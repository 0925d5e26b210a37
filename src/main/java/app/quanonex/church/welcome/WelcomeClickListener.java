/*
 * Shares one click listener among unrelated targets, so the handlerId chosen at construction
 * decides both which handler runs and what class the Object target is cast to. Some cases call a
 * static handler on an app view or row holder, and others act directly on text field end icon
 * delegates, clearing the field or toggling password masking. Callers must pair each id with a
 * target of the matching class, because a mismatch throws ClassCastException only when the view is
 * clicked.
 */
package app.quanonex.church.welcome;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.quanonex.church.common.ui.donkey.BrandingQuanoNexView;
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationViewImpl;
import app.quanonex.church.post.rows.PostSharedPostRowViewHolder;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.DropdownMenuEndIconDelegate;
import com.google.android.material.textfield.PasswordToggleEndIconDelegate;

public final class WelcomeClickListener implements View.OnClickListener {
    public final int handlerId;
    /**
     * Typed as Object because it holds a different class for each handlerId.
     */
    public final Object target;

    public WelcomeClickListener(Object obj, int handlerId) {
        this.handlerId = handlerId;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.handlerId) {
            case 0:
                WelcomeViewImpl.onSignInButtonClicked((WelcomeViewImpl) this.target, view);
                return;
            case 1:
                ((MaterialDatePicker) this.target).i();
                throw null;
            case 2:
                // Clears the field's text and refreshes the end icon; when the delegate has no
                // EditText, the click does nothing.
                ClearTextEndIconDelegate clearTextDelegate = (ClearTextEndIconDelegate) this.target;
                EditText editText = clearTextDelegate.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.refreshIconState();
                    return;
                }
                return;
            case 3:
                ((DropdownMenuEndIconDelegate) this.target).showHideDropdown();
                return;
            case 4:
                PasswordToggleEndIconDelegate passwordToggleDelegate = (PasswordToggleEndIconDelegate) this.target;
                TextView textView = passwordToggleDelegate.editText;
                if (textView != null) {
                    // The cursor position is read before the transformation method is swapped and
                    // restored afterwards, so the caret stays where the user left it.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView currentTextView = passwordToggleDelegate.editText;
                    // A field already masked by PasswordTransformationMethod is unmasked by
                    // setting null; any other state, including a different transformation, gets
                    // masked.
                    if (currentTextView == null || !(currentTextView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggleDelegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordToggleDelegate.editText.setTransformationMethod(null);
                    }
                    // getSelectionEnd returns -1 when the text has no cursor, and that case skips
                    // restoring the selection.
                    if (selectionEnd >= 0) {
                        passwordToggleDelegate.editText.setSelection(selectionEnd);
                    }
                    // Refreshing afterwards lets the end icon reflect the new masked or unmasked
                    // state.
                    passwordToggleDelegate.refreshIconState();
                    return;
                }
                return;
            case 5:
                BrandingQuanoNexView.onBrandingClicked((BrandingQuanoNexView) this.target, view);
                return;
            case 6:
                PinConfirmationViewImpl.onConfirmButtonClicked((PinConfirmationViewImpl) this.target, view);
                return;
            // Ids 7 and above, and negative ids, land here, so for them target must be a
            // PostSharedPostRowViewHolder.
            default:
                PostSharedPostRowViewHolder.onSharedPostClicked((PostSharedPostRowViewHolder) this.target, view);
                return;
        }
    }
}
