/*
 * Declares one method that receives a ProfileDialog for member injection.
 */
package cz.garrolix.android.screens.profiles.dialog;

public interface ProfileDialog_GeneratedInjector {
  void injectProfileDialog(ProfileDialog profileDialog);
}
