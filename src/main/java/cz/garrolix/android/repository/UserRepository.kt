/*
 * Wraps account calls of the API as Rx Singles and Completables. Only login changes local state,
 * by storing the returned token in ApiSession.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.entities.drm.RegisterForDrm
import cz.garrolix.android.entities.marketing_messages.MarketingMessage
import cz.garrolix.android.entities.userinfo.UserInfo
import cz.garrolix.android.mobile.core.entity.User
import cz.garrolix.androidapi.request.ApiClient
import cz.garrolix.androidapi.request.ApiSession
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserRepository @Inject constructor(
        private val apiClient: ApiClient,
        private val apiSession: ApiSession
) {

    /**
     * Opens a session for the device account; later requests carry its token.
     */
    fun login(user: User): Completable = apiClient.post<LoginResult>("login", user)
            .doOnSuccess { apiSession.token = it.token }
            .ignoreElement()

    /**
     * Path user; the reply type comes from the declared return type.
     */
    fun getUserInfo(): Single<UserInfo> = apiClient.get("user")

    /**
     * Sends the DRM type as body field type.
     */
    fun registerForDrm(drmType: String): Single<RegisterForDrm> = apiClient.post("drm", mapOf("type" to drmType))

    /**
     * Gives the registration that was removed.
     */
    fun unregisterFromDrm(): Single<RegisterForDrm> = apiClient.delete("drm")

    /**
     * Fails with ErrorResponseException carrying the reason getVoucherErrorMessage names.
     */
    fun activateVoucher(code: String): Completable = apiClient.post<Any>("voucher", mapOf("code" to code)).ignoreElement()

    /**
     * The reply is a list of messages as returned by the server.
     */
    fun getMarketingMessages(): Single<List<MarketingMessage>> = apiClient.get("messages")

    /**
     * Only the token field of the login reply is read.
     */
    private class LoginResult(val token: String)
}
