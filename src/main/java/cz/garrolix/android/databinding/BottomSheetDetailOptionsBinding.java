/*
 * Binds the bottom_sheet_detail_options layout. inflate creates it detached and adds it to a
 * parent on request. bind then finds the options list by id and wraps both the list and the root.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.garrolix.android.R;

/**
 * Binding for bottom_sheet_detail_options, included in the detail screens. bottomSheetOptionsRoot
 * is the root view, typed as a plain View for BottomSheetBehavior.from.
 */
public final class BottomSheetDetailOptionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView bottomSheetOptionsList;

  @NonNull
  public final View bottomSheetOptionsRoot;

  private BottomSheetDetailOptionsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView bottomSheetOptionsList, @NonNull View bottomSheetOptionsRoot) {
    this.rootView = rootView;
    this.bottomSheetOptionsList = bottomSheetOptionsList;
    this.bottomSheetOptionsRoot = bottomSheetOptionsRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDetailOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a sheet with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDetailOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached afterwards so that the view passed to bind is the layout root and not the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_detail_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDetailOptionsBinding bind(@NonNull View rootView) {
    int id = R.id.bottomSheetOptionsList;
    // The list is the only child looked up; if it is missing, the error names
    // bottomSheetOptionsList's resource.
    RecyclerView bottomSheetOptionsList = ViewBindings.findChildViewById(rootView, id);
    if (bottomSheetOptionsList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The same view fills both root fields, and the cast requires the layout root to be a
    // FrameLayout.
    return new BottomSheetDetailOptionsBinding((FrameLayout) rootView, bottomSheetOptionsList,
        rootView);
  }
}
