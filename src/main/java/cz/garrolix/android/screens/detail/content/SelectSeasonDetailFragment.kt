/*
 * Fills the list once, when the view is created, from the shared model's current value. Later
 * model changes do not refresh it. Tapping a season posts its id as a fragment result and pops
 * this destination; the close button only pops, so no result is sent.
 */
package cz.garrolix.android.screens.detail.content

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import cz.garrolix.android.R
import cz.garrolix.android.components.ArrayRecyclerAdapter
import cz.garrolix.android.databinding.DetailSelectSeasonBinding
import cz.garrolix.android.databinding.FragmentEventDetailSelectSeasonBinding
import cz.garrolix.android.entities.eventdetail.DetailModel
import cz.garrolix.android.entities.series.Season
import cz.garrolix.android.screens.detail.EventDetailViewModel

/**
 * The seasons of the series, the current one in bold. A picked season's id goes back to the
 * content screen as a Long under "newSelectedSeasonId".
 */
class SelectSeasonDetailFragment : Fragment() {

    /**
     * Read lazily through SelectSeasonDetailFragmentArgs.fromBundle, which throws when seasonId is
     * missing.
     */
    private val args: SelectSeasonDetailFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mainViewModel = ViewModelProvider(requireParentFragment().requireParentFragment())[EventDetailViewModel::class.java]
        val seasonAdapter = SeasonAdapter(mainViewModel, args.seasonId).apply {
            setOnItemClickListener { item, _, _, _ ->
                setFragmentResult("selectSeasonDialogFragmentRequestKey", bundleOf("newSelectedSeasonId" to item.id))
                findNavController().popBackStack()
            }
            // A movie model, or no model yet, gives an empty list.
            update((mainViewModel.model.value as? DetailModel.OfSeries)?.series?.seasons.orEmpty())
        }
        return FragmentEventDetailSelectSeasonBinding.inflate(inflater, container, false).apply {
            seasons.layoutManager = LinearLayoutManager(requireContext())
            seasons.adapter = seasonAdapter
            closeButton.setOnClickListener { findNavController().popBackStack() }
        }.root
    }

    /**
     * Titles come from the main view model's getSeasonText. The season whose id equals the
     * argument is bold: with argument 7, only the row of season 7.
     */
    private class SeasonAdapter(
        private val mainViewModel: EventDetailViewModel,
        private val selectedSeasonId: Long
    ) : ArrayRecyclerAdapter<Season<*>, DetailSelectSeasonBinding>() {

        override fun getItemLayoutRes(): Int = R.layout.detail_select_season

        override fun onItemBind(item: Season<*>, position: Int, binding: DetailSelectSeasonBinding) {
            binding.seasonTitle.text = mainViewModel.getSeasonText(item)
            binding.seasonTitle.setTypeface(null, if (item.id == selectedSeasonId) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
