package cz.garrolix.android.mobile.core.entity

/**
 * The device account's credentials, as sent to login.
 */
class User {
    var userName: String? = null
    var password: String? = null
    var deviceId: String? = null
}
