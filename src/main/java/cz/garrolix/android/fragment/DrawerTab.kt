package cz.garrolix.android.fragment

import android.view.View

/**
 * The content view the drawer shows for a service's tab.
 */
data class DrawerTab(val serviceId: Int, val view: View)
