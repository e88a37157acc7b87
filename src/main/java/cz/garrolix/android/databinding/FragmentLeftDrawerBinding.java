/*
 * Looks up and holds the views of the left drawer layout: the search field and its icons, the grid
 * switch, the tab strip, the progress bar, four fragment containers and the nested VOD list
 * binding. inflate builds the view tree and passes it to bind. bind resolves every child by id in
 * a fixed order and either returns a fully populated instance or throws an exception naming the
 * first id it could not find. Only bind calls the private constructor, so every field holds a
 * non-null value.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.garrolix.android.R;
import cz.garrolix.android.ui.SlidingTabStrip;

/**
 * View binding for fragment_left_drawer, rooted in a LinearLayout; leftDrawerListVod binds the
 * included VOD category list.
 */
public final class FragmentLeftDrawerBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearSearchIcon;

  @NonNull
  public final ImageView gridSwitch;

  @NonNull
  public final FragmentContainerView leftDrawerListPvrLayout;

  @NonNull
  public final FragmentContainerView leftDrawerListSearchLayout;

  /**
   * Holds a binding object rather than a view. Its root is the view found under
   * R.id.leftDrawerListVod.
   */
  @NonNull
  public final LeftDrawerListVodBinding leftDrawerListVod;

  @NonNull
  public final FragmentContainerView leftDrawerRadioChannelListLayout;

  @NonNull
  public final SlidingTabStrip leftDrawerTabs;

  @NonNull
  public final FragmentContainerView leftDrawerTvChannelListLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchInput;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private FragmentLeftDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearSearchIcon, @NonNull ImageView gridSwitch,
      @NonNull FragmentContainerView leftDrawerListPvrLayout,
      @NonNull FragmentContainerView leftDrawerListSearchLayout,
      @NonNull LeftDrawerListVodBinding leftDrawerListVod,
      @NonNull FragmentContainerView leftDrawerRadioChannelListLayout,
      @NonNull SlidingTabStrip leftDrawerTabs,
      @NonNull FragmentContainerView leftDrawerTvChannelListLayout, @NonNull ProgressBar progressBar,
      @NonNull ImageView searchIcon, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.clearSearchIcon = clearSearchIcon;
    this.gridSwitch = gridSwitch;
    this.leftDrawerListPvrLayout = leftDrawerListPvrLayout;
    this.leftDrawerListSearchLayout = leftDrawerListSearchLayout;
    this.leftDrawerListVod = leftDrawerListVod;
    this.leftDrawerRadioChannelListLayout = leftDrawerRadioChannelListLayout;
    this.leftDrawerTabs = leftDrawerTabs;
    this.leftDrawerTvChannelListLayout = leftDrawerTvChannelListLayout;
    this.progressBar = progressBar;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeftDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeftDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the root still gets layout params
    // derived from parent, then adds the root by hand. If attachToParent is true and parent is
    // null, addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_left_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeftDrawerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so breaking out of this block leaves id naming the
    // missing view. The lookups stop at the first one that fails.
    missingId: {
      id = R.id.clearSearchIcon;
      // findChildViewById searches rootView's descendants and returns null when none has the id. A
      // view of another type fails with a ClassCastException at this assignment instead of taking
      // the missing-id path.
      ImageView clearSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchIcon == null) {
        break missingId;
      }

      id = R.id.gridSwitch;
      ImageView gridSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gridSwitch == null) {
        break missingId;
      }

      id = R.id.leftDrawerListPvrLayout;
      FragmentContainerView leftDrawerListPvrLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawerListPvrLayout == null) {
        break missingId;
      }

      id = R.id.leftDrawerListSearchLayout;
      FragmentContainerView leftDrawerListSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawerListSearchLayout == null) {
        break missingId;
      }

      id = R.id.leftDrawerListVod;
      // Fetched as a plain View because LeftDrawerListVodBinding does the typing.
      View leftDrawerListVod = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawerListVod == null) {
        break missingId;
      }
      // The nested bind casts this view to RecyclerView, so a view of another type under this id
      // throws a ClassCastException.
      LeftDrawerListVodBinding binding_leftDrawerListVod = LeftDrawerListVodBinding.bind(leftDrawerListVod);

      id = R.id.leftDrawerRadioChannelListLayout;
      FragmentContainerView leftDrawerRadioChannelListLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawerRadioChannelListLayout == null) {
        break missingId;
      }

      id = R.id.leftDrawerTabs;
      SlidingTabStrip leftDrawerTabs = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawerTabs == null) {
        break missingId;
      }

      id = R.id.leftDrawerTvChannelListLayout;
      FragmentContainerView leftDrawerTvChannelListLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawerTvChannelListLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new FragmentLeftDrawerBinding((LinearLayout) rootView, clearSearchIcon, gridSwitch,
          leftDrawerListPvrLayout, leftDrawerListSearchLayout, binding_leftDrawerListVod,
          leftDrawerRadioChannelListLayout, leftDrawerTabs, leftDrawerTvChannelListLayout, progressBar,
          searchIcon, searchInput);
    }
    // Reached only through a break. For example, if the search field is absent, id still holds
    // R.id.searchInput, and the message ends with its full resource name, such as
    // "<package>:id/searchInput".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
