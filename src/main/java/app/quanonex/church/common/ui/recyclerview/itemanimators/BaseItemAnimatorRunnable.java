/*
 * Defers one batch of BaseItemAnimator work until run is called, handing the stored list to the
 * animator. Kind picks the batch: 0 for changes, 1 for moves, any other value for additions.
 */
package app.quanonex.church.common.ui.recyclerview.itemanimators;

import java.util.ArrayList;

public final class BaseItemAnimatorRunnable implements Runnable {

    // Selects which pending animation batch this runnable starts
    public final int kind;
    public final BaseItemAnimator animator;
    /**
     * The same list object passed to the constructor, not a copy, so any change made to it before
     * run is what the animator receives.
     */
    public final ArrayList items;

    public BaseItemAnimatorRunnable(BaseItemAnimator animator, ArrayList items, int kind) {
        this.kind = kind;
        this.animator = animator;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BaseItemAnimator.animateChanges(this.animator, this.items);
                break;
            case 1:
                BaseItemAnimator.animateMoves(this.animator, this.items);
                break;
            default:
                BaseItemAnimator.animateAdditions(this.animator, this.items);
        }
    }
}
