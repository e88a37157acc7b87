/*
 * Loads what the main screen lists and publishes it through LiveData. User info comes first, then
 * the channel line-up, which is split into TV and radio lists. The VOD categories load separately.
 * Every subscription goes into one CompositeDisposable that onCleared clears. Failures are only
 * logged and leave the LiveData unchanged.
 */
package cz.garrolix.android.activity

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.userinfo.UserInfo
import cz.garrolix.android.entities.vod.VodCategory
import cz.garrolix.android.repository.UserRepository
import cz.garrolix.android.repository.VodRepository
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.android.repository.getTvChannels
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class MainActivityViewModel @Inject constructor(
        @ApplicationContext context: Context,
        private val userRepository: UserRepository,
        private val channelRepository: ChannelRepository,
        private val vodRepository: VodRepository
) : ViewModel() {

    enum class ToolbarNavigationButtonIcon { BACK_ARROW }

    enum class ToolbarNavigationButtonAction { GO_BACK }

    /**
     * This may be null, and in that case isDisconnected reports true.
     */
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    private val disposables = CompositeDisposable()

    val handleUserInfo = MutableLiveData<UserInfo>()
    val vodCategoryListAdapterUpdate = MutableLiveData<List<VodCategory>>()
    val channels = MutableLiveData<List<Channel>>()
    val tvChannels = MutableLiveData<List<Channel>>()
    val radioChannels = MutableLiveData<List<Channel>>()

    /**
     * Read fresh on each access. It is true whenever there is no active network.
     */
    val isDisconnected: Boolean
        get() = connectivityManager?.activeNetwork == null

    init {
        // The channels are loaded once the user's services are known, so the drawer's tabs exist
        // before its lists fill.
        Rx.subscribeSingle(userRepository.getUserInfo(), {
            handleUserInfo.value = it
            getChannels()
        }, { Timber.w(it) }, disposables)
        updateVodCategories()
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Each call adds another subscription. Its result replaces channels and then rebuilds the TV
     * and radio lists from it.
     */
    fun getChannels() {
        Rx.subscribeSingle(channelRepository.getChannels(), {
            channels.value = it
            onPlaylistParsed()
        }, { Timber.w(it) }, disposables)
    }

    /**
     * Publishes the TV and radio lists of the loaded line-up.
     */
    fun onPlaylistParsed() {
        // Does nothing until channels holds a value.
        val all = channels.value ?: return
        tvChannels.value = all.getTvChannels()
        // TV channels follow the repository's getTvChannels rule, while the radio list holds every
        // channel of type RADIO.
        radioChannels.value = all.filter { it.type == Channel.ChannelType.RADIO }
    }

    fun updateVodCategories() {
        Rx.subscribeSingle(vodRepository.getCategories(), { vodCategoryListAdapterUpdate.value = it },
                { Timber.w(it) }, disposables)
    }
}
