/*
 * Gives navigation directions from the channel grid; both methods forward to the graph-wide
 * ChannelsNavigationDirections, so the grid reaches the list or itself with a channel type
 * argument.
 */
package cz.garrolix.android.screens.channels;

import androidx.annotation.NonNull;

import cz.garrolix.android.ChannelsNavigationDirections;
import cz.garrolix.android.entities.playbase.Channel;

/**
 * Directions from ChannelGridFragment: the graph's global actions, as safe-args would generate them.
 */
public class ChannelGridFragmentDirections {
  /**
   * Private constructor: the class holds static methods only.
   */
  private ChannelGridFragmentDirections() {
  }

  @NonNull
  public static ChannelsNavigationDirections.ActionGlobalChannelListFragment actionGlobalChannelListFragment(
      @NonNull Channel.ChannelType channelType) {
    return ChannelsNavigationDirections.actionGlobalChannelListFragment(channelType);
  }

  @NonNull
  public static ChannelsNavigationDirections.ActionGlobalChannelGridFragment actionGlobalChannelGridFragment(
      @NonNull Channel.ChannelType channelType) {
    return ChannelsNavigationDirections.actionGlobalChannelGridFragment(channelType);
  }
}
