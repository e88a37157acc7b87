package cz.garrolix.android.flavor

import javax.inject.Inject

/**
 * What this build's flavour changes in shared screens. Its drawer tabs have no separate icon for
 * the active tab, so the active icons are unset.
 */
class FlavorCustomizations @Inject constructor() {
    val isLeftDrawerTvTabActive = false
    val leftDrawerTvTabActive = 0
    val isLeftDrawerRadioTabActive = false
    val leftDrawerRadioTabActive = 0
    val isLeftDrawerVodTabActive = false
    val leftDrawerVodTabActive = 0
    val isLeftDrawerPvrTabActive = false
    val leftDrawerPvrTabActive = 0
}
