/*
 * Declares the one call that injects dependencies into a ChannelsDrawerFragment.
 */
package cz.garrolix.android.screens.left_drawer;

public interface ChannelsDrawerFragment_GeneratedInjector {
  void injectChannelsDrawerFragment(ChannelsDrawerFragment channelsDrawerFragment);
}
