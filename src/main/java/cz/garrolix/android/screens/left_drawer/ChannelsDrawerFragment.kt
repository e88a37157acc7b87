/*
 * Hosts the left navigation drawer: a tab strip that switches between TV, radio, VOD category and
 * PVR content, plus a search field that temporarily replaces that content with search results.
 * Tabs are rebuilt from the user's services whenever user info arrives, and each strip position is
 * mapped to a drawer button id, which chooses which content container is visible. The fragment
 * also drives the activity's DrawerLayout through an ActionBarDrawerToggle, widens its swipe
 * edges, and auto-closes the start drawer shortly after playback changes. Rx bus events and
 * LiveData observers feed it; both are attached in onViewCreated and released in onDestroyView.
 */
package cz.garrolix.android.screens.left_drawer

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.legacy.app.ActionBarDrawerToggle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import cz.garrolix.android.R
import cz.garrolix.android.activity.MainActivityViewModel
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.util.safeNavigate
import cz.garrolix.android.databinding.FragmentLeftDrawerBinding
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.userinfo.Services
import cz.garrolix.android.flavor.FlavorCustomizations
import cz.garrolix.android.fragment.DrawerTab
import cz.garrolix.android.mobile.core.event.VodCategoryClickedEvent
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.screens.channels.ChannelGridFragmentDirections
import cz.garrolix.android.screens.channels.ChannelListFragmentDirections
import cz.garrolix.android.screens.search.SearchViewModel
import cz.garrolix.android.screens.vod.vod_all_categories_entries.VodCategoryTextListAdapter
import cz.garrolix.android.ui.SlidingTabStrip
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChannelsDrawerFragment : Hilt_ChannelsDrawerFragment() {

    companion object {
        /**
         * The action bar home/up item id, which the drawer toggle handles to open or close the
         * start drawer.
         */
        private val ID_HOME = android.R.id.home
    }

    @Inject
    lateinit var mainRxBus: MainRxBus

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var flavorCustomizations: FlavorCustomizations

    @Inject
    lateinit var vodCategoryTextListAdapter: VodCategoryTextListAdapter

    /**
     * Scoped to this fragment; it holds the grid-vs-list preference and the first-start flags read
     * by the setup methods.
     */
    private val viewModel: LeftDrawerViewModel by viewModels()
    /**
     * Shared with the rest of the activity, so queries typed here reach whatever screen displays
     * search results.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()
    val activityViewModel: MainActivityViewModel by activityViewModels()

    /**
     * Maps each tab strip position to a LeftDrawerButton id, in the order tabs were added by
     * setUpTabs. For example, with radio and VOD only it holds [RADIO, VOD], so position 1 means
     * VOD.
     */
    private val tabPositionToId = mutableListOf<Int>()
    /**
     * Pairs each button id with the container view that shows its content;
     * changeScreenTabsVisibility shows exactly the entries whose id matches and hides the rest.
     */
    private val drawerTabs = mutableListOf<DrawerTab>()

    /**
     * Looked up from the activity layout in onActivityCreated; null if the activity has no view
     * with that id, in which case the drawer calls below are skipped.
     */
    private var drawerLayout: DrawerLayout? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * Non-null only between onCreateView and onDestroyView; helpers use binding? so callbacks that
     * arrive after the view is gone do nothing.
     */
    private var binding: FragmentLeftDrawerBinding? = null
    /**
     * Id of the content tab shown before search opened; closeSearch restores it. -1 until a tab
     * has been shown, and indexOf(-1) then gives -1, which getOrNull turns into no change.
     */
    private var lastActiveTabId = -1
    /**
     * Cleared, not disposed, in onDestroyView, so it stays usable when the view is recreated and
     * subscribeBusEvents runs again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Pending auto-close of the start drawer; kept so a new playback event or a user touch can
     * cancel it.
     */
    private var hideDrawerJob: Job? = null

    /**
     * While true, setTabsVisibility returns early so tab switches and data updates cannot hide the
     * search results.
     */
    private var isSearchActiveState = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for the fragment to receive onOptionsItemSelected for the home and programs menu
        // items.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLeftDrawerBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters here: the tab containers must be wired before drawerTabs captures them,
        // and observers are attached last so their first callbacks find every view and listener in
        // place.
        binding?.apply {
            setUpTvChannelList(this)
            setUpRadioChannelList(this)
            setUpVodList(this)
            drawerTabs.addAll(
                listOf(
                    DrawerTab(LeftDrawerButton.TV.id, leftDrawerTvChannelListLayout),
                    DrawerTab(LeftDrawerButton.RADIO.id, leftDrawerRadioChannelListLayout),
                    DrawerTab(LeftDrawerButton.VOD.id, leftDrawerListVod.root),
                    DrawerTab(LeftDrawerButton.PVR.id, leftDrawerListPvrLayout),
                )
            )

            searchIcon.setOnClickListener {
                focusSearchField()
            }

            // The icon shows the layout the user can switch to, so it is given the opposite of the
            // current preference.
            setGridSwitchIcon(!viewModel.isGridPreferred)
            gridSwitch.setOnClickListener {
                // The preference is saved before the nav hosts navigate, so a later
                // refreshDisplayMode uses the same layout.
                val shouldBeGrid = !viewModel.isGridPreferred
                viewModel.isGridPreferred = shouldBeGrid
                switchChannelListLayout(shouldBeGrid)
            }

            setTouchListeners(this)
            setUpSearchInput(this)
            subscribeBusEvents()
            observeData()
        }
    }

    override fun onDestroyView() {
        // Detaches the toggle from the activity's drawer layout, which outlives this view, so no
        // drawer callback reaches a destroyed binding.
        drawerToggle?.let { drawerLayout?.removeDrawerListener(it) }
        disposables.clear()
        binding = null
        super.onDestroyView()
    }

    /**
     * All observers use viewLifecycleOwner, so they stop with the view and are attached again on
     * the next onViewCreated.
     */
    private fun observeData() {
        activityViewModel.handleUserInfo.observe(viewLifecycleOwner) {
            // Tabs depend on which services the user has, so the strip is rebuilt whenever user
            // info changes, then the first-run open check runs.
            setUpTabs(it.services)
            firstRunOpen()
        }

        activityViewModel.vodCategoryListAdapterUpdate.observe(viewLifecycleOwner) {
            vodCategoryTextListAdapter.updateCategories(it)
        }

        activityViewModel.channels.observe(viewLifecycleOwner) {
            onEpgParsedEvent()
        }

        // The TV and radio lists changing re-applies the current tab so the visible container
        // matches the strip.
        activityViewModel.tvChannels.observe(viewLifecycleOwner) {
            setTabsVisibility(currentTabPosition)
        }

        activityViewModel.radioChannels.observe(viewLifecycleOwner) {
            setTabsVisibility(currentTabPosition)
        }

        searchViewModel.resetFocusEvent.observe(viewLifecycleOwner) {
            clearSearchFieldFocusIfNeeded()
        }
    }

    private fun subscribeBusEvents() {
        // Every subscription goes into disposables so onDestroyView can drop them together; none
        // are tied to the view lifecycle otherwise.
        disposables.addAll(
            mainRxBus.channelListLayoutChangedEvent.subscribe {
                refreshDisplayMode()
            },
            mainRxBus.openSearchEvent.subscribe {
                // Opens the start drawer first, then switches its content to search mode so the
                // results show as it slides in.
                drawerLayout?.openDrawer(GravityCompat.START)
                openSearch()
            },
            mainRxBus.epgParsedEvent.subscribe {
                // Only asks the activity view model for channels here; the drawer's own reaction
                // happens in the channels observer.
                activityViewModel.getChannels()
            },
            mainRxBus.playbackChangedEvent.subscribe {
                onPlaybackChangeEvent()
            },
            mainRxBus.favoritesChangedEvent.subscribe {
                activityViewModel.updateVodCategories()
            }
        )
    }

    private fun setUpTvChannelList(binding: FragmentLeftDrawerBinding) {
        // Points the TV nav host at the grid or list destination according to the stored
        // preference.
        binding.leftDrawerTvChannelListLayout.getFragment<NavHostFragment>().navController.safeNavigate(
            if (viewModel.isGridPreferred) {
                ChannelListFragmentDirections.actionGlobalChannelGridFragment(Channel.ChannelType.TV)
            } else {
                ChannelListFragmentDirections.actionGlobalChannelListFragment(Channel.ChannelType.TV)
            }
        )
    }

    private fun setUpRadioChannelList(binding: FragmentLeftDrawerBinding) {
        // Same as the TV setup but for the radio nav host, with the RADIO channel type as
        // argument.
        binding.leftDrawerRadioChannelListLayout.getFragment<NavHostFragment>().navController.safeNavigate(
            if (viewModel.isGridPreferred) {
                ChannelGridFragmentDirections.actionGlobalChannelGridFragment(Channel.ChannelType.RADIO)
            } else {
                ChannelGridFragmentDirections.actionGlobalChannelListFragment(Channel.ChannelType.RADIO)
            }
        )
    }

    private fun setUpVodList(binding: FragmentLeftDrawerBinding) {
        binding.leftDrawerListVod.categoriesList.adapter = vodCategoryTextListAdapter
        // Returns true only when a category was given and the app is not disconnected, after
        // posting the click on the bus tagged as coming from the drawer; otherwise returns false
        // and posts nothing.
        vodCategoryTextListAdapter.setListener {
            if (it != null && !activityViewModel.isDisconnected) {
                mainRxBus.vodCategoryClickedEvent.post(
                    VodCategoryClickedEvent(it, VodCategoryClickedEvent.Source.DRAWER)
                )
                return@setListener true
            }
            false
        }
    }

    private fun setTouchListeners(binding: FragmentLeftDrawerBinding) {
        // drawerTouchListener builds a new listener on each read, so it is read once here and that
        // one instance is shared by every container.
        val touchListener = drawerTouchListener
        binding.root.setOnTouchListener(touchListener)
        binding.leftDrawerTvChannelListLayout.setOnTouchListener(touchListener)
        binding.leftDrawerRadioChannelListLayout.setOnTouchListener(touchListener)
        binding.leftDrawerListVod.root.setOnTouchListener(touchListener)
        binding.leftDrawerListPvrLayout.setOnTouchListener(touchListener)
        binding.leftDrawerListSearchLayout.setOnTouchListener(touchListener)
        binding.leftDrawerTabs.setOnTouchListener(touchListener)
    }

    private fun onPlaybackChangeEvent() {
        setTabsVisibility(currentTabPosition)
        // Cancelling first restarts the timer, so a burst of playback changes closes the drawer
        // 1000 ms after the last one.
        hideDrawerJob?.cancel()
        hideDrawerJob = lifecycleScope.launch {
            delay(1000)
            hideDrawers()
        }
    }

    /**
     * Null when the view is gone, which isSearchQueryEmpty counts as empty.
     */
    private val searchInputQuery
        get() = binding?.searchInput?.text?.toString()

    private fun isSearchQueryEmpty(): Boolean {
        return searchInputQuery.isNullOrEmpty()
    }

    /**
     * Hides all four content containers and the grid switch, and shows the search layout and clear
     * icon. The flag is set last and then blocks setTabsVisibility until closeSearch clears it.
     */
    private fun openSearch() {
        val binding = this.binding ?: return

        binding.leftDrawerTvChannelListLayout.setGone()
        binding.leftDrawerRadioChannelListLayout.setGone()
        binding.leftDrawerListVod.root.setGone()
        binding.leftDrawerListPvrLayout.setGone()
        binding.leftDrawerListSearchLayout.setVisible()

        binding.gridSwitch.setGone()
        binding.clearSearchIcon.setVisible()
        isSearchActiveState = true
    }

    /**
     * Clears the flag before calling setTabsVisibility, which would otherwise return early, and
     * restores the tab that was active before search opened.
     */
    private fun closeSearch() {
        val binding = this.binding ?: return

        isSearchActiveState = false
        binding.clearSearchIcon.setGone()
        binding.leftDrawerListSearchLayout.setGone()
        setTabsVisibility(
            tabPositionToId.indexOf(lastActiveTabId)
        )
    }

    private fun setUpSearchInput(binding: FragmentLeftDrawerBinding) {
        binding.searchInput.apply {
            hint = stringProvider.translate(Translation.SEARCH_FIELD_HINT)

            // Gaining focus enters search mode. Losing focus leaves it only if the field is empty,
            // so results for a typed query stay visible after the keyboard is hidden.
            setOnFocusChangeListener { _, hasFocus ->

                setSearchInputHint()
                if (hasFocus) {
                    openSearch()
                } else {
                    if (isSearchQueryEmpty()) {
                        closeSearch()
                    }
                }
            }
        }


        // setText("") fires afterTextChanged, which sends an empty query; clearing focus then
        // hides the keyboard before closeSearch restores the previous tab.
        binding.clearSearchIcon.setOnClickListener {
            binding.searchInput.setText("")
            clearSearchFieldFocusIfNeeded()
            closeSearch()
            setTabsVisibility(tabPositionToId.indexOf(lastActiveTabId))
        }

       // The keyboard search action hides the keyboard and resends the current text. Other actions
       // return false so default handling still runs.
       binding.searchInput.setOnEditorActionListener { _, actionId, _ ->
           if (actionId == EditorInfo.IME_ACTION_SEARCH) {
               clearSearchFieldFocusIfNeeded()
               searchViewModel.searchQuery(searchInputQuery ?: "")
               return@setOnEditorActionListener true
           }
           return@setOnEditorActionListener false
       }

        // Each edit sends the whole current text to the search view model, so results track typing
        // without needing the search key.
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                setSearchInputHint()
                searchViewModel.searchQuery(editable?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * The hint is shown only when the field is empty and unfocused; otherwise it is blanked so it
     * does not sit behind the cursor or typed text.
     */
    private fun setSearchInputHint() {
        val isEmpty = searchInputQuery.isNullOrEmpty()
        val isFocused = binding?.searchInput?.isFocused ?: false
        binding?.searchInput?.hint = if (isEmpty && !isFocused) stringProvider.translate(
            Translation.SEARCH_FIELD_HINT
        ) else ""
    }

    /**
     * When the channels update arrives and no container is visible yet, the TV list is shown as
     * the first content. The progress bar is hidden either way.
     */
    private fun onEpgParsedEvent() {
        if (isAdded && areDrawersGone()) {
            binding?.leftDrawerTvChannelListLayout?.setVisible()
        }
        binding?.progressBar?.setGone()
    }

    /**
     * Returns if there is no view, since the tabs live in the binding. Tabs are added in a fixed
     * order, TV, radio, VOD, PVR. TV, radio and PVR are added when undefined or enabled, VOD only
     * when enabled. Example: TV defined but disabled, radio undefined, VOD and recordings enabled
     * gives [RADIO, VOD, PVR].
     */
    private fun setUpTabs(services: Services) {
        view ?: return
        // Both the id list and the strip are emptied first so repeated user info updates do not
        // duplicate tabs.
        tabPositionToId.clear()
        binding?.leftDrawerTabs?.clearTab()
        if (!services.isTvDefined || services.isTvEnabled) {
            tabPositionToId.add(LeftDrawerButton.TV.id)
            // A flavor can give a tab a customised active icon; otherwise a plain icon tab
            // carrying a testing tag is used.
            if (flavorCustomizations.isLeftDrawerTvTabActive) {
                binding?.leftDrawerTabs?.addIconTabActive(
                    SlidingTabStrip.ImageTabActive(
                        R.drawable.ic_menu_tv,
                        flavorCustomizations.leftDrawerTvTabActive
                    ),
                    stringProvider.translate(Translation.TELEVISION)
                )
            } else {
                binding?.leftDrawerTabs?.addIconTab(
                    R.drawable.ic_menu_tv,
                    stringProvider.translate(Translation.TELEVISION),
                    TestingTag.MENU_TV
                )
            }
        }

        if (!services.isRadioDefined || services.isRadioEnabled) {
            tabPositionToId.add(LeftDrawerButton.RADIO.id)
            if (flavorCustomizations.isLeftDrawerRadioTabActive) {
                binding?.leftDrawerTabs?.addIconTabActive(
                    SlidingTabStrip.ImageTabActive(
                        R.drawable.ic_menu_radio,
                        flavorCustomizations.leftDrawerRadioTabActive
                    ),
                    stringProvider.translate(Translation.RADIO)
                )
            } else {
                binding?.leftDrawerTabs?.addIconTab(
                    R.drawable.ic_menu_radio,
                    stringProvider.translate(Translation.RADIO),
                    TestingTag.MENU_RADIO
                )
            }
        }

        if (services.isVodEnabled) {
            tabPositionToId.add(LeftDrawerButton.VOD.id)
            if (flavorCustomizations.isLeftDrawerVodTabActive) {
                binding?.leftDrawerTabs?.addIconTabActive(
                    SlidingTabStrip.ImageTabActive(
                        R.drawable.ic_menu_vod,
                        flavorCustomizations.leftDrawerVodTabActive
                    ),
                    stringProvider.translate(Translation.MOVIES)
                )
            } else {
                binding?.leftDrawerTabs?.addIconTab(
                    R.drawable.ic_menu_vod,
                    stringProvider.translate(Translation.MOVIES),
                    TestingTag.MENU_VOD
                )
            }
        }

        if (!services.isRecordDefined || services.isRecordEnabled) {
            tabPositionToId.add(LeftDrawerButton.PVR.id)
            if (flavorCustomizations.isLeftDrawerPvrTabActive) {
                binding?.leftDrawerTabs?.addIconTabActive(
                    SlidingTabStrip.ImageTabActive(
                        R.drawable.ic_menu_pvr,
                        flavorCustomizations.leftDrawerPvrTabActive
                    ),
                    stringProvider.translate(Translation.RECORDINGS)
                )
            } else {
                binding?.leftDrawerTabs?.addIconTab(
                    R.drawable.ic_menu_pvr,
                    stringProvider.translate(Translation.RECORDINGS),
                    TestingTag.MENU_PVR
                )
            }
        }

        // Leaving any search in progress comes first, because setTabsVisibility does nothing while
        // search is active.
        binding?.leftDrawerTabs?.setOnTabClickListener { position ->
            clearSearchFieldFocusIfNeeded()
            closeSearch()
            setTabsVisibility(position)
        }

        // The TV tab is selected by default only if it exists. When TV is missing, indexOf gives
        // -1 and the strip keeps its own current position.
        val position = tabPositionToId.indexOf(defaultTabId)
        if (position != -1) binding?.leftDrawerTabs?.changeActiveTab(position)
    }

    private fun changeScreenTabsVisibility(serviceId: Int) {
        drawerTabs.forEach {
            it.view.isVisible = serviceId == it.serviceId
        }
    }

    /**
     * Skipped during search. Otherwise it hides the search layout, stores the tab's id as
     * lastActiveTabId and shows only its container. A position outside tabPositionToId changes
     * nothing beyond hiding the search layout.
     */
    private fun setTabsVisibility(position: Int) {
        if (isSearchActiveState) {
            return
        }
        binding?.leftDrawerListSearchLayout?.isVisible = false
        if (tabPositionToId.isEmpty()) {
            return
        }
        tabPositionToId.getOrNull(position)?.let { id ->
            lastActiveTabId = id
            changeScreenTabsVisibility(id)
            // The grid switch shows only for tabs that isGridSwitchEnabled accepts for that id.
            binding?.gridSwitch?.isVisible = isGridSwitchEnabled(id)
            binding?.clearSearchIcon?.setGone()
        }
    }

    /**
     * Triples the edge size of the given drawer's drag helper, widening the area the drawer can be swiped from.
     */
    private fun expandDrawerSwipeArea(drawerName: String) {
        // Reads the DrawerLayout's private ViewDragHelper field by reflection. runCatching absorbs
        // a missing or inaccessible field, and the inline return exits the whole method when the
        // field holds no helper.
        val drawerLayout = this.drawerLayout ?: return
        runCatching {
            val rawField = drawerLayout.javaClass.getDeclaredField(drawerName)
            rawField.isAccessible = true
            val dragHelper = (rawField.get(drawerLayout) as? ViewDragHelper) ?: return

            val edgeField = dragHelper.javaClass.getDeclaredField("mEdgeSize")
            edgeField.isAccessible = true
            // Adds twice the current value to itself, tripling it: an edge size of 20 px becomes
            // 20 + 40 = 60 px.
            val edgeSize = edgeField.getInt(dragHelper) + 2 * edgeField.getInt(dragHelper)
            edgeField.setInt(dragHelper, edgeSize)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // The drawer layout belongs to the activity, so it can be looked up only once the
        // activity's view exists.
        drawerLayout = activity?.findViewById(R.id.drawer_layout)

        // The same widening is applied to the start and end drawers, using their drag helper
        // fields.
        expandDrawerSwipeArea("mLeftDragger")
        expandDrawerSwipeArea("mRightDragger")

        drawerToggle =
            object : ActionBarDrawerToggle(
                activity,
                drawerLayout,
                false,
                R.drawable.ic_menu_grey600_24dp,
                R.string.drawer_open,
                R.string.drawer_close
            ) {
                override fun onDrawerStateChanged(newState: Int) {
                    super.onDrawerStateChanged(newState)
                    // Settling means the drawer was released and is animating open or closed, so
                    // the keyboard and search focus are dropped then.
                    if (newState == DrawerLayout.STATE_SETTLING) {
                        clearSearchFieldFocusIfNeeded()
                    }
                }

                override fun onOptionsItemSelected(item: MenuItem?): Boolean {
                    val layout = this@ChannelsDrawerFragment.drawerLayout ?: return false

                    // Handles home only while the drawer indicator is enabled. It toggles the
                    // start drawer and closes the end drawer when opening, so both are never open
                    // at once.
                    return if (item != null && item.itemId == ID_HOME && isDrawerIndicatorEnabled) {
                        if (layout.isDrawerVisible(GravityCompat.START)) {
                            layout.closeDrawer(GravityCompat.START)
                        } else {
                            layout.openDrawer(GravityCompat.START)
                            if (layout.isDrawerVisible(GravityCompat.END))
                                layout.closeDrawer(GravityCompat.END)
                        }
                        true
                    } else {
                        false
                    }
                }

                override fun onDrawerClosed(view: View) {
                    super.onDrawerClosed(view)
                    // Resyncs the toggle's indicator with the new drawer state after each open or
                    // close.
                    drawerToggle?.syncState()
                }

                override fun onDrawerOpened(drawerView: View) {
                    super.onDrawerOpened(drawerView)
                    drawerToggle?.syncState()
                }
            }.also {
                // Removing before adding makes sure this toggle is registered as a listener once.
                drawerLayout?.removeDrawerListener(it)
                drawerLayout?.addDrawerListener(it)
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwarded so the toggle can update its indicator for the new configuration.
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    override fun onResume() {
        super.onResume()

        // Re-applies the grid or list preference each time the fragment resumes, in case it
        // changed while paused.
        refreshDisplayMode()
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle gets the item first, so the home item is consumed before the programs check.
        if (drawerToggle?.onOptionsItemSelected(item) == true) {
            return true
        }

        // The programs item toggles the end drawer, closing the start drawer when opening the end
        // one.
        if (item.itemId == R.id.action_programs) {
            if (drawerLayout?.isDrawerVisible(GravityCompat.END) == true)
                drawerLayout?.closeDrawer(GravityCompat.END)
            else {
                drawerLayout?.openDrawer(GravityCompat.END)
                if (drawerLayout?.isDrawerVisible(GravityCompat.START) == true)
                    drawerLayout?.closeDrawer(GravityCompat.START)
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun firstRunOpen() {
        // Opens the drawer only on the first app start with an existing user. The flag is then
        // cleared so later user info updates do not reopen it.
        if (viewModel.isFirstAppStart && viewModel.isUserExists) {
            drawerLayout?.openDrawer(Gravity.LEFT)
            viewModel.isFirstAppStart = false
        }
    }

    private fun areDrawersGone(): Boolean {
        // Without a binding this returns false, so onEpgParsedEvent does not try to show the TV
        // list.
        val binding = this.binding ?: return false
        return !(
            binding.leftDrawerTvChannelListLayout.isVisible
                || binding.leftDrawerRadioChannelListLayout.isVisible
                || binding.leftDrawerListVod.root.isVisible
                || binding.leftDrawerListPvrLayout.isVisible
                || binding.leftDrawerListSearchLayout.isVisible
            )
    }

    private fun hideDrawers() {
        // Closes only the start drawer; the end drawer is left as it is.
        drawerLayout?.closeDrawer(Gravity.LEFT)
    }

    private fun setTvListDisplay() {
        val binding = this.binding ?: return
        binding.leftDrawerTvChannelListLayout.getFragment<NavHostFragment>().navController.safeNavigate(
            ChannelListFragmentDirections.actionGlobalChannelListFragment(
                Channel.ChannelType.TV
            )
        )
    }

    private fun setTvGridDisplay() {
        val binding = this.binding ?: return
        binding.leftDrawerTvChannelListLayout.getFragment<NavHostFragment>().navController.safeNavigate(
            ChannelListFragmentDirections.actionGlobalChannelGridFragment(
                Channel.ChannelType.TV
            )
        )
    }

    private fun setRadioListDisplay() {
        val binding = this.binding ?: return
        binding.leftDrawerRadioChannelListLayout.getFragment<NavHostFragment>().navController.safeNavigate(
            ChannelListFragmentDirections.actionGlobalChannelListFragment(
                Channel.ChannelType.RADIO
            )
        )
    }

    private fun setRadioGridDisplay() {
        val binding = this.binding ?: return
        binding.leftDrawerRadioChannelListLayout.getFragment<NavHostFragment>().navController.safeNavigate(
            ChannelListFragmentDirections.actionGlobalChannelGridFragment(
                Channel.ChannelType.RADIO
            )
        )
    }

    /**
     * Navigates both nav hosts according to the stored preference, then notifies the activity view
     * model.
     */
    private fun refreshDisplayMode() {
        val binding = this.binding ?: return

        setUpTvChannelList(binding)
        setUpRadioChannelList(binding)

        activityViewModel.onPlaylistParsed()
    }

    /**
     * Drops search focus before switching. Both TV and radio hosts always get the same layout, and
     * the current tab is re-applied afterwards so the grid switch and containers stay consistent.
     */
    private fun switchChannelListLayout(shouldBeGrid: Boolean) {
        clearSearchFieldFocusIfNeeded()
        if (shouldBeGrid) {
            setTvGridDisplay()
            setRadioGridDisplay()
        } else {
            setTvListDisplay()
            setRadioListDisplay()
        }
        setGridSwitchIcon(!shouldBeGrid)
        setTabsVisibility(currentTabPosition)
    }

    /**
     * Marks the given category as selected in the drawer's VOD category list.
     */
    fun setVodCategorySelected(categoryId: String) {
        vodCategoryTextListAdapter.setSelected(categoryId)
    }

    fun setNoVodCategorySelected() {
        vodCategoryTextListAdapter.setNoVodCategorySelected()
    }

    /**
     * Any touch on drawer content drops search focus and cancels a pending auto-close, so the
     * drawer stays open while it is in use. Returning false leaves the touch unconsumed for the
     * views beneath.
     */
    private val drawerTouchListener
        get() = View.OnTouchListener { _, _ ->
            clearSearchFieldFocusIfNeeded()
            hideDrawerJob?.cancel()
            false
        }

    /**
     * Requesting focus fires the focus listener, which enters search mode; the soft keyboard is
     * then asked for implicitly.
     */
    private fun focusSearchField() {
        binding?.searchInput?.requestFocus()
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(binding?.searchInput, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Acts only if the field is focused: hides the keyboard using the focused view's window token,
     * then clears focus, which may close search through the focus listener when the query is
     * empty.
     */
    internal fun clearSearchFieldFocusIfNeeded() {
        binding?.searchInput?.let {
            if (it.isFocused) {
                val imm =
                    context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view?.findFocus()?.windowToken, 0)
                it.clearFocus()
            }
        }
    }

    /**
     * Falls back to position 0 when the view is gone.
     */
    private val currentTabPosition
        get() = binding?.leftDrawerTabs?.currentPosition ?: 0

    private val defaultTabId
        get() = LeftDrawerButton.TV.id

    /**
     * The argument says whether the list layout is active: true shows the grid icon and grid
     * description, false the list ones.
     */
    private fun setGridSwitchIcon(isListActive: Boolean) {
        binding?.gridSwitch?.setImageResource(
            if (isListActive) {
                R.drawable.ic_drawer_grid
            } else {
                R.drawable.ic_drawer_list
            }
        )
        binding?.gridSwitch?.contentDescription = getString(if (isListActive) R.string.channels_grid else R.string.channels_list)
    }
}
