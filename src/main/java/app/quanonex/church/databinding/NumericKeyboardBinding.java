/*
 * Exposes the numeric keyboard layout as twelve typed views under a LinearLayout root: ten digit
 * keys, a separator key and a remove key. inflate hands the new tree to bind, which looks up key_0
 * through key_9, then key_remove, then key_separator. bind stops at the first absent id and throws
 * with its resource name. The binding holds only references and sets no listeners or text, so
 * callers wire up key behaviour themselves.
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

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class NumericKeyboardBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The digit keys are MaterialTextView instances rather than buttons, so any click handling is
   * attached by the caller to these text views.
   */
  @NonNull
  public final MaterialTextView key0;

  @NonNull
  public final MaterialTextView key1;

  @NonNull
  public final MaterialTextView key2;

  @NonNull
  public final MaterialTextView key3;

  @NonNull
  public final MaterialTextView key4;

  @NonNull
  public final MaterialTextView key5;

  @NonNull
  public final MaterialTextView key6;

  @NonNull
  public final MaterialTextView key7;

  @NonNull
  public final MaterialTextView key8;

  @NonNull
  public final MaterialTextView key9;

  /**
   * The only key typed as an image button; bind's cast throws ClassCastException if the view under
   * key_remove is a text view.
   */
  @NonNull
  public final AppCompatImageButton keyRemove;

  /**
   * Looked up last in bind, so it is named in the error only when all eleven other keys were
   * found.
   */
  @NonNull
  public final MaterialTextView keySeparator;

  private NumericKeyboardBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView key0,
      @NonNull MaterialTextView key1, @NonNull MaterialTextView key2,
      @NonNull MaterialTextView key3, @NonNull MaterialTextView key4,
      @NonNull MaterialTextView key5, @NonNull MaterialTextView key6,
      @NonNull MaterialTextView key7, @NonNull MaterialTextView key8,
      @NonNull MaterialTextView key9, @NonNull AppCompatImageButton keyRemove,
      @NonNull MaterialTextView keySeparator) {
    this.rootView = rootView;
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.keyRemove = keyRemove;
    this.keySeparator = keySeparator;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumericKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the keyboard root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumericKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the LinearLayout root that bind casts,
    // rather than the parent.
    View root = inflater.inflate(R.layout.numeric_keyboard, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumericKeyboardBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id set to that key. For example, if a layout lacks key_7, the
    // lookups for key_0 through key_6 succeed, id is R.id.key_7 at the break, the message names
    // key_7, and key_8 onward are not looked up.
    missingId: {
      id = R.id.key_0;
      MaterialTextView key0 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.key_1;
      MaterialTextView key1 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key_2;
      MaterialTextView key2 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key_3;
      MaterialTextView key3 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key_4;
      MaterialTextView key4 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.key_5;
      MaterialTextView key5 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.key_6;
      MaterialTextView key6 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.key_7;
      MaterialTextView key7 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.key_8;
      MaterialTextView key8 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.key_9;
      MaterialTextView key9 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key9 == null) {
        break missingId;
      }

      id = R.id.key_remove;
      AppCompatImageButton keyRemove = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyRemove == null) {
        break missingId;
      }

      id = R.id.key_separator;
      MaterialTextView keySeparator = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (keySeparator == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The digit keys all share one
      // type, so swapping two of them would still compile but would bind the wrong views.
      return new NumericKeyboardBinding((LinearLayout) rootView, key0, key1, key2, key3, key4, key5,
          key6, key7, key8, key9, keyRemove, keySeparator);
    }
    // Reached only through a break; the full resource name of the failing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
