/*
 * Turns the search screen layout into typed view references. inflate builds the view tree,
 * optionally adds it to a parent, and delegates to bind. bind looks up nine views in a fixed order
 * by resource id. These are the clear button, the create-group card, the no-results container and
 * its two texts, the recycler view, the search field, the search icon and the toolbar. An instance
 * exists only when every lookup succeeds, so each public field is non-null for its lifetime.
 * getRoot returns the outer ConstraintLayout.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.CreateGroupCard;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterEditText;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ActivitySearchBinding {
  /**
   * Held privately and exposed through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton clearSearchButton;

  @NonNull
  public final CreateGroupCard createGroupCard;

  /**
   * Distinct from the root: it is looked up by id as a child, unlike the outer ConstraintLayout
   * held in rootView.
   */
  @NonNull
  public final ConstraintLayout noResultsContainer;

  @NonNull
  public final MaterialTextView noResultsDescriptionTextView;

  @NonNull
  public final MaterialTextView noResultsTitleTextView;

  @NonNull
  public final BetterRecyclerView recyclerView;

  @NonNull
  public final BetterEditText searchEditText;

  @NonNull
  public final AppCompatImageView searchImageView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton clearSearchButton, @NonNull CreateGroupCard createGroupCard,
      @NonNull ConstraintLayout noResultsContainer,
      @NonNull MaterialTextView noResultsDescriptionTextView,
      @NonNull MaterialTextView noResultsTitleTextView,
      @NonNull BetterRecyclerView recyclerView, @NonNull BetterEditText searchEditText,
      @NonNull AppCompatImageView searchImageView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.clearSearchButton = clearSearchButton;
    this.createGroupCard = createGroupCard;
    this.noResultsContainer = noResultsContainer;
    this.noResultsDescriptionTextView = noResultsDescriptionTextView;
    this.noResultsTitleTextView = noResultsTitleTextView;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.searchImageView = searchImageView;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own here; a non-null parent only supplies layout params.
    // Passing attachToParent true with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // This resource id is snake_case while the field is camelCase, so renaming in the layout
      // must keep R.id.clear_search_button in step.
      id = R.id.clear_search_button;
      AppCompatImageButton clearSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchButton == null) {
        break missingId;
      }

      // Each check below follows the same pattern. Because the first null breaks out, a layout
      // lacking both the search field and the toolbar reports only searchEditText, which comes
      // earlier.
      id = R.id.createGroupCard;
      CreateGroupCard createGroupCard = ViewBindings.findChildViewById(rootView, id);
      if (createGroupCard == null) {
        break missingId;
      }

      id = R.id.noResultsContainer;
      ConstraintLayout noResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (noResultsContainer == null) {
        break missingId;
      }

      id = R.id.noResultsDescriptionTextView;
      MaterialTextView noResultsDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.noResultsTitleTextView;
      MaterialTextView noResultsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTitleTextView == null) {
        break missingId;
      }

      // The generic id recyclerView is resolved only among rootView's children, so another layout
      // reusing the same id does not affect this lookup.
      id = R.id.recyclerView;
      BetterRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      BetterEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchImageView;
      AppCompatImageView searchImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; any other type throws
      // ClassCastException after all nine lookups have passed.
      return new ActivitySearchBinding((ConstraintLayout) rootView, clearSearchButton, createGroupCard,
          noResultsContainer, noResultsDescriptionTextView, noResultsTitleTextView, recyclerView,
          searchEditText, searchImageView, toolbar);
    }
    // getResourceName turns the stored int into package:id/name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
