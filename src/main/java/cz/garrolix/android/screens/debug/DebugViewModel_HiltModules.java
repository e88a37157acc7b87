/*
 * Registers DebugViewModel with Hilt through two modules that must use the same string, the
 * class's fully qualified name. BindsModule adds the view model to a map of ViewModel bindings in
 * the view model component. KeyModule adds the name to an app-wide set of strings. Renaming or
 * moving the class means updating both literals.
 */
package cz.garrolix.android.screens.debug;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DebugViewModel_HiltModules {
  private DebugViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cz.garrolix.android.screens.debug.DebugViewModel")
    public abstract ViewModel binds(DebugViewModel vm);
  }

  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cz.garrolix.android.screens.debug.DebugViewModel";
    }
  }
}
