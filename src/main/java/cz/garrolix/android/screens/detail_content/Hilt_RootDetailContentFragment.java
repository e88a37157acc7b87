package cz.garrolix.android.screens.detail_content;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cz.garrolix.android.dependencies.AppComponent;

/**
 * Base of RootDetailContentFragment in place of the generated one: it has no fields to inject, and
 * its view models come from the application component's factory.
 */
public abstract class Hilt_RootDetailContentFragment extends Fragment {
  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return AppComponent.get(requireContext()).getViewModelFactory();
  }
}
