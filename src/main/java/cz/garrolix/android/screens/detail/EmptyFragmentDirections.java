/*
 * Gives the one argument-free action from the empty start fragment to the content detail, so its
 * action id alone makes the direction.
 */
package cz.garrolix.android.screens.detail;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import cz.garrolix.android.R;

public class EmptyFragmentDirections {
  private EmptyFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionEmptyFragmentToContentDetailFragment() {
    return new ActionOnlyNavDirections(R.id.action_emptyFragment_to_contentDetailFragment);
  }
}
