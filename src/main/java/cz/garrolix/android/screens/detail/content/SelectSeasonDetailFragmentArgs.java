/*
 * Reads the season picker's one argument, a long under "seasonId", from its navigation bundle.
 */
package cz.garrolix.android.screens.detail.content;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

public class SelectSeasonDetailFragmentArgs implements NavArgs {
  private final long seasonId;

  private SelectSeasonDetailFragmentArgs(long seasonId) {
    this.seasonId = seasonId;
  }

  /**
   * Throws when the bundle lacks the argument, as the destination cannot work without it.
   */
  @NonNull
  public static SelectSeasonDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // Sets the class loader so that unparcelling the bundle uses this app's classes.
    bundle.setClassLoader(SelectSeasonDetailFragmentArgs.class.getClassLoader());
    // getLong gives 0 for a missing key, which cannot be told apart from a real id 0, so presence
    // is checked first.
    if (!bundle.containsKey("seasonId")) {
      throw new IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue");
    }
    return new SelectSeasonDetailFragmentArgs(bundle.getLong("seasonId"));
  }

  public long getSeasonId() {
    return seasonId;
  }
}
