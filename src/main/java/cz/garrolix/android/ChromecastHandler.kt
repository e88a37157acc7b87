package cz.garrolix.android

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class ChromecastHandler @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Null where the Cast framework cannot start (no Google Play services, or options it refuses):
     * no Cast session runs there.
     */
    private val castContext: CastContext? by lazy {
        try {
            @Suppress("DEPRECATION")
            CastContext.getSharedInstance(context)
        } catch (e: Exception) {
            Timber.w(e, "Cast framework unavailable")
            null
        }
    }

    fun isCasting(): Boolean = castContext?.sessionManager?.currentCastSession?.isConnected == true
}
