/*
 * Builds the NavDirections for the two global channel actions. Each factory wraps a ChannelType in
 * a Bundle under the key "channelType" and pairs it with its own action id, so a NavController can
 * open the channel list or the channel grid for that type. Both direction classes build their
 * arguments through channelTypeArguments, so the key and the null check stay the same for both.
 */
package cz.garrolix.android;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import cz.garrolix.android.entities.playbase.Channel;

import java.io.Serializable;

/**
 * Global actions of the channels_navigation graph, as safe-args would generate them.
 */
public class ChannelsNavigationDirections {
  /**
   * Only the static factories are used; the class has no instances.
   */
  private ChannelsNavigationDirections() {
  }

  @NonNull
  public static ActionGlobalChannelListFragment actionGlobalChannelListFragment(
      @NonNull Channel.ChannelType channelType) {
    return new ActionGlobalChannelListFragment(channelType);
  }

  @NonNull
  public static ActionGlobalChannelGridFragment actionGlobalChannelGridFragment(
      @NonNull Channel.ChannelType channelType) {
    return new ActionGlobalChannelGridFragment(channelType);
  }

  private static Bundle channelTypeArguments(Channel.ChannelType channelType) {
    if (channelType == null) {
      throw new IllegalArgumentException("Argument \"channelType\" is marked as non-null but was passed a null value.");
    }
    Bundle __result = new Bundle();
    __result.putSerializable("channelType", (Serializable) channelType);
    return __result;
  }

  public static class ActionGlobalChannelListFragment implements NavDirections {
    private final Bundle arguments;

    private ActionGlobalChannelListFragment(@NonNull Channel.ChannelType channelType) {
      this.arguments = channelTypeArguments(channelType);
    }

    @Override
    public int getActionId() {
      return R.id.action_global_channelListFragment;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      return arguments;
    }
  }

  public static class ActionGlobalChannelGridFragment implements NavDirections {
    private final Bundle arguments;

    private ActionGlobalChannelGridFragment(@NonNull Channel.ChannelType channelType) {
      this.arguments = channelTypeArguments(channelType);
    }

    @Override
    public int getActionId() {
      return R.id.action_global_channelGridFragment;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      return arguments;
    }
  }
}
