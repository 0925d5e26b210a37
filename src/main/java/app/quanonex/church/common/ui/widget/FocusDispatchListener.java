/*
 * One focus-change listener serves three unrelated targets, chosen by kind: a BetterEditText, or a
 * Material clear-text or dropdown end-icon delegate. The target is stored as Object and cast only
 * when focus changes, so a kind that does not match the target's class throws ClassCastException
 * at that moment.
 */
package app.quanonex.church.common.ui.widget;

import android.view.View;

import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.DropdownMenuEndIconDelegate;

public final class FocusDispatchListener implements View.OnFocusChangeListener {

    // Selects how the target is cast and notified of the focus change
    public final int kind;
    public final Object target;

    public FocusDispatchListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                BetterEditText.handleFocusChange((BetterEditText) this.target, view, hasFocus);
                return;
            case 1:
                ClearTextEndIconDelegate toggleTarget = (ClearTextEndIconDelegate) this.target;
                // hasFocus is not used here; the delegate decides visibility itself through
                // shouldBeVisible.
                toggleTarget.animateIcon(toggleTarget.shouldBeVisible());
                return;
            default:
                DropdownMenuEndIconDelegate stateTarget = (DropdownMenuEndIconDelegate) this.target;
                // Stored before refreshIconState so that the refresh reads the new focus state.
                stateTarget.editTextHasFocus = hasFocus;
                stateTarget.refreshIconState();
                if (!hasFocus) {
                    stateTarget.setEndIconChecked(false);
                    stateTarget.dropdownPopupDirty = false;
                    return;
                }
                return;
        }
    }
}
