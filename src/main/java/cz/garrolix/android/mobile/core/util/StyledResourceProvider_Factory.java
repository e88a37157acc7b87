/*
 * Dagger factory for StyledResourceProvider. get() takes a Context from the provider on each call
 * and passes it to newInstance, so every call builds a new object. create and newInstance are the
 * static entry points.
 */
package cz.garrolix.android.mobile.core.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StyledResourceProvider_Factory implements Factory<StyledResourceProvider> {
  private final Provider<Context> contextProvider;

  public StyledResourceProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StyledResourceProvider get() {
    return newInstance(contextProvider.get());
  }

  public static StyledResourceProvider_Factory create(Provider<Context> contextProvider) {
    return new StyledResourceProvider_Factory(contextProvider);
  }

  public static StyledResourceProvider newInstance(Context context) {
    return new StyledResourceProvider(context);
  }
}
