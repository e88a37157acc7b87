/*
 * Builds the navigation actions leaving the detail content screen. Each passes one string
 * argument: an id under "id" for the more-info screen, and a season id under "seasonId" for the
 * season picker. These are the keys that MoreInfoDetailContentFragmentArgs and
 * SelectSeasonDetailContentFragmentArgs read.
 */
package cz.garrolix.android.screens.detail_content;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import cz.garrolix.android.R;

public class DetailFragmentDirections {
  private DetailFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionDetailContentFragmentToMoreInfoDetailContentFragment(
      @NonNull String id) {
    return new ActionWithArgument(R.id.action_detailContentFragment_to_moreInfoDetailContentFragment, "id", id);
  }

  @NonNull
  public static NavDirections actionDetailContentFragmentToSelectSeasonContentDetailFragment(
      @NonNull String seasonId) {
    return new ActionWithArgument(R.id.action_detailContentFragment_to_selectSeasonContentDetailFragment, "seasonId", seasonId);
  }

  /**
   * An action that hands its destination one string argument.
   */
  private static class ActionWithArgument implements NavDirections {
    /**
     * The navigation action this instance stands for; one class serves both actions.
     */
    private final int actionId;

    private final String name;

    private final String value;

    ActionWithArgument(int actionId, @NonNull String name, @NonNull String value) {
      this.actionId = actionId;
      this.name = name;
      this.value = value;
    }

    @Override
    public int getActionId() {
      return actionId;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // A fresh bundle on each call, holding just the one name and value.
      Bundle bundle = new Bundle();
      bundle.putString(name, value);
      return bundle;
    }
  }
}
