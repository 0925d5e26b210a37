/*
 * Gives typed access to the like_selector_view layout: eight AppCompatImageView children and the
 * ConstraintLayout root. The root is exposed both through getRoot and as likeSelectorView. The
 * inflate methods build the layout and pass the root to bind. bind checks the eight ids in the
 * alphabetical order of their fields, throws a NullPointerException naming the first absent one,
 * and otherwise constructs the binding with every reference set.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

public final class LikeSelectorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The eight selector fields share one type, so only the id each one is looked up under tells
   * them apart.
   */
  @NonNull
  public final AppCompatImageView likeSelectorChai;

  @NonNull
  public final AppCompatImageView likeSelectorFaith;

  @NonNull
  public final AppCompatImageView likeSelectorFlower;

  @NonNull
  public final AppCompatImageView likeSelectorHope;

  @NonNull
  public final AppCompatImageView likeSelectorLove;

  @NonNull
  public final AppCompatImageView likeSelectorPraise;

  @NonNull
  public final AppCompatImageView likeSelectorPray;

  @NonNull
  public final AppCompatImageView likeSelectorThumbsUp;

  /**
   * Assigned from the root, not found by id, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout likeSelectorView;

  /**
   * All eight image parameters have the same type, so the compiler cannot catch a swapped pair.
   * The order here must match the order in bind's call.
   */
  private LikeSelectorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView likeSelectorChai, @NonNull AppCompatImageView likeSelectorFaith,
      @NonNull AppCompatImageView likeSelectorFlower, @NonNull AppCompatImageView likeSelectorHope,
      @NonNull AppCompatImageView likeSelectorLove, @NonNull AppCompatImageView likeSelectorPraise,
      @NonNull AppCompatImageView likeSelectorPray, @NonNull AppCompatImageView likeSelectorThumbsUp,
      @NonNull ConstraintLayout likeSelectorView) {
    this.rootView = rootView;
    this.likeSelectorChai = likeSelectorChai;
    this.likeSelectorFaith = likeSelectorFaith;
    this.likeSelectorFlower = likeSelectorFlower;
    this.likeSelectorHope = likeSelectorHope;
    this.likeSelectorLove = likeSelectorLove;
    this.likeSelectorPraise = likeSelectorPraise;
    this.likeSelectorPray = likeSelectorPray;
    this.likeSelectorThumbsUp = likeSelectorThumbsUp;
    this.likeSelectorView = likeSelectorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeSelectorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeSelectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for LayoutParams without attaching; bind runs on the new root
    // whether or not it is attached next.
    View root = inflater.inflate(R.layout.like_selector_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeSelectorViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves the failing id in place. With
    // like_selector_hope and like_selector_pray both absent, the message names hope, checked
    // fourth, not pray, checked seventh.
    missingId: {
      id = R.id.like_selector_chai;
      // The search covers rootView's descendants. A match of another view class throws a
      // ClassCastException instead of breaking out as missing.
      AppCompatImageView likeSelectorChai = ViewBindings.findChildViewById(rootView, id);
      if (likeSelectorChai == null) {
        break missingId;
      }

      id = R.id.like_selector_faith;
      AppCompatImageView likeSelectorFaith = ViewBindings.findChildViewById(rootView, id);
      if (likeSelectorFaith == null) {
        break missingId;
      }

      id = R.id.like_selector_flower;
      AppCompatImageView likeSelectorFlower = ViewBindings.findChildViewById(rootView, id);
      if (likeSelectorFlower == null) {
        break missingId;
      }

      id = R.id.like_selector_hope;
      AppCompatImageView likeSelectorHope = ViewBindings.findChildViewById(rootView, id);
      if (likeSelectorHope == null) {
        break missingId;
      }

      id = R.id.like_selector_love;
      AppCompatImageView likeSelectorLove = ViewBindings.findChildViewById(rootView, id);
      if (likeSelectorLove == null) {
        break missingId;
      }

      id = R.id.like_selector_praise;
      AppCompatImageView likeSelectorPraise = ViewBindings.findChildViewById(rootView, id);
      if (likeSelectorPraise == null) {
        break missingId;
      }

      id = R.id.like_selector_pray;
      AppCompatImageView likeSelectorPray = ViewBindings.findChildViewById(rootView, id);
      if (likeSelectorPray == null) {
        break missingId;
      }

      id = R.id.like_selector_thumbs_up;
      AppCompatImageView likeSelectorThumbsUp = ViewBindings.findChildViewById(rootView, id);
      if (likeSelectorThumbsUp == null) {
        break missingId;
      }

      // Comes last because its field sorts last. By then all eight lookups have succeeded, so a
      // root that is not a ConstraintLayout shows up as a ClassCastException only after them.
      ConstraintLayout likeSelectorView = (ConstraintLayout) rootView;

      // The root is cast again for the rootView argument; this cannot fail, since the identical
      // cast just succeeded.
      return new LikeSelectorViewBinding((ConstraintLayout) rootView, likeSelectorChai,
          likeSelectorFaith, likeSelectorFlower, likeSelectorHope, likeSelectorLove,
          likeSelectorPraise, likeSelectorPray, likeSelectorThumbsUp, likeSelectorView);
    }
    // Converts the failing id into its full resource name so the exception message identifies the
    // exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
