/*
 * Holds typed references to the four child views of the iban_text_field layout, which sit under a
 * ConstraintLayout root. The inflate methods inflate that layout and forward the root to bind.
 * bind looks up each child by id, throws a NullPointerException naming the first id it cannot
 * find, and otherwise builds the object through the private constructor. No public field refers to
 * the root; it is reachable only through getRoot.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.iban.IbanEditText;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class IbanTextFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BetterRecyclerView ibanBanksRecyclerView;

  @NonNull
  public final MaterialTextView ibanCountryCodeTextView;

  @NonNull
  public final IbanEditText ibanEditText;

  @NonNull
  public final MaterialTextView ibanHintTextView;

  /**
   * Only bind calls this, after checking every view, so none of the fields is ever null.
   */
  private IbanTextFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull BetterRecyclerView ibanBanksRecyclerView,
      @NonNull MaterialTextView ibanCountryCodeTextView, @NonNull IbanEditText ibanEditText,
      @NonNull MaterialTextView ibanHintTextView) {
    this.rootView = rootView;
    this.ibanBanksRecyclerView = ibanBanksRecyclerView;
    this.ibanCountryCodeTextView = ibanCountryCodeTextView;
    this.ibanEditText = ibanEditText;
    this.ibanHintTextView = ibanHintTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IbanTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IbanTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the inflater can build matching LayoutParams. Attaching,
    // if asked for, happens in the next step, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.iban_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IbanTextFieldBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in this order: banks list, country code, edit text, hint. When several are
    // missing, the exception names the earliest in that order.
    missingId: {
      id = R.id.iban_banks_recycler_view;
      BetterRecyclerView ibanBanksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ibanBanksRecyclerView == null) {
        break missingId;
      }

      id = R.id.iban_country_code_text_view;
      MaterialTextView ibanCountryCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ibanCountryCodeTextView == null) {
        break missingId;
      }

      id = R.id.iban_edit_text;
      // A view under this id that is not an IbanEditText throws a ClassCastException here instead
      // of breaking out as missing.
      IbanEditText ibanEditText = ViewBindings.findChildViewById(rootView, id);
      if (ibanEditText == null) {
        break missingId;
      }

      id = R.id.iban_hint_text_view;
      MaterialTextView ibanHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (ibanHintTextView == null) {
        break missingId;
      }

      // This cast is the only check on the root's type: a root that is not a ConstraintLayout
      // throws a ClassCastException even after all four lookups succeeded.
      return new IbanTextFieldBinding((ConstraintLayout) rootView, ibanBanksRecyclerView,
          ibanCountryCodeTextView, ibanEditText, ibanHintTextView);
    }
    // id still holds the lookup that broke out, and is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
