package cz.garrolix.android.repository.fcm

import com.google.gson.JsonElement
import cz.garrolix.android.common.rx.awaitIoIgnoreErrors
import cz.garrolix.androidapi.request.ApiClient
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Registers this device's push token with the back end. A failure leaves the registration as it
 * was; the next start tries again.
 */
@Singleton
class FirebaseMessagingRepository @Inject constructor(
        private val apiClient: ApiClient,
        private val pushTokenSource: PushTokenSource
) {

    suspend fun tryRegisterCurrentFcmToken() {
        apiClient.post<JsonElement>("fcm", mapOf("token" to pushTokenSource.token)).awaitIoIgnoreErrors()
    }

    suspend fun tryUnregisterCurrentFcmToken(deviceId: Long) {
        apiClient.delete<JsonElement>("fcm", "deviceId" to deviceId).awaitIoIgnoreErrors()
    }
}
