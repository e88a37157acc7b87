/*
 * Looks up and holds the views of the right drawer's programme panel: a container holding the list
 * and its empty text, a progress bar, and the nested binding of the included day switch. inflate
 * builds the tree and calls bind. bind checks each id in turn and either constructs an instance
 * with every field set or throws an exception naming the first id it could not find.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.garrolix.android.R;

/**
 * View binding for fragment_right_drawer_programs: the included day switch, a progress bar, and the
 * data container with the programme list and its empty text.
 */
public final class FragmentRightDrawerProgramsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout dataContainer;

  /**
   * Holds a nested binding, built from the view found under R.id.daySwitch.
   */
  @NonNull
  public final DaySwitchBinding daySwitch;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only bind calls this, and only once all five lookups have succeeded.
   */
  private FragmentRightDrawerProgramsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout dataContainer, @NonNull DaySwitchBinding daySwitch,
      @NonNull TextView empty, @NonNull RecyclerView list, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.dataContainer = dataContainer;
    this.daySwitch = daySwitch;
    this.empty = empty;
    this.list = list;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRightDrawerProgramsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRightDrawerProgramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent by hand when asked. parent must be
    // non-null if attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_right_drawer_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRightDrawerProgramsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each search so that a break leaves it pointing at the absent view.
      id = R.id.dataContainer;
      FrameLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.daySwitch;
      // Taken as a plain View and handed to DaySwitchBinding.bind, which builds the typed binding.
      View daySwitch = ViewBindings.findChildViewById(rootView, id);
      if (daySwitch == null) {
        break missingId;
      }
      DaySwitchBinding binding_daySwitch = DaySwitchBinding.bind(daySwitch);

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      // A view under this id that is not a RecyclerView throws a ClassCastException here rather
      // than reaching the missing-id message.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout.
      return new FragmentRightDrawerProgramsBinding((LinearLayout) rootView, dataContainer,
          binding_daySwitch, empty, list, progressBar);
    }
    // Reached only when a lookup broke out. For example, if no view has R.id.list, the message
    // names that resource, such as "<package>:id/list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
