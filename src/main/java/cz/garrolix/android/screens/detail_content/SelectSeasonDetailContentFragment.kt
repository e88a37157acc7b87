/*
 * Shows a list of seasons for a content detail and returns the chosen season id to the previous
 * screen as a fragment result. On attach it marks the season id from the navigation arguments as
 * selected and looks up the view model owned by the nearest RootDetailContentFragment ancestor, so
 * this screen reads the same data as that root. Once the view exists it observes the shared
 * seasons, detail and tinted poster. Tapping a season posts its id under SELECTED_SEASON_VALUE_KEY
 * with request key SELECTED_SEASON_KEY and pops the back stack, while the close button pops
 * without posting a result.
 */
package cz.garrolix.android.screens.detail_content

import android.content.Context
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
import cz.garrolix.android.common.extensions.setSpaceBetweenItems
import cz.garrolix.android.common.extensions.setVisibleOrGone
import cz.garrolix.android.content.adapter.SelectSeasonContentAdapter
import cz.garrolix.android.databinding.FragmentEventDetailSelectSeasonBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SelectSeasonDetailContentFragment : Hilt_SelectSeasonDetailContentFragment() {

    companion object {
        /**
         * Listeners must register with this request key to receive the chosen season.
         */
        const val SELECTED_SEASON_KEY = "selectSeasonDialogFragmentRequestKey"

        const val SELECTED_SEASON_VALUE_KEY = "newSelectedSeasonId"
    }

    private var binding: FragmentEventDetailSelectSeasonBinding? = null

    private val args: SelectSeasonDetailContentFragmentArgs by navArgs()

    private lateinit var rootDetailContentViewModel: RootDetailContentViewModel

    /**
     * The adapter belongs to the fragment rather than its view, so the selection set in onAttach
     * stays in place when the view is re-created.
     */
    private val seasonAdapter = SelectSeasonContentAdapter().apply {
        setOnItemClickListener { item, _, _, _ ->
            setFragmentResult(SELECTED_SEASON_KEY, bundleOf(SELECTED_SEASON_VALUE_KEY to item.id))
            // The result is set before popping, so the previous destination can receive it when it
            // becomes active again.
            findNavController().popBackStack()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Navigation arguments are already available at attach time, so the selection is set
        // before any list is shown.
        seasonAdapter.setSelectedSeasonId(args.seasonId)

        // The view model is shared with the nearest ancestor RootDetailContentFragment
        rootDetailContentViewModel = generateSequence<Fragment>(this) { it.parentFragment }
            .filterIsInstance<RootDetailContentFragment>()
            .firstOrNull()
            ?.run {
                // Scoping the provider to the ancestor returns the same view model instance that
                // the ancestor gets from its own provider.
                ViewModelProvider(this)[RootDetailContentViewModel::class.java]
            } ?: throw IllegalStateException("Parent RootDetailContentFragment of ${javaClass.simpleName} does not exist")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a nullable field because it must be dropped in onDestroyView
        // while the fragment itself may live on.
        binding = FragmentEventDetailSelectSeasonBinding
            .inflate(inflater, container, false)
            .apply {
                seasons.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = seasonAdapter
                    setSpaceBetweenItems(32)
                }
                closeButton.setOnClickListener {
                    findNavController().popBackStack()
                }
            }

        // This cannot be null here because it was assigned just above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers use viewLifecycleOwner, which only exists once the view has been created.
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun observeData() {
        rootDetailContentViewModel.contentDetail.observe(viewLifecycleOwner){
            // Each detail emission passes its poster URL, which may be null, to the view model to
            // load the background.
            rootDetailContentViewModel.loadBackgroundPosterIfNeeded(it.poster?.url)
        }
        rootDetailContentViewModel.seasons.observe(viewLifecycleOwner) {
            // A null seasons value leaves the list that is already shown unchanged.
            if (it == null) return@observe

            seasonAdapter.update(it)
        }
        rootDetailContentViewModel.tintedPosterBackground.observe(viewLifecycleOwner) {
            // A late emission after the view is destroyed finds a null binding and is ignored; a
            // null drawable hides the image.
            binding?.tintedPoster?.let { img ->
                img.setVisibleOrGone(it != null)
                img.setImageDrawable(it)
            }
        }
    }
}
