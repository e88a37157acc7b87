/*
 * Binds the PIN dialog layout, a LinearLayout root with one text field and two buttons, to typed
 * fields. inflate builds the tree and delegates to bind. bind looks up negative, then pin, then
 * positive, and throws NullPointerException naming the first one that is absent. The fields are
 * final and set only once.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.garrolix.android.R;

public final class FragmentDialogPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button negative;

  @NonNull
  public final EditText pin;

  @NonNull
  public final Button positive;

  private FragmentDialogPinBinding(@NonNull LinearLayout rootView, @NonNull Button negative,
      @NonNull EditText pin, @NonNull Button positive) {
    this.rootView = rootView;
    this.negative = negative;
    this.pin = pin;
    this.positive = positive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. Attaching, if requested, is done by addView, so a null parent
    // with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_dialog_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPinBinding bind(@NonNull View rootView) {
    // Keeps the current lookup id so the error message names the missing view.
    int id;
    missingId: {
      id = R.id.negative;
      Button negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.pin;
      EditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.positive;
      Button positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentDialogPinBinding((LinearLayout) rootView, negative, pin, positive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
