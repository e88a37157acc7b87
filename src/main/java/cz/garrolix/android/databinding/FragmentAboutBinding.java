/*
 * Holds typed references to the six TextViews of the fragment_about layout under its ScrollView
 * root. The inflate methods create the layout and pass it to bind. bind looks up each view by ID
 * in order and returns a binding only when all six are present. Otherwise it throws, naming the
 * first missing ID, so every public field of a returned binding is non-null.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.garrolix.android.R;

public final class FragmentAboutBinding implements ViewBinding {
  /**
   * bind casts the root to ScrollView, so a layout with another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aboutPrivacyPolicyTitle;

  @NonNull
  public final TextView aboutPrivacyPolicyValue;

  @NonNull
  public final TextView aboutUserTitle;

  @NonNull
  public final TextView aboutUserValue;

  @NonNull
  public final TextView aboutVersion;

  @NonNull
  public final TextView aboutVersionLabel;

  /**
   * Called only from bind with checked non-null views. The six TextView parameters share one type,
   * so the argument order in bind must match this list exactly.
   */
  private FragmentAboutBinding(@NonNull ScrollView rootView,
      @NonNull TextView aboutPrivacyPolicyTitle, @NonNull TextView aboutPrivacyPolicyValue,
      @NonNull TextView aboutUserTitle, @NonNull TextView aboutUserValue,
      @NonNull TextView aboutVersion, @NonNull TextView aboutVersionLabel) {
    this.rootView = rootView;
    this.aboutPrivacyPolicyTitle = aboutPrivacyPolicyTitle;
    this.aboutPrivacyPolicyValue = aboutPrivacyPolicyValue;
    this.aboutUserTitle = aboutUserTitle;
    this.aboutUserValue = aboutUserValue;
    this.aboutVersion = aboutVersion;
    this.aboutVersionLabel = aboutVersionLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not applied, and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind. The addView
    // below attaches the root when asked, and it needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its ID kept for the error message.
    int id;
    // Worked example: if aboutUserValue is missing, three lookups succeed, id holds
    // R.id.aboutUserValue at the break, and aboutVersion and aboutVersionLabel are never looked
    // up.
    missingId: {
      id = R.id.aboutPrivacyPolicyTitle;
      TextView aboutPrivacyPolicyTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivacyPolicyTitle == null) {
        break missingId;
      }

      id = R.id.aboutPrivacyPolicyValue;
      TextView aboutPrivacyPolicyValue = ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivacyPolicyValue == null) {
        break missingId;
      }

      id = R.id.aboutUserTitle;
      TextView aboutUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutUserTitle == null) {
        break missingId;
      }

      id = R.id.aboutUserValue;
      TextView aboutUserValue = ViewBindings.findChildViewById(rootView, id);
      if (aboutUserValue == null) {
        break missingId;
      }

      id = R.id.aboutVersion;
      TextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      id = R.id.aboutVersionLabel;
      TextView aboutVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersionLabel == null) {
        break missingId;
      }

      return new FragmentAboutBinding((ScrollView) rootView, aboutPrivacyPolicyTitle,
          aboutPrivacyPolicyValue, aboutUserTitle, aboutUserValue, aboutVersion, aboutVersionLabel);
    }
    // getResourceName throws Resources.NotFoundException if the ID is unknown. Otherwise the
    // exception below carries the readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
