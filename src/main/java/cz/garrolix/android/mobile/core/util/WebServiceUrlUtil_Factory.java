/*
 * Dagger factory for WebServiceUrlUtil. get() reads a base URL string and an ApiSession from their
 * providers on every call. It hands them, in that order, to newInstance, which calls the
 * two-argument constructor. No instance is cached here. create wraps the two providers in a new
 * factory.
 */
package cz.garrolix.android.mobile.core.util;

import cz.garrolix.androidapi.request.ApiSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebServiceUrlUtil_Factory implements Factory<WebServiceUrlUtil> {
  private final Provider<String> baseUrlProvider;

  private final Provider<ApiSession> apiSessionProvider;

  public WebServiceUrlUtil_Factory(Provider<String> baseUrlProvider,
      Provider<ApiSession> apiSessionProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.apiSessionProvider = apiSessionProvider;
  }

  @Override
  public WebServiceUrlUtil get() {
    return newInstance(baseUrlProvider.get(), apiSessionProvider.get());
  }

  public static WebServiceUrlUtil_Factory create(Provider<String> baseUrlProvider,
      Provider<ApiSession> apiSessionProvider) {
    return new WebServiceUrlUtil_Factory(baseUrlProvider, apiSessionProvider);
  }

  public static WebServiceUrlUtil newInstance(String baseUrl, ApiSession apiSession) {
    return new WebServiceUrlUtil(baseUrl, apiSession);
  }
}
