// Stand-in for the TV service's API server: login, the user's account, DRM and push registrations.
package stubs.backend

import java.util.UUID

/** users.json: one entry per account. */
class UserData(
        val userName: String,
        val password: String,
        val pin: String?,
        val services: Map<String, Boolean>,
        val profiles: List<ProfileData>,
        val unreadMessages: Int
)

class ProfileData(val id: Long, val name: String)

private class Login(val userName: String?, val password: String?, val deviceId: String?)

private class DrmRequest(val type: String?)

private class PushToken(val token: String?)

private class Registration(val drmType: String, val deviceId: String, val registrationId: String)

internal fun BackendServer.userRoutes() {
    // Registrations are keyed by account and device.
    val drm = mutableMapOf<Pair<String, String>, Registration>()
    val pushTokens = mutableMapOf<Pair<String, String>, String>()

    // POST /login {userName, password, deviceId} -> {token}
    route("POST", "login") { request ->
        val login = request.body(Login::class.java)
        val user = users.firstOrNull { it.userName == login.userName } ?: throw ApiError(403, "unknown user")
        if (user.password != login.password) throw ApiError(403, "wrong password")
        val deviceId = login.deviceId?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "no device id")
        val token = UUID.randomUUID().toString()
        sessions[token] = Session(user, deviceId)
        mapOf("token" to token)
    }

    // GET /user -> {userName, services, fcmTokenRegistered}; a service missing from the account is undefined.
    route("GET", "user") { request ->
        val session = request.session
        mapOf(
                "userName" to session.user.userName,
                "services" to session.user.services,
                "fcmTokenRegistered" to ((session.user.userName to session.deviceId) in pushTokens)
        )
    }

    route("GET", "profiles") { request -> request.session.user.profiles }

    route("GET", "heartbeat") { request -> mapOf("unreadMessages" to request.session.user.unreadMessages) }

    // POST /drm {type} registers this device once per account; a repeated call returns the same registration.
    route("POST", "drm") { request ->
        val session = request.session
        val type = request.body(DrmRequest::class.java).type
        if (type !in config.drmTypes) throw ApiError(400, "unsupported drm type")
        drm.getOrPut(session.user.userName to session.deviceId) {
            Registration(type!!, session.deviceId, UUID.randomUUID().toString())
        }
    }

    route("DELETE", "drm") { request ->
        val session = request.session
        drm.remove(session.user.userName to session.deviceId) ?: throw ApiError(404, "not registered")
    }

    // POST /fcm {token} registers the push token of this device.
    route("POST", "fcm") { request ->
        val session = request.session
        val token = request.body(PushToken::class.java).token?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "no token")
        pushTokens[session.user.userName to session.deviceId] = token
        mapOf("deviceId" to session.deviceId, "token" to token)
    }

    // DELETE /fcm?deviceId=D drops the push token of one device of the account.
    route("DELETE", "fcm") { request ->
        val deviceId = request.query("deviceId")
        val token = pushTokens.remove(request.session.user.userName to deviceId) ?: throw ApiError(404, "not registered")
        mapOf("deviceId" to deviceId, "token" to token)
    }
}
