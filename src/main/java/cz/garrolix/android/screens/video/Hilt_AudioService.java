package cz.garrolix.android.screens.video;

import android.app.Service;

import cz.garrolix.android.dependencies.AppComponent;

/**
 * Base of AudioService in place of the generated one: onCreate injects the service's fields once,
 * through the application component.
 */
public abstract class Hilt_AudioService extends Service {
  private boolean injected;

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      AppComponent.get(this).injectAudioService((AudioService) this);
    }
  }
}
