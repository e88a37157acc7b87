/*
 * Reads the more-info screen's one required argument, a string under "id", from its navigation
 * bundle.
 */
package cz.garrolix.android.screens.detail_content;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

public class MoreInfoDetailContentFragmentArgs implements NavArgs {
  @NonNull
  private final String id;

  private MoreInfoDetailContentFragmentArgs(@NonNull String id) {
    this.id = id;
  }

  /**
   * Throws when the bundle lacks the argument, as the destination cannot work without it.
   */
  @NonNull
  public static MoreInfoDetailContentFragmentArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(MoreInfoDetailContentFragmentArgs.class.getClassLoader());
    // getString returns null both for a missing key and for a stored null, so this one check
    // covers both.
    String id = bundle.getString("id");
    if (id == null) {
      throw new IllegalArgumentException("Argument \"id\" is missing and does not have an android:defaultValue");
    }
    return new MoreInfoDetailContentFragmentArgs(id);
  }

  @NonNull
  public String getId() {
    return id;
  }
}
