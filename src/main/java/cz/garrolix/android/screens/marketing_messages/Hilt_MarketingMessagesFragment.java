package cz.garrolix.android.screens.marketing_messages;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cz.garrolix.android.dependencies.AppComponent;

/**
 * Base of MarketingMessagesFragment in place of the generated one: injects the fields once, when first
 * attached, through the application component, whose factory also builds the view models.
 */
public abstract class Hilt_MarketingMessagesFragment extends Fragment {
  private boolean injected;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (!injected) {
      injected = true;
      AppComponent.get(context).injectMarketingMessagesFragment((MarketingMessagesFragment) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return AppComponent.get(requireContext()).getViewModelFactory();
  }
}
