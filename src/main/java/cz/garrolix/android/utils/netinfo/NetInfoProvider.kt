package cz.garrolix.android.utils.netinfo

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Whether the device is on mobile data. The debug screen can force the flag on for testing.
 */
@Singleton
class NetInfoProvider @Inject constructor(@ApplicationContext context: Context) {

    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    var isOnMobileData: Boolean = connectivityManager?.let { manager ->
        manager.getNetworkCapabilities(manager.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    } ?: false
}
