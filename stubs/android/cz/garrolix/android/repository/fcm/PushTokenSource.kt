// Stand-in for Firebase Cloud Messaging's token source (FirebaseMessaging.getToken()), a Google
// messaging service: it yields one made-up token per app process.
package cz.garrolix.android.repository.fcm

import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PushTokenSource @Inject constructor() {

    val token: String = "push-" + UUID.randomUUID()
}
