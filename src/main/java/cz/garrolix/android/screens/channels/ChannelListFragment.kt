/*
 * Shows the channels whose LiveData the channelType argument selects from the activity's view
 * model; ChannelsViewModel supplies each row's programme on air and handles taps. Subclasses
 * change only the row layout and the layout manager, which onCreateView asks for when it builds
 * the bare RecyclerView.
 */
package cz.garrolix.android.screens.channels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.R
import cz.garrolix.android.activity.MainActivityViewModel
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.ui.TextItemAdapter
import cz.garrolix.android.utils.collector.SourcePlay

/**
 * The TV or radio channels (argument channelType) in rows with the programme on air; a tap asks to
 * play the channel.
 */
open class ChannelListFragment : Fragment() {

    /**
     * Both are scoped to the activity, so every list and grid shares one ChannelsViewModel and its
     * guide load.
     */
    private val activityViewModel: MainActivityViewModel by activityViewModels()
    private val channelsViewModel: ChannelsViewModel by activityViewModels()

    protected open val itemLayout = R.layout.row_drawer_item

    protected open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            RecyclerView(inflater.context).apply { layoutManager = createLayoutManager() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A row's second text is null until today's guide is loaded; a tap asks for playback
        // marked as coming from the channel list.
        val adapter = TextItemAdapter<Channel>(itemLayout, { it.name to channelsViewModel.programOnAir(it)?.title }) {
            channelsViewModel.onChannelClicked(it, SourcePlay.CHANNEL_LIST)
        }
        (view as RecyclerView).adapter = adapter
        // requireArguments throws when no arguments were set, and the cast fails when the key is
        // missing.
        val channels = when (requireArguments().getSerializable(ARG_CHANNEL_TYPE) as Channel.ChannelType) {
            Channel.ChannelType.TV -> activityViewModel.tvChannels
            Channel.ChannelType.RADIO -> activityViewModel.radioChannels
        }
        // Observed with the view's lifecycle, so updates stop when the view is destroyed and each
        // new view gets the current list.
        channels.observe(viewLifecycleOwner) { adapter.setItems(it) }
    }

    companion object {
        const val ARG_CHANNEL_TYPE = "channelType"
    }
}
