/*
 * Wraps the views of the activity_create_or_edit_event layout in typed fields so callers can reach
 * them without their own lookups. Control enters through one of the two inflate methods, which
 * inflate the layout and hand its root to bind, or directly through bind for a root that is
 * already inflated. bind looks up 29 required children by id in a fixed order and throws at the
 * first one that is absent. If all are found, it takes the root itself as a 30th view and passes
 * everything to the private constructor. The resulting object only holds these references and does
 * no further work.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.UploadInfoView;
import app.quanonex.church.common.ui.donkey.selectgroup.SelectGroupButtonSmall;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterEditText;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

/**
 * Instances come only from bind, because the constructor is private, so every public field refers
 * to a view found under the same root.
 */
public final class ActivityCreateOrEditEventBinding {

    /**
     * Each public field is final and set once by the constructor. A field is never null, because
     * bind throws before construction when any lookup fails.
     */
    @NonNull
    public final ConstraintLayout addPdfContainer;

    @NonNull
    public final MaterialTextView allDayTextView;

    @NonNull
    public final AppCompatImageButton clearLocationButton;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Not filled by a child lookup: bind stores the root view itself here, so this is the same
     * object that getRoot returns.
     */
    @NonNull
    public final CoordinatorLayout contentCoordinator;

    @NonNull
    public final AppCompatImageView dateImageView;

    @NonNull
    public final LinearLayout dateTimeContainer;

    @NonNull
    public final AppCompatImageView descriptionImageView;

    @NonNull
    public final BetterEditText descriptionTextField;

    @NonNull
    public final MaterialTextView endDateTextView;

    @NonNull
    public final MaterialTextView endTimeTextView;

    @NonNull
    public final SwitchMaterial isAllDaySwitch;

    @NonNull
    public final LinearLayout locationContainer;

    @NonNull
    public final AppCompatImageView locationImageView;

    @NonNull
    public final MaterialTextView locationTextField;

    @NonNull
    public final BetterNestedScrollView nestedScrollView;

    @NonNull
    public final AppCompatImageView pdfImageView;

    @NonNull
    public final MaterialTextView pdfTextView;

    /**
     * Found and cast like the others. bind attaches no adapter or layout manager, so any such
     * setup is left to whoever holds the binding.
     */
    @NonNull
    public final BetterRecyclerView pdfsRecyclerView;

    @NonNull
    public final ConstraintLayout recurringContainer;

    @NonNull
    public final MaterialTextView recurringEndsOnTextView;

    @NonNull
    public final AppCompatImageView recurringImageView;

    @NonNull
    public final MaterialTextView recurringTextView;

    @NonNull
    public final SelectGroupButtonSmall selectGroupButtonView;

    @NonNull
    public final MaterialTextView startDateTextView;

    @NonNull
    public final MaterialTextView startTimeTextView;

    @NonNull
    public final View statusBarView;

    /**
     * bind only checks that a view exists under this id and casts it to BetterEditText. It sets no
     * text and no listeners.
     */
    @NonNull
    public final BetterEditText titleTextField;

    @NonNull
    public final LinearLayout topContainer;

    @NonNull
    public final UploadInfoView uploadView;

    /**
     * Exposed only through getRoot. It is the view that bind received, cast to CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Stores the views unchanged and checks nothing. The non-null guarantee comes from bind, which
     * calls this constructor only after every lookup has succeeded.
     */
    private ActivityCreateOrEditEventBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout addPdfContainer, @NonNull MaterialTextView allDayTextView,
            @NonNull AppCompatImageButton clearLocationButton, @NonNull ConstraintLayout container,
            @NonNull CoordinatorLayout contentCoordinator, @NonNull AppCompatImageView dateImageView,
            @NonNull LinearLayout dateTimeContainer, @NonNull AppCompatImageView descriptionImageView,
            @NonNull BetterEditText descriptionTextField, @NonNull MaterialTextView endDateTextView,
            @NonNull MaterialTextView endTimeTextView, @NonNull SwitchMaterial isAllDaySwitch,
            @NonNull LinearLayout locationContainer, @NonNull AppCompatImageView locationImageView,
            @NonNull MaterialTextView locationTextField, @NonNull BetterNestedScrollView nestedScrollView,
            @NonNull AppCompatImageView pdfImageView, @NonNull MaterialTextView pdfTextView,
            @NonNull BetterRecyclerView pdfsRecyclerView, @NonNull ConstraintLayout recurringContainer,
            @NonNull MaterialTextView recurringEndsOnTextView, @NonNull AppCompatImageView recurringImageView,
            @NonNull MaterialTextView recurringTextView,
            @NonNull SelectGroupButtonSmall selectGroupButtonView, @NonNull MaterialTextView startDateTextView,
            @NonNull MaterialTextView startTimeTextView, @NonNull View statusBarView,
            @NonNull BetterEditText titleTextField, @NonNull LinearLayout topContainer,
            @NonNull UploadInfoView uploadView) {
        this.rootView = rootView;
        this.addPdfContainer = addPdfContainer;
        this.allDayTextView = allDayTextView;
        this.clearLocationButton = clearLocationButton;
        this.container = container;
        this.contentCoordinator = contentCoordinator;
        this.dateImageView = dateImageView;
        this.dateTimeContainer = dateTimeContainer;
        this.descriptionImageView = descriptionImageView;
        this.descriptionTextField = descriptionTextField;
        this.endDateTextView = endDateTextView;
        this.endTimeTextView = endTimeTextView;
        this.isAllDaySwitch = isAllDaySwitch;
        this.locationContainer = locationContainer;
        this.locationImageView = locationImageView;
        this.locationTextField = locationTextField;
        this.nestedScrollView = nestedScrollView;
        this.pdfImageView = pdfImageView;
        this.pdfTextView = pdfTextView;
        this.pdfsRecyclerView = pdfsRecyclerView;
        this.recurringContainer = recurringContainer;
        this.recurringEndsOnTextView = recurringEndsOnTextView;
        this.recurringImageView = recurringImageView;
        this.recurringTextView = recurringTextView;
        this.selectGroupButtonView = selectGroupButtonView;
        this.startDateTextView = startDateTextView;
        this.startTimeTextView = startTimeTextView;
        this.statusBarView = statusBarView;
        this.titleTextField = titleTextField;
        this.topContainer = topContainer;
        this.uploadView = uploadView;
    }

    /**
     * Returns the top view of the bound hierarchy, the same object held in contentCoordinator.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Resolves each required id in the alphabetical order of the field names, not in layout order,
     * and builds the binding once all ids are found. A missing view raises NullPointerException
     * naming its id. A view of another class under an id raises ClassCastException at that id's
     * cast.
     */
    @NonNull
    public static ActivityCreateOrEditEventBinding bind(@NonNull View rootView) {
        // Updated just before each lookup, so when a lookup fails it still holds the id that was
        // not found. The code after the block reports that id.
        int id;
        // A labeled block. Any break leaves it and falls through to the throw, while success
        // returns from inside it, so the throw runs only when a view is missing.
        missingId: {
            id = R.id.addPdfContainer;
            // ViewBindings.findChildViewById searches the children of rootView and skips rootView
            // itself. It returns null when nothing matches or when rootView is not a ViewGroup.
            ConstraintLayout addPdfContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (addPdfContainer == null) {
                break missingId;
            }

            id = R.id.allDayTextView;
            MaterialTextView allDayTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            // A null here ends the search at the second id, so the views after it in the order are
            // never looked up.
            if (allDayTextView == null) {
                break missingId;
            }

            id = R.id.clearLocationButton;
            AppCompatImageButton clearLocationButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (clearLocationButton == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The root is taken directly rather than looked up, because a lookup that skips
            // rootView could not find it. If rootView is not a CoordinatorLayout, this cast throws
            // ClassCastException after the first four lookups have already run.
            CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

            id = R.id.dateImageView;
            AppCompatImageView dateImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (dateImageView == null) {
                break missingId;
            }

            id = R.id.dateTimeContainer;
            LinearLayout dateTimeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dateTimeContainer == null) {
                break missingId;
            }

            id = R.id.descriptionImageView;
            AppCompatImageView descriptionImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionImageView == null) {
                break missingId;
            }

            id = R.id.descriptionTextField;
            BetterEditText descriptionTextField = (BetterEditText) ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextField == null) {
                break missingId;
            }

            id = R.id.endDateTextView;
            MaterialTextView endDateTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (endDateTextView == null) {
                break missingId;
            }

            id = R.id.endTimeTextView;
            MaterialTextView endTimeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (endTimeTextView == null) {
                break missingId;
            }

            id = R.id.isAllDaySwitch;
            SwitchMaterial isAllDaySwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
            if (isAllDaySwitch == null) {
                break missingId;
            }

            id = R.id.locationContainer;
            LinearLayout locationContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (locationContainer == null) {
                break missingId;
            }

            id = R.id.locationImageView;
            AppCompatImageView locationImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (locationImageView == null) {
                break missingId;
            }

            id = R.id.locationTextField;
            MaterialTextView locationTextField = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (locationTextField == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            BetterNestedScrollView nestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.pdfImageView;
            AppCompatImageView pdfImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (pdfImageView == null) {
                break missingId;
            }

            id = R.id.pdfTextView;
            MaterialTextView pdfTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (pdfTextView == null) {
                break missingId;
            }

            id = R.id.pdfsRecyclerView;
            BetterRecyclerView pdfsRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (pdfsRecyclerView == null) {
                break missingId;
            }

            id = R.id.recurringContainer;
            ConstraintLayout recurringContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (recurringContainer == null) {
                break missingId;
            }

            id = R.id.recurringEndsOnTextView;
            MaterialTextView recurringEndsOnTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (recurringEndsOnTextView == null) {
                break missingId;
            }

            id = R.id.recurringImageView;
            AppCompatImageView recurringImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (recurringImageView == null) {
                break missingId;
            }

            id = R.id.recurringTextView;
            MaterialTextView recurringTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (recurringTextView == null) {
                break missingId;
            }

            id = R.id.selectGroupButtonView;
            SelectGroupButtonSmall selectGroupButtonView = (SelectGroupButtonSmall) ViewBindings.findChildViewById(rootView, id);
            if (selectGroupButtonView == null) {
                break missingId;
            }

            id = R.id.startDateTextView;
            MaterialTextView startDateTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (startDateTextView == null) {
                break missingId;
            }

            id = R.id.startTimeTextView;
            MaterialTextView startTimeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (startTimeTextView == null) {
                break missingId;
            }

            id = R.id.statusBarView;
            // The only lookup with no cast, because the field type is plain View, so a view of any
            // class under this id is accepted.
            View statusBarView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarView == null) {
                break missingId;
            }

            id = R.id.titleTextField;
            BetterEditText titleTextField = (BetterEditText) ViewBindings.findChildViewById(rootView, id);
            if (titleTextField == null) {
                break missingId;
            }

            id = R.id.topContainer;
            LinearLayout topContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            // Last check in the chain. When every view above exists, control reaches the
            // constructor call below.
            id = R.id.uploadView;
            UploadInfoView uploadView = (UploadInfoView) ViewBindings.findChildViewById(rootView, id);
            if (uploadView == null) {
                break missingId;
            }

            // rootView is cast again here for the private root field. The same object was already
            // stored in contentCoordinator, so the binding holds it twice.
            return new ActivityCreateOrEditEventBinding((CoordinatorLayout) rootView, addPdfContainer,
                    allDayTextView, clearLocationButton, container, contentCoordinator, dateImageView,
                    dateTimeContainer, descriptionImageView, descriptionTextField, endDateTextView,
                    endTimeTextView, isAllDaySwitch, locationContainer, locationImageView, locationTextField,
                    nestedScrollView, pdfImageView, pdfTextView, pdfsRecyclerView, recurringContainer,
                    recurringEndsOnTextView, recurringImageView, recurringTextView, selectGroupButtonView,
                    startDateTextView, startTimeTextView, statusBarView, titleTextField, topContainer,
                    uploadView);
        }
        // getResourceName gives the full name in package:type/entry form. Example: if
        // addPdfContainer is found but allDayTextView is not, id equals R.id.allDayTextView, and
        // the message is "Missing required view with ID: " followed by a name ending in
        // id/allDayTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityCreateOrEditEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateOrEditEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the call returns the new layout root rather
        // than parent. When parent is given, it still supplies the layout params for the root.
        View root = inflater.inflate(R.layout.activity_create_or_edit_event, parent, false);
        // Attaching is done by hand after inflation. With attachToParent true, parent must be
        // non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the new root in both cases, so an attached and an unattached layout go
        // through the same lookups and the same exceptions.
        return bind(root);
    }
}
