/*
 * Static setters, one for each injected field of NewEpgFragment, each assigning the object it is
 * given directly to the fragment's field. Because they write the fields directly, those fields
 * cannot be private in the fragment. The setters check nothing and depend on no order among
 * themselves, and calling one a second time replaces the earlier value.
 */
package cz.garrolix.android.fragment;

import cz.garrolix.android.ChromecastHandler;
import cz.garrolix.android.common.media.controller.MediaController;
import cz.garrolix.android.common.time.EpgEdgeInfo;
import cz.garrolix.android.common.time.TimeInfo;
import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.common.util.PinBus;
import cz.garrolix.android.common.util.PinInfo;
import cz.garrolix.android.entities.playable.PlayableFactory;
import cz.garrolix.android.mobile.core.util.MainRxBus;
import cz.garrolix.android.mobile.core.util.StyledResourceProvider;
import cz.garrolix.android.repository.channel.ChannelRepository;
import cz.garrolix.android.utils.ScheduledTask;

public final class NewEpgFragment_MembersInjector {
  /**
   * The private constructor leaves only the static methods usable.
   */
  private NewEpgFragment_MembersInjector() {
  }

  public static void injectChromecastHandler(NewEpgFragment instance,
      ChromecastHandler chromecastHandler) {
    instance.chromecastHandler = chromecastHandler;
  }

  public static void injectMainRxBus(NewEpgFragment instance, MainRxBus mainRxBus) {
    instance.mainRxBus = mainRxBus;
  }

  public static void injectStringProvider(NewEpgFragment instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  /**
   * PlayableFactory lets the fragment turn a PlayableParcelable back into its Playable.
   */
  public static void injectPlayableFactory(NewEpgFragment instance,
      PlayableFactory playableFactory) {
    instance.playableFactory = playableFactory;
  }

  public static void injectMStyledResourceProvider(NewEpgFragment instance,
      StyledResourceProvider mStyledResourceProvider) {
    instance.mStyledResourceProvider = mStyledResourceProvider;
  }

  public static void injectChannelRepository(NewEpgFragment instance,
      ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  public static void injectMediaController(NewEpgFragment instance,
      MediaController mediaController) {
    instance.mediaController = mediaController;
  }

  public static void injectPinInfo(NewEpgFragment instance, PinInfo pinInfo) {
    instance.pinInfo = pinInfo;
  }

  public static void injectPinBus(NewEpgFragment instance, PinBus pinBus) {
    instance.pinBus = pinBus;
  }

  /**
   * TimeInfo is the same type ProgramsDrawerViewModel reads the current time from.
   */
  public static void injectTimeInfo(NewEpgFragment instance, TimeInfo timeInfo) {
    instance.timeInfo = timeInfo;
  }

  /**
   * EpgEdgeInfo is the type whose left and right edges bound the drawer's day buttons in
   * ProgramsDrawerViewModel.
   */
  public static void injectEpgEdgeInfo(NewEpgFragment instance, EpgEdgeInfo epgEdgeInfo) {
    instance.epgEdgeInfo = epgEdgeInfo;
  }

  /**
   * The task is stored only; nothing in this class starts or stops it.
   */
  public static void injectMRefreshTask(NewEpgFragment instance, ScheduledTask mRefreshTask) {
    instance.mRefreshTask = mRefreshTask;
  }
}
