/*
 * Binds the main detail screen layout, whose root is a CoordinatorLayout, to fifteen typed fields.
 * These include three RecyclerView lists, a NestedScrollView, a second CoordinatorLayout, a
 * ConstraintLayout Group, plain Views, and two nested bindings for the options bottom sheet and
 * the info card. inflate builds the view tree and defers to bind, which looks up each field by id
 * in a fixed order and stops at the first one missing. The finished object never changes its
 * fields and keeps no other state. Callers reach the inner views of the sheet and the card through
 * the nested binding objects, not through this class.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.garrolix.android.R;

public final class FragmentDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final ImageView backdropGradient;

  @NonNull
  public final BottomSheetDetailOptionsBinding bottomSheetOptions;

  @NonNull
  public final CoordinatorLayout bottomSheetWrapper;

  @NonNull
  public final DetailCardInfoBinding cardInfo;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final TextView description;

  @NonNull
  public final RecyclerView listData;

  @NonNull
  public final RecyclerView primaryButtonsContainer;

  @NonNull
  public final View scrim;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View seasonBackground;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies one visibility or elevation change
   * to every view it references.
   */
  @NonNull
  public final Group seasonContainer;

  @NonNull
  public final TextView seasonName;

  @NonNull
  public final RecyclerView secondaryButtonsContainer;

  private FragmentDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView backdrop,
      @NonNull ImageView backdropGradient, @NonNull BottomSheetDetailOptionsBinding bottomSheetOptions,
      @NonNull CoordinatorLayout bottomSheetWrapper, @NonNull DetailCardInfoBinding cardInfo,
      @NonNull ConstraintLayout contentRoot, @NonNull TextView description,
      @NonNull RecyclerView listData, @NonNull RecyclerView primaryButtonsContainer,
      @NonNull View scrim, @NonNull NestedScrollView scrollView, @NonNull View seasonBackground,
      @NonNull Group seasonContainer, @NonNull TextView seasonName,
      @NonNull RecyclerView secondaryButtonsContainer) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.backdropGradient = backdropGradient;
    this.bottomSheetOptions = bottomSheetOptions;
    this.bottomSheetWrapper = bottomSheetWrapper;
    this.cardInfo = cardInfo;
    this.contentRoot = contentRoot;
    this.description = description;
    this.listData = listData;
    this.primaryButtonsContainer = primaryButtonsContainer;
    this.scrim = scrim;
    this.scrollView = scrollView;
    this.seasonBackground = seasonBackground;
    this.seasonContainer = seasonContainer;
    this.seasonName = seasonName;
    this.secondaryButtonsContainer = secondaryButtonsContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attach is passed as false. When
    // attachToParent is true, addView does the attaching, so in that case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error after a break names exactly the view that was
    // absent.
    int id;
    missingId: {
      id = R.id.backdrop;
      ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.backdropGradient;
      ImageView backdropGradient = ViewBindings.findChildViewById(rootView, id);
      if (backdropGradient == null) {
        break missingId;
      }

      // The options sheet is an included layout. Its root is found as a View and handed to
      // BottomSheetDetailOptionsBinding.bind, which resolves the sheet's own children.
      id = R.id.bottomSheetOptions;
      View bottomSheetOptions = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetOptions == null) {
        break missingId;
      }
      BottomSheetDetailOptionsBinding binding_bottomSheetOptions = BottomSheetDetailOptionsBinding.bind(bottomSheetOptions);

      id = R.id.bottomSheetWrapper;
      // This is a CoordinatorLayout inside the root CoordinatorLayout. Since the lookup is
      // generic, a view with this id of another type fails the assignment with ClassCastException
      // rather than returning null.
      CoordinatorLayout bottomSheetWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetWrapper == null) {
        break missingId;
      }

      // Same pattern as the options sheet: the card's root view is found first, then bound by its
      // own binding class.
      id = R.id.cardInfo;
      View cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }
      DetailCardInfoBinding binding_cardInfo = DetailCardInfoBinding.bind(cardInfo);

      id = R.id.contentRoot;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.listData;
      RecyclerView listData = ViewBindings.findChildViewById(rootView, id);
      if (listData == null) {
        break missingId;
      }

      id = R.id.primaryButtonsContainer;
      RecyclerView primaryButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonsContainer == null) {
        break missingId;
      }

      // scrim and seasonBackground are typed as plain View, so a view of any type carrying these
      // ids satisfies the lookup.
      id = R.id.scrim;
      View scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seasonBackground;
      View seasonBackground = ViewBindings.findChildViewById(rootView, id);
      if (seasonBackground == null) {
        break missingId;
      }

      // A Group is a View subclass, so it is found by id in the same way as the visible views.
      id = R.id.seasonContainer;
      Group seasonContainer = ViewBindings.findChildViewById(rootView, id);
      if (seasonContainer == null) {
        break missingId;
      }

      id = R.id.seasonName;
      TextView seasonName = ViewBindings.findChildViewById(rootView, id);
      if (seasonName == null) {
        break missingId;
      }

      id = R.id.secondaryButtonsContainer;
      RecyclerView secondaryButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonsContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new FragmentDetailBinding((CoordinatorLayout) rootView, backdrop, backdropGradient,
          binding_bottomSheetOptions, bottomSheetWrapper, binding_cardInfo, contentRoot,
          description, listData, primaryButtonsContainer, scrim, scrollView, seasonBackground,
          seasonContainer, seasonName, secondaryButtonsContainer);
    }
    // For example, if every view through listData is found but primaryButtonsContainer is absent,
    // id holds R.id.primaryButtonsContainer. The exception names that resource, and the views
    // after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
