/*
 * Wraps an inflated right_sheet_options view. bind looks up the RecyclerView by id under the given
 * root and builds the holder, which exposes the root FrameLayout twice: privately as rootView and
 * publicly as rightSheetMenuRoot. There is no inflate method, so callers bind a view that already
 * exists.
 */
package cz.garrolix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.garrolix.android.R;

/**
 * Binding for right_sheet_options, included in activity_main. The root view and rightSheetMenuRoot
 * are the same FrameLayout.
 */
public final class RightSheetOptionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rightSheetMenuRoot;

  @NonNull
  public final RecyclerView rightSheetMenuList;

  private RightSheetOptionsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rightSheetMenuRoot, @NonNull RecyclerView rightSheetMenuList) {
    this.rootView = rootView;
    this.rightSheetMenuRoot = rightSheetMenuRoot;
    this.rightSheetMenuList = rightSheetMenuList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout instance as rightSheetMenuRoot.
    return rootView;
  }

  @NonNull
  public static RightSheetOptionsBinding bind(@NonNull View rootView) {
    int id = R.id.rightSheetMenuList;
    RecyclerView rightSheetMenuList = ViewBindings.findChildViewById(rootView, id);
    // A missing list aborts the bind; no partial binding is returned.
    if (rightSheetMenuList == null) {
      // Resolves the numeric id to its resource name only to make the error message readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView must itself be a FrameLayout; any other type fails here with a ClassCastException.
    return new RightSheetOptionsBinding((FrameLayout) rootView, (FrameLayout) rootView,
        rightSheetMenuList);
  }
}
