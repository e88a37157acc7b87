package cz.garrolix.android.screens.left_drawer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cz.garrolix.android.dependencies.AppComponent;

/**
 * Base of ChannelsDrawerFragment in place of the generated one: the fragment's fields are injected
 * once, on its first attach, and its view models come from the application component.
 */
public abstract class Hilt_ChannelsDrawerFragment extends Fragment {
  private boolean injected;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    inject();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      AppComponent.get(requireContext()).injectChannelsDrawerFragment((ChannelsDrawerFragment) this);
    }
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return AppComponent.get(requireContext()).getViewModelFactory();
  }
}
