/*
 * View binding for the top_sheet_notification layout, a ConstraintLayout holding a click overlay,
 * close icon, divider, shapeable image and title. inflate creates the tree detached and adds it to
 * the parent when asked. bind then resolves the five children by ID in a fixed order and either
 * builds the binding or throws with the resource name of the first child it could not find.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import cz.garrolix.android.R;

public final class TopSheetNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clickOverlay;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The same object as rootView, exposed as a public field, while getRoot returns it as well.
   */
  @NonNull
  public final ConstraintLayout topSheetNotificationRoot;

  private TopSheetNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clickOverlay, @NonNull ImageView close, @NonNull View divider,
      @NonNull ShapeableImageView image, @NonNull AppCompatTextView title,
      @NonNull ConstraintLayout topSheetNotificationRoot) {
    this.rootView = rootView;
    this.clickOverlay = clickOverlay;
    this.close = close;
    this.divider = divider;
    this.image = image;
    this.title = title;
    this.topSheetNotificationRoot = topSheetNotificationRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopSheetNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopSheetNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added by hand, so the returned root is the notification
    // itself; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.top_sheet_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopSheetNotificationBinding bind(@NonNull View rootView) {
    // On the first missing child view, fail with its resource name.
    int id;
    // Each lookup stores its ID in id before the null check; for example, if clickOverlay is found
    // but close is not, the break leaves id as R.id.close and the exception names that view.
    missingId: {
      id = R.id.clickOverlay;
      View clickOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clickOverlay == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No lookup is needed for the root, since it is the passed view itself, so a root that is
      // not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout topSheetNotificationRoot = (ConstraintLayout) rootView;

      return new TopSheetNotificationBinding((ConstraintLayout) rootView, clickOverlay, close,
          divider, image, title, topSheetNotificationRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
