/*
 * Shows a vertical list of catalog sections, each holding a horizontal list driven by its own
 * nested paging adapter. Nested adapters are cached in a map keyed by category id. They are made
 * lazily on bind or eagerly by connectPagingData, which then starts one pager collection job per
 * cached adapter. The map, the job list and the outer item list are reset together by
 * disconnectPagingData. Clicks in any nested list reach onNestedItemClickListener along with their
 * category.
 */
package cz.garrolix.android.content.adapter

import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import cz.garrolix.android.R
import cz.garrolix.android.common.extensions.setSpaceBetweenItems
import cz.garrolix.android.components.ArrayRecyclerAdapter
import cz.garrolix.android.databinding.SectionBinding
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.repository.paging.ContentCategoryPager

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CatalogContentAdapter @Inject constructor(
    private val itemChannelCategoryContentAdapter: Provider<ItemChannelCategoryContentAdapter>,
    private val itemCategoryContentAdapter: Provider<ItemCategoryContentAdapter>,
    private val contentCategoryPagerFactory: ContentCategoryPager.Factory,
) : ArrayRecyclerAdapter<Content, SectionBinding>() {
    override fun getItemLayoutRes() = R.layout.section

    /**
     * Holds one entry per category id, so a later section with an id already cached reuses the
     * first entry's adapter and content.
     */
    private val nestedAdapters = mutableMapOf<String, CategoryContentAdapterItem>()
    private val pagingJobs = mutableListOf<Job>()

    var onNestedItemClickListener: ((nestedEntity: Content?, nestedCategory: Content, nestedView: View, nestedBinding: ViewDataBinding, nestedPosition: Int) -> Unit)? = null

    private fun createAdapterForSection(type: String): CategoryContentPagingAdapter<out ViewDataBinding> {
        return when (type) {
            "favoriteChannels" -> itemChannelCategoryContentAdapter.get()
            else -> itemCategoryContentAdapter.get().apply {
                // Only continueWatching sections turn progress on.
                isProgressEnabled = type == "continueWatching"
            }
        }
    }

    private fun clearSections() {
        nestedAdapters.clear()
        clear()
    }

    override fun onItemBind(item: Content, position: Int, binding: SectionBinding) {
        binding.run {
            title.text = item.title
            // The title is hidden when it is null or empty, so an untitled section takes no space.
            title.visibility = if (item.title.isNullOrEmpty().not()) View.VISIBLE else View.GONE

            val sectionsLayoutManager = LinearLayoutManager(sections.context, LinearLayoutManager.HORIZONTAL, false)

            sections.run {
                tag = item.id
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                layoutManager = sectionsLayoutManager
                adapter = getOrCreateNestedAdapter(item)
                // Recycled section views keep their decorations, so spacing is added only once;
                // adding it on every bind would stack the gaps.
                if (this.itemDecorationCount == 0) {
                    setSpaceBetweenItems(32)
                }
            }
        }
    }

    private fun getOrCreateNestedAdapter(category: Content): CategoryContentPagingAdapter<out ViewDataBinding>? {
        // A category with no id or no type gets no adapter, and its row list stays empty.
        val categoryId = category.id ?: return null
        val type = category.type ?: return null
        val nestedAdapter = nestedAdapters[categoryId]?.adapter
        if (nestedAdapter != null) {
            return nestedAdapter
        } else {
            return createAdapterForSection(type).also {
                nestedAdapters[categoryId] = CategoryContentAdapterItem(category, it)
                // Wraps the nested click so the outer listener also gets the category;
                // onNestedItemClickListener is read at click time, so assigning it later still
                // works.
                it.onItemClickListener = { nestedEntity, nestedView, nestedBinding, nestedPosition ->
                    onNestedItemClickListener?.invoke(nestedEntity, category, nestedView, nestedBinding, nestedPosition)
                }
            }
        }
    }

    fun refreshNestedAdapterByContentType(id: String): Boolean {
        // refresh() returns Unit, so the result is true exactly when an adapter is cached under
        // the id.
        return nestedAdapters[id]?.adapter?.refresh() != null
    }

    fun connectPagingData(
        lifecycle: Lifecycle,
        sections: List<Content>,
        onError: (categoryId: String?, error: Throwable) -> Unit,
        initPageCount: Int
    ) {
        // Clearing first cancels the earlier pagers and drops every cached nested adapter, so each
        // call builds fresh adapters and pagers for exactly the given sections.
        disconnectPagingData()
        addAll(sections)
        sections.forEach { section ->
            getOrCreateNestedAdapter(section)
        }
        // After the clear, the map holds only adapters for these sections, so each of them gets
        // exactly one pager.
        nestedAdapters.forEach { category ->
            category.setCategoryViewData(initPageCount, lifecycle, onError)
        }
    }

    fun disconnectPagingData() {
        // Jobs are cancelled before the adapters are dropped, so no collection keeps submitting
        // pages to a discarded adapter.
        pagingJobs.forEach { it.cancel() }
        pagingJobs.clear()
        clearSections()
    }

    private fun Map.Entry<String, CategoryContentAdapterItem>.setCategoryViewData(
        initPageCount: Int,
        lifecycle: Lifecycle,
        onError: (categoryId: String, error: Throwable) -> Unit
    ) {
        val categoryAdapter = value.adapter
        // The collection runs in the lifecycle's coroutine scope, so it also ends when that
        // lifecycle is destroyed.
        pagingJobs += contentCategoryPagerFactory.create(value.content, initPageCount).pager.flow
            .onEach { categoryAdapter.submitData(it) }
            .launchIn(lifecycle.coroutineScope)
        categoryAdapter.addLoadStateListener { loadStates ->
            // Report a failed refresh of this category
            val error = (loadStates.refresh as? LoadState.Error)?.error
            // Only refresh errors are reported, keyed by category id; append and prepend failures
            // are not passed on.
            if (error != null) {
                onError(key, error)
            }
        }
    }
}
