/*
 * Builds AppPreferences from four providers: the Context and three preference key strings.
 * create() only stores the providers; get() reads each provider at call time and hands the values
 * to newInstance() in the constructor's order, so a provider that changes its value shows up in
 * the next instance.
 */
package cz.garrolix.android.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger-style factory for AppPreferences, whose constructor is package-private. Each get() builds
 * a new instance; the component keeps the single one.
 */
public final class AppPreferences_Factory implements Factory<AppPreferences> {
  private final Provider<Context> contextProvider;

  /**
   * Each key provider supplies the String key passed to the matching AppPreferences constructor
   * argument.
   */
  private final Provider<String> mobileDataWarningsKeyStrProvider;

  private final Provider<String> h265EnabledKeyStrProvider;

  private final Provider<String> screenOrientationKeyStrProvider;

  public AppPreferences_Factory(Provider<Context> contextProvider,
      Provider<String> mobileDataWarningsKeyStrProvider, Provider<String> h265EnabledKeyStrProvider,
      Provider<String> screenOrientationKeyStrProvider) {
    // All four providers are kept as given; none is read until get() runs.
    this.contextProvider = contextProvider;
    this.mobileDataWarningsKeyStrProvider = mobileDataWarningsKeyStrProvider;
    this.h265EnabledKeyStrProvider = h265EnabledKeyStrProvider;
    this.screenOrientationKeyStrProvider = screenOrientationKeyStrProvider;
  }

  @Override
  public AppPreferences get() {
    // Providers are read in argument order: context, mobile data warnings key, H.265 key, screen
    // orientation key. The three String providers share one type, so swapping two of them would
    // still compile and mix up the keys.
    return newInstance(contextProvider.get(), mobileDataWarningsKeyStrProvider.get(),
        h265EnabledKeyStrProvider.get(), screenOrientationKeyStrProvider.get());
  }

  public static AppPreferences_Factory create(Provider<Context> contextProvider,
      Provider<String> mobileDataWarningsKeyStrProvider, Provider<String> h265EnabledKeyStrProvider,
      Provider<String> screenOrientationKeyStrProvider) {
    return new AppPreferences_Factory(contextProvider, mobileDataWarningsKeyStrProvider,
        h265EnabledKeyStrProvider, screenOrientationKeyStrProvider);
  }

  /**
   * Takes plain values; get() delegates here, so both paths construct AppPreferences the same way.
   */
  public static AppPreferences newInstance(Context context, String mobileDataWarningsKeyStr,
      String h265EnabledKeyStr, String screenOrientationKeyStr) {
    return new AppPreferences(context, mobileDataWarningsKeyStr, h265EnabledKeyStr,
        screenOrientationKeyStr);
  }
}
