/*
 * Gives the single action from the empty start destination to the detail content screen; it
 * carries no arguments.
 */
package cz.garrolix.android.screens.detail_content;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import cz.garrolix.android.R;

public class EmptyDetailContentFragmentDirections {
  private EmptyDetailContentFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionEmptyDetailContentFragmentToDetailContentFragment() {
    return new ActionOnlyNavDirections(R.id.action_emptyDetailContentFragment_to_detailContentFragment);
  }
}
