/*
 * Binds the home screen layout to typed references. The FrameLayout root holds separate content
 * frames for the enabled and disabled home screen, a partner logo, a sections RecyclerView, a
 * SwipeRefreshLayout, a CoordinatorLayout for sheets, and a rate-app message. Two nested bindings
 * cover the included rate-app dialog and the top notification sheet. inflate creates the tree and
 * defers to bind, which looks up ten ids in order and throws on the first one missing, naming it.
 * All fields are final, so the binding keeps no other state once built.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.garrolix.android.R;

public final class FragmentHomeScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every view here is required, so any layout variant must contain both the enabled and the
   * disabled content frames.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout disabledHomeScreenContentFrame;

  @NonNull
  public final ImageView disabledHomeScreenPartnerLogo;

  @NonNull
  public final FrameLayout enabledHomeScreenContentFrame;

  /**
   * Binding of the included rate-app dialog layout; its inner views are reached through this
   * object.
   */
  @NonNull
  public final DialogRateAppBinding rateAppDialog;

  @NonNull
  public final LinearLayout rateAppMsg;

  @NonNull
  public final RecyclerView sections;

  @NonNull
  public final CoordinatorLayout sheetsWrapper;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Binding of the included notification sheet. It is resolved last in bind, only after every
   * other view has been found.
   */
  @NonNull
  public final TopSheetNotificationBinding topSheetOptions;

  private FragmentHomeScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull FrameLayout disabledHomeScreenContentFrame,
      @NonNull ImageView disabledHomeScreenPartnerLogo,
      @NonNull FrameLayout enabledHomeScreenContentFrame,
      @NonNull DialogRateAppBinding rateAppDialog, @NonNull LinearLayout rateAppMsg,
      @NonNull RecyclerView sections, @NonNull CoordinatorLayout sheetsWrapper,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TopSheetNotificationBinding topSheetOptions) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.disabledHomeScreenContentFrame = disabledHomeScreenContentFrame;
    this.disabledHomeScreenPartnerLogo = disabledHomeScreenPartnerLogo;
    this.enabledHomeScreenContentFrame = enabledHomeScreenContentFrame;
    this.rateAppDialog = rateAppDialog;
    this.rateAppMsg = rateAppMsg;
    this.sections = sections;
    this.sheetsWrapper = sheetsWrapper;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topSheetOptions = topSheetOptions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params, because attach is false. addView does the attaching,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeScreenBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, which becomes the name in the error after a break.
    int id;
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.disabledHomeScreenContentFrame;
      FrameLayout disabledHomeScreenContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (disabledHomeScreenContentFrame == null) {
        break missingId;
      }

      id = R.id.disabledHomeScreenPartnerLogo;
      ImageView disabledHomeScreenPartnerLogo = ViewBindings.findChildViewById(rootView, id);
      if (disabledHomeScreenPartnerLogo == null) {
        break missingId;
      }

      id = R.id.enabledHomeScreenContentFrame;
      FrameLayout enabledHomeScreenContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (enabledHomeScreenContentFrame == null) {
        break missingId;
      }

      // The dialog is an included layout. Its root is found as a View and then bound by
      // DialogRateAppBinding, which checks the dialog's own children.
      id = R.id.rateAppDialog;
      View rateAppDialog = ViewBindings.findChildViewById(rootView, id);
      if (rateAppDialog == null) {
        break missingId;
      }
      DialogRateAppBinding binding_rateAppDialog = DialogRateAppBinding.bind(rateAppDialog);

      id = R.id.rateAppMsg;
      LinearLayout rateAppMsg = ViewBindings.findChildViewById(rootView, id);
      if (rateAppMsg == null) {
        break missingId;
      }

      id = R.id.sections;
      RecyclerView sections = ViewBindings.findChildViewById(rootView, id);
      if (sections == null) {
        break missingId;
      }

      id = R.id.sheetsWrapper;
      CoordinatorLayout sheetsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sheetsWrapper == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // The generic lookup casts at assignment, so a view with this id that is not a
      // SwipeRefreshLayout throws ClassCastException.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Same two-step pattern as the dialog: find the included root, then bind it with its own
      // class.
      id = R.id.topSheetOptions;
      View topSheetOptions = ViewBindings.findChildViewById(rootView, id);
      if (topSheetOptions == null) {
        break missingId;
      }
      TopSheetNotificationBinding binding_topSheetOptions = TopSheetNotificationBinding.bind(topSheetOptions);

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentHomeScreenBinding((FrameLayout) rootView, contentFrame,
          disabledHomeScreenContentFrame, disabledHomeScreenPartnerLogo,
          enabledHomeScreenContentFrame, binding_rateAppDialog, rateAppMsg, sections, sheetsWrapper,
          swipeRefreshLayout, binding_topSheetOptions);
    }
    // For example, if rateAppDialog is missing, sections and the views after it are never looked
    // up, and the message carries the resource name of R.id.rateAppDialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
