package cz.garrolix.android.repository.messages

import androidx.lifecycle.LiveData
import cz.garrolix.androidapi.request.ApiClient
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * While someone observes messageCount, a heart beat asks the back end for the number of unread
 * messages every minute; a failed beat keeps the last count.
 */
@Singleton
class HeartBeatManager @Inject constructor(private val apiClient: ApiClient) {

    val messageCount: LiveData<Int> = object : LiveData<Int>() {
        private var beats: Disposable? = null

        override fun onActive() {
            beats = Observable.interval(0, BEAT_PERIOD_S, TimeUnit.SECONDS, Schedulers.io())
                    .flatMapMaybe { apiClient.get<HeartBeat>("heartbeat").toMaybe().onErrorComplete() }
                    .subscribe { postValue(it.unreadMessages) }
        }

        override fun onInactive() {
            beats?.dispose()
        }
    }

    private class HeartBeat(val unreadMessages: Int)

    private companion object {
        const val BEAT_PERIOD_S = 60L
    }
}
