package cz.garrolix.android.platform

import javax.inject.Inject

/**
 * Start-up hooks of the platform flavour. This build's flavour ships no analytics tools, so there
 * is nothing to start.
 */
class PlatformCustomizations @Inject constructor() {

    fun initAnalyticsTools() = Unit
}
