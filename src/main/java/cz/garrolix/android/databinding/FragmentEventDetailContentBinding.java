/*
 * View binding for fragment_event_detail_content, a CoordinatorLayout screen with a backdrop, big
 * buttons, two RecyclerViews, season selection views and two included layouts. bind looks up every
 * required child in a fixed order and stops at the first missing one, throwing a
 * NullPointerException that names it. Each included layout is wrapped by its own bind method as
 * soon as it is found, so the result holds nested bindings for those two and plain views for
 * everything else. inflate only creates the layout and then runs the same lookup.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.garrolix.android.R;
import cz.garrolix.android.screens.detail.buttons.DetailBigButtonView;

/**
 * Binding for fragment_event_detail_content. bottomSheetOptions and cardInfo are nested bindings
 * of included layouts; the rest are plain views.
 */
public final class FragmentEventDetailContentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView backdrop;

  /**
   * Same type as playLiveButton, so only the constructor's argument order decides which view lands
   * in which field.
   */
  @NonNull
  public final DetailBigButtonView bigButton;

  @NonNull
  public final BottomSheetDetailOptionsBinding bottomSheetOptions;

  /**
   * Shares its type with episodesContainer, so swapping the two would still compile.
   */
  @NonNull
  public final RecyclerView buttonsContainer;

  /**
   * Built by DetailCardInfoBinding.bind, so it is a data binding even though this class is a plain
   * view binding.
   */
  @NonNull
  public final DetailCardInfoBinding cardInfo;

  @NonNull
  public final TextView description;

  @NonNull
  public final RecyclerView episodesContainer;

  @NonNull
  public final View playButtonSeparator;

  @NonNull
  public final LinearLayout playButtonsContainer;

  @NonNull
  public final DetailBigButtonView playLiveButton;

  @NonNull
  public final View scrim;

  @NonNull
  public final LinearLayout seasonContainer;

  @NonNull
  public final TextView seasonName;

  /**
   * Takes fourteen values in field order; the nested bindings are passed in place of their root
   * views.
   */
  private FragmentEventDetailContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView backdrop, @NonNull DetailBigButtonView bigButton,
      @NonNull BottomSheetDetailOptionsBinding bottomSheetOptions,
      @NonNull RecyclerView buttonsContainer, @NonNull DetailCardInfoBinding cardInfo,
      @NonNull TextView description, @NonNull RecyclerView episodesContainer,
      @NonNull View playButtonSeparator, @NonNull LinearLayout playButtonsContainer,
      @NonNull DetailBigButtonView playLiveButton, @NonNull View scrim,
      @NonNull LinearLayout seasonContainer, @NonNull TextView seasonName) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.bigButton = bigButton;
    this.bottomSheetOptions = bottomSheetOptions;
    this.buttonsContainer = buttonsContainer;
    this.cardInfo = cardInfo;
    this.description = description;
    this.episodesContainer = episodesContainer;
    this.playButtonSeparator = playButtonSeparator;
    this.playButtonsContainer = playButtonsContainer;
    this.playLiveButton = playLiveButton;
    this.scrim = scrim;
    this.seasonContainer = seasonContainer;
    this.seasonName = seasonName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created without attaching; when attachToParent is true the root is added afterwards, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailContentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error after the block can name it.
    int id;
    // Example: if scrim is absent, the block breaks with id set to R.id.scrim. seasonContainer and
    // seasonName are then never searched, and the message names scrim.
    missingId: {
      id = R.id.backdrop;
      ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.bigButton;
      DetailBigButtonView bigButton = ViewBindings.findChildViewById(rootView, id);
      if (bigButton == null) {
        break missingId;
      }

      id = R.id.bottomSheetOptions;
      // Found as a plain View first; its own binding is made only after the null check.
      View bottomSheetOptions = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetOptions == null) {
        break missingId;
      }
      // Built before the later lookups, so if one of them fails this nested binding is dropped
      // along with the exception.
      BottomSheetDetailOptionsBinding binding_bottomSheetOptions = BottomSheetDetailOptionsBinding.bind(bottomSheetOptions);

      id = R.id.buttonsContainer;
      RecyclerView buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cardInfo;
      View cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }
      // Uses DetailCardInfoBinding.bind, which resolves the binding for the detail_card_info
      // layout through the default data-binding component.
      DetailCardInfoBinding binding_cardInfo = DetailCardInfoBinding.bind(cardInfo);

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.episodesContainer;
      RecyclerView episodesContainer = ViewBindings.findChildViewById(rootView, id);
      if (episodesContainer == null) {
        break missingId;
      }

      id = R.id.playButtonSeparator;
      View playButtonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (playButtonSeparator == null) {
        break missingId;
      }

      id = R.id.playButtonsContainer;
      LinearLayout playButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (playButtonsContainer == null) {
        break missingId;
      }

      id = R.id.playLiveButton;
      DetailBigButtonView playLiveButton = ViewBindings.findChildViewById(rootView, id);
      if (playLiveButton == null) {
        break missingId;
      }

      id = R.id.scrim;
      View scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.seasonContainer;
      LinearLayout seasonContainer = ViewBindings.findChildViewById(rootView, id);
      if (seasonContainer == null) {
        break missingId;
      }

      id = R.id.seasonName;
      TextView seasonName = ViewBindings.findChildViewById(rootView, id);
      if (seasonName == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The root cast expects a CoordinatorLayout and
      // throws a ClassCastException otherwise.
      return new FragmentEventDetailContentBinding((CoordinatorLayout) rootView, backdrop,
          bigButton, binding_bottomSheetOptions, buttonsContainer, binding_cardInfo, description,
          episodesContainer, playButtonSeparator, playButtonsContainer, playLiveButton, scrim,
          seasonContainer, seasonName);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
