/*
 * Shows an event detail screen by passing the fragment arguments to EventDetailViewModel and
 * reacting to its LiveData. onAttach and onCreate read the arguments and throw
 * IllegalArgumentException if any is missing, so the fragment must be built through newInstance.
 * Once the view exists, observers toggle the overlay and progress views, move the child navigation
 * graph to the content detail destination, and show errors. Back presses go to the child graph
 * only while the fragment is at least started.
 */
package cz.garrolix.android.screens.detail

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import cz.garrolix.android.R
import cz.garrolix.android.common.util.safeNavigate
import cz.garrolix.android.databinding.FragmentEventDetailRootBinding
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.utils.collector.PlayCollectorData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class EventDetailFragment : Hilt_EventDetailFragment() {

    @Inject lateinit var playableFactory: PlayableFactory

    @Inject lateinit var mainBus: MainRxBus

    @Inject lateinit var errorToMessageConverter: ErrorToMessageConverter

    @Inject lateinit var cardUtils: CardUtils

    /**
     * Resolved lazily on first use, because the nav host is a child fragment that only exists once
     * the layout is inflated; the cast throws if that id holds another fragment type.
     */
    private val navController: NavController by lazy {
        (childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    private val viewModel: EventDetailViewModel by viewModels()

    private lateinit var parcelable: Parcelable

    private lateinit var detailContext: DetailContext

    /**
     * Set in onCreateView and cleared in onDestroyView, so no view references remain while the
     * view is gone; observers therefore reach it through safe calls.
     */
    private var binding: FragmentEventDetailRootBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        parcelable = arguments?.getParcelable(ARG_DETAIL_PARCELABLE) ?: throw IllegalArgumentException("Please provide valid argument")

        // Bundle.getInt returns 0 for an absent key, so the elvis only fires when there is no
        // arguments bundle at all; a missing key resolves to the first DetailContext.
        val argument = arguments?.getInt(ARG_DETAIL_DETAIL_CONTEXT) ?: throw IllegalArgumentException("Please provide valid argument")
        // Rejects ordinals outside the enum. For example, with three values, -1 or 3 throws and 0
        // to 2 are accepted.
        detailContext = if (argument < 0 || argument >= DetailContext.values().size) {
            throw IllegalArgumentException("Please provide valid argument")
        } else {
            DetailContext.values()[argument]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getBoolean likewise defaults to false, so only a null bundle throws here.
        val isUpsaleDetail = arguments?.getBoolean(ARG_IS_UPSALE_DETAIL)
            ?: throw IllegalArgumentException("Please provide valid argument")

        val playCollectorData = arguments?.getParcelable<PlayCollectorData>(ARG_PLAY_COLLECTOR_DATA)
            ?: throw IllegalArgumentException("Please provide valid argument")

        viewModel.initialize(detailContext, parcelable, isUpsaleDetail, playCollectorData)
        mainBus.toolbarTitleChangedEvent.post()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentEventDetailRootBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeData()

        // Observers are registered before loading, and the load repeats on every new view, for
        // example after returning from the back stack.
        load()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun observeData() {
        viewModel.loadingOverlayDisplayed.observe(viewLifecycleOwner) { value -> binding?.loadingOverlay?.visibility = if (value) View.VISIBLE else View.GONE }
        viewModel.progressBarDisplayed.observe(viewLifecycleOwner) { value -> binding?.progressBar?.visibility = if (value) View.VISIBLE else View.GONE }
        // The model value is ignored; each emission only triggers the move from the empty
        // placeholder to the content detail destination.
        viewModel.model.observe(viewLifecycleOwner) {
            navController.safeNavigate(EmptyFragmentDirections.actionEmptyFragmentToContentDetailFragment())
        }

        viewModel.criticalErrorEvent.observe(viewLifecycleOwner) { handleError(it, true) }
        viewModel.regularErrorEvent.observe(viewLifecycleOwner) { handleError(it, false) }
    }

    fun load() {
        viewModel.load()
    }

    /**
     * Every error shows a toast; a critical error also posts goBackEvent on the shared bus.
     */
    private fun handleError(throwable: Throwable, isCritical: Boolean) {
        Toast.makeText(context, errorToMessageConverter.handleError(throwable), Toast.LENGTH_SHORT).show()
        if (isCritical) {
            mainBus.goBackEvent.post()
        }
    }

    /**
     * Returns true when the child graph popped a destination, or false when nothing was popped or
     * the fragment is not yet started, so the caller can handle the back press itself.
     */
    fun onBackPressed() = if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        navController.popBackStack()
    } else {
        false
    }

    companion object {
        const val ARG_DETAIL_DETAIL_CONTEXT = "arg_detail_detail_context"
        const val ARG_DETAIL_PARCELABLE = "arg_detail_parcelable"
        const val ARG_IS_UPSALE_DETAIL = "arg_is_upsale_detail"
        const val ARG_PLAY_COLLECTOR_DATA = "arg_play_collector_data"

        fun newInstance(
            parcelable: Parcelable?,
            detailContext: DetailContext,
            isUpsaleDetail: Boolean,
            playCollectorData: PlayCollectorData
        ): EventDetailFragment {
            return EventDetailFragment().apply {
                // The context is stored as its ordinal and turned back into a DetailContext in
                // onAttach. A null parcelable is accepted here but makes onAttach throw.
                arguments = bundleOf(ARG_DETAIL_PARCELABLE to parcelable, ARG_DETAIL_DETAIL_CONTEXT to detailContext.ordinal, ARG_IS_UPSALE_DETAIL to isUpsaleDetail, ARG_PLAY_COLLECTOR_DATA to playCollectorData)
            }
        }
    }
}
