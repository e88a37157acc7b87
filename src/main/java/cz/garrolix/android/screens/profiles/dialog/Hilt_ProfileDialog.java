package cz.garrolix.android.screens.profiles.dialog;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import cz.garrolix.android.dependencies.AppComponent;

/**
 * Base of ProfileDialog in place of the generated one: injects the fields once, when first
 * attached, through the application component, whose factory also builds the view models.
 */
public abstract class Hilt_ProfileDialog extends DialogFragment {
  private boolean injected;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (!injected) {
      injected = true;
      AppComponent.get(context).injectProfileDialog((ProfileDialog) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return AppComponent.get(requireContext()).getViewModelFactory();
  }
}
