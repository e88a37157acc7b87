/*
 * Shows the detail screen of one content item that sits inside a RootDetailContentFragment:
 * backdrop, info card, description, primary and secondary button rows, an episode list followed by
 * a paged row of similar content, and a bottom sheet of action buttons. Data comes from the view
 * model shared with the parent (content detail, seasons, episodes) and from this screen's
 * DetailViewModel (buttons and one-off events), and flows into adapters through LiveData observers
 * registered in onViewCreated. onAttach must find the parent view model before onCreate hands it
 * to DetailViewModel. The binding and bottom sheet exist only between onCreateView and
 * onDestroyView, while the adapters live as long as the fragment, so observers check binding for
 * null.
 */
package cz.garrolix.android.screens.detail_content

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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import cz.garrolix.android.common.extensions.onNextLayoutChange
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setSpaceBetweenItems
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.dpToPxInt
import cz.garrolix.android.common.util.safeNavigate
import cz.garrolix.android.content.adapter.ItemCategoryContentAdapter
import cz.garrolix.android.content.adapter.ItemEpisodeCategoryContentAdapter
import cz.garrolix.android.databinding.FragmentDetailBinding
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.repository.paging.ContentCategoryPager
import cz.garrolix.android.screens.detail.CardUtils
import cz.garrolix.android.screens.detail_content.adapter.ActionButtonsAdapter
import cz.garrolix.android.screens.detail_content.adapter.DetailPrimaryButtonsAdapter
import cz.garrolix.android.screens.detail_content.adapter.HorizontalPagingAdapterWrapper
import cz.garrolix.android.util.getInitPageCount
import cz.garrolix.android.util.getNotificationPermissionResult
import cz.garrolix.android.util.getPagingError
import cz.garrolix.android.util.requestNotificationPermissionIfNeeded
import cz.garrolix.android.screens.detail.buttons.DetailSecondaryButtonsAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DetailFragment : Hilt_DetailFragment() {

    @Inject
    lateinit var itemEpisodeCategoryContentAdapterFactory: ItemEpisodeCategoryContentAdapter.Factory

    @Inject
    lateinit var contentCategoryPagerFactory: ContentCategoryPager.Factory

    /**
     * A paging adapter (it takes submitData and load state listeners) that shows similar content;
     * it is placed in the list through horizontalPagingAdapterWrapper rather than directly.
     */
    @Inject
    lateinit var similarContentAdapter: ItemCategoryContentAdapter

    @Inject
    lateinit var actionButtonsAdapter: ActionButtonsAdapter

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var cardUtils: CardUtils

    /**
     * Scoped to this fragment, unlike rootDetailContentViewModel, which belongs to the parent and
     * is shared with other screens under it.
     */
    private val viewModel: DetailViewModel by viewModels()
    private lateinit var rootDetailContentViewModel: RootDetailContentViewModel
    /**
     * Registered in onCreate and passed to requestNotificationPermissionIfNeeded when a
     * notification is planned.
     */
    private var notificationResult: ActivityResultLauncher<String>? = null

    /**
     * Disabled buttons still show but their clicks are ignored.
     */
    private val primaryButtonsAdapter: DetailPrimaryButtonsAdapter = DetailPrimaryButtonsAdapter().apply {
        setOnItemClickListener { item, _, _, _ ->
            if (item.enabled) {
                item.click()
            }
        }
    }

    /**
     * Lazy because it needs stringProvider, which is injected only after the fragment is
     * constructed; onCreateView is the first to touch it.
     */
    private val secondaryButtonsAdapter by lazy {
        DetailSecondaryButtonsAdapter(stringProvider).apply {
            setOnItemClickListener { item, _, _, _ ->
                if (item.enabled && !item.frozen) {
                    item.click()
                }
            }
        }
    }

    private var binding: FragmentDetailBinding? = null
    private var actionButtonsBottomSheet: BottomSheetBehavior<View>? = null

    var episodesAdapter: ItemEpisodeCategoryContentAdapter? = null
    private var horizontalPagingAdapterWrapper: HorizontalPagingAdapterWrapper? = null
    /**
     * The running collection of the similar-content pager; it is cancelled before a new one starts
     * so two pager flows never both feed submitData.
     */
    private var similarShowsJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walks this fragment, its parent, grandparent and so on until parentFragment is null, and
        // takes the nearest RootDetailContentFragment. ViewModelProvider scoped to that ancestor
        // gives every child under it the same instance. With no such ancestor the fragment throws
        // IllegalStateException at attach.
        rootDetailContentViewModel =
            generateSequence<Fragment>(this) { it.parentFragment }
                .filterIsInstance<RootDetailContentFragment>()
                .firstOrNull()
                ?.run { ViewModelProvider(this).get(RootDetailContentViewModel::class.java) }
                ?: error("Parent RootDetailContentFragment of ${this.javaClass.simpleName} does not exist")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any observer or click path reaches DetailViewModel, which reads the
        // parent view model through this field.
        viewModel.rootDetailContentViewModel = rootDetailContentViewModel
        episodesAdapter = itemEpisodeCategoryContentAdapterFactory.create(viewModel::episodeMoreActions, true).apply {
            // A tap on an episode plays it using the play action carried by the item.
            setOnItemClickListener { item, _, _, _ ->
                viewModel.doOnActionTypePlay(item.content, item.actionPlay)
            }
        }

        similarContentAdapter.onItemClickListener = { item, _, _, _ ->
            viewModel.openSimilarContentDetail(item)
        }

        // Paging errors are shown as a snackbar; when the view is gone showErrorMessage drops
        // them.
        similarContentAdapter.addLoadStateListener { loadState ->
            loadState.getPagingError()?.error?.message?.let { errorMessage ->
                showErrorMessage(errorMessage)
            }
        }

        // Created in onCreate, before the view exists. When the permission result comes back, it
        // plans a notification for the content stored in permissionPendingContent, if any.
        notificationResult = getNotificationPermissionResult(
            {
                viewModel.permissionPendingContent?.let {
                    viewModel.planNotification(it)
                }
            }, null, stringProvider.translate(Translation.NO_NOTIFICATION_PERMISSIONS)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = FragmentDetailBinding.inflate(inflater, container, false)
        // Stored before the setup below, because setUpOptionsBottomSheet reads the field and
        // returns early while it is null.
        this.binding = binding
        binding.apply {

            primaryButtonsContainer.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = primaryButtonsAdapter
                setSpaceBetweenItems(8.dpToPxInt)
            }

            secondaryButtonsContainer.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = secondaryButtonsAdapter
            }

            horizontalPagingAdapterWrapper = HorizontalPagingAdapterWrapper(similarContentAdapter, 32)

            // initSimilarShows later calls this with similars.isNullOrEmpty(), so passing true
            // here matches the state where no similar items are known yet.
            horizontalPagingAdapterWrapper?.changeVisibility(true)

            listData.apply {
                layoutManager = LinearLayoutManager(context)
                // Episodes come first and the similar-content row after them in the one vertical
                // list.
                adapter = ConcatAdapter(
                    episodesAdapter,
                    horizontalPagingAdapterWrapper
                )
            }

            // Tapping outside the sheet clears the action buttons; the actionButtons observer then
            // hides the sheet and the scrim.
            scrim.setOnClickListener {
                viewModel.actionButtons.value = emptyList()
            }

            setUpOptionsBottomSheet()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentResultListeners()
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so view references are dropped here. The adapters stay
        // at fragment level, so they are taken off the lists, which would otherwise stay their
        // observers, and are reattached in onCreateView.
        binding?.apply {
            primaryButtonsContainer.adapter = null
            secondaryButtonsContainer.adapter = null
            listData.adapter = null
            bottomSheetOptions.bottomSheetOptionsList.adapter = null
        }
        actionButtonsBottomSheet = null
        binding = null
    }

    private fun observeData() {

        // If permission is already in place the notification is planned at once; otherwise the
        // content is kept in permissionPendingContent for the launcher callback set up in
        // onCreate.
        viewModel.planNotificationEvent.observe(viewLifecycleOwner) { content ->
            requestNotificationPermissionIfNeeded(
                {
                    viewModel.planNotification(content)
                }, {
                    viewModel.permissionPendingContent = content
                },
                notificationResult
            )
        }

        viewModel.errorEvent.observe(viewLifecycleOwner) {
            showErrorMessage(it)
        }

        viewModel.moreInfoEvent.observe(viewLifecycleOwner) { id ->
            safeNavigate(
                DetailFragmentDirections.actionDetailContentFragmentToMoreInfoDetailContentFragment(
                    id
                )
            )
        }

        // Runs on every detail update. The card choice: with 3 sub-item nodes it binds as a
        // series; with null or empty nodes and a legacyPlayable present it binds as playable
        // content; with neither the card is left as it was.
        rootDetailContentViewModel.contentDetail.observe(viewLifecycleOwner) { contentDetail ->
            episodesAdapter?.apply {
                // Done before the binding check because the episode adapter outlives the view.
                setShowSeasonEpisodeNumber(contentDetail.isSeries)
            }

            val binding = binding ?: return@observe

            val playable = contentDetail.legacyPlayable
            val cardInfo = binding.cardInfo

            Glide.with(binding.backdrop)
                .load(contentDetail.backdrop?.url)
                .transition(DrawableTransitionOptions.withCrossFade(150))
                .into(binding.backdrop)

            when {
                contentDetail.subItems?.nodes?.isNotEmpty() ?: false -> {
                    cardUtils.bindSeries(contentDetail, cardInfo, true)
                }

                playable != null -> {
                    cardUtils.bindContent(contentDetail, playable, cardInfo)
                }
            }

            binding.description.setTextOrHide(contentDetail.description)

            // The buttons are rebuilt after each detail update, so they follow the latest content.
            viewModel.setUpButtons()
        }

        viewModel.primaryButtons.observe(viewLifecycleOwner) { buttons ->
            primaryButtonsAdapter.update(buttons)
            // An empty button list hides the whole row instead of leaving an empty container.
            binding?.primaryButtonsContainer?.visibility = if (buttons.isNotEmpty()) View.VISIBLE else View.GONE
        }

        viewModel.secondaryButtons.observe(viewLifecycleOwner) { buttons ->
            secondaryButtonsAdapter.update(buttons)
            binding?.secondaryButtonsContainer?.visibility = if (buttons.isNotEmpty()) View.VISIBLE else View.GONE
        }

        rootDetailContentViewModel.selectedSeason.observe(viewLifecycleOwner) { season ->
            onSelectedSeasonChanged(season)
        }

        // Only the first fill, while the adapter has 0 items, waits ADAPTER_SUBMIT_DELAY (200 ms);
        // later lists are submitted at once. The coroutine runs in the fragment's scope, not the
        // view's.
        rootDetailContentViewModel.episodes.observe(viewLifecycleOwner) { state ->
            lifecycleScope.launch {
                if (episodesAdapter?.itemCount == 0) {
                    delay(ADAPTER_SUBMIT_DELAY)
                }
                episodesAdapter?.submitList(state)
            }
        }

        viewModel.actionButtons.observe(viewLifecycleOwner) { buttons ->
            if (buttons.isEmpty()) {
                hideActionButtonsBottomSheet()
                actionButtonsAdapter.submitList(buttons)
            } else {
                actionButtonsAdapter.submitList(buttons)
                // Expanding waits for the next layout of the list, so the sheet opens at the size
                // of the new buttons rather than the old ones.
                binding?.bottomSheetOptions?.bottomSheetOptionsList?.onNextLayoutChange {
                    showActionButtonsBottomSheet()
                }
            }
        }

        // The row title is set from the detail, and changeVisibility gets true when there are no
        // similar nodes. With nodes present a fresh pager is built from the detail, sized by
        // getInitPageCount.
        viewModel.initSimilarShows.observe(viewLifecycleOwner) { detail ->
            val similars = detail.subItems?.nodes
            horizontalPagingAdapterWrapper?.apply {
                setTitle(detail.title)
                changeVisibility(similars.isNullOrEmpty())
            }
            similarShowsJob?.cancel()
            if (!similars.isNullOrEmpty()) {
                val pageSize = requireContext().getInitPageCount()

                // launchIn(lifecycleScope) ties this collection to the fragment, not the view, and
                // the job is kept for cancelling on the next emission.
                similarShowsJob = contentCategoryPagerFactory.create(detail, pageSize).pager.flow
                    .onEach { similarContentAdapter.submitData(it) }
                    .launchIn(lifecycleScope)
            }
        }
    }

    private fun setupFragmentResultListeners() {
        // The picked season id is looked up among the known seasons; a null or unknown id changes
        // nothing. Setting selectedSeason triggers its observer, which calls
        // onSelectedSeasonChanged.
        setFragmentResultListener(SelectSeasonDetailContentFragment.SELECTED_SEASON_KEY) { _, bundle ->
            val seasonId = bundle.getString(SelectSeasonDetailContentFragment.SELECTED_SEASON_VALUE_KEY)
            rootDetailContentViewModel.seasons.value?.find { season -> season.id == seasonId }
                ?.let { season ->
                    rootDetailContentViewModel.selectedSeason.value = season
                }
        }
    }

    private fun onSelectedSeasonChanged(season: Content) {
        val binding = binding ?: return
        // A season without an id is not fetched, but its name is still shown.
        season.id?.let { seasonId -> rootDetailContentViewModel.getSeason(seasonId) }
        binding.seasonName.text = season.showMeta?.shortTitle
        binding.seasonContainer.setVisible()
        // The listener is replaced on each change, so it always opens the picker for the current
        // season.
        binding.seasonBackground.setOnClickListener {
            val id = season.id ?: return@setOnClickListener
            safeNavigate(
                DetailFragmentDirections.actionDetailContentFragmentToSelectSeasonContentDetailFragment(
                    id
                )
            )
        }
    }

    private fun setUpOptionsBottomSheet() {
        val binding = binding ?: return
        actionButtonsBottomSheet = BottomSheetBehavior.from(binding.bottomSheetOptions.bottomSheetOptionsRoot).apply {
            // With skipCollapsed the sheet moves only between expanded and hidden.
            isHideable = true
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }

        actionButtonsBottomSheet?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // A swipe-down dismissal ends here and clears the buttons, so the
                        // actionButtons observer also hides the scrim.
                        viewModel.actionButtons.value = emptyList()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        binding.bottomSheetOptions.bottomSheetOptionsList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = actionButtonsAdapter
        }
    }

    /**
     * The scrim is shown before expanding so taps outside the sheet land on it.
     */
    fun showActionButtonsBottomSheet() {
        binding?.scrim?.setVisible()
        actionButtonsBottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun hideActionButtonsBottomSheet() {
        binding?.scrim?.setGone()
        actionButtonsBottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Does nothing when there is no view, for example when a paging error arrives after
     * onDestroyView.
     */
    private fun showErrorMessage(errorMessage: String) {
        val rootView = binding?.root ?: return
        Snackbar.make(rootView, errorMessage, Snackbar.LENGTH_LONG).show()
    }

    private companion object {
        const val ADAPTER_SUBMIT_DELAY = 200L
    }
}
