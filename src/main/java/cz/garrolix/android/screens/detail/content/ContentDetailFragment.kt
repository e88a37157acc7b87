/*
 * Shows the content part of a movie or series detail screen. It shares the parent
 * EventDetailFragment's view model for the loaded model and backdrop, while its own
 * ContentDetailViewModel supplies buttons, seasons, episodes and one-off events. Setup follows the
 * fragment lifecycle: onAttach finds the parent view model, onCreate hands it to the child view
 * model and builds the episode adapter and permission launcher, onCreateView inflates the binding
 * and wires the lists and bottom sheet, and onViewCreated registers listeners and observers. The
 * action bottom sheet follows the actionButtons list: a non-empty list opens it, an empty one
 * closes it, and closing it by scrim or swipe clears the list.
 */
package cz.garrolix.android.screens.detail.content

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import cz.garrolix.android.common.extensions.onNextLayoutChange
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.safeNavigate
import cz.garrolix.android.databinding.FragmentEventDetailContentBinding
import cz.garrolix.android.entities.eventdetail.DetailModel
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.entities.series.Season
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.screens.detail.CardUtils
import cz.garrolix.android.screens.detail.EventDetailFragment
import cz.garrolix.android.screens.detail.EventDetailViewModel
import cz.garrolix.android.screens.detail.buttons.DetailBigButtonView
import cz.garrolix.android.screens.detail.buttons.DetailButton
import cz.garrolix.android.screens.detail.buttons.DetailSecondaryButtonsAdapter
import cz.garrolix.android.screens.detail.series.EpisodeItem
import cz.garrolix.android.screens.detail.series.EpisodeItemAdapter
import cz.garrolix.android.screens.detail_content.adapter.ActionButtonsAdapter
import cz.garrolix.android.util.getNotificationPermissionResult
import cz.garrolix.android.util.requestNotificationPermissionIfNeeded
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ContentDetailFragment : Hilt_ContentDetailFragment() {

    /**
     * Set in onAttach and read in onCreate, so it must be assigned before viewModel.initialize
     * runs; reading it earlier throws because it is lateinit.
     */
    private lateinit var mainViewModel: EventDetailViewModel

    internal val viewModel: ContentDetailViewModel by viewModels()

    @Inject
    lateinit var cardUtils: CardUtils

    @Inject
    lateinit var mainBus: MainRxBus

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that may run outside that
     * window check it or use safe calls.
     */
    private var binding: FragmentEventDetailContentBinding? = null

    /**
     * Created in onCreate rather than with the view, so it keeps its items when the view is
     * recreated; only the RecyclerView's reference to it is dropped in onDestroyView.
     */
    private var episodeAdapter: EpisodeItemAdapter? = null

    @Inject
    lateinit var episodeItemAdapterFactory: EpisodeItemAdapter.Factory

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Lazy so the injected stringProvider exists by the time it is first used in onCreateView.
     * Taps run the button's action only when it is enabled and not frozen; frozen state is set and
     * cleared by the freeze and unfreeze events observed below.
     */
    private val secondaryButtonsAdapter: DetailSecondaryButtonsAdapter by lazy {
        DetailSecondaryButtonsAdapter(stringProvider).apply {
            setOnItemClickListener { item, _, _, _ ->
                if (item.enabled && !item.frozen) {
                    item.click()
                }
            }
        }
    }

    @Inject
    lateinit var actionButtonsAdapter: ActionButtonsAdapter

    /**
     * Stays null until setUpOptionsBottomSheet runs, which is why show and hide use safe calls.
     */
    private var actionButtonsBottomSheet: BottomSheetBehavior<View>? = null

    private var notificationResult: ActivityResultLauncher<String>? = null

    /**
     * Throws IllegalStateException when no fragment in the parent chain is an EventDetailFragment;
     * the sequence ends at the first fragment whose parentFragment is null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walk up from this fragment to the nearest EventDetailFragment and share its view model
        val parent = generateSequence<Fragment>(this) { it.parentFragment }
            .filterIsInstance<EventDetailFragment>()
            .firstOrNull()
            ?: throw IllegalStateException("Parent EventDetailFragment of ${javaClass.simpleName} does not exist")
        // Scoping the provider to the parent fragment yields the same view model instance the
        // parent uses, so both fragments see one model.
        mainViewModel = ViewModelProvider(parent)[EventDetailViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Depends on mainViewModel having been set in onAttach.
        viewModel.initialize(mainViewModel)
        episodeAdapter = episodeItemAdapterFactory.create(viewModel::episodeMoreActions)

        episodeAdapter?.setOnItemClickListener { item, _, _, _ -> viewModel.playEpisode(item.episode) }
        // After the user grants permission, plans the notification for the program saved when the
        // earlier request was denied; does nothing if no program is pending.
        notificationResult = getNotificationPermissionResult(
            onPermissionGranted = { viewModel.permissionPendingProgram?.let { viewModel.planNotification(it) } },
            translatedNegativeMessage = stringProvider.translate(Translation.NO_NOTIFICATION_PERMISSIONS)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEventDetailContentBinding.inflate(inflater, container, false)

        binding?.run {
            buttonsContainer.apply {
                layoutManager = LinearLayoutManager(buttonsContainer.context, RecyclerView.HORIZONTAL, false)
                adapter = secondaryButtonsAdapter
            }

            episodesContainer.apply {
                layoutManager = LinearLayoutManager(episodesContainer.context)
                adapter = episodeAdapter
            }

            // Clearing the list lets the actionButtons observer hide the sheet and the scrim.
            scrim.setOnClickListener {
                viewModel.actionButtons.value = listOf()
            }
        }

        setUpOptionsBottomSheet()

        // Safe to assert because binding was assigned above in this call.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentResultListeners()
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Adapters outlive the view, but the binding must not, nor the lists that observe the
        // adapters. All observers use viewLifecycleOwner, so none fire after this.
        binding?.apply {
            buttonsContainer.adapter = null
            episodesContainer.adapter = null
            bottomSheetOptions.bottomSheetOptionsList.adapter = null
        }
        binding = null
    }

    private fun setupFragmentResultListeners() {
        // The request key and the bundle key must match what the season selection screen sets; a
        // missing key reads as 0.
        setFragmentResultListener("selectSeasonDialogFragmentRequestKey") { _, bundle: Bundle ->
            val newSelectedSeasonId = bundle.getLong("newSelectedSeasonId")
            viewModel.changeSelectedSeason(newSelectedSeasonId)
        }
    }

    private fun observeData() {
        mainViewModel.model.observe(viewLifecycleOwner) { onModelLoaded(it) }
        mainViewModel.background.observe(viewLifecycleOwner) { binding?.backdrop?.setImageDrawable(it) }
        viewModel.buttons.observe(viewLifecycleOwner) { onButtonsChanged(it) }

        // If permission is already granted the program is planned at once; if it is denied the
        // program is stored so the launcher callback from onCreate can plan it after a later
        // grant.
        viewModel.planNotificationEvent.observe(viewLifecycleOwner) { program ->
            requestNotificationPermissionIfNeeded(
                onPermissionGranted = { viewModel.planNotification(program) },
                onPermissionDenied = { viewModel.permissionPendingProgram = program },
                permissionLauncher = notificationResult
            )
        }

        viewModel.goToMoreInfoEvent.observe(viewLifecycleOwner) {
            safeNavigate(ContentDetailFragmentDirections.actionContentDetailFragmentToMoreInfoDetailFragment())
        }

        viewModel.freezeButtonEvent.observe(viewLifecycleOwner) { secondaryButtonsAdapter.freezeButton(it) }
        viewModel.unfreezeButtonsEvent.observe(viewLifecycleOwner) { secondaryButtonsAdapter.unfreezeButtons() }

        viewModel.selectedSeason.observe(viewLifecycleOwner) { onSelectedSeasonChanged(it) }
        viewModel.selectedSeasonEpisodes.observe(viewLifecycleOwner) { onSelectedEpisodeItemsChanged(it) }

        // An empty list hides the sheet before clearing the rows; a non-empty list is submitted
        // first and the sheet expands only after the list's next layout, once the new rows have
        // been laid out.
        viewModel.actionButtons.observe(viewLifecycleOwner) { newActions ->
            if (newActions.isEmpty()) {
                hideActionButtonsBottomSheet()
                actionButtonsAdapter.submitList(newActions)
            } else {
                actionButtonsAdapter.submitList(newActions)
                binding?.bottomSheetOptions?.bottomSheetOptionsList?.onNextLayoutChange {
                    showActionButtonsBottomSheet()
                }
            }
        }

        viewModel.episodeUpdatedEvent.observe(viewLifecycleOwner) { episodeAdapter?.notifyEpisodeChanged(it) }
        viewModel.allEpisodesUpdatedEvent.observe(viewLifecycleOwner) {
            // Rebinds every row; with no adapter the count falls back to 0, so the call covers an
            // empty range.
            episodeAdapter?.notifyItemRangeChanged(0, episodeAdapter?.itemCount ?: 0)
        }

        viewModel.favoritesUpdatedEvent.observe(viewLifecycleOwner) { mainBus.favoritesChangedEvent.post() }
        // Only VodPlayable values are forwarded to the purchase flow; other playable types are
        // ignored.
        viewModel.goToPurchaseScreen.observe(viewLifecycleOwner) { playable ->
            if (playable is VodPlayable) {
                mainBus.vodEntryBuyButtonClickedEvent.post(playable.vodEntry)
            }
        }
    }

    /**
     * Returns early when the view is gone; past this check, binding stays non-null for the rest of
     * the call, so the assertions below hold.
     */
    private fun onModelLoaded(model: DetailModel) {
        if (binding == null) return

        when (model) {
            is DetailModel.OfMovie -> {
                cardUtils.bindPlayable(
                    playable = model.playable,
                    binding = binding!!.cardInfo,
                )

                binding?.run {
                    description.setTextOrHide(model.playable.description)
                    seasonContainer.setGone()
                }
            }
            is DetailModel.OfSeries -> {
                cardUtils.bindSeries(
                    series = model.series,
                    binding = binding!!.cardInfo,
                )

                binding?.run {
                    description.setTextOrHide(model.series.description)
                    // TV shows hide the season picker; other series show it.
                    seasonContainer.visibility = if (model.series.isTvShow) View.GONE else View.VISIBLE
                    mainBus.toolbarTitleChangedEvent.post()
                }
            }
        }
    }

    /**
     * The click listener captures this season's id and is replaced each time the selected season
     * changes, so the selection screen always opens on the current season.
     */
    private fun onSelectedSeasonChanged(season: Season<*>) {
        binding?.seasonName?.text = mainViewModel.getSeasonText(season)
        binding?.seasonContainer?.run {
            tag = TestingTag.DETAIL_EPISODES.tag
            setOnClickListener {
                val action = ContentDetailFragmentDirections.actionContentDetailFragmentToSelectSeasonDetailFragment(season.id)
                safeNavigate(action)
            }
        }
    }

    private fun onSelectedEpisodeItemsChanged(episodeItems: List<EpisodeItem>) {
        episodeAdapter?.update(episodeItems)
    }

    /**
     * Non-big buttons go to the horizontal row, the first big button that is not PlayLive to
     * bigButton, and the first PlayLive to playLiveButton. For example, a list holding one
     * PlayLive button and no other big button leaves bigButton and the separator gone but the
     * container visible; with both kinds present, the separator shows between them.
     */
    private fun onButtonsChanged(buttonList: List<DetailButton>) {
        if (binding == null) return

        val secondaryButtons = buttonList.filter { it !is DetailButton.DetailBigButton }
        secondaryButtonsAdapter.update(secondaryButtons)
        binding!!.buttonsContainer.visibility = if (secondaryButtons.isEmpty()) View.GONE else View.VISIBLE

        val playButton = buttonList.firstOrNull { it is DetailButton.DetailBigButton && it !is DetailButton.PlayLive }
        bindDetailBigButton(playButton, binding!!.bigButton)

        val playLiveButton = buttonList.firstOrNull { it is DetailButton.PlayLive }
        binding!!.playButtonSeparator.visibility = if (playButton != null && playLiveButton != null) View.VISIBLE else View.GONE
        bindDetailBigButton(playLiveButton, binding!!.playLiveButton)

        binding!!.playButtonsContainer.visibility = if (playButton != null || playLiveButton != null) View.VISIBLE else View.GONE
    }

    /**
     * A null button hides the view; only a non-null button is bound and given a click listener.
     */
    private fun bindDetailBigButton(detailButton: DetailButton?, buttonView: DetailBigButtonView) {
        buttonView.visibility = if (detailButton != null) View.VISIBLE else View.GONE
        detailButton?.let {
            buttonView.bind(detailButton)
            buttonView.setOnClickListener { detailButton.click() }
        }
    }

    private fun setUpOptionsBottomSheet() {
        if (binding == null) return

        // The sheet starts hidden; isHideable allows the hidden state, and skipCollapsed makes a
        // downward drag go straight to hidden instead of stopping at a peek height.
        actionButtonsBottomSheet = BottomSheetBehavior.from(binding!!.bottomSheetOptions.bottomSheetOptionsRoot).apply {
            isHideable = true
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_HIDDEN

            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Hiding by swipe clears actionButtons, and the observer then hides the scrim
                    // and empties the list, keeping the view model and the sheet in step.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        viewModel.actionButtons.value = emptyList()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) { /* unused */ }
            })
        }

        binding!!.bottomSheetOptions.bottomSheetOptionsList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = actionButtonsAdapter
        }
    }

    /**
     * The scrim is shown with the sheet so a tap outside the sheet closes it through the scrim's
     * click listener.
     */
    internal fun showActionButtonsBottomSheet() {
        binding?.scrim?.setVisible()
        actionButtonsBottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun hideActionButtonsBottomSheet() {
        binding?.scrim?.setGone()
        actionButtonsBottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
