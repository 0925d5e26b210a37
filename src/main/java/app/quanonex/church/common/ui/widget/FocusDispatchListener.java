package app.quanonex.church.common.ui.widget;

import android.view.View;

import r3.c_2;
import r3.h;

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
                c_2 toggleTarget = (c_2) this.target;
                toggleTarget.t(toggleTarget.u());
                return;
            default:
                h stateTarget = (h) this.target;
                stateTarget.l = hasFocus;
                stateTarget.q();
                if (!hasFocus) {
                    stateTarget.t(false);
                    stateTarget.m = false;
                    return;
                }
                return;
        }
    }
}
