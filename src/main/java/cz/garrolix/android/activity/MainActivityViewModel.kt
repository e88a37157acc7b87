package cz.garrolix.android.activity

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class MainActivityViewModel @Inject constructor() : ViewModel() {

    enum class ToolbarNavigationButtonIcon { BACK_ARROW }

    enum class ToolbarNavigationButtonAction { GO_BACK }
}
