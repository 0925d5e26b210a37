/*
 * Routes clicks on the group create-or-edit screen to CreateOrEditGroupViewImpl, with kind 0
 * reaching onChooseImageClick and all other kinds calling onSaveClick; the target is stored once
 * and never replaced.
 */
package app.quanonex.church.group.edit;

import android.view.View;

public final class CreateOrEditGroupClickListener implements View.OnClickListener {
    public final int kind;
    public final CreateOrEditGroupViewImpl target;

    public CreateOrEditGroupClickListener(CreateOrEditGroupViewImpl createOrEditGroupViewImpl, int kind) {
        this.kind = kind;
        this.target = createOrEditGroupViewImpl;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CreateOrEditGroupViewImpl.onChooseImageClick(this.target, view);
                return;
            default:
                CreateOrEditGroupViewImpl.onSaveClick(this.target, view);
                return;
        }
    }
}
