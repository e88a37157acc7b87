/*
 * Shows a side-drawer list of programs tied to the current playback, with a day switcher and item
 * clicks that open a detail screen. onCreateView inflates the binding, wires the day buttons to
 * the view model and item clicks to an open-detail event on the bus. onViewCreated then starts the
 * bus subscriptions and LiveData observers. Bus events set the adapter's infinite or queue mode
 * and feed playback changes to the view model, whose loading, day and data streams drive the
 * views. The binding and bus subscriptions exist only between onCreateView and onDestroyView.
 */
package cz.garrolix.android.fragment

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cz.garrolix.android.R
import cz.garrolix.android.adapter.ProgramAdapter
import cz.garrolix.android.common.extensions.setVisibleOrInvisible
import cz.garrolix.android.common.media.queue.LocalEpg
import cz.garrolix.android.common.media.queue.PlaybackQueue
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.databinding.FragmentRightDrawerProgramsBinding
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.playable.AdPlayable
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.mobile.core.event.OpenDetailEvent
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.mobile.core.util.StyledResourceProvider
import cz.garrolix.android.util.GeneralUtil
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint
class ProgramsDrawerFragment : Hilt_ProgramsDrawerFragment() {

    @Inject
    @Named("activity")
    lateinit var styledResourceProvider: StyledResourceProvider

    @Inject
    lateinit var programAdapter: ProgramAdapter

    @Inject
    lateinit var timeInfo: TimeInfo

    @Inject
    lateinit var mainRxBus: MainRxBus

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var playbackQueue: PlaybackQueue

    /**
     * Non-null only while the view exists, so callbacks in observeData reach views through safe
     * calls.
     */
    private var binding: FragmentRightDrawerProgramsBinding? = null

    private val viewModel: ProgramsDrawerViewModel by viewModels()
    /**
     * Holds the bus subscriptions from observeData; it is cleared rather than disposed in
     * onDestroyView, so the same container can take new subscriptions when the view is recreated.
     */
    private val viewDisposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentRightDrawerProgramsBinding.inflate(inflater, container, false)
        binding!!.root.tag = TestingTag.LOCAL_EPG_CONTAINER.tag

        binding!!.daySwitch.dayPrevious.also { imageView ->
            imageView.setColorFilter(
                styledResourceProvider.getGenericColorResource(R.style.Color_DaySwitchIcon),
                PorterDuff.Mode.SRC_ATOP
            )
            // Only the view model changes; the new day comes back through the currentDay observer,
            // which updates the title and button visibility.
            imageView.setOnClickListener { viewModel.changeToPreviousDay() }
        }
        binding!!.daySwitch.dayNext.also { imageView ->
            imageView.setColorFilter(
                styledResourceProvider.getGenericColorResource(R.style.Color_DaySwitchIcon),
                PorterDuff.Mode.SRC_ATOP
            )
            imageView.setOnClickListener { viewModel.changeToNextDay() }
        }

        binding!!.list.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = programAdapter
        }
        // Ad items yield no parcelable, so clicking one posts nothing.
        programAdapter.setOnItemClickListener { playable, _, _, _ ->
            val eventDetailParcelable = getEventDetailParcelable(playable)
            if (eventDetailParcelable != null) {
                // The event carries the item's parcelable, the context from fullContext and a
                // LOCAL_EPG source with the item id.
                mainRxBus.getOpenOldDetailEvent().post(
                    OpenDetailEvent(
                        eventDetailParcelable, fullContext, PlayCollectorData.SourcePlayCollectorData(
                            SourcePlay.LOCAL_EPG, playable.id
                        )
                    )
                )
            }
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, which exists only once the view has been created.
        observeData()
    }

    override fun onDestroyView() {
        // Subscriptions are cleared before the binding is dropped, so no bus callback runs against
        // a released view.
        viewDisposables.clear()
        binding = null
        super.onDestroyView()
    }

    private fun observeData() {
        // listen to events when playback changes or data are ready
        viewDisposables.addAll(mainRxBus.getPlaybackChangedEvent().subscribe { playback ->
            viewModel.onPlaybackChanged(
                programAdapter.isQueueActive, playback.playable
            )
        }, mainRxBus.getLocalEpgEvent().subscribe { localEpg ->
            setupLocalEpgAdapter(localEpg)
            // Called after setupLocalEpgAdapter, so the view model sees the queue flag for the
            // adapter mode just chosen; no playable is passed here.
            viewModel.onPlaybackChanged(programAdapter.isQueueActive)
        })

        // data loading progress bar
        viewModel.isLoadingState.observe(viewLifecycleOwner) { isLoading: Boolean ->
            binding?.progressBar?.visibility = if (isLoading) View.VISIBLE else View.GONE
            // The progress bar and the data container are never shown together.
            binding?.dataContainer?.visibility = if (isLoading) View.GONE else View.VISIBLE
        }
        // navigation to different day
        viewModel.currentDay.observe(viewLifecycleOwner) { dayOptional ->
            val day = dayOptional.orNull()
            // The day switcher is hidden when the view model gives no day.
            binding?.daySwitch?.root?.visibility = if (day != null) View.VISIBLE else View.GONE
            binding?.daySwitch?.dayTitle?.also {
                // With no day this returns from the observer, so the previous and next buttons
                // keep their last visibility.
                it.text = GeneralUtil.getDayTitle(stringProvider, day ?: return@observe, timeInfo)
            }
            binding?.daySwitch?.dayPrevious?.also {
                it.setVisibleOrInvisible(viewModel.isPreviousButtonVisible())
            }
            binding?.daySwitch?.dayNext?.also {
                it.setVisibleOrInvisible(viewModel.isNextButtonVisible())
            }
        }
        // playback data
        viewModel.data.observe(viewLifecycleOwner) { dataPair ->
            binding?.empty?.visibility =
                if (dataPair.second.isEmpty()) View.VISIBLE else View.GONE
            // The empty text depends on the adapter's queue mode at the moment the data arrives.
            binding?.empty?.text = stringProvider.translate(
                if (programAdapter.isQueueActive) Translation.NO_EPG_INFO_QUEUE
                else Translation.NO_EPG_INFO
            )

            // The list is set before the current item, and currentIndex is read only after both.
            programAdapter.setData(dataPair.second)
            programAdapter.setCurrentItem(dataPair.first)
            // Recomputes the empty view from the adapter's own list, overriding the visibility set
            // just above.
            setEmptyState()
            // scroll to the current item
            programAdapter.currentIndex?.also { index ->
                (binding?.list?.layoutManager as? LinearLayoutManager)?.also { it.scrollToPositionWithOffset(index, 0) }
            }
        }
    }

    private fun setupLocalEpgAdapter(localEpg: LocalEpg) {
        // A None event puts the adapter in queue mode, the same as Queue.
        when (localEpg) {
            is LocalEpg.Infinite -> programAdapter.setInfiniteMode()
            is LocalEpg.Queue, is LocalEpg.None -> programAdapter.setQueueMode()
        }
        val playback = viewModel.mediaController.playback
        // Marks whatever the media controller is playing now, or nothing when there is no
        // playback.
        programAdapter.setCurrentItem(playback?.playable)
        setEmptyState()
    }

    private fun setEmptyState() {
        binding?.empty?.visibility =
            if (programAdapter.listData.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * An ad has no detail object, so it maps to null.
     */
    private fun getEventDetailParcelable(playable: Playable): Parcelable? = when (playable) {
        is PvrPlayable -> playable.record
        is VodPlayable -> playable.vodEntry
        is BroadcastPlayable -> playable.program
        is AdPlayable -> null
    }

    /**
     * Evaluated on each click. It uses the queue's play context only when that context is
     * initialized and the adapter is in queue mode; otherwise it is BROADCAST_FROM_EPG.
     */
    private val fullContext: DetailContext
        get() = if (playbackQueue.isPlayContextInitialized && programAdapter.isQueueActive) {
            DetailContext.fromPlayContext(playbackQueue.playContext)
        } else {
            DetailContext.BROADCAST_FROM_EPG
        }

}
