package cz.garrolix.android.screens.detail.content;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cz.garrolix.android.dependencies.AppComponent;

/**
 * Base of MoreInfoDetailFragment in place of the generated one: its fields are injected once, on
 * attach, through the application component, and its view models come from the component's
 * factory.
 */
public abstract class Hilt_MoreInfoDetailFragment extends Fragment {
  private boolean injected;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    inject();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      AppComponent.get(requireContext()).injectMoreInfoDetailFragment((MoreInfoDetailFragment) this);
    }
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return AppComponent.get(requireContext()).getViewModelFactory();
  }
}
