/*
 * Hosts a nested navigation graph for one event's detail. It reads the event id and play data from
 * its arguments and passes them to its view model. When the detail arrives, it hides the loading
 * overlay and navigates from the empty placeholder to the detail screen. Errors appear as a long
 * snackbar. The parent can call load to fetch again, and can route back presses to the inner back
 * stack.
 */
package cz.garrolix.android.screens.detail_content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.snackbar.Snackbar

import cz.garrolix.android.R
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.util.safeNavigate
import cz.garrolix.android.databinding.FragmentDetailRootBinding
import cz.garrolix.android.utils.collector.PlayCollectorData

import dagger.hilt.android.AndroidEntryPoint

/**
 * This fragment is responsible for management of nested navigation with [DetailContentFragment]
 */
@AndroidEntryPoint
class RootDetailContentFragment : Hilt_RootDetailContentFragment() {

    companion object {
        const val ARG_DETAIL_EVENT_ID = "arg.detail.event_id"
        const val ARG_PLAY_COLLECTOR_DATA = "arg.detail.play_collector_data"

        /**
         * The values go into the arguments bundle so they survive fragment recreation. The getters
         * below read them back from there.
         */
        fun newInstance(eventId: String, playCollectorData: PlayCollectorData) =
            RootDetailContentFragment().apply {
                arguments = bundleOf(
                    ARG_DETAIL_EVENT_ID to eventId,
                    ARG_PLAY_COLLECTOR_DATA to playCollectorData
                )
            }
    }

    private var binding: FragmentDetailRootBinding? = null
    private val detailContentViewModel: RootDetailContentViewModel by viewModels()
    /**
     * This is lazy so the child NavHostFragment is looked up only when first needed. Any access
     * before the layout is inflated finds no fragment, and the cast then throws.
     */
    private val navController: NavController by lazy {
        (childFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
    }
    /**
     * A missing argument gives an empty id instead of null.
     */
    private val eventId: String
        get() = arguments?.getString(ARG_DETAIL_EVENT_ID) ?: ""
    private val playCollectorData: PlayCollectorData?
        get() = arguments?.getParcelable(ARG_PLAY_COLLECTOR_DATA)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = FragmentDetailRootBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before init and the request, so the request's result reaches this
        // view.
        observeData()
        detailContentViewModel.init(playCollectorData)
        detailContentViewModel.getDetail(eventId)
    }

    override fun onDestroyView() {
        // Dropping the binding stops the fragment from holding the destroyed view. Callbacks use
        // safe calls and do nothing while it is null.
        binding = null
        super.onDestroyView()
    }

    private fun observeData() {
        detailContentViewModel.contentDetail.observe(viewLifecycleOwner) {
            // Every emitted detail hides the overlay and moves from the empty placeholder to the
            // detail screen.
            binding?.loadingOverlay?.setGone()
            navController.safeNavigate(EmptyDetailContentFragmentDirections.actionEmptyDetailContentFragmentToDetailContentFragment())
        }
        detailContentViewModel.errorEvent.observe(viewLifecycleOwner) { errorMessage ->
            showErrorMessage(errorMessage)
        }
    }

    fun load() {
        detailContentViewModel.getDetail(eventId)
    }

    fun onBackPressed(): Boolean {
        // The inner stack is popped only while the fragment is at least STARTED. A false result
        // means the caller should handle back itself: the fragment is not started, or the inner
        // stack had nothing to pop.
        return if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            navController.popBackStack()
        } else {
            false
        }
    }

    private fun showErrorMessage(errorMessage: String) {
        // If the view is gone, the message is dropped.
        binding?.root?.let {
            Snackbar.make(it, errorMessage, Snackbar.LENGTH_LONG).show()
        }
    }
}
