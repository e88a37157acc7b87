package cz.garrolix.androidapi.request

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The session token of the logged-in user, held in memory; login sets it.
 */
@Singleton
class ApiSession @Inject constructor() {

    @Volatile
    var token: String? = null

    fun invalidateToken() {
        token = null
    }
}
