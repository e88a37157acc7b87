/*
 * Reads the season picker's one required argument, a string under "seasonId", from its navigation
 * bundle.
 */
package cz.garrolix.android.screens.detail_content;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

public class SelectSeasonDetailContentFragmentArgs implements NavArgs {
  @NonNull
  private final String seasonId;

  private SelectSeasonDetailContentFragmentArgs(@NonNull String seasonId) {
    this.seasonId = seasonId;
  }

  /**
   * Throws when the bundle lacks the argument, as the destination cannot work without it.
   */
  @NonNull
  public static SelectSeasonDetailContentFragmentArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(SelectSeasonDetailContentFragmentArgs.class.getClassLoader());
    // getString returns null both for a missing key and for a stored null, so this one check
    // covers both. Either case throws rather than building args without a season.
    String seasonId = bundle.getString("seasonId");
    if (seasonId == null) {
      throw new IllegalArgumentException("Argument \"seasonId\" is missing and does not have an android:defaultValue");
    }
    return new SelectSeasonDetailContentFragmentArgs(seasonId);
  }

  @NonNull
  public String getSeasonId() {
    return seasonId;
  }
}
