/*
 * Binds the page_events layout, keeping the events recycler view, the no-events container and its
 * message, and the swipe refresh layout as non-null fields. Both inflate methods create the views
 * and pass the root to bind. bind looks up each ID once and throws if one is missing, so callers
 * never receive a partly filled binding.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class PageEventsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BetterRecyclerView eventsPageEventsRecyclerView;

  @NonNull
  public final LinearLayout noEventsContainer;

  @NonNull
  public final MaterialTextView noEventsMessageTextView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshEventsLayout;

  private PageEventsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BetterRecyclerView eventsPageEventsRecyclerView,
      @NonNull LinearLayout noEventsContainer, @NonNull MaterialTextView noEventsMessageTextView,
      @NonNull SwipeRefreshLayout swipeToRefreshEventsLayout) {
    this.rootView = rootView;
    this.eventsPageEventsRecyclerView = eventsPageEventsRecyclerView;
    this.noEventsContainer = noEventsContainer;
    this.noEventsMessageTextView = noEventsMessageTextView;
    this.swipeToRefreshEventsLayout = swipeToRefreshEventsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root, not the parent.
    // Attaching is done by hand afterwards when the caller asks for it.
    View root = inflater.inflate(R.layout.page_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageEventsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, leaving id at the ID that was not found. When
    // all lookups succeed, the method returns from inside the block.
    missingId: {
      id = R.id.events_page_events_recycler_view;
      BetterRecyclerView eventsPageEventsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.events_page_events_recycler_view);
      if (eventsPageEventsRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_events_container;
      LinearLayout noEventsContainer = ViewBindings.findChildViewById(rootView, R.id.no_events_container);
      if (noEventsContainer == null) {
        break missingId;
      }

      id = R.id.no_events_message_text_view;
      MaterialTextView noEventsMessageTextView = ViewBindings.findChildViewById(rootView, R.id.no_events_message_text_view);
      if (noEventsMessageTextView == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh_events_layout;
      SwipeRefreshLayout swipeToRefreshEventsLayout = ViewBindings.findChildViewById(rootView, R.id.swipe_to_refresh_events_layout);
      if (swipeToRefreshEventsLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four lookups pass. A root of the
      // wrong type therefore throws ClassCastException only once every child has been found.
      return new PageEventsBinding((ConstraintLayout) rootView, eventsPageEventsRecyclerView,
              noEventsContainer, noEventsMessageTextView, swipeToRefreshEventsLayout);
    }
    // Example: if no_events_container is missing, the first lookup succeeds, id then becomes the
    // container's ID, and the break happens before no_events_message_text_view is tried, so the
    // message names only the container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
