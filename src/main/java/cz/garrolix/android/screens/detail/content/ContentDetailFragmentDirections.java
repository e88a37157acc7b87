/*
 * Builds the navigation actions that leave the content detail screen. The more-info action has no
 * arguments. The season-picker action carries the current season id as a long under "seasonId",
 * the key that SelectSeasonDetailFragmentArgs.fromBundle reads back.
 */
package cz.garrolix.android.screens.detail.content;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import cz.garrolix.android.R;

public class ContentDetailFragmentDirections {
  private ContentDetailFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionContentDetailFragmentToMoreInfoDetailFragment() {
    return new ActionOnlyNavDirections(R.id.action_contentDetailFragment_to_moreInfoDetailFragment);
  }

  @NonNull
  public static NavDirections actionContentDetailFragmentToSelectSeasonDetailFragment(long seasonId) {
    return new ActionContentDetailFragmentToSelectSeasonDetailFragment(seasonId);
  }

  /**
   * Keeps the season id from construction. Each getArguments call builds a fresh bundle, so
   * changes to a returned bundle never reach the stored id.
   */
  private static class ActionContentDetailFragmentToSelectSeasonDetailFragment implements NavDirections {
    private final long seasonId;

    ActionContentDetailFragmentToSelectSeasonDetailFragment(long seasonId) {
      this.seasonId = seasonId;
    }

    @Override
    public int getActionId() {
      return R.id.action_contentDetailFragment_to_selectSeasonDetailFragment;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle bundle = new Bundle();
      bundle.putLong("seasonId", seasonId);
      return bundle;
    }
  }
}
