/*
 * Holds typed references to the views of the activity_main layout. inflate creates the layout and
 * hands its root to bind, which finds each required child by id. If a child is absent, bind fails
 * with that id's resource name. The root serves as both the root view and drawerLayout.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.garrolix.android.R;

/**
 * View binding for activity_main. The root view and drawerLayout are the same DrawerLayout;
 * rightSheetOptions binds the included right sheet.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The same DrawerLayout object as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout epgContainer;

  @NonNull
  public final FrameLayout leftDrawer;

  @NonNull
  public final FrameLayout rightDrawer;

  /**
   * A nested binding over the included right sheet, not a view.
   */
  @NonNull
  public final RightSheetOptionsBinding rightSheetOptions;

  @NonNull
  public final FrameLayout screenContainer;

  @NonNull
  public final View scrim;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after every view has been found.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout epgContainer, @NonNull FrameLayout leftDrawer,
      @NonNull FrameLayout rightDrawer, @NonNull RightSheetOptionsBinding rightSheetOptions,
      @NonNull FrameLayout screenContainer, @NonNull View scrim, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.drawerLayout = drawerLayout;
    this.epgContainer = epgContainer;
    this.leftDrawer = leftDrawer;
    this.rightDrawer = rightDrawer;
    this.rightSheetOptions = rightSheetOptions;
    this.screenContainer = screenContainer;
    this.scrim = scrim;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set would return the parent instead of the layout root, so the root is
    // added to the parent by hand afterwards.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first child not
    // found. For example, with no leftDrawer the lookups stop there and the error names
    // leftDrawer's resource.
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.epgContainer;
      FrameLayout epgContainer = ViewBindings.findChildViewById(rootView, id);
      if (epgContainer == null) {
        break missingId;
      }

      id = R.id.leftDrawer;
      FrameLayout leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.rightDrawer;
      FrameLayout rightDrawer = ViewBindings.findChildViewById(rootView, id);
      if (rightDrawer == null) {
        break missingId;
      }

      id = R.id.rightSheetOptions;
      View rightSheetOptions = ViewBindings.findChildViewById(rootView, id);
      if (rightSheetOptions == null) {
        break missingId;
      }
      // The included sheet is found as a plain view and then wrapped by its own binding.
      RightSheetOptionsBinding binding_rightSheetOptions = RightSheetOptionsBinding.bind(rightSheetOptions);

      id = R.id.screenContainer;
      FrameLayout screenContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenContainer == null) {
        break missingId;
      }

      id = R.id.scrim;
      View scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to DrawerLayout, so a root of another type fails here with a
      // ClassCastException.
      return new ActivityMainBinding((DrawerLayout) rootView, contentContainer,
          (DrawerLayout) rootView, epgContainer, leftDrawer, rightDrawer,
          binding_rightSheetOptions, screenContainer, scrim, toolbar);
    }
    // Reached only through a break, since the block otherwise returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
