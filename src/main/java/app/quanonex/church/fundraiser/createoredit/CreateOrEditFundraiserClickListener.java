/*
 * Routes clicks on the fundraiser create-or-edit screen to CreateOrEditFundraiserViewImpl,
 * choosing between its image-choosing handler and its save handler by the kind code given at
 * construction.
 */
package app.quanonex.church.fundraiser.createoredit;

import android.view.View;

public final class CreateOrEditFundraiserClickListener implements View.OnClickListener {
    public final int kind;
    public final CreateOrEditFundraiserViewImpl target;

    public CreateOrEditFundraiserClickListener(CreateOrEditFundraiserViewImpl createOrEditFundraiserViewImpl, int kind) {
        this.kind = kind;
        this.target = createOrEditFundraiserViewImpl;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CreateOrEditFundraiserViewImpl.onChooseImageClick(this.target, view);
                return;
            // Any kind other than 0, for example 1 or 5, triggers onSaveClick.
            default:
                CreateOrEditFundraiserViewImpl.onSaveClick(this.target, view);
                return;
        }
    }
}
