/*
 * View binding for fragment_detail_root that checks for one child, loadingOverlay, and keeps it
 * with the FrameLayout root. inflate creates the layout and defers to bind.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.garrolix.android.R;

/**
 * Binding for fragment_detail_root, the host of the detail-content navigation. Only the loading
 * overlay is bound; the navigation host is found through the fragment manager.
 */
public final class FragmentDetailRootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadingOverlay;

  private FragmentDetailRootBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadingOverlay) {
    this.rootView = rootView;
    this.loadingOverlay = loadingOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root itself when asked; that path needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_detail_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailRootBinding bind(@NonNull View rootView) {
    // findChildViewById searches below rootView, so the root itself is not matched against this
    // id.
    int id = R.id.loadingOverlay;
    FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
    if (loadingOverlay == null) {
      // Reports the missing id by resource name rather than by number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, or the cast throws a ClassCastException.
    return new FragmentDetailRootBinding((FrameLayout) rootView, loadingOverlay);
  }
}
