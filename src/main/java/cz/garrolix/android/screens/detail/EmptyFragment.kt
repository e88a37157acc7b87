package cz.garrolix.android.screens.detail

import androidx.fragment.app.Fragment

/**
 * The start of the event detail's navigation, shown under the loading overlay until the detail
 * has loaded.
 */
class EmptyFragment : Fragment()
