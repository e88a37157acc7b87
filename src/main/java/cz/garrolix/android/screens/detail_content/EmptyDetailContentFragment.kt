package cz.garrolix.android.screens.detail_content

import androidx.fragment.app.Fragment

/**
 * The start of the content detail's navigation, shown under the loading overlay until the detail
 * has loaded.
 */
class EmptyDetailContentFragment : Fragment()
