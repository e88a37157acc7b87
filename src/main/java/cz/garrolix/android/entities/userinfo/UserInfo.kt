package cz.garrolix.android.entities.userinfo

/**
 * fcmTokenRegistered: the server holds a push token for this device.
 */
data class UserInfo(val services: Services, val fcmTokenRegistered: Boolean) {

    fun shouldUnregisterFcmToken() = fcmTokenRegistered
}
