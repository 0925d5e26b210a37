package app.quanonex.church.welcome;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.quanonex.church.common.ui.donkey.BrandingQuanoNexView;
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationViewImpl;
import app.quanonex.church.post.rows.PostSharedPostRowViewHolder;

import com.google.android.material.datepicker.n_2;

import r3.c_2;
import r3.h;
import r3.r_2;

public final class WelcomeClickListener implements View.OnClickListener {
    public final int handlerId;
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
                ((n_2) this.target).i();
                throw null;
            case 2:
                c_2 clearTextDelegate = (c_2) this.target;
                EditText editText = clearTextDelegate.i;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.q();
                    return;
                }
                return;
            case 3:
                ((h) this.target).u();
                return;
            case 4:
                r_2 passwordToggleDelegate = (r_2) this.target;
                TextView textView = passwordToggleDelegate.f;
                if (textView != null) {
                    int selectionEnd = textView.getSelectionEnd();
                    TextView currentTextView = passwordToggleDelegate.f;
                    if (currentTextView == null || !(currentTextView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggleDelegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordToggleDelegate.f.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordToggleDelegate.f.setSelection(selectionEnd);
                    }
                    passwordToggleDelegate.q();
                    return;
                }
                return;
            case 5:
                BrandingQuanoNexView.onBrandingClicked((BrandingQuanoNexView) this.target, view);
                return;
            case 6:
                PinConfirmationViewImpl.onConfirmButtonClicked((PinConfirmationViewImpl) this.target, view);
                return;
            default:
                PostSharedPostRowViewHolder.onSharedPostClicked((PostSharedPostRowViewHolder) this.target, view);
                return;
        }
    }
}
