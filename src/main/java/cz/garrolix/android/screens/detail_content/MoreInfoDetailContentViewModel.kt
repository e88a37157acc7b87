/*
 * Fetches the "more info" content for an id through the repository, in a coroutine that is
 * cancelled with the view model. A success with data goes into the observable content. An error
 * message is sent once through the single event.
 */
package cz.garrolix.android.screens.detail_content

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cz.garrolix.android.api_content.ContentResult
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.repository.ContentRepository

import javax.inject.Inject

import kotlinx.coroutines.launch

class MoreInfoDetailContentViewModel @Inject constructor(
        private val contentRepository: ContentRepository
): ViewModel() {

    val moreInfoContent = MutableLiveData<Content>()
    val errorEvent = SingleLiveEvent.Data<String>()

    fun getMoreInfoContent(id: String) {
        viewModelScope.launch {
            when (val result = contentRepository.getDetailMoreInfo(id)) {
                is ContentResult.Success -> result.data?.let {
                    moreInfoContent.value = it
                }
                is ContentResult.Error -> errorEvent.call(result.errorData.errorMessage)
            }
        }
    }
}
