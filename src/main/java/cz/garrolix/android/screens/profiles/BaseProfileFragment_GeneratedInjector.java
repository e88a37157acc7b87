/*
 * Declares one method that receives a BaseProfileFragment for member injection.
 */
package cz.garrolix.android.screens.profiles;

public interface BaseProfileFragment_GeneratedInjector {
  void injectBaseProfileFragment(BaseProfileFragment baseProfileFragment);
}
