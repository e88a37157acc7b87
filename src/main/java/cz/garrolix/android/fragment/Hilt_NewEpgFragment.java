package cz.garrolix.android.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cz.garrolix.android.dependencies.AppComponent;

/**
 * Base of NewEpgFragment in place of the generated one: onAttach injects the fragment's
 * fields once, through the application component, which also makes its view models.
 */
public abstract class Hilt_NewEpgFragment extends Fragment {
  private boolean injected;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      AppComponent.get(getContext()).injectNewEpgFragment((NewEpgFragment) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return AppComponent.get(requireContext()).getViewModelFactory();
  }
}
