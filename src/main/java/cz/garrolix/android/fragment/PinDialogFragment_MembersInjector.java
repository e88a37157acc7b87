/*
 * Static setters that assign each injected object straight to its PinDialogFragment field, so
 * those fields cannot be private. Each setter stores its value without checking it, and a later
 * call replaces the earlier value.
 */
package cz.garrolix.android.fragment;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.entities.playable.PlayableFactory;
import cz.garrolix.android.mobile.core.util.MainRxBus;
import cz.garrolix.android.repository.service.PinLockManager;
import cz.garrolix.android.utils.ToastFactory;

public final class PinDialogFragment_MembersInjector {
  /**
   * The private constructor leaves only the static methods usable.
   */
  private PinDialogFragment_MembersInjector() {
  }

  public static void injectMainRxBus(PinDialogFragment instance, MainRxBus mainRxBus) {
    instance.mainRxBus = mainRxBus;
  }

  public static void injectToastFactory(PinDialogFragment instance, ToastFactory toastFactory) {
    instance.toastFactory = toastFactory;
  }

  public static void injectStringProvider(PinDialogFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectPinLockManager(PinDialogFragment instance,
      PinLockManager pinLockManager) {
    instance.pinLockManager = pinLockManager;
  }

  /**
   * The factory unwraps a PlayableParcelable back into the Playable it carries.
   */
  public static void injectPlayableFactory(PinDialogFragment instance,
      PlayableFactory playableFactory) {
    instance.playableFactory = playableFactory;
  }
}
