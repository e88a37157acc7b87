/*
 * Takes EventDetailViewModel with the grandparent fragment as owner and observes its model for as
 * long as the view exists. Every value rebinds the card and description: a movie from its
 * playable, a series from the series. The view binding lives only between onCreateView and
 * onDestroyView.
 */
package cz.garrolix.android.screens.detail.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.databinding.FragmentEventDetailMoreInfoBinding
import cz.garrolix.android.entities.eventdetail.DetailModel
import cz.garrolix.android.screens.detail.CardUtils
import cz.garrolix.android.screens.detail.EventDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The info card and the whole description of the detail that EventDetailFragment, two levels up,
 * has loaded.
 */
@AndroidEntryPoint
class MoreInfoDetailFragment : Hilt_MoreInfoDetailFragment() {

    @Inject
    lateinit var cardUtils: CardUtils

    /**
     * Null outside the view's lifetime.
     */
    private var binding: FragmentEventDetailMoreInfoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEventDetailMoreInfoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using the grandparent as owner returns its existing instance instead of a new one.
        // requireParentFragment throws if this fragment is not nested two levels deep.
        val mainViewModel = ViewModelProvider(requireParentFragment().requireParentFragment())[EventDetailViewModel::class.java]
        mainViewModel.model.observe(viewLifecycleOwner) { model ->
            val binding = binding ?: return@observe
            when (model) {
                is DetailModel.OfMovie -> {
                    cardUtils.bindPlayable(model.playable, binding.cardInfo)
                    binding.description.setTextOrHide(model.playable.description)
                }
                is DetailModel.OfSeries -> {
                    cardUtils.bindSeries(model.series, binding.cardInfo)
                    binding.description.setTextOrHide(model.series.description)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
