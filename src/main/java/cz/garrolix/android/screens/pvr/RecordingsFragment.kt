/*
 * Lists recordings from the activity-scoped RecordingsViewModel. The view model loads them and
 * handles taps; this fragment only binds the title and broadcast start of each row.
 */
package cz.garrolix.android.screens.pvr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.R
import cz.garrolix.android.entities.pvr.Recording
import cz.garrolix.android.ui.TextItemAdapter
import org.joda.time.DateTime

/**
 * The user's recordings with the day and time they were broadcast; a tap opens the recording's detail.
 */
class RecordingsFragment : Fragment() {

    /**
     * Shared with the activity, so the recordings load once and outlive this fragment's view.
     */
    private val viewModel: RecordingsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row shows the programme title and its start as day.month hour:minute in the default
        // time zone. For example, a 5 March 20:15 start shows as 5.3. 20:15.
        val adapter = TextItemAdapter<Recording>(R.layout.row_drawer_item,
                { it.program.title to DateTime(it.program.start).toString("d.M. HH:mm") }) {
            viewModel.onRecordingClicked(it)
        }
        (view as RecyclerView).adapter = adapter
        // Each new list replaces the adapter's items. The observer stops with the view's
        // lifecycle.
        viewModel.recordings.observe(viewLifecycleOwner) { adapter.setItems(it) }
    }
}
