/*
 * Shows SearchViewModel's mixed results, channels and programmes, in one list. Both view models
 * are activity-scoped, so they are shared with the activity's other screens. A tap first goes to
 * the search view model, which ends typing and opens a programme's detail. A channel is then also
 * passed to ChannelsViewModel for playback, marked as started from search.
 */
package cz.garrolix.android.screens.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.R
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.screens.channels.ChannelsViewModel
import cz.garrolix.android.ui.TextItemAdapter
import cz.garrolix.android.utils.collector.SourcePlay
import org.joda.time.DateTime

/**
 * The drawer's search results: a channel is played, a programme opens its detail.
 */
class SearchFragment : Fragment() {

    private val searchViewModel: SearchViewModel by activityViewModels()
    private val channelsViewModel: ChannelsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The element type is Any because results mixes channels and programmes; texts picks each
        // row's text by type.
        val adapter = TextItemAdapter<Any>(R.layout.row_drawer_item, ::texts) { result ->
            searchViewModel.onResultClicked(result)
            if (result is Channel) channelsViewModel.onChannelClicked(result, SourcePlay.SEARCH)
        }
        (view as RecyclerView).adapter = adapter
        searchViewModel.results.observe(viewLifecycleOwner) { adapter.setItems(it) }
    }

    /**
     * A channel row's second line is the programme on air, or nothing if there is none. A
     * programme row shows start and end, for example 20:15 – 21:00. Anything else falls back to
     * toString with no second line.
     */
    private fun texts(result: Any): Pair<String, String?> = when (result) {
        is Channel -> result.name to channelsViewModel.programOnAir(result)?.title
        is Program -> result.title to DateTime(result.start).toString("HH:mm") + " – " + DateTime(result.end).toString("HH:mm")
        else -> result.toString() to null
    }
}
