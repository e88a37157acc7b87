/*
 * Backs a screen that lists one VOD category. entries turns the category into a Content that
 * carries only its id and name, and hands it to the injected pager factory to get a paged flow.
 * openDetail posts a detail event on the main Rx bus, tagged with the VOD source.
 */
package cz.garrolix.android.screens.vod

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.vod.VodCategory
import cz.garrolix.android.mobile.core.event.OpenContentDetailEvent
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.repository.paging.ContentCategoryPager
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class VodCategoryViewModel @Inject constructor(
        private val contentCategoryPagerFactory: ContentCategoryPager.Factory,
        private val mainRxBus: MainRxBus
) : ViewModel() {

    /**
     * Each call builds a new pager and a new cache in viewModelScope, so pages loaded through an
     * earlier call's flow are not shared with this one.
     */
    fun entries(category: VodCategory, pageSize: Int): Flow<PagingData<Content>> =
            contentCategoryPagerFactory.create(Content(id = category.id, title = category.name), pageSize).pager.flow
                    .cachedIn(viewModelScope)

    fun openDetail(item: Content?) {
        // Nothing is posted for a null item or a null id.
        val id = item?.id ?: return
        // The same id goes into the event and into the statistics data as its event id.
        mainRxBus.openContentDetailEvent.post(
                OpenContentDetailEvent(id, PlayCollectorData.SourcePlayCollectorData(SourcePlay.VOD, id)))
    }
}
