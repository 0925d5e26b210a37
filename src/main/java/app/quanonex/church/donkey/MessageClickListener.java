/*
 * Forwards a view click, together with the Function0 action stored at construction, to the click
 * handler of one of two DonkeyBaseActivity message holders, chosen by the kind code.
 */
package app.quanonex.church.donkey;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class MessageClickListener implements View.OnClickListener {
    public final int kind;
    public final Function0 action;

    public MessageClickListener(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Function0 action = this.action;
        switch (kind) {
            case 0:
                DonkeyBaseActivity$showErrorMessageIfPossible$1.onActionClick(action, view);
                return;
            // Every kind except 0 goes to the informative-message handler.
            default:
                DonkeyBaseActivity$showInformativeMessageIfPossible$1.onActionClick(action, view);
                return;
        }
    }
}
