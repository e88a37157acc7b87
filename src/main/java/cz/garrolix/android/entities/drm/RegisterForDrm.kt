package cz.garrolix.android.entities.drm

/**
 * A DRM type with this device's and its registration's ids.
 */
data class RegisterForDrm(val drmType: String, val deviceId: String, val registrationId: String)
