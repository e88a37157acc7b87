/*
 * Feeds a Paging 3 Pager with a category's items, using the item offset as the page key. Each load
 * asks ContentRepository for the category's sub-items from that offset, and the next key moves on
 * by the number of items received. A failed request becomes LoadResult.Error, so the paging UI
 * sees a failure rather than an empty list.
 */
package cz.garrolix.android.repository.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import cz.garrolix.android.api_content.ContentResult
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.repository.ContentRepository
import cz.garrolix.androidapi.exception.ErrorResponseException
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * Pages through the items of a category, [initPageCount] at a time; a page shorter than that is
 * the last one.
 */
class ContentCategoryPager @AssistedInject constructor(
    @Assisted private val category: Content,
    @Assisted private val initPageCount: Int,
    private val contentRepository: ContentRepository
) {

    /**
     * Placeholders are off, matching pages that report no item counts.
     */
    val pager: Pager<Int, Content> = Pager(
        PagingConfig(pageSize = initPageCount, initialLoadSize = initPageCount, enablePlaceholders = false)
    ) { CategoryPagingSource() }

    private inner class CategoryPagingSource : PagingSource<Int, Content>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Content> {
            // The first load has no key and starts at offset 0.
            val offset = params.key ?: 0
            // A category without id gives one empty last page rather than an error.
            val id = category.id ?: return LoadResult.Page(emptyList(), null, null)
            return when (val result = contentRepository.getCategoryContentResultWithPlayable(id, params.loadSize, offset)) {
                is ContentResult.Success -> {
                    val items = result.data.subItems?.nodes.orEmpty()
                    // No previous key, so paging only goes forward. With loadSize 20 and offset
                    // 40, 20 items give next key 60, while 7 items end paging.
                    LoadResult.Page(items, null, if (items.size < params.loadSize) null else offset + items.size)
                }
                is ContentResult.Error -> LoadResult.Error(ErrorResponseException(result.errorData.errorMessage))
            }
        }

        /**
         * No refresh key, so a refresh starts again from offset 0.
         */
        override fun getRefreshKey(state: PagingState<Int, Content>): Int? = null
    }

    @AssistedFactory
    interface Factory {
        /**
         * Called with the category and page size; ContentRepository is injected.
         */
        fun create(category: Content, initPageCount: Int): ContentCategoryPager
    }
}
