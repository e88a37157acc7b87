/*
 * Rebuilds the VodCategory from the id and name in the arguments. It then collects
 * VodCategoryViewModel's paged entries into a three-column grid while the view lives. The view
 * model comes from the application component's factory, and taps go to its openDetail.
 */
package cz.garrolix.android.screens.vod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.content.adapter.ItemCategoryContentAdapter_Factory
import cz.garrolix.android.dependencies.AppComponent
import cz.garrolix.android.entities.vod.VodCategory
import cz.garrolix.android.screens.detail.ShadowOverlayUtils
import cz.garrolix.android.util.getInitPageCount
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The entries of a VOD category, paged from the back end; a tap opens the entry's detail.
 */
class VodCategoryFragment : Fragment() {

    /**
     * Fragment-scoped, so each category screen has its own view model.
     */
    private val viewModel: VodCategoryViewModel by viewModels { AppComponent.get(requireContext()).viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            RecyclerView(inflater.context).apply { layoutManager = GridLayoutManager(inflater.context, COLUMNS) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both arguments are required: a fragment built without newInstance throws here on the
        // null check.
        val category = VodCategory(requireArguments().getString(ARG_ID)!!, requireArguments().getString(ARG_NAME)!!)
        // The adapter is built through ItemCategoryContentAdapter_Factory with a new
        // ShadowOverlayUtils. Only the item argument of the click listener is used.
        val adapter = ItemCategoryContentAdapter_Factory.newInstance(ShadowOverlayUtils()).apply {
            onItemClickListener = { item, _, _, _ -> viewModel.openDetail(item) }
        }
        (view as RecyclerView).adapter = adapter
        // The first page count comes from the context. Collection runs in the view's lifecycle
        // scope, so it stops when the view is destroyed and restarts with a new view.
        viewModel.entries(category, requireContext().getInitPageCount())
                .onEach { adapter.submitData(it) }
                .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        private const val COLUMNS = 3
        private const val ARG_ID = "categoryId"
        private const val ARG_NAME = "categoryName"

        fun newInstance(category: VodCategory) = VodCategoryFragment().apply {
            // Only id and name are stored, and onViewCreated rebuilds the category from them.
            arguments = bundleOf(ARG_ID to category.id, ARG_NAME to category.name)
        }
    }
}
