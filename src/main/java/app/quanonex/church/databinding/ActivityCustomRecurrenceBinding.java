/*
 * Wraps the views of the activity_custom_recurrence layout in typed fields so callers can reach
 * them without their own lookups. inflate creates the layout and passes its root to bind; bind can
 * also be called on a root that is already inflated. bind looks up 29 required children by id, one
 * after another, and throws at the first one that is absent. Otherwise it casts the root to
 * ConstraintLayout and passes it with all 29 views to the private constructor. The binding keeps
 * only these references and has no other state.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Built only by bind through the private constructor, so every public field is a view found among
 * the descendants of the same ConstraintLayout root.
 */
public final class ActivityCustomRecurrenceBinding {

    /**
     * Each public field is final and set once. A field is never null, because bind throws before
     * construction when a lookup returns null.
     */
    @NonNull
    public final MaterialTextView afterTextView;

    @NonNull
    public final ConstraintLayout endsAfterContainer;

    @NonNull
    public final MaterialButton endsAfterCountButton;

    /**
     * Held as MaterialRadioButton. bind checks only presence and class; it does not group the
     * radio buttons or set which one is checked.
     */
    @NonNull
    public final MaterialRadioButton endsAfterRadioButton;

    @NonNull
    public final ConstraintLayout endsContainer;

    @NonNull
    public final ConstraintLayout endsNeverContainer;

    @NonNull
    public final MaterialRadioButton endsNeverRadioButton;

    @NonNull
    public final MaterialButton endsOnButton;

    @NonNull
    public final ConstraintLayout endsOnContainer;

    @NonNull
    public final MaterialRadioButton endsOnRadioButton;

    @NonNull
    public final MaterialTextView endsOnTextView;

    @NonNull
    public final MaterialTextView endsTextView;

    @NonNull
    public final ConstraintLayout frequencyContainer;

    @NonNull
    public final MaterialButton fridayButton;

    @NonNull
    public final MaterialButton mondayButton;

    @NonNull
    public final ConstraintLayout monthlyContainer;

    @NonNull
    public final MaterialTextView monthlyTextView;

    /**
     * Filled from the lookup of R.id.montlyButton. The field name and the layout id must stay
     * matched, or bind fails at that id.
     */
    @NonNull
    public final MaterialButton montlyButton;

    @NonNull
    public final MaterialTextView occurrencesTextView;

    @NonNull
    public final MaterialButton repeatFrequencyButton;

    @NonNull
    public final MaterialButton repeatIntervalButton;

    @NonNull
    public final MaterialTextView repeatsNowTextView;

    @NonNull
    public final MaterialButton saturdayButton;

    @NonNull
    public final MaterialButton sundayButton;

    @NonNull
    public final MaterialButton thursdayButton;

    @NonNull
    public final MaterialButton tuesdayButton;

    @NonNull
    public final MaterialButton wednesdayButton;

    @NonNull
    public final ConstraintLayout weeklyContainer;

    @NonNull
    public final MaterialTextView weeklyTextView;

    /**
     * Exposed only through getRoot. It is the view passed to bind, cast to ConstraintLayout after
     * all lookups succeed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Copies each view into its field and validates nothing. bind calls it only when no lookup
     * returned null.
     */
    private ActivityCustomRecurrenceBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView afterTextView, @NonNull ConstraintLayout endsAfterContainer,
            @NonNull MaterialButton endsAfterCountButton,
            @NonNull MaterialRadioButton endsAfterRadioButton, @NonNull ConstraintLayout endsContainer,
            @NonNull ConstraintLayout endsNeverContainer,
            @NonNull MaterialRadioButton endsNeverRadioButton, @NonNull MaterialButton endsOnButton,
            @NonNull ConstraintLayout endsOnContainer,
            @NonNull MaterialRadioButton endsOnRadioButton, @NonNull MaterialTextView endsOnTextView,
            @NonNull MaterialTextView endsTextView, @NonNull ConstraintLayout frequencyContainer,
            @NonNull MaterialButton fridayButton, @NonNull MaterialButton mondayButton,
            @NonNull ConstraintLayout monthlyContainer, @NonNull MaterialTextView monthlyTextView,
            @NonNull MaterialButton montlyButton, @NonNull MaterialTextView occurrencesTextView,
            @NonNull MaterialButton repeatFrequencyButton,
            @NonNull MaterialButton repeatIntervalButton, @NonNull MaterialTextView repeatsNowTextView,
            @NonNull MaterialButton saturdayButton, @NonNull MaterialButton sundayButton,
            @NonNull MaterialButton thursdayButton, @NonNull MaterialButton tuesdayButton,
            @NonNull MaterialButton wednesdayButton, @NonNull ConstraintLayout weeklyContainer,
            @NonNull MaterialTextView weeklyTextView) {
        this.rootView = rootView;
        this.afterTextView = afterTextView;
        this.endsAfterContainer = endsAfterContainer;
        this.endsAfterCountButton = endsAfterCountButton;
        this.endsAfterRadioButton = endsAfterRadioButton;
        this.endsContainer = endsContainer;
        this.endsNeverContainer = endsNeverContainer;
        this.endsNeverRadioButton = endsNeverRadioButton;
        this.endsOnButton = endsOnButton;
        this.endsOnContainer = endsOnContainer;
        this.endsOnRadioButton = endsOnRadioButton;
        this.endsOnTextView = endsOnTextView;
        this.endsTextView = endsTextView;
        this.frequencyContainer = frequencyContainer;
        this.fridayButton = fridayButton;
        this.mondayButton = mondayButton;
        this.monthlyContainer = monthlyContainer;
        this.monthlyTextView = monthlyTextView;
        this.montlyButton = montlyButton;
        this.occurrencesTextView = occurrencesTextView;
        this.repeatFrequencyButton = repeatFrequencyButton;
        this.repeatIntervalButton = repeatIntervalButton;
        this.repeatsNowTextView = repeatsNowTextView;
        this.saturdayButton = saturdayButton;
        this.sundayButton = sundayButton;
        this.thursdayButton = thursdayButton;
        this.tuesdayButton = tuesdayButton;
        this.wednesdayButton = wednesdayButton;
        this.weeklyContainer = weeklyContainer;
        this.weeklyTextView = weeklyTextView;
    }

    /**
     * Returns the top view of the bound hierarchy. Unlike the event binding, this root is not also
     * stored in a public field.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up ids in the alphabetical order of the field names, which fixes which id is reported
     * when several views are missing. A null result raises NullPointerException. A view of the
     * wrong class under an id raises ClassCastException at that cast.
     */
    @NonNull
    public static ActivityCustomRecurrenceBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds exactly the id whose lookup returned
        // null.
        int id;
        // Leaving this labeled block by break skips the return and reaches the throw below. Only a
        // fully successful run returns from inside the block.
        missingId: {
            id = R.id.afterTextView;
            // ViewBindings.findChildViewById searches below rootView but not rootView itself, and
            // returns null when no descendant has the id or when rootView is not a ViewGroup.
            MaterialTextView afterTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (afterTextView == null) {
                break missingId;
            }

            id = R.id.endsAfterContainer;
            ConstraintLayout endsAfterContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (endsAfterContainer == null) {
                break missingId;
            }

            id = R.id.endsAfterCountButton;
            MaterialButton endsAfterCountButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (endsAfterCountButton == null) {
                break missingId;
            }

            id = R.id.endsAfterRadioButton;
            MaterialRadioButton endsAfterRadioButton = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (endsAfterRadioButton == null) {
                break missingId;
            }

            id = R.id.endsContainer;
            ConstraintLayout endsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (endsContainer == null) {
                break missingId;
            }

            id = R.id.endsNeverContainer;
            ConstraintLayout endsNeverContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (endsNeverContainer == null) {
                break missingId;
            }

            id = R.id.endsNeverRadioButton;
            MaterialRadioButton endsNeverRadioButton = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (endsNeverRadioButton == null) {
                break missingId;
            }

            id = R.id.endsOnButton;
            MaterialButton endsOnButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (endsOnButton == null) {
                break missingId;
            }

            id = R.id.endsOnContainer;
            ConstraintLayout endsOnContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (endsOnContainer == null) {
                break missingId;
            }

            id = R.id.endsOnRadioButton;
            MaterialRadioButton endsOnRadioButton = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (endsOnRadioButton == null) {
                break missingId;
            }

            id = R.id.endsOnTextView;
            MaterialTextView endsOnTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (endsOnTextView == null) {
                break missingId;
            }

            id = R.id.endsTextView;
            MaterialTextView endsTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (endsTextView == null) {
                break missingId;
            }

            id = R.id.frequencyContainer;
            ConstraintLayout frequencyContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (frequencyContainer == null) {
                break missingId;
            }

            // Example of the order: if both fridayButton and mondayButton were missing, the lookup
            // stops here at fridayButton, so only that id appears in the message.
            id = R.id.fridayButton;
            MaterialButton fridayButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (fridayButton == null) {
                break missingId;
            }

            id = R.id.mondayButton;
            MaterialButton mondayButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (mondayButton == null) {
                break missingId;
            }

            id = R.id.monthlyContainer;
            ConstraintLayout monthlyContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (monthlyContainer == null) {
                break missingId;
            }

            id = R.id.monthlyTextView;
            MaterialTextView monthlyTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (monthlyTextView == null) {
                break missingId;
            }

            id = R.id.montlyButton;
            MaterialButton montlyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (montlyButton == null) {
                break missingId;
            }

            id = R.id.occurrencesTextView;
            MaterialTextView occurrencesTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (occurrencesTextView == null) {
                break missingId;
            }

            id = R.id.repeatFrequencyButton;
            MaterialButton repeatFrequencyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (repeatFrequencyButton == null) {
                break missingId;
            }

            id = R.id.repeatIntervalButton;
            MaterialButton repeatIntervalButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (repeatIntervalButton == null) {
                break missingId;
            }

            id = R.id.repeatsNowTextView;
            MaterialTextView repeatsNowTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (repeatsNowTextView == null) {
                break missingId;
            }

            id = R.id.saturdayButton;
            MaterialButton saturdayButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (saturdayButton == null) {
                break missingId;
            }

            id = R.id.sundayButton;
            MaterialButton sundayButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (sundayButton == null) {
                break missingId;
            }

            id = R.id.thursdayButton;
            MaterialButton thursdayButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (thursdayButton == null) {
                break missingId;
            }

            id = R.id.tuesdayButton;
            MaterialButton tuesdayButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (tuesdayButton == null) {
                break missingId;
            }

            id = R.id.wednesdayButton;
            MaterialButton wednesdayButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (wednesdayButton == null) {
                break missingId;
            }

            id = R.id.weeklyContainer;
            ConstraintLayout weeklyContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (weeklyContainer == null) {
                break missingId;
            }

            // Last lookup. When it succeeds, every required view has been found and construction
            // follows.
            id = R.id.weeklyTextView;
            MaterialTextView weeklyTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (weeklyTextView == null) {
                break missingId;
            }

            // The root cast happens only here, after all 29 lookups. A root that is not a
            // ConstraintLayout therefore fails with ClassCastException only once every child has
            // been found.
            return new ActivityCustomRecurrenceBinding((ConstraintLayout) rootView, afterTextView,
                    endsAfterContainer, endsAfterCountButton, endsAfterRadioButton, endsContainer,
                    endsNeverContainer, endsNeverRadioButton, endsOnButton, endsOnContainer, endsOnRadioButton,
                    endsOnTextView, endsTextView, frequencyContainer, fridayButton, mondayButton,
                    monthlyContainer, monthlyTextView, montlyButton, occurrencesTextView, repeatFrequencyButton,
                    repeatIntervalButton, repeatsNowTextView, saturdayButton, sundayButton, thursdayButton,
                    tuesdayButton, wednesdayButton, weeklyContainer, weeklyTextView);
        }
        // getResourceName yields a full package:type/entry name. Example: a missing weeklyTextView
        // gives "Missing required view with ID: " followed by a name ending in id/weeklyTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent and without attaching, so the root carries no layout params from a
     * container.
     */
    @NonNull
    public static ActivityCustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself rather than
        // parent. When parent is given, it still supplies the layout params.
        View root = inflater.inflate(R.layout.activity_custom_recurrence, parent, false);
        // Adds the root manually when asked. parent must then be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding the new root in both cases gives attached and unattached layouts the same
        // lookups and the same failure behaviour.
        return bind(root);
    }
}
